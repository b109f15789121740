/*
 * Turns subscription and promotion UI moments into Firebase Analytics events. Funnel events go
 * through a helper that always attaches category, label and action as params; the three-argument
 * form also builds the event name by joining those parts with underscores. Promotion, interstitial
 * and trial events log fixed names with an empty Bundle. The FirebaseAnalytics instance is fetched
 * once from the Context at construction, and every method logs through it.
 */
package com.zalberex.podcast.subscription.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class SubscriptionAnalytics(context: Context) : ISubscriptionAnalytics {
    companion object {
        const val EVENT_ANDROID_BUY = "android_buy"
        const val EVENT_ANDROID_TRIAL_STARTED = "android_trial_started"
        const val EVENT_UPGRADE_INTERSTITIAL_PROMOTION_PROMPT = "upgrade_interstitial_promotion_prompt"
        const val EVENT_UPGRADE_INTERSTITIAL_PROMOTION_DISMISS = "iupgrade_interstitial_promotion_dismiss"
        const val EVENT_UPGRADE_INTERSTITIAL_PROMOTION_TAP = "upgrade_interstitial_promotion_tap"

        const val EVENT_VIEWED_SUBSCRIPTION_INTERSTITIAL = "viewed_subscription_interstitial"
        const val EVENT_ONBOARDING_SUBSCRIPTION_INTERSTITIAL_CLOSE = "onboarding_subscription_close"
        const val EVENT_ONBOARDING_SUBSCRIPTION_INTERSTITIAL_TAP = "onboarding_subscription_interstitial_tap"

        /**
         * Category, Label and Action values are the building blocks the three-argument
         * trackFirebaseEvent joins into composite event names such as in_app_purchase_flow_buy.
         */
        object Category {
            const val inAppPurchase = "in_app_purchase"
        }

        object Label {
            const val tab = "premium_tab"
            const val interstitial = "interstitial"
            const val subscribe = "subscribe"
            const val flow = "flow"
            const val period = "period"
        }

        object Action {
            const val tap = "tap"
            const val prompt = "prompt"
            const val dismiss = "dismiss"
            const val buy = "buy"
            const val end = "end"
            const val cancel = "cancel"
            const val error = "error"
        }
    }


    private val firebaseTracking = FirebaseAnalytics.getInstance(context)

    /**
     * Name and params come from the same three strings. For example, (in_app_purchase,
     * premium_tab, tap) logs the event in_app_purchase_premium_tab_tap with category, label and
     * action params set to those parts.
     */
    private fun trackFirebaseEvent(category: String, label: String, action: String) {
        val params = Bundle()
        params.putString("category", category)
        params.putString("label", label)
        params.putString("action", action)
        val eventName = category + "_" + label + "_" + action
        firebaseTracking.logEvent(eventName, params)
    }

    /**
     * Attaches the same three params, but the caller chooses the event name. The name and the
     * params are therefore not tied together.
     */
    private fun trackFirebaseEvent(event: String, category: String, label: String, action: String) {
        val params = Bundle()
        params.putString("category", category)
        params.putString("label", label)
        params.putString("action", action)
        firebaseTracking.logEvent(event, params)
    }

    /**
     * Logs in_app_purchase_premium_tab_tap. The action sent is tap, whatever the method name
     * suggests.
     */
    override fun trackPremiumTabContentShown() {
        trackFirebaseEvent(
            Category.inAppPurchase,
            Label.tab,
            Action.tap
        )
    }

    /**
     * Logs in_app_purchase_interstitial_prompt. It shares its label with the dismiss event below,
     * so the two differ only in their action.
     */
    override fun trackShownSubscriptionOnFirstOpen() {
        trackFirebaseEvent(
            Category.inAppPurchase,
            Label.interstitial,
            Action.prompt
        )
    }

    override fun trackTapOnSubscriptionDismiss() {
        trackFirebaseEvent(
            Category.inAppPurchase,
            Label.interstitial,
            Action.dismiss
        )
    }

    override fun trackTapOnSubscriptionButton() {
        trackFirebaseEvent(Category.inAppPurchase, Label.subscribe, Action.tap)
    }

    /**
     * Logs two events in a row: the composite in_app_purchase_flow_buy with params, and the
     * standalone android_buy with no params.
     */
    override fun trackSuccessfulSubscription() {
        trackFirebaseEvent(Category.inAppPurchase, Label.flow, Action.buy)
        firebaseTracking.logEvent(EVENT_ANDROID_BUY, Bundle())
    }

    override fun trackSubscriptionEnded() {
        trackFirebaseEvent(Category.inAppPurchase, Label.period, Action.end)
    }

    /**
     * The flow label covers three outcomes: buy, cancel and error. Only the action part of the
     * name tells them apart.
     */
    override fun trackSubscriptionFlowCancelled() {
        trackFirebaseEvent(Category.inAppPurchase, Label.flow, Action.cancel)
    }

    override fun trackSubscriptionFlowError() {
        trackFirebaseEvent(Category.inAppPurchase, Label.flow, Action.error)
    }

    /**
     * Logs under the fixed name purchase_error. The ordinal fills the category, label and action
     * params, so these errors are told apart only by their params.
     */
    override fun trackSubscriptionFlowError(ordinal: String, message: String) {
        trackFirebaseEvent("purchase_error", ordinal, ordinal, ordinal)
    }

    /**
     * From here down, each method logs a bare named event with an empty Bundle, so no category,
     * label or action params are attached.
     */
    override fun trackSubscriptionPromotionShowed() {
        firebaseTracking.logEvent(EVENT_UPGRADE_INTERSTITIAL_PROMOTION_PROMPT, Bundle())
    }

    override fun trackSubscriptionPromotionDismiss() {
        firebaseTracking.logEvent(EVENT_UPGRADE_INTERSTITIAL_PROMOTION_DISMISS, Bundle())
    }

    override fun trackSubscriptionPromotionButtonTap() {
        firebaseTracking.logEvent(EVENT_UPGRADE_INTERSTITIAL_PROMOTION_TAP, Bundle())
    }

    override fun trackViewedSubscriptionInterstitial() {
        firebaseTracking.logEvent(EVENT_VIEWED_SUBSCRIPTION_INTERSTITIAL, Bundle())
    }

    override fun trackOnboardingSubscriptionInterstitialClose() {
        firebaseTracking.logEvent(EVENT_ONBOARDING_SUBSCRIPTION_INTERSTITIAL_CLOSE, Bundle())
    }

    override fun trackOnboardingSubscriptionInterstitialTap() {
        firebaseTracking.logEvent(EVENT_ONBOARDING_SUBSCRIPTION_INTERSTITIAL_TAP, Bundle())
    }

    override fun trackTrialStarted() {
        firebaseTracking.logEvent(EVENT_ANDROID_TRIAL_STARTED, Bundle())
    }
}
