/*
 * Marker type for subscription screens shown during onboarding, adding no members.
 */
package com.zalberex.podcast.subscription.view

interface IOnboardingSubscriptionActivity : ISubscriptionActivity
