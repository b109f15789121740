/*
 * Loads one page of a podcast's episodes, adds it to the stored episodes and posts a
 * ResultEpisodes or a LoadEpisodesFailedEvent on the default EventBus. The remote config key that
 * GetEpisodeJob reads picks the backend on every run. The page is fixed by the offset given at
 * construction, so each page is a separate job. A failed fetch posts the failure event and
 * rethrows, which lets shouldReRunOnThrowable schedule a backoff retry.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.common.api.CoronaAPIManager;
import com.zalberex.common.api.responses.CoronaEpisodesResponse;
import com.zalberex.common.api.responses.EpisodeResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.api.model.ResultEpisodes;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.event.LoadEpisodesFailedEvent;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class GetEpisodesJob extends Job {
    private static final String TAG = GetEpisodesJob.class.getName();

    /**
     * The podcast whose episodes are paged. It is also the id carried by the failure event.
     */
    private long mPodcastId;
    /**
     * This is an item offset into the episode list. The Zalberex branch sends it as is; the Corona
     * branch turns it into a page number.
     */
    private long mOffset;

    @Inject
    PodcastDao mPodcastDao;

    public void onAdded() {
    }

    /**
     * Retries any throwable with backoff that doubles from 1000 ms per run.
     */
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

    /**
     * The DAO is injected before the id and offset are stored.
     */
    public GetEpisodesJob(Context context, long podcastId, long offset) {
        super(new Params(Priority.MID));
        PodcastApplication.component(context).injectJob(this);

        mPodcastId = podcastId;
        mOffset = offset;
    }

    public void onRun() throws Throwable {
        Log.d(TAG, "Searching podcast id " + mPodcastId);

        String val = FirebaseRemoteConfig.getInstance().getString("android_source_getepisodes");
        if ("corona".equals(val)) {
            try {
                CompletableFuture future = new CompletableFuture();
                // Integer division with a page size of 50: offset 0 or 49 gives page 1, 50 gives
                // page 2, and 120 gives page 3. An offset that isn't a multiple of 50 falls back
                // to the start of its page.
                long pagenum = mOffset / 50 + 1;
                // The page size passed here must match the divisor above, or page numbers and
                // offsets drift apart.
                CoronaAPIManager.INSTANCE.getEpisodes(PodcastApplication.getInstance(), mPodcastId, pagenum, 50, new CustomContinuation<CoronaEpisodesResponse>(future));
                CoronaEpisodesResponse episodesResponse = (CoronaEpisodesResponse)future.get();
                List<Episode> episodes = new LinkedList<>();
                // Every returned episode is converted. There is no cap here, unlike the best-of
                // job.
                for (EpisodeResponse episode : episodesResponse.getResults()) {
                    episodes.add(new Episode(episode));
                }

                // Saved without clearing anything, so earlier pages stay stored.
                mPodcastDao.saveEpisodes(episodes);
                // Only results and hasMore (a next page, 0 on the last) are set; count is left at its default.
                ResultEpisodes resultEpisodes = new ResultEpisodes();
                resultEpisodes.results = episodes;
                resultEpisodes.setHasMore(episodesResponse.getNext() > 0);
                EventBus.getDefault().post(resultEpisodes);

            } catch (Exception e) {
                EventBus.getDefault().post(new LoadEpisodesFailedEvent(mPodcastId));
                throw e;
            }
        } else {
            // The offset is sent to this backend unchanged, without page conversion.
            Call<ResultEpisodes> call = PodcastZalberexApi.get()
                    .getEpisodes(mPodcastId, mOffset);

            Response<ResultEpisodes> response;
            try {
                // Only transport failures are caught. An HTTP error status leads to a null body
                // below.
                response = call.execute();
            } catch (Exception e) {
                EventBus.getDefault().post(new LoadEpisodesFailedEvent(mPodcastId));
                throw e;
            }

            // Nothing is cleared in this job; each page is added to what is already stored. A null
            // body saves nothing and posts a failure event.
            ResultEpisodes resultEpisodes = response.body();

            if (resultEpisodes != null) {
                mPodcastDao.saveEpisodes(resultEpisodes.results);
                EventBus.getDefault().post(resultEpisodes);
            } else {
                EventBus.getDefault().post(new LoadEpisodesFailedEvent(mPodcastId));
            }
        }
    }

    /**
     * Logs only. No event is posted on cancel.
     */
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }
}
