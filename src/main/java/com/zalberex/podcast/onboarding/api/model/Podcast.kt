/*
 * Maps a podcast's JSON fields (id, name, owner, logos, listeners, description and genres) onto
 * Kotlin properties by their snake_case keys.
 */
package com.zalberex.podcast.onboarding.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so a podcast can go through Java serialization, which requires every
 * field it holds, including each Genre in genres, to be serializable as well.
 */
data class Podcast(
    @SerializedName("pk")
    val pk: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("owner")
    val owner: String,
    @SerializedName("resized_logo")
    val resizedLogo: String?,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("listeners")
    val listeners: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("genres")
    val genres: List<Genre> = emptyList()
) : Serializable
