/*
 * Builds Retrofit interfaces for the onboarding suggestions service and the search service. Each
 * builder uses the OkHttpClient the caller passes in, which supplies the HTTP settings, and Gson
 * turns JSON responses into objects.
 */
package com.zalberex.podcast.onboarding.api

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val BASE_URL_CAPI = "https://api.catalog.example/v1/"
private const val BASE_URL_SEARCH = "https://search.catalog.example/api/v1/"
private const val BASE_URL_X_FACTOR = "https://suggestions.catalog.example"

/**
 * Each call builds a new Retrofit instance, so callers should keep the returned interface rather
 * than call this for every request.
 */
fun getOnboardingSuggestionsApiWith(client: OkHttpClient) = Retrofit.Builder()
    .baseUrl(BASE_URL_X_FACTOR)
    .addConverterFactory(GsonConverterFactory.create())
    .client(client)
    .build()
    .create(OnboardingShowsSuggestionsApi::class.java)

fun getSearchApiWith(client: OkHttpClient) = Retrofit.Builder()
    .baseUrl(BASE_URL_SEARCH)
    .addConverterFactory(GsonConverterFactory.create())
    .client(client)
    .build()
    .create(SearchInterface::class.java)
