/*
 * Holds a single Retrofit client for the catalogue endpoints: episodes, podcasts, categories,
 * search suggestions and best-of lists. init must run before get, which throws a RuntimeException
 * when no client exists; isInitialized lets callers check first without the exception. The base
 * URL can be overridden from Firebase Remote Config, and each init call builds a new client with
 * Gson conversion and the caller's OkHttpClient.
 */
package com.zalberex.podcast.api;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.podcast.api.model.ResultBestEpisodes;
import com.zalberex.podcast.api.model.ResultEpisodes;
import com.zalberex.podcast.api.model.ResultPodcasts;
import com.zalberex.podcast.api.model.ResultPopularPodcasts;
import com.zalberex.podcast.api.model.ResultTopicEpisodes;
import com.zalberex.podcast.api.model.ResultTopics;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.data.model.ResultSearchSuggestions;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class PodcastZalberexApi {

    private static Api instance;
    private static String BASE_URL = "https://host-b.example";

    public static Api get() {
        if (instance == null) {
            throw new RuntimeException("AlgoliaApi should be initialized before calling get()");
        }
        return instance;
    }

    public static void init(OkHttpClient httpClient) {
        // Requesting URL from Firebase remote config, falling back to the default
        String urlFromRemote = FirebaseRemoteConfig.getInstance().getString("base_zalberex_api_url");
        // Whitespace-only remote values are treated as missing, and the default is kept.
        if (urlFromRemote != null && urlFromRemote.trim().length() > 0) {
            BASE_URL = urlFromRemote;
        }
        // Creating retrofit API
        instance = buildPodcastZalberexApi(httpClient);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    private static Api buildPodcastZalberexApi(OkHttpClient httpClient) {
        // Each relative path below resolves under this prefix, so getPodcast(7) requests
        // podcasts/7/ beneath BASE_URL/v1/.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL + "/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build().create(Api.class);
    }

    public interface Api {

        /**
         * offset pages through the episodes of one podcast.
         */
        @GET("podcasts/{id}/episodes/")
        Call<ResultEpisodes> getEpisodes(@Path("id") long id, @Query("offset") long offset);

        @GET("episodes/{id}/")
        Call<Episode> getEpisode(@Path("id") long id);

        @GET("podcasts/{id}/")
        Call<Podcast> getPodcast(@Path("id") long id);

        @GET("search_suggestions/")
        Call<ResultSearchSuggestions> getSearchSuggestions();

        @GET("categories/")
        Call<ResultTopics> getTopics();

        @GET("subcategories/{id}/episodes/")
        Call<ResultTopicEpisodes> getTopicEpisodes(@Path("id") long id);

        /**
         * The fixed ordering query stays in the path, and Retrofit appends offset and limit after
         * it.
         */
        @GET("podcasts/?ordering=-popularity")
        Call<ResultPopularPodcasts> getPopularPodcast(@Query("offset") int offset, @Query("limit") int limit);

        /**
         * ids is sent as one query value, so the caller formats the list into a single string
         * itself.
         */
        @GET("podcasts/")
        Call<ResultPodcasts> getPodcasts(@Query("ids") String ids);

        @GET("podcasts/{id}/bestof/")
        Call<ResultBestEpisodes> getBestEpisodes(@Path("id") long id);

    }


}
