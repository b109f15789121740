/*
 * Holds one episode as read from JSON by Gson, with each property bound to its snake_case key by
 * @SerializedName.
 */
package com.zalberex.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable for Java object serialization; id is read from the JSON key pk and the
 * logo from podcast_resized_logo.
 */
data class Episode(
    @SerializedName("pk")
    val id: Long,
    @SerializedName("audio_url")
    val audioUrl: String, 
    @SerializedName("title")
    val title: String,
    @SerializedName("podcast_resized_logo")
    val resizedLogo: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("duration")
    val duration: Int
): Serializable
