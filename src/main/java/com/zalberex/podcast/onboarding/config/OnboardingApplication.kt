/*
 * Exposes the onboarding configuration that an implementing application object must supply.
 */
package com.zalberex.podcast.onboarding.config

interface OnboardingApplication  {

    val onboardingConfiguration: OnboardingConfiguration
}
