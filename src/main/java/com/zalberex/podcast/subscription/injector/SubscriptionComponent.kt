/*
 * Dagger component built from SubscriptionModule. It exposes members-injection methods for the
 * dismissible subscription activity, the analytics class and the manager. It must be built with a
 * module that holds a Context before any injection.
 */
package com.zalberex.podcast.subscription.injector

import com.zalberex.podcast.subscription.analytics.SubscriptionAnalytics
import com.zalberex.podcast.subscription.manager.SubscriptionManager
import com.zalberex.podcast.subscription.view.dismissibleSubscription.DismissibleSubscriptionActivity

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [SubscriptionModule::class])
interface SubscriptionComponent {
    fun injectActivity(dismissibleSubscriptionActivity: DismissibleSubscriptionActivity)
    fun injectAnalytics(subscriptionAnalytics: SubscriptionAnalytics)
    fun injectManager(subscriptionManager: SubscriptionManager)
}
