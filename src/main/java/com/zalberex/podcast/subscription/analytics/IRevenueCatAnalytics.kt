/*
 * Contract for passing an Adjust id to the RevenueCat integration.
 */
package com.zalberex.podcast.subscription.analytics

interface IRevenueCatAnalytics {
    fun setAdjustId(adjustId: String)
}
