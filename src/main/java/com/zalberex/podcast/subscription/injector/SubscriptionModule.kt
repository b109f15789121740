/*
 * Supplies the subscription feature's Dagger bindings, mapping each interface to its concrete
 * type. The module keeps the Context it was built with and hands it to SubscriptionAnalytics. The
 * view model and flow receive a manager and analytics that Dagger resolves from the other
 * providers here. None of the providers carries a scope, so each request builds a fresh instance;
 * the manager is the exception.
 */
package com.zalberex.podcast.subscription.injector

import android.content.Context

import com.zalberex.podcast.subscription.analytics.IRevenueCatAnalytics
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics
import com.zalberex.podcast.subscription.analytics.RevenueCatAnalytics
import com.zalberex.podcast.subscription.analytics.SubscriptionAnalytics
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import com.zalberex.podcast.subscription.manager.SubscriptionManager
import com.zalberex.podcast.subscription.view.ISubscriptionViewModel
import com.zalberex.podcast.subscription.view.SubscriptionViewModel
import com.zalberex.podcast.subscription.view.dismissibleSubscription.ISubscriptionFlow
import com.zalberex.podcast.subscription.view.dismissibleSubscription.SubscriptionFlow

import dagger.Module
import dagger.Provides

@Module
class SubscriptionModule(val context: Context) {

    @Provides
    fun provideSubscriptionManager(): ISubscriptionManager {
        // Returns the SubscriptionManager value itself instead of constructing one, so every
        // consumer receives the same manager.
        return SubscriptionManager
    }

    @Provides
    fun provideSubscriptionViewModel(subscriptionAnalytics: ISubscriptionAnalytics, subscriptionManager: ISubscriptionManager): ISubscriptionViewModel {
        return SubscriptionViewModel(subscriptionAnalytics, subscriptionManager)
    }

    @Provides
    fun provideSubscriptionAnalytics(): ISubscriptionAnalytics {
        return SubscriptionAnalytics(context)
    }

    @Provides
    fun provideSubscriptionFlow(subscriptionManager: ISubscriptionManager): ISubscriptionFlow {
        return SubscriptionFlow(subscriptionManager)
    }

    @Provides
    fun provideRevenueCatAnalytics(): IRevenueCatAnalytics {
        return RevenueCatAnalytics()
    }
}
