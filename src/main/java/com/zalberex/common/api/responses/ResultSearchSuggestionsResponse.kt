/*
 * Gson reads the backend's "results" array into this serializable list of suggestions.
 */
package com.zalberex.common.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResultSearchSuggestionsResponse(
    @JvmField
    @SerializedName("results")
    val results: List<SearchSuggestionResponse>
) : Serializable
