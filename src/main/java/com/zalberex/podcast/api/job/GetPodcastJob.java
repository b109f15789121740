/*
 * Loads the details of one podcast, saves them and posts them as a sticky event. The remote-config
 * key android_source_getshows picks the back end. "corona" fetches through CoronaAPIManager and
 * converts the response into a Podcast. Any other value uses the app's own API, which already
 * returns a Podcast. Both paths save before posting, and a throw from either path leads to a
 * retried run.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.common.api.CoronaAPIManager;
import com.zalberex.common.api.responses.PodcastResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastOkhttpClient;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Make API call to get detail about a podcast.
 */
public class GetPodcastJob extends Job {

    private static final String TAG = GetPodcastJob.class.getName();

    @Inject
    PodcastDao mPodcastDao;

    private long mPodcastId;

    public GetPodcastJob(Context context, long podcastId) {
        super(new Params(Priority.MID));

        // Fills mPodcastDao before the job is queued; onRun depends on it.
        PodcastApplication.component(context).injectJob(this);

        // Make sure retrofit is initialized
        if (!PodcastZalberexApi.isInitialized()) {
            PodcastZalberexApi.init(PodcastOkhttpClient.INSTANCE.getClient());
        }

        mPodcastId = podcastId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        Log.d(TAG, "Searching podcast id " + mPodcastId);

        String source = FirebaseRemoteConfig.getInstance().getString("android_source_getshows");

        if ("corona".equals(source)) {

            CompletableFuture<PodcastResponse> completableFuture = new CompletableFuture<>();

            CoronaAPIManager.INSTANCE.getShow(
                    PodcastApplication.getInstance(),
                    mPodcastId,
                    new CustomContinuation<>(completableFuture));

            // Blocks until the continuation completes the future; a failure surfaces as a throw
            // and the run is retried.
            PodcastResponse response = completableFuture.get();

            Podcast podcast = new Podcast(response);

            mPodcastDao.savePodcast(podcast);

            // The event carries the same Podcast object that was just saved. It is sticky, as its
            // subscribers expect: a screen that registers after the answer still gets it.
            EventBus.getDefault().postSticky(podcast);

        } else {

            Call<Podcast> call = PodcastZalberexApi.get().getPodcast(mPodcastId);

            Response<Podcast> response = call.execute();

            // Null for an unsuccessful HTTP status; nothing is then saved or posted, and the job
            // ends without a retry.
            Podcast podcast = response.body();

            // Save the podcast
            if (podcast != null) {
                mPodcastDao.savePodcast(podcast);

                // Sticky for the same reason as in the corona branch.
                EventBus.getDefault().postSticky(podcast);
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

        // Same rule for every throwable: retry after an exponential delay from a 1000 ms base,
        // growing with runCount.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
