/*
 * Event posted on the EventBus when a search fails, carrying its query.
 */
package com.zalberex.podcast.api.job;

public class SearchError {
    public String query;

    public SearchError(String query) {
        this.query = query;
    }
}
