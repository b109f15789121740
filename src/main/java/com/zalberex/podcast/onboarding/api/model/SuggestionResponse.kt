/*
 * Pairs a numeric show id with a tag string for one suggested show.
 */
package com.zalberex.podcast.onboarding.api.model

data class SuggestionResponse(
    val show_id: Long,
    val tag: String
)
