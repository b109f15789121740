/*
 * Contract for logging subscription funnel events: the premium tab, first-open and onboarding
 * interstitials, upgrade promotion prompts, purchase flow outcomes, trial start and subscription
 * end. Every method takes no arguments except the second flow-error overload, which takes an
 * ordinal and a message.
 */
package com.zalberex.podcast.subscription.analytics

interface ISubscriptionAnalytics {
    fun trackPremiumTabContentShown()
    fun trackShownSubscriptionOnFirstOpen()
    fun trackTapOnSubscriptionDismiss()
    fun trackTapOnSubscriptionButton()
    fun trackSuccessfulSubscription()
    fun trackSubscriptionEnded()
    fun trackSubscriptionFlowCancelled()
    fun trackSubscriptionFlowError()
    fun trackSubscriptionFlowError(ordinal: String, message: String)
    fun trackTrialStarted()
    fun trackSubscriptionPromotionShowed()
    fun trackSubscriptionPromotionDismiss()
    fun trackSubscriptionPromotionButtonTap()
    fun trackViewedSubscriptionInterstitial()
    fun trackOnboardingSubscriptionInterstitialClose()
    fun trackOnboardingSubscriptionInterstitialTap()
}
