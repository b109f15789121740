/*
 * Runs at high priority and, when the queue executes it, calls the download manager's
 * updateRunningDownloads. The manager is injected from the application component inside the
 * constructor, so it is set before the queue can run the job.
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
 * Starts the next download that the listen-later queue or the playing episode needs, off the main
 * thread.
 */
public class UpdateRunningDownloadsJob extends Job {

    private static final String TAG = UpdateRunningDownloadsJob.class.getName();

    @Inject
    IDownloadManager mDownloadManager;

    public UpdateRunningDownloadsJob() {
        super(new Params(Priority.HIGH));
        PodcastApplication.component(PodcastApplication.getInstance()).injectJob(this);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        mDownloadManager.updateRunningDownloads();
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        // Any throw ends the job at once, with no retry whatever runCount is; the queue then calls
        // onCancel, which only logs.
        return RetryConstraint.CANCEL;
    }
}
