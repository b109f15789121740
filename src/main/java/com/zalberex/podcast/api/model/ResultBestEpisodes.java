/*
 * Episode list result. hasMore is true when setHasMore flagged it or the inherited next link is
 * non-null, and hasErrors returns false.
 */
package com.zalberex.podcast.api.model;

import com.zalberex.podcast.data.model.Episode;

import java.util.List;

public class ResultBestEpisodes extends SearchResults {

    public List<Episode> results;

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
        return mHasMore || super.hasMore();
    }

    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }
}
