/*
 * Pairs one show with its suggested shows, mapping the JSON keys show and suggested_shows onto
 * podcast-named properties.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListeningSuggestionPayload (
    @SerializedName("show")
    val podcast: PodcastResponse,
    @SerializedName("suggested_shows")
    val suggestedPodcasts: List<PodcastResponse>
): Serializable
