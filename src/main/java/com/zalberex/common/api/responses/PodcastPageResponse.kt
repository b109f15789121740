/*
 * Holds one page of podcasts and a nullable next value.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other response classes here, it does not implement Serializable.
 */
data class PodcastPageResponse(
    @SerializedName("results")
    val results: List<PodcastResponse>,
    @SerializedName("next")
    val next: Int?
)
