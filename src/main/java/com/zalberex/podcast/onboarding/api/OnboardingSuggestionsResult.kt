/*
 * Bundles the onboarding podcast suggestions with an optional suggestion id and an optional single
 * show.
 */
package com.zalberex.podcast.onboarding.api

import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast

data class OnboardingSuggestionsResult(
    val suggestionId: String? = null,
    val suggestions: List<SuggestedPodcast>,
    val show: SuggestedPodcast? = null
)
