/*
 * Gson JSON body for searchWithinAShow: the same fields as BestOfRequestBody plus q for the query
 * text and search_algorithm, both sent as plain strings.
 */
package com.zalberex.common.api.interfaces

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SearchWithinAShowRequestBody (
        @SerializedName("q") val query : String,
        @SerializedName("best_of_only") val bestOfOnly : Boolean,
        @SerializedName("direction") val direction : String,
        @SerializedName("order_by") val orderBy : String,
        @SerializedName("page") val page : Int,
        @SerializedName("search_algorithm") val searchAlgorithm: String
) : Serializable
