/*
 * Backs the home screen by loading each content module into its own LiveData and tracking
 * analytics for it. fetchData runs one IO coroutine that resets every module to Loading and then
 * runs four steps in turn: continue-listening episodes from the DAO, shortcuts from
 * PersonalizationAPIManager, and local and worldwide popular podcasts from CoronaAPIManager. The
 * continue-listening result feeds the suggestion step, which blends those podcasts with favorites
 * and asks for similar podcasts. playerStatusChanged, called on the main thread, moves the playing
 * episode to the front of the continue-listening row. Premium status and native ad settings come
 * from the subscription manager and Firebase Remote Config.
 */
package com.zalberex.podcast.features.home

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.common.api.CoronaAPIManager
import com.zalberex.common.api.PersonalizationAPIManager
import com.zalberex.common.api.responses.HomeShortcutPayload
import com.zalberex.common.api.responses.PodcastPageResponse
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.ads.IAdsManager
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.service.player.EpisodeStatus
import com.zalberex.podcast.service.player.PlayerService
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class HomeViewModel(
    private val podcastsDao: PodcastDao,
    private val subscriptionManager: ISubscriptionManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val mAdsManager: IAdsManager
) : ViewModel() {

    /**
     * These flags make each module's view event fire only once for the life of this ViewModel,
     * even when fetchData runs again; they are read and written from the IO coroutine.
     */
    private var didTrackContinueListeningModule = false
    private var didTrackMostPopularModule = false
    private var didTrackMostPopularWorldwideModule = false
    private var didTrackBecauseYouListenedToModule = false
    private var didTrackMoreLikeModule = false

    private val _continueListeningState = MutableLiveData<ContinueListeningState>(ContinueListeningState.Loading)
    val continueListeningState: LiveData<ContinueListeningState> = _continueListeningState

    private val _shortcutsState = MutableLiveData<ShortcutsState>(ShortcutsState.Loading)
    val shortcutsState: LiveData<ShortcutsState> = _shortcutsState

    private val _mostPopularState = MutableLiveData<MostPopularState>(MostPopularState.Loading)
    val mostPopularState: LiveData<MostPopularState> = _mostPopularState

    private val _mostPopularWorldwideState = MutableLiveData<MostPopularState>(MostPopularState.Loading)
    val mostPopularWorlwideState: LiveData<MostPopularState> = _mostPopularWorldwideState

    private val _suggestionsModulesState = MutableLiveData<SuggestionsModulesState>(SuggestionsModulesState.Loading)
    val suggestionsModulesState: LiveData<SuggestionsModulesState> = _suggestionsModulesState

    /**
     * Exposed as mutable; fetchData sets it to true after all four steps finish, whether they
     * succeeded or failed.
     */
    val initialLoadingFinished = MutableLiveData<Boolean>(false)

    private val _playingEpisodeId = MutableLiveData<Long>()
    val playingEpisodeId: LiveData<Long> = _playingEpisodeId

    /**
     * Read from the subscription manager when the ViewModel is built; only
     * updatePremiumUserCondition refreshes it later.
     */
    private val _isPremium = MutableLiveData<Boolean>(subscriptionManager.isPremiumUser())
    val isPremium: LiveData<Boolean> = _isPremium

    /**
     * Read from Remote Config once, when the ViewModel is built, so values activated later do not
     * change this instance.
     */
    private val _nativeAdEnabled = MutableLiveData<Boolean>(firebaseRemoteConfig.getBoolean("show_home_native"))
    val nativeAdEnabled: LiveData<Boolean> = _nativeAdEnabled

    private val _unifiedNativeAd = MutableLiveData<NativeAd>()
    val unifiedNativeAd: LiveData<NativeAd> = _unifiedNativeAd

    fun updatePremiumUserCondition() {
        _isPremium.postValue(subscriptionManager.isPremiumUser())
    }

    fun setUpAds() {
        // This uses setValue rather than postValue, so it must run on the main thread.
        _unifiedNativeAd.value = mAdsManager.getAdmobUnifiedNativeAd(getNativeAdId())
    }

    fun getNativeAdId(): String {
        return firebaseRemoteConfig.getString("home_native_adunit_id_advanced")
    }

    fun fetchData(){
        // The steps run one after another in a single coroutine, so the suggestion step started
        // from continue listening finishes before shortcuts are requested.
        viewModelScope.launch(Dispatchers.IO) {
            _continueListeningState.postValue(ContinueListeningState.Loading)
            _shortcutsState.postValue(ShortcutsState.Loading)
            _mostPopularState.postValue(MostPopularState.Loading)
            _mostPopularWorldwideState.postValue(MostPopularState.Loading)
            _suggestionsModulesState.postValue(SuggestionsModulesState.Loading)
            // A failing module does not stop the remaining fetches; the initial load is still marked as finished
            try { fetchContinueListeningItems() } catch (e: Throwable) { Log.e("HomeViewModel", "continue listening fetch failed", e) }
            try { fetchShortcuts() } catch (e: Throwable) { Log.e("HomeViewModel", "shortcuts fetch failed", e) }
            try { fetchMostPopularItems() } catch (e: Throwable) { Log.e("HomeViewModel", "most popular fetch failed", e) }
            try { fetchMostPopularWorldwideItems() } catch (e: Throwable) { Log.e("HomeViewModel", "most popular worldwide fetch failed", e) }
            // The premium flag is refreshed after the network work, so observers see the current
            // subscription state along with the new content.
            updatePremiumUserCondition()
            initialLoadingFinished.postValue(true)
        }
    }

    private suspend fun fetchContinueListeningItems() {
        // If the DAO returns null, this throws; fetchData logs the error, the row stays Loading
        // and no suggestion modules are built.
        val episodes = podcastsDao.getContinueListeningEpisodes()!!
        val finalItems = episodes.map { ContinueListeningItem.EPISODE(it!!) }.toMutableList<ContinueListeningItem>()

        // Pad a short row with empty slots up to four items
        if(episodes.isNotEmpty() && episodes.size < 4){
            // For example, one episode gets three EMPTY slots, for four items in all; an empty
            // result stays empty and four or more episodes are left as they are.
            repeat(4 - episodes.size){
                finalItems.add(ContinueListeningItem.EMPTY())
            }
        }

        if(!didTrackContinueListeningModule) {
            didTrackContinueListeningModule = true
            AmplitudeTracker.trackEvent("view", "discover", "continue-listening")
        }

        _continueListeningState.postValue(ContinueListeningState.Ready(finalItems))

        // The padded list is passed on, but the EMPTY slots are filtered out by type before any
        // podcast ids are read.
        fetchBecauseYouListenedAndMoreLikeItems(finalItems)
    }

    private suspend fun fetchShortcuts() {
        val response: List<HomeShortcutPayload> = PersonalizationAPIManager.getShortcuts(PodcastApplication.getInstance())
        Log.e("RESPONSE:", response.toString())
        // The row is limited to an even size of at most six. For example, 5 results show 4, 3
        // results show 2, 7 or more show 6, and a single result shows nothing and tracks no event.
        val finalList = when {
            response.size < 2 -> emptyList()
            response.size < 4 -> takeShortcutsResult(response, 2)
            response.size < 6 -> takeShortcutsResult(response, 4)
            else -> takeShortcutsResult(response, 6)
        }

        _shortcutsState.postValue(ShortcutsState.Ready(finalList))
    }

    /**
     * This tracks a view event with the chosen count every time it is called, so unlike the other
     * modules it is not limited to once.
     */
    private fun takeShortcutsResult(response: List<HomeShortcutPayload>, amount: Int): List<HomeShortcutPayload> {
        val payload = JSONObject()
        payload.put("label","shortcuts-module")
        payload.put("count",amount)
        AmplitudeTracker.trackEvent("view", payload)

        val listenLaterResponse = response.filter { it.entityId == "listen-later"}.firstOrNull()

        // If a listen-later entry exists, it always takes the last slot. For example, with amount
        // 4 and seven results, the first three other shortcuts are kept and listen-later is
        // appended; only the first listen-later entry is used.
        listenLaterResponse?.let { listenLaterItem ->
            val notListenLaterShortcuts = response.filter { it.entityId != "listen-later"}

            val filtered = notListenLaterShortcuts.take(amount - 1).toMutableList()
            filtered.add(listenLaterItem)

            return filtered
        }

        return response.take(amount)
    }


    private suspend fun fetchMostPopularItems() {
        // The country ISO comes from the mobile network and is passed unchanged with page 1; the
        // response is cut to its first 20 podcasts.
        val telephonyManager = PodcastApplication.getInstance()
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkCountry = telephonyManager.networkCountryIso
        val response: PodcastPageResponse = CoronaAPIManager.getPopularPodcasts(PodcastApplication.getInstance(), 1, networkCountry)
        val models = response.results.take(20).map {
            Podcast(it)
        }

        if(!didTrackMostPopularModule) {
            didTrackMostPopularModule = true
            AmplitudeTracker.trackEvent("view", "discover", "most-popular")
        }
        _mostPopularState.postValue(MostPopularState.Ready(models))
    }

    private suspend fun fetchMostPopularWorldwideItems() {
        val response: PodcastPageResponse = CoronaAPIManager.getWorldwidePopularPodcasts(PodcastApplication.getInstance(), 1)
        val models = response.results.take(20).map {
            Podcast(it)
        }

        if(!didTrackMostPopularWorldwideModule) {
            didTrackMostPopularWorldwideModule = true
            AmplitudeTracker.trackEvent("view", "discover", "most-popular-wide")
        }

        _mostPopularWorldwideState.postValue(MostPopularState.Ready(models))
    }

    private suspend fun fetchBecauseYouListenedAndMoreLikeItems(items: List<ContinueListeningItem>) {
        // Up to three distinct podcasts, taken in row order from the real episode items, serve as
        // the recently listened sources.
        val continueListeningRecentPodcastIds = items
            .filterIsInstance(ContinueListeningItem.EPISODE::class.java)
            .distinctBy { it.episode.podcast }
            .take(3)
            .map { it.episode.podcast }

        val favoritePodcasts = podcastsDao.getFavoritePodcast(false)
        val favoritePodcastsIds = favoritePodcasts.map { it.pk }

        // Favorites come first with the recent podcasts removed, and the recent ones are then
        // appended, so each recent id appears once at the end.
        val candidateIds = favoritePodcastsIds.toMutableList()
        candidateIds.removeAll(continueListeningRecentPodcastIds)

        candidateIds += continueListeningRecentPodcastIds

        // A random recent podcast that is not a favorite becomes the seed and is removed from the
        // candidates, because it is put back at the front after the shuffle.
        val useAsMoreLikePodcast = continueListeningRecentPodcastIds
            .filterNot {
                favoritePodcastsIds.contains(it)
            }
            .randomOrNull()
            .also {
                it?.let { candidateIds.remove(it) }
            }

        // With no seed and no candidates there is nothing to ask about, so an empty Ready state
        // ends the loading.
        if(useAsMoreLikePodcast == null && candidateIds.isEmpty()){
            _suggestionsModulesState.postValue(SuggestionsModulesState.Ready(emptyList()))
            return
        }

        // Example: favorites [A,B], recent [B,C] gives candidates [A,B,C]; C is the only
        // non-favorite, so it is the seed and the candidates become [A,B]. A shuffle might give
        // [B,A], prepending C gives [C,B,A], and take(3) sends all three.
        candidateIds.shuffle()

        useAsMoreLikePodcast?.let {
            candidateIds.add(0, it)
        }

        val finalPodcastIds = candidateIds.take(3)

        val listeningStats = CoronaAPIManager.getSuggestionsSimilar(PodcastApplication.getInstance(), finalPodcastIds)

        // Suggestions the user already has as favorites are dropped, and any source left with no
        // suggestions is removed just below.
        listeningStats.forEach {
            val alreadySubscribedPodcasts = it.suggestedPodcasts.filter { favoritePodcastsIds.contains(it.pk)}
            // Gson fills the list as an ArrayList, so it can be edited in place.
            (it.suggestedPodcasts as MutableList).removeAll(alreadySubscribedPodcasts)
        }

        val finalSuggestedStats = listeningStats.filter { it.suggestedPodcasts.isNotEmpty() }.toMutableList()

        val modulesList = mutableListOf<SuggestionModuleType>()

        // The first remaining source that is a recent podcast leads as a BecauseYouListen module
        // and is taken out of the list so the loop below does not add it twice.
        finalSuggestedStats.filter { continueListeningRecentPodcastIds.contains(it.podcast.pk) }.firstOrNull()?.let { becauseYouListenStats ->
            val becauseYouListenPodcasts = becauseYouListenStats.suggestedPodcasts.map { Podcast(it) }
            if(!didTrackBecauseYouListenedToModule) {
                didTrackBecauseYouListenedToModule = true
                AmplitudeTracker.trackEvent("view", "discover", "because-you-listened")
            }
            modulesList.add(SuggestionModuleType.BecauseYouListen(becauseYouListenStats.podcast, becauseYouListenPodcasts))
            finalSuggestedStats.remove(becauseYouListenStats)
        }

        // The other sources keep the API's order: recent podcasts become BecauseYouListen modules
        // and the rest become MoreLike modules.
        finalSuggestedStats.forEach {
            val podcastSuggestions = it.suggestedPodcasts.map { Podcast(it) }
            if(continueListeningRecentPodcastIds.contains(it.podcast.pk)) {
                if(!didTrackBecauseYouListenedToModule) {
                    didTrackBecauseYouListenedToModule = true
                    AmplitudeTracker.trackEvent("view", "discover", "because-you-listened")
                }
                modulesList.add(SuggestionModuleType.BecauseYouListen(it.podcast, podcastSuggestions))
            } else {
                if(!didTrackMoreLikeModule) {
                    didTrackMoreLikeModule = true
                    AmplitudeTracker.trackEvent("view", "discover", "more-like")
                }
                modulesList.add(SuggestionModuleType.MoreLike(it.podcast, podcastSuggestions))
            }
        }

        _suggestionsModulesState.postValue(SuggestionsModulesState.Ready(modulesList))
    }

    /**
     * This uses setValue, so it must be called on the main thread. The row is only reordered when
     * a different episode starts playing; pausing clears the id, so resuming the same episode
     * moves it to the front again.
     */
    fun playerStatusChanged(status: EpisodeStatus) {
        val playerService = PlayerService.getInstance()
        val episodeUUID = status.episode.pk

        if (playerService.isPlaying) {
            if (_playingEpisodeId.value == null || episodeUUID != _playingEpisodeId.value) {
                _playingEpisodeId.value = episodeUUID
                val currentContinueListeningState = _continueListeningState.value
                var currentContinueListening: MutableList<ContinueListeningItem> = mutableListOf()
                if (currentContinueListeningState is ContinueListeningState.Ready) {
                    // Edits a copy of the list held by the current Ready state, moving the playing
                    // episode to the front, then posts it so observers are notified.
                    currentContinueListening = currentContinueListeningState.items.toMutableList()
                    // Removing before inserting keeps the episode once, as long as the new EPISODE
                    // wrapper compares equal to the item already in the row.
                    currentContinueListening.remove(ContinueListeningItem.EPISODE(status.episode))
                    currentContinueListening.add(0, ContinueListeningItem.EPISODE(status.episode))
                }

                // If the row was not Ready yet, this posts a Ready state with an empty list, which
                // replaces Loading until the next fetch posts again.
                _continueListeningState.postValue(ContinueListeningState.Ready(currentContinueListening))
            }
        } else {
            _playingEpisodeId.value = null
        }
    }

}
