/*
 * Callback for when a subscription flow has finished.
 */
package com.zalberex.podcast.subscription.view.dismissibleSubscription

interface ISubscriptionFlowDelegate {
    fun onSubscriptionFlowFinished()
}
