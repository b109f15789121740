/*
 * Sets up a Retrofit client for an accounts service: one OkHttp client with a 20 MB disk cache, a
 * 20-second read timeout and an interceptor that adds headers. Every request and response body is
 * a plain data class that Gson serializes. init() reads an optional base URL from Firebase Remote
 * Config and keeps the built-in default when that value is blank. It then builds the Api proxy
 * into instance. Because instance is lateinit, init() must run before any caller reads it, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.zalberex.podcast.api

import android.os.Build
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.annotations.SerializedName
import com.zalberex.podcast.PodcastApplication
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Header
import retrofit2.http.Path
import java.util.Locale
import java.util.concurrent.TimeUnit

object AccountsApi {

    private const val CACHE_20MB = 20 * 1024 * 1024L
    /**
     * Declared var so init() can replace it. buildAccountsApi reads it only when it runs, so a
     * later change has no effect on an instance that is already built.
     */
    private var BASE_URL = "https://accounts.example"

    /**
     * Built once, when the object is initialized. The device's Android release string from
     * Build.VERSION.RELEASE is embedded in it.
     */
    private val agent = "ThePodcastApp/2.12.10 " +
        "(Android ${Build.VERSION.RELEASE}; ) " +
        "player (build 230021210; " +
        "+https://app.example/)"

    /**
     * Built once, when the object is first touched. PodcastApplication.getInstance() must already be set,
     * because the response cache lives under its cacheDir and is capped at 20 MB.
     */
    private val client = OkHttpClient.Builder().apply {
        val cache = Cache(PodcastApplication.getInstance().cacheDir, CACHE_20MB)
        cache(cache)
        readTimeout(20, TimeUnit.SECONDS)
        // Every request gets the fixed User-Agent and the locale's language code, e.g. "en" for an
        // English locale.
        addInterceptor(Interceptor {
            val newRequest = it.request()
                .newBuilder()
                .addHeader("User-Agent", agent)
                .addHeader("Accept-Language", Locale.getDefault().language)
                .build()
            it.proceed(newRequest)
        })
    }.build()

    /**
     * Each method returns a Retrofit Call, which sends nothing until the caller runs execute() or
     * enqueue().
     */
    interface Api {

        @PUT("/v1/me/device/tokens")
        fun putToken(
            @Header("Evolve-Account-Id") accountId: String,
            @Header("Authorization") authorizationToken: String,
            @Body firebaseTokenBody: PutFirebaseTokenBody,
        ): Call<Unit>

        @PUT("/accounts/{account_id}/favorites")
        fun putFavorites(
            @Path("account_id") accountId: String,
            @Header("Evolve-Account-Id") evolveAccountId: String,
            @Header("Evolve-Device-Id") evolveDeviceId: String,
            @Body favoritesShowsBody: PutFavoritesShowsBody,
        ): Call<Unit>

        @PUT("/accounts/{account_id}/listen_later_episodes")
        fun putListenLater(
            @Path("account_id") accountId: String,
            @Header("Evolve-Account-Id") evolveAccountId: String,
            @Header("Evolve-Device-Id") evolveDeviceId: String,
            @Body listenLaterEpisodesBody: PutListenLaterEpisodesBody,
        ): Call<Unit>


        @POST("/v1/auth/sso")
        fun sso(
            @Header("Evolve-Account-Id") accountId: String,
            @Header("Evolve-Device-Id") deviceId: String,
            @Body body: SSOBody,
        ): Call<SSOResponse>

    }

    /**
     * Gson uses the property names as JSON keys here, so the body is sent with the snake_case key
     * exactly as written.
     */
    data class PutFirebaseTokenBody(
        val firebase_token: String,
    )

    data class PutFavoritesShowsBody(
        val favorite_shows: List<Long>,
    )

    data class PutListenLaterEpisodesBody(
        val listen_later_episodes: List<Long>,
    )

    data class SSOBody(
        val platform: String,
    )

    /**
     * Gson fills accountId from the JSON key "account_id", and fills token from the key with its
     * own name.
     */
    data class SSOResponse(
        @SerializedName("account_id")
        val accountId: String,
        val token: String,
    )

    /**
     * Each call creates a new Retrofit and proxy, but all of them share the single client and
     * therefore its cache and interceptor.
     */
    private fun buildAccountsApi(): Api = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
        .create(Api::class.java)

    fun init() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Only override the default base URL when remote config provides a non-blank value
        val base = firebaseRemoteConfig.getString("base_accounts_api_url")
        /**
         * The trim removes every character up to and including space from both ends, so a value
         * such as "   " leaves the default in place. A non-blank value is stored untrimmed, and
         * Retrofit's baseUrl throws IllegalArgumentException if that value is not a valid HTTP
         * URL.
         */
        if (base.trim { it <= ' ' }.isEmpty().not())
            BASE_URL = base

        /**
         * Calling init() again rebuilds and replaces instance, using whatever base URL is current
         * at that point.
         */
        instance = buildAccountsApi()
    }

    lateinit var instance: Api
}
