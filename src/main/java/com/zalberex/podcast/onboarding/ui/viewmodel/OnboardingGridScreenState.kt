/*
 * Defines the onboarding grid's screen states: loading, a loaded result, a failure, and switching
 * between search and grid views.
 */
package com.zalberex.podcast.onboarding.ui.viewmodel

import com.zalberex.podcast.onboarding.api.OnboardingSuggestionsResult

sealed class OnboardingGridScreenState {
    object Loading : OnboardingGridScreenState()
    /**
     * The title stays empty for regular loads and is set only from a deep-link fetch.
     */
    data class Ready(val title: String = "", val result: OnboardingSuggestionsResult) : OnboardingGridScreenState()
    data class Error(val t: Throwable) : OnboardingGridScreenState()
    object SearchVisible : OnboardingGridScreenState()
    object GridVisible : OnboardingGridScreenState()
}
