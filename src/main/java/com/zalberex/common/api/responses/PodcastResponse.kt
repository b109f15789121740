/*
 * Gson-mapped podcast record in which each property reads the JSON key named in its annotation,
 * and relatedShows nests further PodcastResponse objects, so a show can carry its related shows
 * recursively.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so a whole record, including any nested related shows, can be passed through Java
 * serialization.
 */
data class PodcastResponse(
    @SerializedName("pk")
    val pk: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("owners")
    val owners: List<String>,
    @SerializedName("resized_logo_url")
    val resizedLogoUrl: String?,
    @SerializedName("logo_url")
    val logoUrl: String?,
    @SerializedName("listeners")
    val listeners: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("genres")
    val genres: List<String> = emptyList(),
    @SerializedName("related_shows")
    val relatedShows: List<PodcastResponse> = emptyList(),
    @SerializedName("private")
    val `private`: Boolean = false
) : Serializable
