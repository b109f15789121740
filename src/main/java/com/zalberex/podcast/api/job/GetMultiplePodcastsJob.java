/*
 * Refreshes a set of podcasts from one of two back ends, chosen at run time by the remote-config
 * key android_source_getshows. With "corona", it pages through recent episodes for the ids since a
 * stored cutoff and saves each page. It then records a new cutoff, fetches and saves the shows,
 * and posts them as a ResultPodcasts event. With any other value it asks the app's own API for the
 * shows in one blocking call. The job queue runs onRun off the main thread, and any throw there
 * goes to shouldReRunOnThrowable, which schedules a retry.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.common.api.CoronaAPIManager;
import com.zalberex.common.api.responses.BestOfResponse;
import com.zalberex.common.api.responses.EpisodeResponse;
import com.zalberex.common.api.responses.PodcastResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.api.model.ResultPodcasts;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.util.CustomContinuation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Make API call to get detail about the podcasts
 */
public class GetMultiplePodcastsJob extends Job {

    private static final String TAG = GetMultiplePodcastsJob.class.getName();

    /**
     * The caller's list itself, not a copy; it feeds both the comma-joined string and the corona
     * requests.
     */
    private List<Long> mPodcastIds;

    /**
     * Holds the "updatedAfter" cutoff between runs, so the episode window carries over from one
     * job to the next.
     */
    private SharedPreferences sharedPreferences;

    @Inject
    PodcastDao mPodcastDao;

    public GetMultiplePodcastsJob(Context context, List<Long> podcastIds) {
        super(new Params(Priority.HIGH));

        // Fills mPodcastDao, which onRun needs, before the job is ever queued.
        PodcastApplication.component(context).injectJob(this);

        mPodcastIds = podcastIds;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // For example ids [12, 34] become "12,34"; used in the log and by the legacy request.
        String ids = TextUtils.join(",", mPodcastIds);

        Log.d(TAG, "Searching podcast ids " + ids);

        String source = FirebaseRemoteConfig.getInstance().getString("android_source_getshows");

        // Any other value of the key takes the else branch.
        if ("corona".equals(source)) {

            // Read once before the loop so every page of the same run asks for the same cutoff.
            String updatedAfter = getDateUpdatedAfter();

            // Pages are 1-based, and the loop ends when the response reports no next page, so a
            // single-page answer runs the body once.
            Long nextPage = 1L;
            BestOfResponse bestOfResponse;
            do {
                CompletableFuture<BestOfResponse> completableFuture = new CompletableFuture<>();

                CoronaAPIManager.INSTANCE.getRecentEpisodes(
                        PodcastApplication.getInstance(),
                        mPodcastIds,
                        nextPage,
                        updatedAfter,
                        new CustomContinuation<>(completableFuture));

                // Blocks this job thread until CustomContinuation completes the future; a failed
                // request surfaces here as a throw and the whole run is retried.
                bestOfResponse = completableFuture.get();

                List<Episode> episodes = new LinkedList<>();
                for (EpisodeResponse response: bestOfResponse.getResults()) {
                    episodes.add(new Episode(response));
                }

                // Each page is saved before the next is requested, so episodes from earlier pages
                // stay stored if a later page fails.
                mPodcastDao.saveEpisodes(episodes);

                nextPage = bestOfResponse.getNext();
            } while (nextPage != null);

            // Reached only after every page succeeded, so a failed run keeps the old cutoff and
            // its retry covers the same window again. commit writes synchronously before the show
            // request starts.
            sharedPreferences.edit()
                    .putString("updatedAfter", formatDate(new Date()))
                    .commit();

            // Show details are fetched after the episodes, as a separate blocking call for the
            // same ids.
            CompletableFuture<List<PodcastResponse>> completableFuture = new CompletableFuture<>();

            CoronaAPIManager.INSTANCE.getShows(
                    PodcastApplication.getInstance(),
                    mPodcastIds,
                    new CustomContinuation<>(completableFuture));

            List<PodcastResponse> responses = completableFuture.get();

            List<Podcast> podcasts = new LinkedList<>();

            for (PodcastResponse response: responses) {
                Podcast p = new Podcast(response);
                podcasts.add(p);
                // Each podcast is saved as it is built, and the same objects then go into the
                // event list.
                mPodcastDao.savePodcast(p);
            }

            ResultPodcasts resultPodcasts = new ResultPodcasts();
            resultPodcasts.results = podcasts;

            // Posted non-sticky, so only subscribers registered at this moment receive it.
            EventBus.getDefault().post(resultPodcasts);

        } else {

            // Legacy path: one request with the comma-joined ids, executed on this job thread.
            Call<ResultPodcasts> call = PodcastZalberexApi.get().getPodcasts(ids);

            Response<ResultPodcasts> response = call.execute();

            // Retrofit gives a null body for an unsuccessful HTTP status, so such a status skips
            // saving and posting without a throw or a retry.
            ResultPodcasts result = response.body();

            // Save list of created Podcasts
            if (result != null && result.results != null) {

                for (Podcast p : result.results) {
                    mPodcastDao.savePodcast(p);
                }

                EventBus.getDefault().post(result);
            }
        }
    }

    /**
     * Returns the stored cutoff or, when none is stored yet, the time 60 days before now; a first
     * run therefore asks for the last 60 days of episodes.
     */
    private String getDateUpdatedAfter() {
        String date = sharedPreferences.getString("updatedAfter", null);
        if (date == null) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, -60);

            date = formatDate(calendar.getTime());
        }

        return date;
    }

    /**
     * Formats in the device time zone with milliseconds and an offset written like +0200, with no
     * colon. Locale.US keeps the digits the same on every device language. A new formatter per
     * call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        return sdf.format(date);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Only logs; episode pages already saved stay stored.
        Log.e(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);

        // Asks for a retry on every throwable, with a delay that grows exponentially with runCount
        // from a 1000 ms base.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
