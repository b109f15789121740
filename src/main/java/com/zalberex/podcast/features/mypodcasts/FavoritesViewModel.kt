/*
 * Holds the favorites screen's data as LiveData: a Loading-then-Ready state, the favorite podcasts
 * each paired with a count of new episodes, premium status, the native ad flag and ad, and an
 * edit-mode flag. updatePodcasts and saveFavoritesPositions read the DAO on the IO dispatcher and
 * publish with postValue. The premium, ad and edit-mode methods assign value directly, so they
 * must be called on the main thread. After loading, updatePodcasts can queue a background job for
 * the podcast ids, retrying once on the main looper if the application's job manager is still
 * null.
 */
package com.zalberex.podcast.features.mypodcasts

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.ads.IAdsManager
import com.zalberex.podcast.api.job.GetMultiplePodcastsJob
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.features.accounts.AccountManager
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoritesViewModel(
    private val podcastsDao: PodcastDao,
    private val subscriptionManager: ISubscriptionManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val mAdsManager: IAdsManager
) : ViewModel() {

    companion object {
        /**
         * Delay in milliseconds (3000, so three seconds) before the single retry in
         * fetchLatestEpisodes.
         */
        private const val JOB_MANAGER_SETUP_DELAY: Long = 3000
    }

    /**
     * Starts as Loading and is moved to Ready by each updatePodcasts run; nothing here sets it
     * back to Loading.
     */
    private val _state = MutableLiveData<MyFavoritesState>(MyFavoritesState.Loading)
    val state: LiveData<MyFavoritesState> = _state
    private val _favorites = MutableLiveData<List<FavoritePodcast>>()
    val favorites: LiveData<List<FavoritePodcast>> = _favorites
    /**
     * Read once at construction; it changes later only through updatePremiumUserCondition, while
     * the native ad flag below is never reread.
     */
    private val _isPremium = MutableLiveData(subscriptionManager.isPremiumUser())
    val isPremium: LiveData<Boolean> = _isPremium
    private val _nativeAdEnabled = MutableLiveData(
        firebaseRemoteConfig.getBoolean(
            "show_favorite_native"
        )
    )
    val nativeAdEnabled: LiveData<Boolean> = _nativeAdEnabled
    /**
     * Has no initial value, so observers receive nothing until setUpAds runs.
     */
    private val _unifiedNativeAd = MutableLiveData<NativeAd>()
    val unifiedNativeAd: LiveData<NativeAd> = _unifiedNativeAd
    /**
     * The false initial value matters because toggleEditMode dereferences it with !!.
     */
    private val _editModeEnabled = MutableLiveData(false)
    val editModeEnabled: LiveData<Boolean> = _editModeEnabled

    /**
     * Passing false, as onPodcastDeleted does, only rereads the database and queues no job; the
     * context is handed on to the queued job.
     */
    fun updatePodcasts(context: Context, fetchLatestEpisodes: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {

            // Each favorite costs an extra howManyNewEpisodes query, so 5 favorites mean 6 DAO
            // calls.
            val favs = podcastsDao.getFavoritePodcast(false).map { podcast ->
                FavoritePodcast(
                    podcast,
                    podcastsDao.howManyNewEpisodes(podcast)
                )
            }
            // An empty favorites list still reaches Ready, so the screen can show its empty
            // layout.
            _favorites.postValue(favs)
            _state.postValue(MyFavoritesState.Ready)

            // The job is queued only after the cached list is published, so the grid does not wait
            // on it.
            if (fetchLatestEpisodes) {
                // get latest episodes for favorites
                fetchLatestEpisodes(favs, context)
            }

        }
    }

    private fun fetchLatestEpisodes(
        favoritePodcasts: List<FavoritePodcast>,
        context: Context
    ) {
        val podcastIds = favoritePodcasts.map { it.podcast.id }
        // With no favorites, no job is queued and no retry is scheduled.
        if (podcastIds.isNotEmpty()) {
            // The elvis branch runs whenever the safe call yields null, which includes the case
            // where jobManager is still null.
            PodcastApplication.getInstance().jobManager?.addJobInBackground(
                GetMultiplePodcastsJob(
                    context,
                    podcastIds
                )
            )
                // job manager not ready yet: retry once after a delay
                ?: Handler(Looper.getMainLooper()).postDelayed({
                    // This retry also uses a safe call, so if the manager is still null after the
                    // delay the fetch is dropped; the lambda keeps the context alive until then.
                    PodcastApplication.getInstance().jobManager?.addJobInBackground(
                        GetMultiplePodcastsJob(context, podcastIds)
                    )
                }, JOB_MANAGER_SETUP_DELAY)
        }

    }


    fun updatePremiumUserCondition() {
        _isPremium.value = subscriptionManager.isPremiumUser()
    }

    /**
     * Does not check nativeAdEnabled or isPremium itself; it requests an ad for the remote-config
     * unit id and publishes it with value.
     */
    fun setUpAds() {
        val unifiedNativeAd = mAdsManager.getAdmobUnifiedNativeAd(
            getNativeAdId()
        )
        _unifiedNativeAd.value = unifiedNativeAd
    }

    fun getNativeAdId(): String {
        return firebaseRemoteConfig.getString(
            "favorite_native_adunit_id_advanced"
        )
    }

    fun toggleEditMode() {
        // This works because the field starts false and is written only here after construction.
        _editModeEnabled.value = _editModeEnabled.value!!.not()
    }

    /**
     * Positions are saved first so that both the sync read and the grid reread see the new order.
     */
    fun saveFavoritesPositions(podcasts: List<Podcast>) {
        viewModelScope.launch(Dispatchers.IO) {
            podcastsDao.savePodcastPosition(podcasts)
            val favorites = podcastsDao.getFavoritePodcast(true)
            AccountManager.syncFavorites(favorites)

            // The sync sends public favorites only; the grid shows private ones too, as in
            // updatePodcasts.
            val favs = podcastsDao.getFavoritePodcast(false).map { podcast ->
                FavoritePodcast(
                    podcast,
                    podcastsDao.howManyNewEpisodes(podcast)
                )
            }
            _favorites.postValue(favs)
        }
    }

    fun onPodcastDeleted(podcast: Podcast, context: Context) {
        // Runs the DAO write on the caller's thread, unlike the coroutine-based methods. It then
        // reloads without queuing a fetch job.
        podcastsDao.setPodcastFavorite(podcast.id, false, podcast.is_private)
        updatePodcasts(context, false)
    }

}
