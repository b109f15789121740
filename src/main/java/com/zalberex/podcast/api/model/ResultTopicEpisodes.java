/*
 * Episode result whose list lives in episodes rather than results. hasResults checks that list,
 * and hasMore is true when the flag is set or next is non-null.
 */
package com.zalberex.podcast.api.model;

import com.zalberex.podcast.data.model.Episode;

import java.util.List;

public class ResultTopicEpisodes extends SearchResults {

    public List<Episode> episodes;

    @Override
    public boolean hasErrors() {
        return false;
    }

    public boolean hasResults() {
        return episodes != null && episodes.size() > 0;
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
