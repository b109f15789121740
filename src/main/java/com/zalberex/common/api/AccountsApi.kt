/*
 * Declares a Retrofit client for an accounts and library-sync backend. The nested Api interface
 * maps each endpoint to its path, headers and body, and the data classes are the request and
 * response shapes that Gson turns into JSON. init builds the client and stores it in instance.
 * Reading instance before init runs throws, because it is lateinit and nothing else assigns it.
 * Most methods return a Call that the caller must execute or enqueue, while authenticate suspends
 * and returns the Response itself.
 */
package com.zalberex.common.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

object AccountsApi {
    /**
     * Read only inside buildAccountsApi, so the Api built by init keeps whatever URL was set when
     * init ran.
     */
    private var BASE_URL = "https://sync.example"

    interface Api {
        @POST("/v1/auth/autologin")
        fun autoLogin(
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Evolve-Device-Id") deviceId: String,
            @Body autoLoginBody: AutoLoginBody
        ): Call<AutoLoginResponse>

        @PUT("/v1/me/device/tokens")
        fun putToken(
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Authorization") authorization: String,
            @Body body: PutFirebaseTokenBody
        ): Call<Unit>

        @POST("/v1/auth/sso")
        fun sso(
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Evolve-Device-Id") deviceId: String,
            @Body body: SSOBody
        ): Call<SSOResponse>

        /**
         * Same endpoint and body as sso. As a suspend function it returns a Response that
         * coroutine callers can check for status and error body without handling a Call.
         */
        @POST("/v1/auth/sso")
        suspend fun authenticate(
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Evolve-Device-Id") deviceId: String,
            @Body body: SSOBody
        ): Response<SSOResponse>

        /**
         * The account appears twice: in the URL path segment and in the Evolve-Account-Id header.
         */
        @PUT("/accounts/{account_id}/listen_later_episodes")
        fun putListenLater(
            @Path("account_id") accountId: String,
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Evolve-Device-Id") deviceId: String,
            @Body episodes: PutListenLaterEpisodesBody
        ): Call<Unit>

        @PUT("/accounts/{account_id}/favorites")
        fun putFavorites(
            @Path("account_id") accountId: String,
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Evolve-Device-Id") deviceId: String,
            @Body favorites: PutFavoritesShowsBody
        ): Call<Unit>

        /**
         * Unlike the listen-later and favorites puts, this has no account path segment, so the
         * account comes only from the headers.
         */
        @PUT("/accounts/listened_items")
        fun putListeningHistory(
            @Header("Authorization") authorization: String,
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Evolve-Device-Id") deviceId: String,
            @Body listeningHistory: PutListeningHistoryBody
        ): Call<Unit>

        /**
         * The path has no leading slash, so Retrofit resolves it against the base URL's path,
         * whereas paths starting with a slash resolve from the host root.
         */
        @PUT("accounts/private_shows/{show_id}")
        fun addPrivatePodcast(
            @Path("show_id") showId: Long,
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Authorization") authorization: String
        ): Call<Unit>

        @DELETE("accounts/private_shows/{show_id}")
        fun removePrivatePodcast(
            @Path("show_id") showId: Long,
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Authorization") authorization: String
        ): Call<Unit>

        /**
         * Retrofit leaves after out of the query string when it is null, but page is always sent.
         */
        @GET("/v1/me/library/favorites")
        fun getFavoritesFromBackend(
            @Query("after") after: String?,
            @Query("page") page: Int,
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Authorization") authorization: String
        ): Call<GetLwwListResponse>

        @GET("/v1/me/library/listen_later")
        fun getListenLaterFromBackend(
            @Query("after") after: String?,
            @Query("page") page: Int,
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Authorization") authorization: String
        ): Call<GetLwwListResponse>

        /**
         * The reply has the same account id and token shape as the SSO login.
         */
        @POST("/v1/me/subscriptions/refresh")
        fun refreshSubscriptionStatus(
            @Header("Evolve-Account-Id") evolveId: String,
            @Header("Authorization") authorization: String
        ): Call<SSOResponse>
    }

    /**
     * The shared ApiUtils.client supplies the HTTP settings, and the Gson converter handles every
     * body and response declared below.
     */
    private fun buildAccountsApi(): Api {
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiUtils.client)
            .build()
        return retrofit.create(Api::class.java)
    }

    lateinit var instance: Api

    /**
     * Each call builds a new Retrofit and replaces instance, so references to the earlier Api keep
     * the old one.
     */
    fun init() {
        instance = buildAccountsApi()
    }

    /**
     * These property names have no SerializedName, so they are the JSON keys as written.
     */
    data class PutListenLaterEpisodesBody(
        val listen_later_episodes: List<Long>
    )

    data class PutFavoritesShowsBody(
        val favorite_shows: List<Long>
    )

    data class SSOBody(val platform: String)

    /**
     * Callers can pass only the code; platform then defaults to "android".
     */
    data class AutoLoginBody(val code: String, val platform: String = "android") :
        Serializable

    data class PutFirebaseTokenBody(
        val firebase_token: String
    )

    /**
     * The SerializedName annotations map the Kotlin names to snake_case keys. A default Gson
     * leaves out a null lastCompletedPlayAt instead of writing it as null.
     */
    data class ListeningHistoryItemPayload(
        @SerializedName("item_id")
        val itemId: Long,
        @SerializedName("last_play")
        val lastPlayedAt: String,
        @SerializedName("progress")
        val progressInSeconds: Long,
        @SerializedName("first_play")
        val firstPlayedAt: String,
        @SerializedName("item_type")
        val itemType: String,
        @SerializedName("last_completed_play")
        val lastCompletedPlayAt: String?,
        @SerializedName("total_duration")
        val duration: Long,
        @SerializedName("parent_id")
        val parentId: Long
    ) : Serializable

    data class PutListeningHistoryBody(
        @SerializedName("listened_items")
        val listenedItems: List<ListeningHistoryItemPayload>
    ) : Serializable

    data class SSOResponse(
        @SerializedName("account_id")
        val accountId: String,
        val token: String
    )

    /**
     * Gson fills these fields through reflection, so a missing key can leave a non-null Kotlin
     * field null or zero without any error.
     */
    data class GetLwwListResponse(
        @SerializedName("count")
        val count: Int,
        @SerializedName("next")
        val next: Int,
        @SerializedName("results")
        val results: List<LwwListItem>
    ) : Serializable

    data class LwwListItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("last_operation")
        val lastOperation: String,
        @SerializedName("position")
        val position: Int,
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("type")
        val type: String
    ) : Serializable

    data class AutoLoginResponse(
        @SerializedName("account_id")
        val accountId: String,
        @SerializedName("token")
        val token: String
    )
}
