/*
 * Declares the Retrofit GET for onboarding show suggestions, sending candidates as a query
 * parameter and returning the raw Response.
 */
package com.zalberex.podcast.onboarding.api

import com.zalberex.podcast.onboarding.api.model.OnboardingShowsSuggestionsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface OnboardingShowsSuggestionsApi {
    @GET("/api/suggestions/onboarding-shows")
    suspend fun suggestions(
        @Query("candidates") candidates: String
    ): Response<OnboardingShowsSuggestionsResponse>
}
