/*
 * Downloads the topic list from the app's own API, hands it to TopicDao.setNewTopics and posts the
 * same ResultTopics object as a non-sticky event. A thrown failure is retried. An unsuccessful
 * HTTP status gives a null body, and the run just ends.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.api.model.ResultTopics;
import com.zalberex.podcast.data.dao.TopicDao;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class GetTopicsJob extends Job {

    private static final String TAG = GetTopicsJob.class.getName();

    @Inject
    TopicDao mTopicDao;

    public GetTopicsJob(Context context) {
        super(new Params(Priority.MID));

        // Fills mTopicDao before the job is queued; onRun writes through it.
        PodcastApplication.component(context).injectJob(this);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        Call<ResultTopics> call = PodcastZalberexApi.get().getTopics();

        Response<ResultTopics> response = call.execute();

        ResultTopics result = response.body();

        // Save list of created Topics
        if (result != null) {

            // Saved before posting, so subscribers reacting to the event can read the stored
            // topics.
            mTopicDao.setNewTopics(result.results);

            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);

        // Retries on every throwable after an exponentially growing delay from a 1000 ms base.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
