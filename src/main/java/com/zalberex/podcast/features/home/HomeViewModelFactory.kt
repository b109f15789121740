package com.zalberex.podcast.features.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalberex.podcast.ads.IAdsManager
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.subscription.manager.ISubscriptionManager

/**
 * Builds the HomeViewModel with the fragment's injected dependencies. Uses the shared
 * FirebaseRemoteConfig instance unless another one is passed in.
 */
class HomeViewModelFactory(
    private val podcastsDao: PodcastDao,
    private val subscriptionManager: ISubscriptionManager,
    private val mAdsManager: IAdsManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
) : ViewModelProvider.Factory {
    /**
     * Unchecked cast that always builds HomeViewModel, whatever modelClass is.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HomeViewModel(
            podcastsDao,
            subscriptionManager,
            firebaseRemoteConfig,
            mAdsManager
        ) as T
}
