/*
 * Loads a podcast's best-of episode list on the job queue, replaces the stored best-of episodes
 * with it, and reports the outcome on the default EventBus. A remote config string picks the
 * backend on every run: the Corona branch blocks on a future filled by an asynchronous call, and
 * the Zalberex branch makes a synchronous Retrofit call. Both branches post a ResultBestEpisodes
 * on success. When the fetch fails, they post a LoadBestEpisodesFailedEvent and rethrow, so
 * shouldReRunOnThrowable schedules a retry.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.common.api.CoronaAPIManager;
import com.zalberex.common.api.responses.EpisodeResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.api.model.ResultBestEpisodes;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.event.LoadBestEpisodesFailedEvent;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class GetBestEpisodesJob extends Job {
    private static final String TAG = GetBestEpisodesJob.class.getName();

    /**
     * The podcast to query. The same id is used for the request, for clearing the stored best-of
     * rows and in every failure event.
     */
    private long mPodcastId;

    /**
     * Assigned by injectJob in the constructor through GetBestEpisodesJob_MembersInjector. It is
     * package-private so that injector can set it directly.
     */
    @Inject
    PodcastDao mPodcastDao;

    public void onAdded() {
    }

    /**
     * Caps only the Corona branch. The Zalberex branch saves the results exactly as they come
     * back.
     */
    private static final int BEST_OF_MAX_COUNT = 10;

    /**
     * Every throwable is logged and retried with exponential backoff from a 1000 ms base, which
     * doubles per run: run 1 waits 1000 ms and run 3 waits 4000 ms. maxRunCount is not consulted
     * here.
     */
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

    /**
     * Injection runs before the id is stored. The Params carry only a priority.
     */
    public GetBestEpisodesJob(Context context, long podcastId) {
        super(new Params(Priority.MID));
        PodcastApplication.component(context).injectJob(this);

        mPodcastId = podcastId;
    }

    public void onRun() throws Throwable {
        Log.d(TAG, "Searching best from podcast id " + mPodcastId);

        String val = FirebaseRemoteConfig.getInstance().getString("android_source_getbestof");
        // Any other value of the key selects the Zalberex API branch below.
        if ("corona".equals(val)) {
            try {
                // get() blocks the job's thread until the future is completed. A failed completion
                // is thrown from get() as an ExecutionException, which the catch below handles.
                CompletableFuture future = new CompletableFuture();
                CoronaAPIManager.INSTANCE.getBestOf(PodcastApplication.getInstance(), mPodcastId,
                        new CustomContinuation<List<EpisodeResponse>>(future));
                List<EpisodeResponse> episodeResponse = (List<EpisodeResponse>)future.get();
                // Clearing comes only after the fetch has returned, so a failed request leaves the
                // previous best-of list in place.
                mPodcastDao.clearBestEpisodes(mPodcastId);
                List<Episode> episodes = new LinkedList<>();
                // Keeps at most the first ten responses: 25 responses give 10 episodes, and 4 give
                // 4. Each response is flagged as best-of before conversion, so the Episode built
                // from it carries that flag.
                for (int i = 0; i < episodeResponse.size() && i < BEST_OF_MAX_COUNT; i++) {
                    EpisodeResponse curResponse = episodeResponse.get(i);
                    curResponse.setBestOf(true);
                    Episode curEpisode = new Episode(curResponse);
                    episodes.add(curEpisode);
                }
                mPodcastDao.saveEpisodes(episodes);

                // The result is assembled here so listeners get the same event type as the
                // Zalberex branch. hasMore is false and count equals the number saved.
                ResultBestEpisodes resultBestEpisodes = new ResultBestEpisodes();
                resultBestEpisodes.results = episodes;
                resultBestEpisodes.setHasMore(false);
                resultBestEpisodes.count = episodes.size();
                EventBus.getDefault().post(resultBestEpisodes);
            } catch (Throwable e) {
                EventBus.getDefault().post(new LoadBestEpisodesFailedEvent(mPodcastId));
                throw e;
            }
        } else {
            Call<ResultBestEpisodes> call = PodcastZalberexApi.get()
                    .getBestEpisodes(mPodcastId);

            Response<ResultBestEpisodes> response;
            try {
                // Only transport failures throw here. A non-2xx status returns normally with a
                // null body and is handled below without a retry.
                response = call.execute();
            } catch (Exception e) {
                EventBus.getDefault().post(new LoadBestEpisodesFailedEvent(mPodcastId));
                throw e;
            }

            ResultBestEpisodes resultBestEpisodes = response.body();
            // Clearing happens only when a body arrived. A null body keeps the stored best-of
            // list and posts a failure event.
            if (resultBestEpisodes != null) {
                mPodcastDao.clearBestEpisodes(mPodcastId);
                // Saved without the ten-item cap that the Corona branch applies.
                mPodcastDao.saveEpisodes(resultBestEpisodes.results);
                EventBus.getDefault().post(resultBestEpisodes);
            } else {
                EventBus.getDefault().post(new LoadBestEpisodesFailedEvent(mPodcastId));
            }
        }

    }

    /**
     * Only logs. No failure event is posted on cancel, so listeners learn only what onRun posted.
     */
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }
}
