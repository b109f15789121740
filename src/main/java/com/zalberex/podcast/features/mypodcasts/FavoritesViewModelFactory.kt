/*
 * Builds a FavoritesViewModel for ViewModelProvider whatever class is requested, using an
 * unchecked cast to T. The remote config defaults to the shared FirebaseRemoteConfig instance.
 * Note that the factory's constructor parameter order differs from the view model's.
 */
package com.zalberex.podcast.features.mypodcasts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalberex.podcast.ads.IAdsManager
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.subscription.manager.ISubscriptionManager

class FavoritesViewModelFactory(
    private val podcastsDao: PodcastDao,
    private val subscriptionManager: ISubscriptionManager,
    private val mAdsManager: IAdsManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FavoritesViewModel(
            podcastsDao,
            subscriptionManager,
            firebaseRemoteConfig,
            mAdsManager
        ) as T

}
