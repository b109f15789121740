/*
 * Contract for the subscription manager. It covers setup with an optional user id and a completion
 * callback, premium status, purchasing the default subscription, and price lookup. It also
 * registers ISubscriptionDelegate observers. The price is delivered through a callback rather than
 * returned.
 */
package com.zalberex.podcast.subscription.manager

import android.app.Activity
import android.content.Context

import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics

interface ISubscriptionManager {

    fun resetInitialization()

    fun isPremiumUser(): Boolean

    fun getAppUserId(): String

    fun setUp(
        appUserId: String?,
        context: Context,
        subscriptionAnalytics: ISubscriptionAnalytics,
        callback: () -> Unit
    )


    fun purchaseDefaultSubscription(activity: Activity)

    fun getDefaultSubscriptionPrice(callback: (String) -> Unit)

    fun addSubscriptionObserver(delegate: ISubscriptionDelegate)

    fun removeSubscriptionObserver(delegate: ISubscriptionDelegate)
}
