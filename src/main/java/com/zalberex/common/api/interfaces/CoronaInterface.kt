/*
 * Declares a Retrofit service for shows, episodes and interests, and Retrofit builds its
 * implementation at runtime from the annotations. Every method is a suspend function, so it must
 * run inside a coroutine. Each returns Response<T>, so a non-2xx status comes back as an
 * unsuccessful Response, while connection failures throw. Every call needs the caller to pass the
 * Evolve-Account-Id and Authorization header values; they are non-null here, so a header is never
 * dropped. Paths are relative, so they resolve against the base URL's path. POST bodies are the
 * Gson-annotated data classes in this package.
 */
package com.zalberex.common.api.interfaces

import com.zalberex.common.api.responses.BestOfResponse
import com.zalberex.common.api.responses.CoronaEpisodesResponse
import com.zalberex.common.api.responses.EpisodeResponse
import com.zalberex.common.api.responses.InterestsResponse
import com.zalberex.common.api.responses.ListeningSuggestionPayload
import com.zalberex.common.api.responses.PodcastPageResponse
import com.zalberex.common.api.responses.PodcastResponse
import com.zalberex.common.model.Interest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CoronaInterface {

    /**
     * Paged show list filtered by the country query value; page is an Int here.
     */
    @GET("v1/shows/local")
    suspend fun getPopularPodcasts(@Query("page") page: Int,
                @Query("country") country: String,
                @Header("Evolve-Account-Id") evolveId: String,
                @Header("Authorization") authorization: String)
    : Response<PodcastPageResponse>

    @GET("v1/shows/popular")
    suspend fun getWorldwidePopularPodcasts(@Query("page") page: Int,
                                @Header("Evolve-Account-Id") evolveId: String,
                                @Header("Authorization") authorization: String)
            : Response<PodcastPageResponse>


    /**
     * Retrofit expands the list into one show_ids parameter per element, so [3, 7] becomes
     * show_ids=3&show_ids=7; an empty list sends no show_ids at all.
     */
    @GET("v1/shows")
    suspend fun getShows(@Query("show_ids") showIds : List<Long>,
                         @Header("Evolve-Account-Id") evolveId: String,
                         @Header("Authorization") authorization: String)
            : Response<List<PodcastResponse>>

    @GET("v1/shows/suggested")
    suspend fun getSuggestionsSimilar(@Query("show_ids") showIds : List<Long>,
                                      @Header("Evolve-Account-Id") evolveId: String,
                                      @Header("Authorization") authorization: String)
            : Response<List<ListeningSuggestionPayload>>

    /**
     * show_id fills the path segment, while page and page_size go as query values, both Long.
     */
    @GET("v1/shows/{show_id}/episodes")
    suspend fun getEpisodes(@Path("show_id") showId: Long,
                            @Query("page") page: Long,
                            @Query("page_size") pageSize: Long,
                            @Header("Evolve-Account-Id") evolveId: String,
                            @Header("Authorization") authorization: String)
            : Response<CoronaEpisodesResponse>

    @GET("v1/shows/{show_id}")
    suspend fun getShow(@Path("show_id") showId: Long,
                        @Header("Evolve-Account-Id") evolveId: String,
                        @Header("Authorization") authorization: String)
            : Response<PodcastResponse>

    /**
     * The showIds argument is sent as repeated episode_ids values, and the result uses the same
     * response type as getEpisodes.
     */
    @GET("v1/episodes")
    suspend fun getEpisodesWithIds(@Query("episode_ids") showIds : List<Long>,
                                   @Header("Evolve-Account-Id") evolveId: String,
                                   @Header("Authorization") authorization: String
    ): Response<CoronaEpisodesResponse>

    /**
     * The showId argument fills the episode_id path segment.
     */
    @GET("v1/episodes/{episode_id}")
    suspend fun getEpisode(@Path("episode_id") showId: Long,
                            @Header("Evolve-Account-Id") evolveId: String,
                            @Header("Authorization") authorization: String)
            : Response<EpisodeResponse>

    /**
     * updatedAfter is passed through as a raw string, so its format is set entirely by the caller;
     * show_ids repeats per element as in getShows.
     */
    @GET("v1/episodes/recent")
    suspend fun getRecentEpisodes(@Query("show_ids") showIds: List<Long>,
                                  @Query("page") page: Long,
                                  @Query("updated_after") updatedAfter: String,
                                  @Header("Evolve-Account-Id") evolveId: String,
                                  @Header("Authorization") authorization: String): Response<BestOfResponse>

    /**
     * Posts to the same URL as searchWithinAShow, but with a body lacking q and search_algorithm,
     * and reads the reply as BestOfResponse rather than CoronaEpisodesResponse.
     */
    @POST("v1/shows/{show_id}/episodes/extended")
    suspend fun getBestOf(@Path("show_id") showId: Long,
                          @Body bestOfRequestBody: BestOfRequestBody,
                          @Header("Evolve-Account-Id") evolveId: String,
                          @Header("Authorization") authorization: String)
            : Response<BestOfResponse>

    @GET("v1/interests")
    suspend fun getInterests(@Query("page") page: Int,
                             @Header("Evolve-Account-Id") evolveId: String,
                             @Header("Authorization") authorization: String)
    : Response<InterestsResponse>

    /**
     * The reply body is decoded straight into the Interest model rather than into a response
     * wrapper.
     */
    @GET("v1/interests/{interest_id}")
    suspend fun getInterest(@Path("interest_id") interestId: Long,
                            @Header("Evolve-Account-Id") evolveId: String,
                            @Header("Authorization") authorization: String)
            : Response<Interest>

    /**
     * Headers come before the body here, unlike in getBestOf; Retrofit binds arguments by
     * annotation, so argument order does not change the request.
     */
    @POST("v1/feeds")
    suspend fun createPrivateFeed(@Header("Evolve-Account-Id") evolveId: String,
                                  @Header("Authorization") authorization: String,
                                  @Body createPrivateFeedBody: CreatePrivateFeedBody
    ): Response<PodcastResponse>

    @POST("v1/shows/{show_id}/episodes/extended")
    suspend fun searchWithinAShow(@Path("show_id") podcastId: Long,
                          @Header("Evolve-Account-Id") evolveId: String,
                          @Header("Authorization") authorization: String,
                          @Body searchWithinAShowRequestBody: SearchWithinAShowRequestBody
    ): Response<CoronaEpisodesResponse>

    @GET("v1/shows/{show_id}/related")
    suspend fun getRelated(@Path("show_id") showId: Long,
                          @Header("Evolve-Account-Id") evolveId: String,
                          @Header("Authorization") authorization: String
    ): Response<List<PodcastResponse>>

}
