/*
 * Read accessors for a search suggestion, with integer category and ordinal.
 */
package com.zalberex.podcast.data.model;

public interface ISearchSuggestion {
    String getName();

    String getDescription();

    int getCategory();

    int getOrdinal();
}
