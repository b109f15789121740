/*
 * Contract a subscription screen uses to read premium state, price and button enablement, set
 * promotion mode and start purchases, while result callbacks reach the delegate.
 */
package com.zalberex.podcast.subscription.view

import android.app.Activity

import androidx.lifecycle.LiveData

interface ISubscriptionViewModel {
    var delegate: ISubscriptionViewModelDelegate?
    val isPremiumUser: Boolean
    var isInterstitialPromotion: Boolean
    val continueButtonEnabled: LiveData<Boolean>

    fun isInterstitialPromotion(interstitialPromotion: Boolean)

    fun tapOnSubscriptionButton(activity: Activity, isOnboarding: Boolean)

    fun getSubscriptionPrice(callback: ((price: String?) -> Unit))
}
