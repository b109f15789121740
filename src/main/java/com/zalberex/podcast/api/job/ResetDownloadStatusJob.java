/*
 * A high-priority job whose run makes one call to the injected download manager with false; the
 * manager does the reset itself. Its dependency is injected in the constructor from the running
 * application's component.
 */
package com.zalberex.podcast.api.job;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.service.IDownloadManager;

import javax.inject.Inject;

/**
 * Puts the unfinished downloads of the listen-later queue back to pending once the player service
 * ends. Running downloads keep their state.
 */
public class ResetDownloadStatusJob extends Job {

    private static final String TAG = ResetDownloadStatusJob.class.getName();

    @Inject
    IDownloadManager mDownloadManager;

    public ResetDownloadStatusJob() {
        super(new Params(Priority.HIGH));
        // Construction needs PodcastApplication's instance to exist already, since injection
        // happens here and not when the job runs.
        PodcastApplication.component(PodcastApplication.getInstance()).injectJob(this);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        mDownloadManager.resetDownloadStatus(false);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        // A failure is logged and the job is cancelled, not retried.
        return RetryConstraint.CANCEL;
    }
}
