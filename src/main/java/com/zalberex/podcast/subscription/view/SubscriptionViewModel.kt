/*
 * Connects a subscription screen to the subscription manager. A tap records analytics according to
 * promotion and onboarding mode, then starts the default purchase. Manager callbacks re-enable the
 * continue button and forward activation changes to the delegate. Setting a delegate registers
 * this object as a manager observer and clearing it unregisters it, so screens should clear it
 * when destroyed.
 */
package com.zalberex.podcast.subscription.view

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalberex.common.experiments.ExperimentManager
import com.zalberex.common.experiments.PAExperiment
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.subscription.manager.ISubscriptionManager

class SubscriptionViewModel(
        private val subscriptionAnalytics: ISubscriptionAnalytics,
        private val subscriptionManager: ISubscriptionManager)
    : ISubscriptionViewModel, ISubscriptionDelegate {

    companion object {
        const val defaultSubscriptionPrice = "US\$24.99"
        const val defaultSubscriptionNewPrice = "US\$29.99"
    }

    /**
     * Each non-null assignment calls addSubscriptionObserver. A null assignment calls
     * removeSubscriptionObserver, after which manager callbacks no longer arrive.
     */
    override var delegate: ISubscriptionViewModelDelegate? = null
        set(value) {
            field = value
            if (value != null) {
                subscriptionManager.addSubscriptionObserver(this)
            } else {
                subscriptionManager.removeSubscriptionObserver(this)
            }
        }
    private val _continueButtonEnabled = MutableLiveData(true)
    override val continueButtonEnabled: LiveData<Boolean> = _continueButtonEnabled

    override var isInterstitialPromotion: Boolean = false

    init {
        // Runs the setter with null, so construction calls removeSubscriptionObserver before any
        // delegate exists.
        this.delegate = null
    }

    override fun isInterstitialPromotion(interstitialPromotion: Boolean) {
        this.isInterstitialPromotion = interstitialPromotion
    }

    override fun tapOnSubscriptionButton(activity: Activity, isOnboarding: Boolean) {
        // Stays false until activatedSubscription, deactivatedSubscription or errorOnPurchase sets
        // it back to true, so the button blocks repeated taps while a purchase is pending.
        _continueButtonEnabled.setValue(false)
        if (!isInterstitialPromotion) {
            if (isOnboarding) {
                subscriptionAnalytics.trackOnboardingSubscriptionInterstitialTap()
            }
            subscriptionAnalytics.trackTapOnSubscriptionButton()
        } else {
            subscriptionAnalytics.trackSubscriptionPromotionButtonTap()
        }
        subscriptionManager.purchaseDefaultSubscription(activity)
    }

    override val isPremiumUser: Boolean
        get() = subscriptionManager.isPremiumUser()

    override fun activatedSubscription(subscriptionManager: ISubscriptionManager) {
        _continueButtonEnabled.setValue(true)
        delegate?.activatedSubscription()
    }

    override fun deactivatedSubscription(subscriptionManager: ISubscriptionManager) {
        _continueButtonEnabled.setValue(true)
        delegate?.deactivatedSubscription()
    }

    override fun errorOnPurchase() {
        _continueButtonEnabled.setValue(true)
    }

    override fun getSubscriptionPrice(callback: (price: String?) -> Unit) {
        subscriptionManager.getDefaultSubscriptionPrice { price ->
            when (price) {
                // When the manager has no price, the NewPrice2999Enabled experiment chooses the
                // fallback: defaultSubscriptionNewPrice if it is true, otherwise
                // defaultSubscriptionPrice.
                null -> {
                    if (ExperimentManager.getValue(PAExperiment.BooleanExperiment.NewPrice2999Enabled())) {
                        callback(defaultSubscriptionNewPrice)
                    } else {
                        callback(defaultSubscriptionPrice)
                    }
                }
                else -> callback(price)
            }
        }
    }

}
