/*
 * Gson JSON body for createPrivateFeed, nesting a Feed under the feed key.
 */
package com.zalberex.common.api.interfaces

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CreatePrivateFeedBody (
        @SerializedName("feed") val feed: Feed
) : Serializable
