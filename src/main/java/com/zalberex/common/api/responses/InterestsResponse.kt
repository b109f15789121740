/*
 * Carries one page of Interest model objects mapped from JSON, together with count and next
 * values.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import com.zalberex.common.model.Interest
import java.io.Serializable

data class InterestsResponse(
    @SerializedName("count")
    val count: Long,
    @SerializedName("next")
    val next: Long,
    @SerializedName("results")
    val results: List<Interest>
) : Serializable
