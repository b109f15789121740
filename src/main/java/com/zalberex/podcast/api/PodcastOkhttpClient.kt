package com.zalberex.podcast.api

import com.zalberex.common.api.ApiUtils
import okhttp3.OkHttpClient

/**
 * The HTTP client of the catalogue and search APIs: the one the common APIs share.
 */
object PodcastOkhttpClient {
    val client: OkHttpClient
        get() = ApiUtils.client
}
