/*
 * Declares a Retrofit service for home shortcuts and event reporting, using absolute paths that
 * resolve against the base URL's host. Header arguments are nullable, and Retrofit omits a header
 * whose value is null.
 */
package com.zalberex.common.api.interfaces

import com.zalberex.common.api.responses.HomeShortcutPayload

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface JarvisInterface {
    @GET("/api/home/shortcuts")
    suspend fun getShortcuts(@Header("Evolve-Account-Id") evolveId: String?,
                             @Header("Authorization") authorization: String?): Response<List<HomeShortcutPayload>>

    @POST("/api/event")
    suspend fun listenLaterWasAdded(@Header("Evolve-Account-Id") evolveId: String?,
                            @Header("Authorization") authorization: String?,
                            @Body event: Event): Response<Unit>

    /**
     * Same endpoint and arguments as listenLaterWasAdded, so only the Event contents tell the two
     * requests apart.
     */
    @POST("/api/event")
    suspend fun listenLaterWasPlayed(@Header("Evolve-Account-Id") evolveId: String?,
                                    @Header("Authorization") authorization: String?,
                                    @Body event: Event): Response<Unit>

}
