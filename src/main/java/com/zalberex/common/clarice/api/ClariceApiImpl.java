/*
 * init builds the Retrofit client from the remote base URL, and isInitialized lets callers skip
 * work until that has happened. sendEvents posts a whole batch synchronously on the calling
 * thread.
 */
package com.zalberex.common.clarice.api;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zalberex.common.api.ApiUtils;
import com.zalberex.common.clarice.db.model.ClariceEvent;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Uploads stored tracking events to the Clarice collector, whose base URL comes from remote
 * config.
 */
public class ClariceApiImpl {

    private static Api instance;

    public static void init(Context context, String baseUrl) {
        // Dates in the events are written with milliseconds and a numeric zone offset. Retrofit
        // rejects a base URL that does not end in a slash.
        instance = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                        .create()))
                .client(ApiUtils.INSTANCE.getClient())
                .build().create(Api.class);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * True when the collector took every event of the batch.
     */
    public static boolean sendEvents(List<ClariceEvent> events) throws IOException {
        // execute blocks, so this must run off the main thread. Network failures surface as
        // IOException, and HTTP error answers as false.
        return instance.sendEvents(events).execute().isSuccessful();
    }

    interface Api {
        @POST("events")
        Call<Void> sendEvents(@Body List<ClariceEvent> events);
    }
}
