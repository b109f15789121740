/*
 * Holds one interest as read from JSON by Gson: nullable name, colour, icon and image strings,
 * plus the podcasts suggested for it.
 */
package com.zalberex.common.model

import com.google.gson.annotations.SerializedName
import com.zalberex.common.api.responses.PodcastResponse

import java.io.Serializable

/**
 * All fields except pk and suggestions are nullable. Java serialization of an Interest succeeds
 * only if each PodcastResponse in suggestions is Serializable too.
 */
data class Interest(
    @SerializedName("color_begin")
    val colorBegin: String?,
    @SerializedName("color_end")
    val colorEnd: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("pk")
    val pk: Long,
    @SerializedName("suggestions")
    val suggestions: List<PodcastResponse>,
) : Serializable
