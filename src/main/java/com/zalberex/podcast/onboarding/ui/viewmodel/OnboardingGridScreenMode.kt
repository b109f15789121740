/*
 * Defines the three modes the onboarding grid screen can run in.
 */
package com.zalberex.podcast.onboarding.ui.viewmodel

sealed class OnboardingGridScreenMode {
    object Regular : OnboardingGridScreenMode()
    object Sync : OnboardingGridScreenMode()
    object DeepLink : OnboardingGridScreenMode()
}
