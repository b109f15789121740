/*
 * Loads one page of popular podcasts, saves each podcast and posts a sticky ResultPopularPodcasts.
 * The event carries the podcasts, a page number and whether more pages exist. The remote-config
 * key android_source_getpopular picks the back end. "corona" pages by 50 and scopes the list to
 * the network country. The legacy API pages by LIMIT and caps the total at MAX. The caller's
 * offset is the only input, and each path turns it into a page differently.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.common.api.CoronaAPIManager;
import com.zalberex.common.api.responses.PodcastPageResponse;
import com.zalberex.common.api.responses.PodcastResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.api.model.ResultPopularPodcasts;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Make API call to get the popular podcasts.
 */
public class PopularPodcastsJob extends Job {

    private static final String TAG = PopularPodcastsJob.class.getName();

    /**
     * Page size for the legacy API only.
     */
    private static final int LIMIT = 20;
    /**
     * Legacy cap on total items: with LIMIT 20, offsets 0 to 60 can report more pages, and offset
     * 80 loads the last one.
     */
    private static final int MAX = 100;

    @Inject
    PodcastDao mPodcastDao;

    /**
     * Item offset of the page to load, as given by the caller.
     */
    private int mOffset;

    public PopularPodcastsJob(Context context, int offset) {
        super(new Params(Priority.MID));

        PodcastApplication.component(context).injectJob(this);

        mOffset = offset;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        String source = FirebaseRemoteConfig.getInstance().getString("android_source_getpopular");

        if ("corona".equals(source)) {

            CompletableFuture<PodcastPageResponse> completableFuture = new CompletableFuture<>();

            // The corona page size is 50, independent of LIMIT. Integer division maps offsets 0 to
            // 49 to page 0, which is requested below as page 1.
            int page = mOffset / 50;

            TelephonyManager tm = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Country code of the current mobile network, passed to the API to select a regional
            // list.
            String countryISO = tm.getNetworkCountryIso();

            CoronaAPIManager.INSTANCE.getPopularPodcasts(
                    PodcastApplication.getInstance(),
                    page + 1,
                    countryISO,
                    new CustomContinuation<>(completableFuture));

            PodcastPageResponse response = completableFuture.get();

            if (response != null) {

                ResultPopularPodcasts result = new ResultPopularPodcasts();

                // Save list of podcast
                List<Podcast> podcasts = new LinkedList<>();

                for (PodcastResponse pr : response.getResults()) {
                    Podcast p = new Podcast(pr);
                    podcasts.add(p);

                    mPodcastDao.savePodcast(p, false);
                }

                result.results = podcasts;
                // result.page is the next 1-based page to request: offset 50 gives page 1, request
                // 2 and result.page 3.
                result.page = page + 2;
                // More pages are reported exactly when the response links a next page.
                result.setHasMore(response.getNext() != null);

                // Inform that the content is ready for consumption
                EventBus.getDefault().postSticky(result);
            }
        } else {

            Call<ResultPopularPodcasts> call = PodcastZalberexApi.get().getPopularPodcast(mOffset, LIMIT);

            Response<ResultPopularPodcasts> response = call.execute();

            ResultPopularPodcasts result = response.body();

            if (result != null) {
                // Here page is the 0-based index of the page just loaded: offset 40 gives 2.
                result.page = mOffset / LIMIT;
                // Both conditions must hold. Offset 60 with a next link gives true, but offset 80
                // gives false even with a next link, which caps the list at 100 items.
                result.setHasMore(result.next != null && mOffset < MAX - LIMIT);

                for (Podcast p : result.results) {
                    mPodcastDao.savePodcast(p, false);
                }

                // Inform that the content is ready for consumption
                EventBus.getDefault().postSticky(result);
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

        // Retries on every throwable after a delay that grows exponentially with runCount from a
        // 1000 ms base.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

    public class PopularError {
    }
}
