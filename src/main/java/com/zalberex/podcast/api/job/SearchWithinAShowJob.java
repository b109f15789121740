/*
 * Searches episodes inside one podcast through CoronaAPIManager and posts the outcome on the
 * default EventBus. onRun passes a CustomContinuation wrapping a CompletableFuture and blocks on
 * get() for the response. It then converts each EpisodeResponse into an Episode and fills a
 * ResultEpisodes with the query, count and a next marker before posting it. Any Throwable ends in
 * a posted SearchError instead of propagating.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.zalberex.common.api.CoronaAPIManager;
import com.zalberex.common.api.responses.CoronaEpisodesResponse;
import com.zalberex.common.api.responses.EpisodeResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.model.ResultEpisodes;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;

public class SearchWithinAShowJob extends Job {

    private static final String TAG = SearchWithinAShowJob.class.getName();

    private final String query;
    private final int offset;
    private final Long podcastId;

    public SearchWithinAShowJob(Context context, String query, int offset, Long podcastId) {
        super(new Params(Priority.MID));
        PodcastApplication.component(context).injectJob(this);
        this.query = query;
        this.offset = offset;
        this.podcastId = podcastId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "Searching " + query);
        try {
            CompletableFuture<CoronaEpisodesResponse> completableFuture = new CompletableFuture<>();
            CoronaAPIManager.INSTANCE.searchWithinAShow(
                    PodcastApplication.getInstance(), podcastId, query, new CustomContinuation<>(completableFuture)
            );

            // get() blocks the job thread. A failed future throws ExecutionException, which the
            // catch below turns into a SearchError.
            CoronaEpisodesResponse response = completableFuture.get();
            Log.d(TAG, "Search Within a Show result: " + response.toString());

            ResultEpisodes results = new ResultEpisodes();
            // next stays null when the response's next value is zero or negative, which leaves
            // hasMore false because setHasMore is never called. For example, a next value of 3
            // becomes "3".
            results.next = response.getNext() > 0 ? String.valueOf(response.getNext()) : null;

            List<Episode> episodes = new LinkedList<>();
            for (EpisodeResponse episodeResponse : response.getResults()) {
                Episode episode = new Episode(episodeResponse);
                episodes.add(episode);
            }
            results.results = episodes;
            results.query = query;
            results.count = (int) response.getCount();
            EventBus.getDefault().post(results);

        } catch (Throwable e) {
            // Because every Throwable is caught and not rethrown, onRun never fails, so these
            // search errors do not reach shouldReRunOnThrowable.
            EventBus.getDefault().post(new SearchError(query));
        }
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {
        Log.d(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
