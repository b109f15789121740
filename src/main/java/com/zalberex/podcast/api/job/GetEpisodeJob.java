/*
 * Fetches one episode by id, stores it and posts the Episode on the default EventBus. The backend
 * is picked on each run by the same remote config key that GetEpisodesJob uses, so both jobs
 * switch together. Unlike the list jobs, this job posts no failure event. Exceptions go to
 * shouldReRunOnThrowable for a backoff retry, and an empty response is only logged.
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
import com.zalberex.podcast.api.PodcastOkhttpClient;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class GetEpisodeJob extends Job {
    /**
     * The tag is taken from GetEpisodesJob, so filtering logs by that tag shows this job's lines
     * as well.
     */
    private static final String TAG = GetEpisodesJob.class.getCanonicalName();

    private long mEpisodeId;

    @Inject
    PodcastDao mPodcastDao;

    public void onAdded() {
    }

    /**
     * Retries every throwable with exponential backoff from a 1000 ms base, the same as the other
     * episode jobs.
     */
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

    /**
     * Injection happens before the client check and before the id is stored.
     */
    public GetEpisodeJob(Context context, long episodeId) {
        super(new Params(Priority.MID));
        PodcastApplication.component(context).injectJob(this);

        // The Zalberex client is initialised at construction so that PodcastZalberexApi.get() in
        // onRun has a client.
        if (!PodcastZalberexApi.isInitialized()) {
            PodcastZalberexApi.init(PodcastOkhttpClient.INSTANCE.getClient());
        }

        mEpisodeId = episodeId;
    }

    public void onRun() throws Throwable {
        Log.d(TAG, "Searching podcast id " + mEpisodeId);
        String val = FirebaseRemoteConfig.getInstance().getString("android_source_getepisodes");
        // This branch has no try/catch. A failed future makes get() throw, the run fails and a
        // retry is scheduled, but nothing is posted.
        if ("corona".equals(val)) {
            CompletableFuture future = new CompletableFuture();
            CoronaAPIManager.INSTANCE.getEpisode(PodcastApplication.getInstance(), mEpisodeId, new CustomContinuation<EpisodeResponse>(future));
            EpisodeResponse episodeResponse = (EpisodeResponse)future.get();
            Episode episode = new Episode(episodeResponse);
            mPodcastDao.saveEpisode(episode);
            EventBus.getDefault().post(episode);
        } else {
            Call<Episode> call = PodcastZalberexApi.get()
                    .getEpisode(mEpisodeId);

            // Transport failures throw and are retried. An HTTP error status returns normally with
            // a null body.
            Response<Episode> response = call.execute();
            Episode episode = response.body();
            // Returning normally marks the job as done, so a missing body is not retried and
            // listeners receive no event.
            if (episode == null) {
                Log.e(TAG, "No episode returned for id " + mEpisodeId + ", status " + response.code());
                return;
            }

            // The saved Episode instance is also the object that is posted.
            mPodcastDao.saveEpisode(episode);
            EventBus.getDefault().post(episode);
        }
    }

    /**
     * Only logs on cancel.
     */
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }
}
