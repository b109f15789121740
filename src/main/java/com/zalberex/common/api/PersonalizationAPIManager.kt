/*
 * Builds one Retrofit client for the personalization backend on the shared HTTP client and calls
 * it with the stored account credentials. Each request reads AccountsUtil again, so signing in or
 * out takes effect on the next call without rebuilding the client. Listen-later calls also send an
 * event stamped with the current time.
 */
package com.zalberex.common.api

import android.content.Context
import com.zalberex.common.accounts.AccountsUtil
import com.zalberex.common.api.interfaces.Event
import com.zalberex.common.api.interfaces.JarvisInterface
import com.zalberex.common.api.responses.HomeShortcutPayload
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Home shortcuts and the listen-later events of the personalization backend. The account headers
 * are sent once the app has an account, and left out before.
 */
object PersonalizationAPIManager {

    private const val BASE_URL_JARVIS = "https://jarvis.example/"
    private const val LISTEN_LATER = "listen-later"

    private val instance: JarvisInterface = Retrofit
            .Builder()
            .baseUrl(BASE_URL_JARVIS)
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiUtils.client)
            .build()
            .create(JarvisInterface::class.java)

    /**
     * Both helpers check isAuthenticated, so a stored id without a token sends neither the id nor
     * a token.
     */
    private fun accountId(context: Context) =
            if (AccountsUtil.isAuthenticated(context)) AccountsUtil.getAccountId(context) else null

    private fun authorization(context: Context) =
            if (AccountsUtil.isAuthenticated(context)) "Bearer ${AccountsUtil.getAccountToken(context)}" else null

    /**
     * The timestamp is in the device's time zone, with milliseconds and a numeric offset such as
     * +0100. A new formatter is made on each call because SimpleDateFormat is not thread-safe, so
     * concurrent coroutines never share one.
     */
    private fun listenLaterEvent(type: String) = Event(
            timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date()),
            type = type,
            entityId = LISTEN_LATER,
            entityType = LISTEN_LATER
    )

    /**
     * An error answer gives no shortcuts.
     */
    suspend fun getShortcuts(context: Context): List<HomeShortcutPayload> =
            instance.getShortcuts(accountId(context), authorization(context)).body() ?: emptyList()

    suspend fun listenLaterWasAdded(context: Context) {
        instance.listenLaterWasAdded(accountId(context), authorization(context), listenLaterEvent("added"))
    }

    suspend fun listenLaterWasPlayed(context: Context) {
        instance.listenLaterWasPlayed(accountId(context), authorization(context), listenLaterEvent("played"))
    }
}
