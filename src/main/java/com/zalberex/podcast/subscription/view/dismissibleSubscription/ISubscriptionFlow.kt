/*
 * Entry point that may open a subscription screen from an activity.
 */
package com.zalberex.podcast.subscription.view.dismissibleSubscription

import android.app.Activity

interface ISubscriptionFlow {
    fun showSubscription(activity: Activity, subscriptionRequestCode: Int): Boolean
}
