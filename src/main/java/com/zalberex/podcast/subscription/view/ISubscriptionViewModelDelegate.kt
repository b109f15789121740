/*
 * Receives the subscription activation and deactivation events forwarded by the view model.
 */
package com.zalberex.podcast.subscription.view

interface ISubscriptionViewModelDelegate {
    fun activatedSubscription()
    fun deactivatedSubscription()
}
