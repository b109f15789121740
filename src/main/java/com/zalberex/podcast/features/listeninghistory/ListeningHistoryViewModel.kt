/*
 * Exposes listening history rows, the premium flag and mini-player visibility to the UI as
 * LiveData. Callers refresh the list through updateEpisodes, which reads the premium flag, queries
 * history on the IO dispatcher and posts the joined rows back.
 */
package com.zalberex.podcast.features.listeninghistory

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberex.podcast.data.dao.EpisodeFileDao
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ListeningHistoryViewModel(
    private val subscriptionManager: ISubscriptionManager,
    private val podcastsDao: PodcastDao,
    private val episodeFileDao: EpisodeFileDao
) : ViewModel() {
    /**
     * Seeded from the subscription manager at construction; updatePremiumUserCondition re-reads it
     * later.
     */
    private val _isPremium: MutableLiveData<Boolean> = MutableLiveData(subscriptionManager.isPremiumUser())
    val isPremium: LiveData<Boolean> = _isPremium

    private val _listeningHistory = MutableLiveData<List<ListeningHistoryItem>>()
    val listeningHistory: LiveData<List<ListeningHistoryItem>> = _listeningHistory

    private val _isMiniPlayerVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isMiniPlayerVisible: LiveData<Boolean> = _isMiniPlayerVisible

    /**
     * Sets the flag before reloading so the history query sees the new value; setValue must be
     * called on the main thread.
     */
    fun updatePremiumUserCondition() {
        _isPremium.value = subscriptionManager.isPremiumUser()
        updateEpisodes()
    }

    fun updateEpisodes() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null flag counts as not premium, and history files whose URL matches no episode
            // are dropped by mapNotNull, so the list can be shorter than the query result.
            val episodes = episodeFileDao.getListeningHistory(_isPremium.value == true)
                .mapNotNull { file ->
                    podcastsDao.getEpisodeByUrl(file.url)?.let { episode ->
                        ListeningHistoryItem(
                            episode = episode,
                            episodeFile = file
                        )
                    }
                }
            // postValue is used because this coroutine runs off the main thread.
            _listeningHistory.postValue(episodes)
        }
    }

    fun purchaseSubscription(activity: Activity) {
        subscriptionManager.purchaseDefaultSubscription(activity)
    }

    fun onMiniPlayerVisibilityChanged(isVisible: Boolean) {
        _isMiniPlayerVisible.value = isVisible
    }
}
