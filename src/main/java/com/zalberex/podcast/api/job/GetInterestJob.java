/*
 * Fetches one interest from the Corona API and posts it as a sticky event, so subscribers that
 * register later still receive the latest value. No remote config choice or DAO is involved. Each
 * failed run posts a sticky InterestResponseError from shouldReRunOnThrowable before the backoff
 * retry.
 */
package com.zalberex.podcast.api.job;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.zalberex.common.api.CoronaAPIManager;
import com.zalberex.common.model.Interest;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;

public class GetInterestJob extends Job {
    private static final String TAG = GetInterestJob.class.getName();

    /**
     * Passed to getInterest as given, boxed.
     */
    private final Long interestId;

    public void onAdded() {
    }

    public GetInterestJob(Long interestId) {
        super(new Params(Priority.MID));
        this.interestId = interestId;
    }

    public void onRun() throws Throwable {
        CompletableFuture future = new CompletableFuture();
        CoronaAPIManager.INSTANCE.getInterest(PodcastApplication.getInstance(), interestId, new CustomContinuation<Interest>(future));
        // get() blocks until the future completes, and it throws if the future completed with an
        // error, which starts the retry path.
        Interest interest = (Interest) future.get();
        // A null result posts nothing and still ends the job successfully.
        if (interest != null) {
            EventBus.getDefault().postSticky(interest);
        }
    }

	/**
	 * An empty marker: subscribers react to its type alone, since it carries no data.
	 */
	public class InterestResponseError {

	}

    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }

    /**
     * The error is posted on every failed run, including runs that are later retried with success,
     * so subscribers can see both the sticky error and the Interest.
     */
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        EventBus.getDefault().postSticky(new InterestResponseError());
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
