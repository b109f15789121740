/*
 * Carries a suggestion id together with the tagged show ids that make up one suggestion response.
 */
package com.zalberex.podcast.onboarding.api.model

data class OnboardingShowsSuggestionsResponse(
    val suggestion_id: String,
    val suggestions: List<SuggestionResponse>
)
