/*
 * Contract implemented by Podcast. listeners is a boxed Integer that can be null, and Podcast
 * returns null from getFeedUrl.
 */
package com.zalberex.podcast.data.model;

public interface IPodcast {
    long getId();

    String getName();

    String getFeedUrl();

    String getImageUrl();

    String getResizedImageUrl();

    String getAuthor();

    String getDescription();

    String getSlug();

    String getShareUrl();

    Integer getListeners();

    boolean getIsPrivate();
}
