/*
 * Wraps a Retrofit client for the podcast backend so that each public suspend call returns a
 * parsed body instead of a raw Response. Every public wrapper takes the same path. If AccountsUtil
 * reports no session, it runs authenticate and calls itself again. Otherwise a private FromBackend
 * helper sends the stored account id and a Bearer header built from the stored token, and a 401
 * reply makes the wrapper call renewToken and send the same request once more. Both authenticate
 * and renewToken go through sso, which saves a new account id and token via AccountsUtil, and
 * every later request reads that state.
 */
package com.zalberex.common.api

import android.content.Context
import com.zalberex.common.accounts.AccountsUtil
import com.zalberex.common.api.interfaces.BestOfRequestBody
import com.zalberex.common.api.interfaces.CoronaInterface
import com.zalberex.common.api.interfaces.CreatePrivateFeedBody
import com.zalberex.common.api.interfaces.Feed
import com.zalberex.common.api.interfaces.SearchWithinAShowRequestBody
import com.zalberex.common.api.responses.BestOfResponse
import com.zalberex.common.api.responses.CoronaEpisodesResponse
import com.zalberex.common.api.responses.EpisodeResponse
import com.zalberex.common.api.responses.InterestsResponse
import com.zalberex.common.api.responses.ListeningSuggestionPayload
import com.zalberex.common.api.responses.PodcastPageResponse
import com.zalberex.common.api.responses.PodcastResponse
import com.zalberex.common.model.Interest
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Declared as a Kotlin object, so the Retrofit client below is built once per process on first
 * access and shared by all callers.
 */
object CoronaAPIManager {

    /**
     * Every relative path declared in CoronaInterface is resolved against this base address.
     */
    private const val BASE_URL_CORONA = "https://backend.example/"

