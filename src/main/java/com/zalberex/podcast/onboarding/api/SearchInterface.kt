/*
 * Suspending Retrofit GET on podcasts/search/ that sends the text, page and page size as q, page
 * and limit; non-2xx answers come back in the Response instead of throwing.
 */
package com.zalberex.podcast.onboarding.api

import com.zalberex.podcast.onboarding.api.model.ResultPodcasts
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Podcast search of the onboarding search host.
 */
interface SearchInterface {
    @GET("podcasts/search/")
    suspend fun searchPodcast(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<ResultPodcasts>
}
