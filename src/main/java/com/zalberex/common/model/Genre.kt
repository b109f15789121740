package com.zalberex.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A podcast's genre, known by its name. Serializable, since podcasts travel in bundles.
 */
data class Genre(
    @SerializedName("name")
    val name: String
) : Serializable
