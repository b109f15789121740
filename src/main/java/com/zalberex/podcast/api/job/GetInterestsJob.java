/*
 * Fetches the interests list from the Corona API, passing the constant 1 on every run, and posts
 * the response as a sticky event for current and later subscribers. The call blocks on a future. A
 * null response posts nothing. Exceptions from the future lead to a logged backoff retry without
 * any error event.
 */
package com.zalberex.podcast.api.job;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.zalberex.common.api.CoronaAPIManager;
import com.zalberex.common.api.responses.InterestsResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;

public class GetInterestsJob extends Job {
    private static final String TAG = GetInterestsJob.class.getName();

    public void onAdded() {
    }

    /**
     * Takes no arguments and injects nothing, so the Params priority is the job's only state.
     */
    public GetInterestsJob() {
        super(new Params(Priority.MID));
    }

    public void onRun() throws Throwable {
        CompletableFuture future = new CompletableFuture();
        CoronaAPIManager.INSTANCE.getInterests(PodcastApplication.getInstance(), 1, new CustomContinuation<InterestsResponse>(future));
        InterestsResponse responses = (InterestsResponse) future.get();
        // Sticky posting keeps this response available to subscribers that register after the job
        // has finished.
        if (responses != null) {
            EventBus.getDefault().postSticky(responses);
        }
    }

    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }

    /**
     * Unlike GetInterestJob, this job posts no error event, so a failure is visible only in the
     * log.
     */
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
