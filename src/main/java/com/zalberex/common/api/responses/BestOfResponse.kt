/*
 * Carries one page of episodes mapped from JSON by Gson, with a total count.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only next is nullable here, so a missing value decodes to null.
 */
data class BestOfResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: Long?,
    @SerializedName("results")
    val results: List<EpisodeResponse>
): Serializable
