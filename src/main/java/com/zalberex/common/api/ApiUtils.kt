package com.zalberex.common.api

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The HTTP client shared by the accounts, content and personalization APIs.
 */
object ApiUtils {
    val client: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(20, TimeUnit.SECONDS)
        .build()
}
