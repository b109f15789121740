/*
 * Builds ListeningHistoryViewModel from the three injected dependencies when ViewModelProvider
 * asks for one.
 */
package com.zalberex.podcast.features.listeninghistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalberex.podcast.data.dao.EpisodeFileDao
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.subscription.manager.ISubscriptionManager

class ListeningHistoryViewModelFactory(
    private val subscriptionManager: ISubscriptionManager,
    private val podcastsDao: PodcastDao,
    private val episodeFileDao: EpisodeFileDao
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored: this view model type is returned for any requested class and cast
     * unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ListeningHistoryViewModel(subscriptionManager, podcastsDao, episodeFileDao) as T
}
