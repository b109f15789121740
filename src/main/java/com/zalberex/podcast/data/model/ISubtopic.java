/*
 * Subtopic view that keeps included genres, keywords and excluded genres as separate settable
 * lists, plus a setter that attaches it to a topic by id.
 */
package com.zalberex.podcast.data.model;

import java.util.List;

public interface ISubtopic {
    long getId();

    String getName();

    String getDescription();

    String getLogoUrl();

    List<Genre> getGenres();

    List<Keyword> getKeywords();

    List<Genre> getExcludedGenres();

    void setGenres(List<Genre> genres);

    void setKeywords(List<Keyword> keywords);

    void setExcludedGenres(List<Genre> excludedGenres);

    void setTopic(long topicId);
}
