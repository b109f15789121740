package com.zalberex.podcast.features.home

import androidx.fragment.app.Fragment
import com.zalberex.podcast.ads.AdsManager
import com.zalberex.podcast.service.player.EpisodeStatus
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : Fragment(), ISubscriptionDelegate {

    private lateinit var homeViewModel: HomeViewModel

    /**
     * Sticky, so the last EpisodeStatus posted before registering is delivered on registration, on
     * the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EpisodeStatus) {
        homeViewModel.playerStatusChanged(status)
    }

    /**
     * Activation and deactivation both recompute the premium condition.
     */
    override fun activatedSubscription(subscriptionManager: ISubscriptionManager) {
        homeViewModel.updatePremiumUserCondition()
    }

    override fun deactivatedSubscription(subscriptionManager: ISubscriptionManager) {
        homeViewModel.updatePremiumUserCondition()
    }

    /**
     * Sticky, so an ad that finished loading before this fragment registered still triggers setup.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(finished: AdsManager.AdFinishedLoading) {
        // Only react when the ad unit shown on this screen has finished loading
        val id = finished.adUnitId
        if (id == homeViewModel.nativeAdId) {
            homeViewModel.setUpAds()
        }
    }

    override fun errorOnPurchase() {}
}
