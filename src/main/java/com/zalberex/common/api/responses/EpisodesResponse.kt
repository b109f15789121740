/*
 * Wraps a JSON results array that is decoded straight into Episode model objects rather than into
 * response types.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import com.zalberex.common.model.Episode
import java.io.Serializable

data class EpisodesResponse(
    @SerializedName("results")
    val results: List<Episode>
) : Serializable
