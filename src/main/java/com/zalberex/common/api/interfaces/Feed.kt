/*
 * Serializable so that CreatePrivateFeedBody, which holds it, can be Java-serialized too.
 */
package com.zalberex.common.api.interfaces

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Feed (
        @SerializedName("feed_url") val url: String
) : Serializable
