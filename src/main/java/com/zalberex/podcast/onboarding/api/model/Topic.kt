/*
 * Describes a topic with its image, optional icon, begin and end color strings, and suggestion
 * groups, each bound to its JSON key.
 */
package com.zalberex.podcast.onboarding.api.model

import com.google.gson.annotations.SerializedName

/**
 * Topics appear in PaginatedResponse results, so each page carries its suggestion groups and their
 * podcasts nested inline.
 */
data class Topic(
    @SerializedName("pk")
    val pk: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("suggestions")
    val suggestions: List<Suggestion>,
    @SerializedName("color_begin")
    val beginColor: String,
    @SerializedName("color_end")
    val endColor: String
)
