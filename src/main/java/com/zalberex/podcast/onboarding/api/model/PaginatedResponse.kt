/*
 * Describes one page of topics as JSON, with a total count, string references to the next and
 * previous pages, and that page's topics.
 */
package com.zalberex.podcast.onboarding.api.model

import com.google.gson.annotations.SerializedName

data class PaginatedResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String,
    @SerializedName("previous") val previous: String,
    @SerializedName("results") val results: List<Topic>
)
