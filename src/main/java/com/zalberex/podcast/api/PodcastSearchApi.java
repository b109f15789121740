/*
 * Holds a single Retrofit client for the podcast and episode search endpoints. init must be called
 * before get, which throws otherwise. init reads an optional base URL from Firebase Remote Config
 * and keeps the built-in URL when the remote value is missing.
 */
package com.zalberex.podcast.api;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class PodcastSearchApi {

    private static Api instance;
    private static String BASE_URL = "https://host-a.example";

    public static Api get() {
        if (instance == null) {
            throw new RuntimeException("AlgoliaApi should be initialized before calling get()");
        }
        return instance;
    }

    public static void init(OkHttpClient httpClient) {
        String urlFromRemote = FirebaseRemoteConfig.getInstance().getString("base_search_url");
        // A whitespace-only value counts as missing, so the default stays.
        if (urlFromRemote != null && urlFromRemote.trim().length() > 0) {
            BASE_URL = urlFromRemote;
        }
        instance = buildPodcastZalberexApi(httpClient);
    }

    private static Api buildPodcastZalberexApi(OkHttpClient httpClient) {
        // Relative paths in Api resolve under BASE_URL plus /api/v1/, so searchPodcast requests
        // podcasts/search/ below that prefix with q, page and limit.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL + "/api/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build().create(PodcastSearchApi.Api.class);
    }

    public interface Api {

        @GET("podcasts/search/")
        Call<JsonElement> searchPodcast(@Query("q") String searchTerm, @Query("page") int page, @Query("limit") int limit);

        /**
         * The boxed parameters may be null, and Retrofit leaves null query values out. Each genre
         * list entry becomes its own genre_list parameter.
         */
        @GET("episodes/search/")
        Call<JsonElement> searchEpisodes(@Query("q") String searchTerm, @Query("podcast") Long podcast, @Query("page") Integer page, @Query("limit") Integer limit, @Query("genre_list") List<String> genreList);
    }


}
