/*
 * Groups podcasts under one descriptive text; the JSON key podcast is singular even though it
 * fills a list.
 */
package com.zalberex.podcast.onboarding.api.model

import com.google.gson.annotations.SerializedName

data class Suggestion(
    @SerializedName("podcast")
    val podcasts: List<Podcast>,
    @SerializedName("suggestion_description")
    val suggestionDescription: String
)
