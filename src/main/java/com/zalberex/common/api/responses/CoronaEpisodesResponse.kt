/*
 * Carries one page of episodes mapped from JSON by Gson, with count and next both declared as
 * non-null Long.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CoronaEpisodesResponse(
    @SerializedName("count")
    val count: Long,
    @SerializedName("next")
    val next: Long,
    @SerializedName("results")
    val results: List<EpisodeResponse>): Serializable
