/*
 * Describes one podcast as read from JSON by Gson: its pk, name, owner, logos, description and
 * genres, with the listener count kept as a String.
 */
package com.zalberex.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * resizedLogo and logo are nullable, and logo and genres have Kotlin defaults, so code that builds
 * a Podcast may leave them out. Genre must be Serializable for Java serialization to succeed.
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
): Serializable
