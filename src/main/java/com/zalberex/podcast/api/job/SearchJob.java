/*
 * Runs a podcast or episode search as a background job and posts the outcome on the default
 * EventBus. A constructor records the query, object type, offset and an optional podcast id or
 * genre filter, and injects the DAO. onRun picks searchPodcasts when the type equals
 * OBJECT_PODCAST and searchEpisodes for any other value. Both turn the offset into a page, call
 * the search API synchronously, parse the JSON body with Gson and set the paging flag through
 * hasMore.
 */
package com.zalberex.podcast.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.PodcastSearchApi;
import com.zalberex.podcast.api.model.ResultEpisodes;
import com.zalberex.podcast.api.model.ResultPodcasts;
import com.zalberex.podcast.api.model.SearchResults;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Genre;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SearchJob extends Job {

    public static String OBJECT_PODCAST = "podcast";

    public static String OBJECT_EPISODE = "episode";

    private static final String TAG = SearchJob.class.getName();

    private static final int LIMIT = 20;

    private static final int MAX = 100; // max number of results

    @Inject
    PodcastDao mPodcastDao;

    private String mQuery;
    private String mObjectType;
    private Long mPodcastId;
    private int mOffset;
    /**
     * Genre filter for episode searches: included names as they are, excluded names with a leading
     * '!'. It stays null unless the genre constructor ran.
     */
    List<String> mGenres;

    public SearchJob(Context context, String query, String objectType, int offset) {
        super(new Params(Priority.MID));
        // Injection runs in the constructor, so mPodcastDao is set before the queue calls onRun.
        PodcastApplication.component(context).injectJob(this);
        mQuery = query;
        mObjectType = objectType;
        mOffset = offset;
    }

    public SearchJob(Context context, String query, String objectType, int offset, Long podcastId) {
        this(context, query, objectType, offset);
        mPodcastId = podcastId;
    }

    public SearchJob(Context context, String query, String objectType, int offset, List<Genre> includedGenres, List<Genre> excludedGenres) {
        this(context, query, objectType, offset);

        // The list is created even when both genre lists are null, so the API then receives an
        // empty filter rather than null.
        mGenres = new ArrayList<>();
        if (includedGenres != null) {
            for (Genre genre : includedGenres) {
                mGenres.add(genre.getName());
            }
        }
        if (excludedGenres != null) {
            for (Genre genre : excludedGenres) {
                mGenres.add('!' + genre.getName());
            }
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "Searching " + mQuery);
        try {
            SearchResults results = null;
            if (OBJECT_PODCAST.equals(mObjectType)) {
                results = searchPodcasts();

            } else {
                results = searchEpisodes();
            }
            // A missing response is reported as a search error
            EventBus.getDefault().post(results == null ? new SearchError(mQuery) : results);

        } catch (Exception e) {
            EventBus.getDefault().post(new SearchError(mQuery));
            // The error event is posted first, then the exception is rethrown so the queue can
            // apply shouldReRunOnThrowable. A failing job may therefore post one SearchError per
            // attempt.
            throw e;
        }
    }

    protected ResultEpisodes searchEpisodes() throws IOException {

        Integer page = null;
        Integer limit = null;

        // With a podcast id, page and limit stay null, so no paging is requested, page is reported
        // as 0 and hasMore ends false.
        if (mPodcastId == null) {
            page = calculateEpisodesPage();
            limit = LIMIT;
        }

        JsonElement resultsParsed = PodcastSearchApi.get().searchEpisodes(mQuery, mPodcastId, page, limit, mGenres).execute().body();
        if (resultsParsed != null) {
            ResultEpisodes results = new Gson().fromJson(resultsParsed, ResultEpisodes.class);
            // Only non-empty result lists are written to the DAO.
            if (results.hasResults()) {
                mPodcastDao.saveEpisodes(results.results);
            }
            results.page = page != null ? page : 0;
            results.query = mQuery;
            results.setHasMore(page != null ? hasMore(page, mOffset, results.count) : false);
            return results;
        }
        return null;
    }

    protected ResultPodcasts searchPodcasts() throws IOException {

        // The podcast search reuses the episode page arithmetic and always sends LIMIT.
        Integer page = calculateEpisodesPage();

        JsonElement resultsParsed = PodcastSearchApi.get().searchPodcast(mQuery, page, LIMIT).execute().body();
        if (resultsParsed != null) {
            ResultPodcasts results = new Gson().fromJson(resultsParsed, ResultPodcasts.class);
            results.query = mQuery;
            results.page = page;
            results.setHasMore(hasMore(page, mOffset, results.count));
            return results;
        }
        return null;
    }

    /**
     * Rounds the offset up to whole pages of LIMIT: offset 0 gives 0, 20 gives 1, and 21 gives 1 +
     * 1 = 2.
     */
    private int calculateEpisodesPage() {
        return (mOffset / LIMIT) + ((mOffset % LIMIT) > 0 ? 1 : 0);
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {
        Log.d(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.e(TAG, "shouldReRunOnThrowable", throwable);
        // Retries with exponential backoff from an initial 1000, growing with runCount.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

    /**
     * True when the next page starts below count and that page, capped at LIMIT items, ends within
     * MAX. For page 0 and count 50: nextPage 20, diff 30, 20 + 20 = 40 ≤ 100, so true. For page 4
     * and count 500: 100 + 20 = 120 > 100, so false.
     */
    private boolean hasMore(int page, int offset, int count) {
        int nextPage = (page + 1) * LIMIT;
        int diff = count - nextPage;
        return nextPage < count && (nextPage + (diff < LIMIT ? diff : LIMIT)) <= MAX;

    }
}
