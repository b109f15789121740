package com.zalberex.podcast.subscription.analytics

import com.revenuecat.purchases.Purchases

class RevenueCatAnalytics : IRevenueCatAnalytics {

    /**
     * Enables device identifier collection and links the Adjust id with RevenueCat.
     */
    override fun setAdjustId(adjustId: String) {
        // Purchases must already be configured, since sharedInstance is read on every call.
        Purchases.sharedInstance.collectDeviceIdentifiers()
        Purchases.sharedInstance.setAdjustID(adjustId)
    }
}
