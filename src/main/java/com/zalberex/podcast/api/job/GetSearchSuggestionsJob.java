/*
 * Fetches search suggestions, stores them through TopicDao and posts them as a sticky
 * ResultSearchSuggestions event. The back end is chosen by its own remote-config key,
 * android_source_getsearchsuggestions, separate from the shows key. "corona" uses PythiaAPIManager
 * and converts each entry into a SearchSuggestion before saving. Any other value uses the app's
 * own API and saves the list exactly as returned.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.common.api.PythiaAPIManager;
import com.zalberex.common.api.responses.ResultSearchSuggestionsResponse;
import com.zalberex.common.api.responses.SearchSuggestionResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.data.model.ResultSearchSuggestions;
import com.zalberex.podcast.data.model.SearchSuggestion;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class GetSearchSuggestionsJob extends Job {

    private static final String TAG = GetSearchSuggestionsJob.class.getName();

    @Inject
    TopicDao mTopicDao;

    public GetSearchSuggestionsJob(Context context) {
        super(new Params(Priority.MID));

        // Fills mTopicDao before the job is queued, since onRun writes through it.
        PodcastApplication.component(context).injectJob(this);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // Read on each run, so a config change applies from the next run on.
        String source = FirebaseRemoteConfig.getInstance().getString("android_source_getsearchsuggestions");

        if ("corona".equals(source)) {

            CompletableFuture<ResultSearchSuggestionsResponse> completableFuture = new CompletableFuture<>();

            PythiaAPIManager.INSTANCE.getSuggestedShows(new CustomContinuation<>(completableFuture));

            // Blocks until the continuation completes. A thrown failure leads to a retry, while a
            // null result just skips the update.
            ResultSearchSuggestionsResponse response = completableFuture.get();

            if (response != null) {
                List<SearchSuggestion> searchSuggestions = new LinkedList<>();

                // The LinkedList keeps the response order, and the same list is both saved and
                // posted.
                for (SearchSuggestionResponse suggestionResponse : response.results) {
                    SearchSuggestion searchSuggestion = new SearchSuggestion(suggestionResponse);
                    searchSuggestions.add(searchSuggestion);
                }

                mTopicDao.saveSearchSuggestions(searchSuggestions);

                ResultSearchSuggestions resultSearchSuggestions = new ResultSearchSuggestions();
                resultSearchSuggestions.results = searchSuggestions;

                // Sticky, so a screen that registers after the fetch still receives the latest
                // suggestions.
                EventBus.getDefault().postSticky(resultSearchSuggestions);
            }
        } else {
            Call<ResultSearchSuggestions> call = PodcastZalberexApi.get().getSearchSuggestions();

            Response<ResultSearchSuggestions> response = call.execute();

            // Null for an unsuccessful HTTP status; the stored suggestions and any earlier sticky
            // event are then left as they were.
            ResultSearchSuggestions result = response.body();

            // Save the search suggestions
            if (result != null) {

                mTopicDao.saveSearchSuggestions(result.results);

                EventBus.getDefault().postSticky(result);
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);

        // Retries on every throwable after a delay that grows exponentially with runCount from a
        // 1000 ms base.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
