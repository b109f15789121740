/*
 * Fetches the episodes of one subcategory from the app's own API, saves them keyed by that
 * subcategory id and posts the ResultTopicEpisodes event. There is no remote-config switch here,
 * so every run uses PodcastZalberexApi.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.api.model.ResultTopicEpisodes;
import com.zalberex.podcast.data.dao.PodcastDao;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class GetTopicEpisodesJob extends Job {

    private static final String TAG = GetTopicEpisodesJob.class.getName();

    @Inject
    PodcastDao mPodcastDao;

    private long mSubcategoryId;

    public GetTopicEpisodesJob(Context context, long subcategoryId) {
        super(new Params(Priority.MID));

        mSubcategoryId = subcategoryId;

        // Fills mPodcastDao before the job is queued; onRun saves through it.
        PodcastApplication.component(context).injectJob(this);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        Call<ResultTopicEpisodes> call = PodcastZalberexApi.get().getTopicEpisodes(mSubcategoryId);

        Response<ResultTopicEpisodes> response = call.execute();

        // Null for an unsuccessful HTTP status; the job then ends without saving, posting or
        // retrying.
        ResultTopicEpisodes result = response.body();

        // Save the subtopic episodes
        if (result != null) {

            // The id goes with the list so the DAO can tie these episodes to this subcategory.
            mPodcastDao.saveSubtopicEpisodes(result.episodes, mSubcategoryId);

            // Posted non-sticky, so a subscriber that registers later does not receive it.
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

        // Retries on every throwable, waiting longer each time from a 1000 ms base.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