    /**
     * Gson turns JSON bodies into the response classes, and the OkHttp client comes from ApiUtils,
     * so whatever is configured on that client also applies to these calls.
     */
    val instance: CoronaInterface = Retrofit
            .Builder()
            .baseUrl(BASE_URL_CORONA)
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiUtils.client)
            .build()
            .create(CoronaInterface::class.java)

    /**
     * Fetches one show by id. With no session, authenticate runs and the method calls itself, so
     * the loop ends only once sso has saved a session. Once authenticated, the request is sent; a
     * 401 triggers renewToken and exactly one more request, whose status is not checked again.
     */
    suspend fun getShow(context: Context, id: Long): PodcastResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getShow(context, id)
        } else {
            val response = getShowFromBackend(context, id)
            // Any status other than 401 goes straight to body()!!; Retrofit leaves body() null for
            // an error status, so in that case the !! throws a NullPointerException to the caller.
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            // The retry goes back through getShowFromBackend, which reads the token again, so it
            // sends the token that renewToken just saved.
            return getShowFromBackend(context, id).body()!!
        }
    }

    /**
     * Pages through a show's episodes, and pageSize defaults to 50. For example, getEpisodes(ctx,
     * 7, 2) asks for page 2 of show 7 with 50 items per page. Auth and 401 handling match getShow.
     */
    suspend fun getEpisodes(context: Context, showId: Long, page: Long, pageSize: Long = 50): CoronaEpisodesResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getEpisodes(context, showId, page, pageSize)
        } else {
            val response = getEpisodesFromBackend(context, showId, page, pageSize)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getEpisodesFromBackend(context, showId, page, pageSize).body()!!
        }
    }

    /**
     * Same auth and single-retry flow as getShow, sending the whole id list in one request.
     */
    suspend fun getEpisodesWithIds(context: Context, showIds: List<Long>): CoronaEpisodesResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getEpisodesWithIds(context, showIds)
        } else {
            val response = getEpisodesWIthIdsFromBackend(context, showIds)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getEpisodesWIthIdsFromBackend(context, showIds).body()!!
        }
    }

    /**
     * Returns one page of popular podcasts for the country string, which is passed through
     * unchanged; auth and retry follow getShow.
     */
    suspend fun getPopularPodcasts(context: Context, page: Int, country: String): PodcastPageResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getPopularPodcasts(context, page, country)
        } else {
            val response = getPopularPodcastsFromBackend(context, page, country)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getPopularPodcastsFromBackend(context, page, country).body()!!
        }
    }

    /**
     * The header value is "Bearer " followed by the saved token, the format every helper in this
     * object uses.
     */
    private suspend fun getPopularPodcastsFromBackend(context: Context, page: Int, country: String): Response<PodcastPageResponse> {
        return instance.getPopularPodcasts(
                page,
                country,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}")
    }

    /**
     * Same flow as getPopularPodcasts, but the request carries no country.
     */
    suspend fun getWorldwidePopularPodcasts(context: Context, page: Int): PodcastPageResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getWorldwidePopularPodcasts(context, page)
        } else {
            val response = getWorldwidePopularPodcastsFromBackend(context, page)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getWorldwidePopularPodcastsFromBackend(context, page).body()!!
        }
    }

    /**
     * Sends only the page, the account id and the header.
     */
    private suspend fun getWorldwidePopularPodcastsFromBackend(context: Context, page: Int): Response<PodcastPageResponse> {
        return instance.getWorldwidePopularPodcasts(
                page,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}")
    }

    /**
     * Returns suggestion payloads for the given show ids; auth and the single 401 retry match
     * getShow.
     */
    suspend fun getSuggestionsSimilar(context: Context, showIds: List<Long>): List<ListeningSuggestionPayload> {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getSuggestionsSimilar(context, showIds)
        } else {
            val response = getSuggestionsSimilarFromBackend(context, showIds)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getSuggestionsSimilarFromBackend(context, showIds).body()!!
        }
    }

    /**
     * Named arguments keep the account id in evolveId and the header in authorization, two String
     * parameters that would otherwise compile silently if swapped.
     */
    private suspend fun getSuggestionsSimilarFromBackend(context: Context, showIds: List<Long>): Response<List<ListeningSuggestionPayload>> {
        return instance.getSuggestionsSimilar(
                showIds = showIds,
                evolveId = AccountsUtil.getAccountId(context = context),
                authorization = "Bearer ${AccountsUtil.getAccountToken(context = context)}")
    }


    /**
     * Reads the account id and token on each call rather than caching them, so the next request
     * uses a token that renewToken has saved.
     */
    private suspend fun getShowFromBackend(context: Context, id: Long): Response<PodcastResponse>{
        return instance.getShow(
                id,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}"
        )
    }

    /**
     * Passes showId, page and pageSize in that positional order, which has to match the parameter
     * order of CoronaInterface.getEpisodes.
     */
    private suspend fun getEpisodesFromBackend(context: Context, showId: Long, page: Long, pageSize: Long): Response<CoronaEpisodesResponse>{
        return instance.getEpisodes(
                showId,
                page,
                pageSize,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}"
        )
    }

    /**
     * Account id and token are read at call time, so the retry after renewToken sends the new
     * token.
     */
    private suspend fun getEpisodesWIthIdsFromBackend(context: Context, showIds: List<Long>): Response<CoronaEpisodesResponse>{
        return instance.getEpisodesWithIds(
                showIds,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}"
        )
    }

    suspend fun getEpisode(context: Context, id: Long): EpisodeResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getEpisode(context, id)
        } else {
            val response = getEpisodeFromBackend(context, id)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getEpisodeFromBackend(context, id).body()!!
        }
    }

    /**
     * Builds the header the same way as the other helpers, for a single episode id.
     */
    private suspend fun getEpisodeFromBackend(context: Context, id: Long): Response<EpisodeResponse>{
        return instance.getEpisode(
                id,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}"
        )
    }

    /**
     * Fetches several shows in one request; auth and the single retry match getShow.
     */
    suspend fun getShows(context: Context, ids: List<Long>): List<PodcastResponse> {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getShows(context, ids)
        } else {
            val response = getShowsFromBackend(context, ids)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getShowsFromBackend(context, ids).body()!!
        }
    }

    /**
     * Public, unlike the other FromBackend helpers, so a caller that uses it directly gets the raw
     * Response with no auth check and no 401 retry.
     */
    suspend fun getShowsFromBackend(context: Context, ids: List<Long>): Response<List<PodcastResponse>>{
        return instance.getShows(
                ids,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}"
        )
    }


    /**
     * Unwraps BestOfResponse and returns only its results list, so any other fields of the
     * response never reach the caller.
     */
    suspend fun getBestOf(context: Context, showId: Long): List<EpisodeResponse> {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getBestOf(context, showId)
        } else {
            val response = getBestOfFromBackend(context, showId)
            if (response.code() != 401) {
                return response.body()!!.results
            }
            // We should refresh the token
            renewToken(context)
            return getBestOfFromBackend(context, showId).body()!!.results
        }
    }


    /**
     * This always requests page 1 of best-of episodes only, ordered by episode_rank ascending, so
     * callers only ever get the first page of best-of episodes.
     */
    private suspend fun getBestOfFromBackend(context: Context, showId: Long): Response<BestOfResponse>{
        // Only showId varies between calls; the account id and token are read fresh, as in the
        // other helpers.
        return instance.getBestOf(
                showId,
                BestOfRequestBody(
                        bestOfOnly = true,
                        direction = "asc",
                        orderBy = "episode_rank",
                        page = 1
                ),
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}")
    }


    /**
     * Sends updatedAfter unchanged as a plain string, so its format is whatever the backend
     * accepts. Unlike getBestOf, it returns the whole BestOfResponse rather than just the results.
     */
    suspend fun getRecentEpisodes(context: Context, showIds: List<Long>, page: Long, updatedAfter: String): BestOfResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getRecentEpisodes(context, showIds, page, updatedAfter)
        } else {
            val response = getRecentEpisodesFromBackend(context, showIds, page, updatedAfter)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getRecentEpisodesFromBackend(context, showIds, page, updatedAfter).body()!!
        }
    }

    /**
     * Arguments go in the order showIds, page, updatedAfter, then the auth values, matching
     * CoronaInterface.getRecentEpisodes.
     */
    private suspend fun getRecentEpisodesFromBackend(context: Context, showIds: List<Long>, page: Long, updatedAfter: String): Response<BestOfResponse> {
        return instance.getRecentEpisodes(
                showIds,
                page,
                updatedAfter,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}"
        )
    }

    /**
     * Returns the shows related to one show, using the same auth and retry flow.
     */
    suspend fun getRelated(context: Context, showId: Long): List<PodcastResponse> {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getRelated(context, showId)
        } else {
            val response = getRelatedFromBackend(context, showId)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getRelatedFromBackend(context, showId).body()!!
        }
    }

    /**
     * Reads the stored credentials fresh for each request, like the other helpers.
     */
    private suspend fun getRelatedFromBackend(context: Context, showId: Long): Response<List<PodcastResponse>>{
        return instance.getRelated(
                showId,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}"
        )
    }


    /**
     * Returns one page of interests; page is an Int here, while episode paging uses Long.
     */
    suspend fun getInterests(context: Context, page: Int): InterestsResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getInterests(context, page)
        } else {
            val response = getInterestsFromBackend(context, page)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getInterestsFromBackend(context, page).body()!!
        }
    }

    /**
     * Sends the page and the auth values only.
     */
    private suspend fun getInterestsFromBackend(context: Context, page: Int): Response<InterestsResponse> {
        return instance.getInterests(
                page,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}"
        )
    }

    /**
     * Returns the Interest model itself rather than a response wrapper, so a null body on a
     * non-401 status throws at the !!.
     */
    suspend fun getInterest(context: Context, interestId: Long): Interest {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return getInterest(context, interestId)
        } else {
            val response = getInterestFromBackend(context, interestId)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return getInterestFromBackend(context, interestId).body()!!
        }
    }

    /**
     * Same header building, keyed by a single interest id.
     */
    private suspend fun getInterestFromBackend(context: Context, interestId: Long): Response<Interest> {
        return instance.getInterest(
                interestId,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}"
        )
    }

    /**
     * Callers can set only the query, so every search uses the defaults of
     * searchWithinAShowFromBackend: page 1, ascending by published, all episodes rather than
     * best-of only, and the ranked algorithm.
     */
    suspend fun searchWithinAShow(context: Context, podcastId: Long, query: String): CoronaEpisodesResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return searchWithinAShow(context, podcastId, query)
        } else {
            val response = searchWithinAShowFromBackend(context, podcastId, query)
            if (response.code() != 401) {
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            return searchWithinAShowFromBackend(context, podcastId, query).body()!!
        }
    }

    /**
     * The defaults let the wrapper send a complete request body while passing only the query.
     */
    private suspend fun searchWithinAShowFromBackend(
            context: Context,
            podcastId: Long,
            query: String,
            page: Int = 1,
            direction: String = "asc",
            orderBy: String = "published",
            bestOfOnly: Boolean = false,
            algorithm: String = "ranked"
    ): Response<CoronaEpisodesResponse> {
        // Here the id and auth values come before the request body, matching this endpoint's
        // parameter order in CoronaInterface.
        return instance.searchWithinAShow(
                podcastId,
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}",
                SearchWithinAShowRequestBody(
                        query = query,
                        bestOfOnly = bestOfOnly,
                        direction = direction,
                        orderBy = orderBy,
                        page = page,
                        searchAlgorithm = algorithm
                )
        )
    }

    /**
     * Registers a feed URL as a private podcast and returns the resulting show. The URL is wrapped
     * as CreatePrivateFeedBody(feed = Feed(url)), and that wrapper is rebuilt for the retry.
     */
    suspend fun createPrivatePodcast(context: Context, url: String): PodcastResponse {
        if (!AccountsUtil.isAuthenticated(context)) {
            authenticate(context)
            return createPrivatePodcast(context, url)
        } else {
            val response = createFeedFromBackend(context, CreatePrivateFeedBody(feed = Feed(url = url)))
            if (response.code() != 401) {
                // A 403 becomes NonPremiumOnBackendException so that callers can handle it on its
                // own. The check sits inside the non-401 branch, so it applies only to the first
                // response.
                if (response.code() == 403) throw NonPremiumOnBackendException()
                return response.body()!!
            }
            // We should refresh the token
            renewToken(context)
            // The retried response is not checked for 403, so a 403 here reaches body()!! instead
            // of raising NonPremiumOnBackendException.
            return createFeedFromBackend(context, CreatePrivateFeedBody(feed = Feed(url = url))).body()!!
        }
    }

    /**
     * The auth values come before the body, the order in which CoronaInterface.createPrivateFeed
     * takes them.
     */
    private suspend fun createFeedFromBackend(context: Context, createPrivateFeedBody: CreatePrivateFeedBody) : Response<PodcastResponse> {
        return instance.createPrivateFeed(
                AccountsUtil.getAccountId(context = context),
                "Bearer ${AccountsUtil.getAccountToken(context = context)}",
                createPrivateFeedBody
        )
    }

    /**
     * First login passes the device id as evolveId, since no account id has been saved yet.
     */
    suspend fun authenticate(context: Context) {
        sso(context, evolveId = AccountsUtil.getDeviceId(context))
    }

    /**
     * A token refresh passes the stored account id as evolveId, so it relies on an earlier sso
     * having saved one.
     */
    suspend fun renewToken(context: Context) {
        sso(context, evolveId = AccountsUtil.getAccountId(context))
    }

    /**
     * Both login paths go through this call, which sends the device id and an SSOBody built with
     * "android" alongside the chosen evolveId.
     */
    private suspend fun sso(context: Context, evolveId: String) {
        AccountsApi.instance.authenticate(
                evolveId = evolveId,
                deviceId = AccountsUtil.getDeviceId(context),
                body = AccountsApi.SSOBody("android")
        ).apply {
            // On a failed status or an empty body nothing is saved and no error is raised, so the
            // caller's next request runs with whatever session was stored before.
            if (isSuccessful) {
                body()?.let {
                    AccountsUtil.save(context, it.accountId, it.token)
                }
            }
        }
    }
    /**
     * createPrivatePodcast throws this on a 403. It extends RuntimeException, so it need not be
     * declared and passes up through the suspend call unless caught.
     */
    class NonPremiumOnBackendException: RuntimeException()
}
