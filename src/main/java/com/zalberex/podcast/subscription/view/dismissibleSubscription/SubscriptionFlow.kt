/*
 * Launches the dismissible subscription screen for non-premium users and returns true only when it
 * started. The request code is passed both as the activity request code and as the request_code
 * extra, where 3 selects promotion mode.
 */
package com.zalberex.podcast.subscription.view.dismissibleSubscription

import android.app.Activity
import android.content.Intent

import com.zalberex.podcast.subscription.manager.ISubscriptionManager

class SubscriptionFlow(private val subscriptionManager: ISubscriptionManager) : ISubscriptionFlow {

    override fun showSubscription(activity: Activity, subscriptionRequestCode: Int): Boolean {
        if (!subscriptionManager.isPremiumUser()) {
            val intent = Intent(activity, DismissibleSubscriptionActivity::class.java)
            intent.putExtra("request_code", subscriptionRequestCode)
            activity.startActivityForResult(intent, subscriptionRequestCode)
            return true
        }
        return false
    }
}
