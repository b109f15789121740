/*
 * Gson JSON body that CoronaInterface.getBestOf posts to the extended episode endpoint;
 * SerializedName fixes each snake_case key.
 */
package com.zalberex.common.api.interfaces

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BestOfRequestBody(
        @SerializedName("best_of_only") val bestOfOnly: Boolean,
        @SerializedName("direction") val direction: String,
        @SerializedName("order_by") val orderBy: String,
        @SerializedName("page") val page: Int
) : Serializable
