/*
 * Enumerates the states an onboarding podcast search screen can show: idle empty, loading, a
 * failure with its cause, or results.
 */
package com.zalberex.podcast.onboarding.ui.viewmodel

import com.zalberex.podcast.onboarding.api.model.Podcast

sealed class OnboardingSearchScreenState {
    object Loading : OnboardingSearchScreenState()
    data class Error(val t: Throwable) : OnboardingSearchScreenState()
    data class Ready(val result: List<Podcast>) : OnboardingSearchScreenState()
    object EmptyState : OnboardingSearchScreenState()
}
