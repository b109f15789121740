/*
 * Base for paged search results, holding the query, page, count and next/previous links. Unless
 * overridden, hasMore is true whenever next is non-null.
 */
package com.zalberex.podcast.api.model;

public abstract class SearchResults {

    public String query;

    public int page;

    public String next;

    public String previous;

    public int count;

    public abstract boolean hasErrors();

    public abstract boolean hasResults();

    public boolean hasMore() {
        return next != null;
    }

}
