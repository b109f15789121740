/*
 * Syncs the user's listen-later list: it pages through the account backend collecting episode ids,
 * fetches those episodes from the Corona API in one request, saves them and adds each one's audio
 * URL to up-next. Every backend call blocks on a future. An exception at any step fails the run,
 * and the retry starts again from page 1 with no ids collected, because nothing is kept between
 * runs. The job posts no EventBus events.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.zalberex.common.api.AccountsApi;
import com.zalberex.common.api.CoronaAPIManager;
import com.zalberex.common.api.responses.CoronaEpisodesResponse;
import com.zalberex.common.api.responses.EpisodeResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastOkhttpClient;
import com.zalberex.podcast.api.PodcastZalberexApi;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.features.accounts.AccountManager;
import com.zalberex.podcast.util.CustomContinuation;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

public class GetListenLaterEpisodesJob extends Job {
    private static final String TAG = GetListenLaterEpisodesJob.class.getName();

    /**
     * Receives the fetched episodes before any up-next changes are made.
     */
    @Inject
    PodcastDao mPodcastDao;

    /**
     * Receives one addUpNext call per saved episode.
     */
    @Inject
    EpisodeFileDao mEpisodeFileDao;

    public void onAdded() {
    }

    /**
     * Retries any throwable with backoff that doubles from 1000 ms per run.
     */
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

    /**
     * Injection runs before the client check. The job has no fields of its own to set.
     */
    public GetListenLaterEpisodesJob(Context context) {
        super(new Params(Priority.MID));
        PodcastApplication.component(context).injectJob(this);

        // The Zalberex client is initialised at construction, as in GetEpisodeJob.
        if (!PodcastZalberexApi.isInitialized()) {
            PodcastZalberexApi.init(PodcastOkhttpClient.INSTANCE.getClient());
        }
    }

    public void onRun() throws Throwable {
        // Ids accumulate across all pages. Duplicates are kept as returned.
        List<Long> episodesIds = new LinkedList();
        int page = 1;

        // Starts at page 1 and follows each response's next value until it is 0: next values 2, 3,
        // 0 fetch pages 1, 2 and 3.
        while (page != 0) {
            CompletableFuture future = new CompletableFuture();
            AccountManager.INSTANCE.fetchListenlaterFromBackend(page, new CustomContinuation<AccountsApi.GetLwwListResponse>(future));
            AccountsApi.GetLwwListResponse response = (AccountsApi.GetLwwListResponse) future.get();

            // A page's ids are appended before next is read, so the last page's ids are also
            // included.
            episodesIds.addAll(AccountManager.INSTANCE.getListenLaterToAdd(response));

            page = response.getNext();
        }

        // When no ids were collected, no Corona request is made and nothing is saved or queued.
        if (!episodesIds.isEmpty()) {
            CompletableFuture future = new CompletableFuture();
            // All collected ids go in a single request, whatever their count.
            CoronaAPIManager.INSTANCE.getEpisodesWithIds(PodcastApplication.getInstance(), episodesIds, new CustomContinuation<CoronaEpisodesResponse>(future));

            CoronaEpisodesResponse response = (CoronaEpisodesResponse) future.get();
            List<Episode> episodes = new LinkedList<>();
            for (EpisodeResponse episode : response.getResults()) {
                episodes.add(new Episode(episode));
            }

            // Episodes are saved before their URLs are queued, so up-next entries refer to stored
            // episodes.
            mPodcastDao.saveEpisodes(episodes);

            // URLs are added in the order the Corona response lists the episodes.
            for (Episode episode : episodes) {
                mEpisodeFileDao.addUpNext(episode.audio_url);
            }
        }
    }

    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "onCancel");
    }
}
