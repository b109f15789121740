/*
 * Observer contract for hearing about subscription activation, deactivation and purchase errors.
 * It extends Serializable.
 */
package com.zalberex.podcast.subscription.manager

import java.io.Serializable

interface ISubscriptionDelegate : Serializable {
    fun activatedSubscription(subscriptionManager: ISubscriptionManager)
    fun deactivatedSubscription(subscriptionManager: ISubscriptionManager)
    fun errorOnPurchase()
}
