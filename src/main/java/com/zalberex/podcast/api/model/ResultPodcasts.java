/*
 * Podcast list result. Unlike the episode results, hasMore ignores the inherited next link and
 * returns only the flag that SearchJob sets from its page arithmetic.
 */
package com.zalberex.podcast.api.model;

import com.zalberex.podcast.data.model.Podcast;

import java.util.List;

public class ResultPodcasts extends SearchResults {

    public List<Podcast> results;

    @Override
    public boolean hasErrors() {
        return false;
    }

    public boolean hasResults() {
        return results != null && results.size() > 0;
    }

    private boolean mHasMore;

    @Override
    public boolean hasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }
}
