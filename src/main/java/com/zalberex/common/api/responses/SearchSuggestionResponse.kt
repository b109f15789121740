/*
 * Gson-mapped search suggestion, where name, description and an integer ordinal are non-null
 * fields, while type may be null.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchSuggestionResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("ordinal")
    val ordinal: Int,
    @SerializedName("type")
    val type: String?
) : Serializable
