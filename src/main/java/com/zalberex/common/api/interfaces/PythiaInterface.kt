/*
 * Retrofit service with one suspend call that takes no headers or parameters and returns the
 * suggestions wrapped in Response.
 */
package com.zalberex.common.api.interfaces

import com.zalberex.common.api.responses.ResultSearchSuggestionsResponse

import retrofit2.Response
import retrofit2.http.GET

interface PythiaInterface {
    @GET("search/api/v1/search_suggestions")
    suspend fun getSearchSuggestions() : Response<ResultSearchSuggestionsResponse>
}
