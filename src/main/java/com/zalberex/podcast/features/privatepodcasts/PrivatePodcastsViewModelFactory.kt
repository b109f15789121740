/*
 * Gives ViewModelProvider a way to build PrivatePodcastsViewModel with the subscription manager,
 * dispatcher and DAO passed to this factory.
 */
package com.zalberex.podcast.features.privatepodcasts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import kotlinx.coroutines.CoroutineDispatcher

@Suppress("UNCHECKED_CAST")
class PrivatePodcastsViewModelFactory(
    private val subscriptionManager: ISubscriptionManager,
    private val dispatcher: CoroutineDispatcher,
    private val mPodcastDao: PodcastDao,
): ViewModelProvider.Factory {
    /**
     * modelClass is never checked: every call returns a new PrivatePodcastsViewModel, cast to
     * whatever T the caller asked for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PrivatePodcastsViewModel(
            subscriptionManager, dispatcher, mPodcastDao
        ) as T
    }
}
