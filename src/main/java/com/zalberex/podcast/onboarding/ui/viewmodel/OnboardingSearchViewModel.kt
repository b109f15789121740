/*
 * Drives the onboarding podcast search. Its screen state starts at EmptyState, and each query sets
 * Loading, runs the repository search on the injected dispatcher, then posts Ready with the
 * results or Error with the caught throwable. init must run before search, because the stored HTTP
 * client goes to every repository call.
 */
package com.zalberex.podcast.onboarding.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalberex.podcast.onboarding.api.OnboardingRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import timber.log.Timber

class OnboardingSearchViewModel constructor(
    private val repository: OnboardingRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Set only by init; calling search before init throws when this is read.
     */
    private lateinit var client: OkHttpClient

    private val _state = MutableLiveData<OnboardingSearchScreenState>()
    val screenState: LiveData<OnboardingSearchScreenState> = _state

    fun init(client: OkHttpClient) {
        this.client = client
        clear()
    }

    fun clear() {
        _state.value = OnboardingSearchScreenState.EmptyState
    }

    fun search(query: String) {
        // setValue needs the main thread, while the coroutine below runs on the dispatcher and so
        // uses postValue.
        _state.value = OnboardingSearchScreenState.Loading
        viewModelScope.launch(dispatcher) {
            try {
                _state.postValue(
                    OnboardingSearchScreenState.Ready(repository.search(client, query))
                )
            } catch (t: Throwable) {
                Timber.e(t)
                _state.postValue(OnboardingSearchScreenState.Error(t))
            }
        }
    }
}
