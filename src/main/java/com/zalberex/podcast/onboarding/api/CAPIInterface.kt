/*
 * Declares Retrofit suspend GET endpoints that return raw Response wrappers, so callers check the
 * HTTP status and body themselves.
 */
package com.zalberex.podcast.onboarding.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.zalberex.podcast.onboarding.api.model.Podcast
import com.zalberex.podcast.onboarding.api.model.ResultPodcasts

import retrofit2.Response

interface CAPIInterface {

    @GET("podcasts")
    suspend fun getPodcasts(@Query("ids") query: String): Response<ResultPodcasts>

    @GET("podcasts/{id}/related")
    suspend fun getPodcastsRelatedTo(@Path("id") podcastId: Long): Response<List<Podcast>>
}
