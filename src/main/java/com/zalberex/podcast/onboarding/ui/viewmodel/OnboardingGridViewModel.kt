/*
 * Runs the onboarding grid screen and exposes its mode, load state, continue-button flag and
 * related-suggestion insertions as LiveData. The caller first picks a mode with isDeepLinkEnabled,
 * then calls the matching init method. That method sets Loading, loads data on the injected
 * dispatcher, and posts Ready or Error. Taps go through onSelected, which updates the shared
 * selection list and the continue button. The first time a podcast is selected, it also fetches
 * related podcasts for the tapped position. getFavorited turns the same selection into the final
 * favorites, most recent first.
 */
package com.zalberex.podcast.onboarding.ui.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalberex.common.deeplink.DeepLinkType
import com.zalberex.podcast.onboarding.api.OnboardingRepository
import com.zalberex.podcast.onboarding.api.OnboardingSuggestionsResult
import com.zalberex.podcast.onboarding.ui.model.FavoritePodcast
import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast

import kotlin.Pair

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import timber.log.Timber

class OnboardingGridViewModel(
    private val repository: OnboardingRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    private var client: OkHttpClient? = null

    private val _state = MutableLiveData<OnboardingGridScreenState>()
    val screenState: LiveData<OnboardingGridScreenState> = _state

    private val _screenMode = MutableLiveData<OnboardingGridScreenMode>()
    val screenMode: LiveData<OnboardingGridScreenMode> = _screenMode

    private val _continueButtonEnabled = MutableLiveData(false)
    val continueButtonEnabled: LiveData<Boolean> = _continueButtonEnabled

    /**
     * Each emission pairs the tapped grid position with its related podcasts. A failed fetch still
     * posts an empty list, so observers get a reply for every first-time selection.
     */
    private val _suggestedPodcastsAdditions =
        MutableLiveData<Pair<Int, List<SuggestedPodcast>>>()
    val suggestedPodcastsAdditions = _suggestedPodcastsAdditions

    /**
     * Kept in selection order. In deep-link mode the linked show is added first, ahead of any
     * taps.
     */
    private val selection: MutableList<SuggestedPodcast> = mutableListOf()

    /**
     * A deep link takes precedence over skipping, so when both flags are true the mode is
     * DeepLink.
     */
    fun isDeepLinkEnabled(shouldSkip: Boolean, isDeepLinkEnabled: Boolean) {
        if (isDeepLinkEnabled) {
            _screenMode.value = OnboardingGridScreenMode.DeepLink
        } else if (shouldSkip) {
            _screenMode.value = OnboardingGridScreenMode.Sync
        } else {
            _screenMode.value = OnboardingGridScreenMode.Regular
        }
    }

    fun initRegularMode(context: Context, client: OkHttpClient) {
        this.client = client
        // Loading is set synchronously with value, so this must run on the main thread. The
        // background result is delivered later with postValue.
        _state.value = OnboardingGridScreenState.Loading
        viewModelScope.launch(dispatcher) {
            try {
                val state = repository.fetchSuggestions(context, client)
                _state.postValue(OnboardingGridScreenState.Ready(result = state))
            } catch (t: Throwable) {
                Timber.e(t)
                _state.postValue(OnboardingGridScreenState.Error(t))
            }
        }
    }

    fun initDeepLinkMode(context: Context, id: Long, type: DeepLinkType?) {
        _state.value = OnboardingGridScreenState.Loading

        viewModelScope.launch(dispatcher) {
            try {
                // A null type, or any type other than PODCAST, is fetched as an episode.
                val state = if (type == DeepLinkType.PODCAST) {
                    repository.fetchShow(context, id)
                } else {
                    repository.fetchEpisode(context, id)
                }
                // The linked show counts as selected, so getFavorited includes it even if the user
                // taps nothing else.
                selection.add(state.second)

                // The fetched triple holds the title first, the show second and the suggestions
                // third.
                _state.postValue(
                    OnboardingGridScreenState.Ready(
                        title = state.first,
                        result = OnboardingSuggestionsResult(suggestions = state.third, show = state.second)
                    )
                )
            } catch (t: Throwable) {
                Timber.e(t)
                _state.postValue(OnboardingGridScreenState.Error(t))
            }
        }
    }

    fun onSelected(
        context: Context,
        suggestion: SuggestedPodcast,
        position: Int,
        current: List<SuggestedPodcast>,
    ) {
        // The suggestion arrives with isSelected already set to its new value, and removal matches
        // by equality.
        if (suggestion.isSelected) {
            selection.add(suggestion)
        } else {
            selection.remove(suggestion)
        }
        // The button stays enabled while at least one podcast is selected, including after a
        // deselect that leaves others selected.
        _continueButtonEnabled.value = selection.isNotEmpty()
        // Related suggestions are fetched only the first time a podcast gets selected
        if (!suggestion.wasSelectedBefore && suggestion.isSelected) {
            viewModelScope.launch(dispatcher) {
                try {
                    val relatedPodcasts = repository.fetchRelated(context, suggestion, current)
                    _suggestedPodcastsAdditions.postValue(position to relatedPodcasts)
                } catch (t: Throwable) {
                    Timber.e(t)
                    _suggestedPodcastsAdditions.postValue(position to emptyList<SuggestedPodcast>())
                }
            }
        }
    }

    fun getFavorited(): List<FavoritePodcast> {
        // Reversed, so selecting A and then B yields B first and A last.
        return selection.asReversed().map {
            FavoritePodcast(
                pk = it.podcast.pk,
                name = it.podcast.name,
                owner = it.podcast.owner,
                resizedLogo = it.podcast.resizedLogo ?: it.podcast.logo ?: "",
                listeners = it.podcast.listeners,
                description = it.podcast.description,
            )
        }
    }

    fun searchViewClicked() {
        _state.value = OnboardingGridScreenState.SearchVisible
    }

    fun exitSearchScreen() {
        _state.value = OnboardingGridScreenState.GridVisible
    }
}
