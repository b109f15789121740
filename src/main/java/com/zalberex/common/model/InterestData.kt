/*
 * Pairs a colour string with an image string, both read by Gson from keys of the same names.
 */
package com.zalberex.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InterestData(
    @SerializedName("color")
    val color: String,
    @SerializedName("image")
    val image: String
) : Serializable
