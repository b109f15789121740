package com.zalberex.common.api

import com.zalberex.common.api.interfaces.PythiaInterface
import com.zalberex.common.api.responses.ResultSearchSuggestionsResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Search suggestions of the personalization backend. It needs no account.
 */
object PythiaAPIManager {

    private const val BASE_URL_PYTHIA = "https://pythia.example/"

    private val instance: PythiaInterface = Retrofit
            .Builder()
            .baseUrl(BASE_URL_PYTHIA)
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiUtils.client)
            .build()
            .create(PythiaInterface::class.java)

    /**
     * Returns null when the backend answers with an error.
     */
    suspend fun getSuggestedShows(): ResultSearchSuggestionsResponse? =
        instance.getSearchSuggestions().body()
}
