/*
 * Describes one episode as Gson reads it from JSON, mapping the snake_case keys onto Kotlin
 * property names.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isBestOf is the only var, so it can be changed after decoding, and the nullable String fields
 * may come back null.
 */
data class EpisodeResponse(
    @SerializedName("pk")
    val pk: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("show_id")
    val showId: Long,
    @SerializedName("description")
    val description: String?,
    @SerializedName("audio_url")
    val audioUrl: String?,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("resized_logo_url")
    val resizedLogoUrl: String?,
    @SerializedName("is_best_of")
    var isBestOf: Boolean,
    @SerializedName("published")
    val published: String?
): Serializable
