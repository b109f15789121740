/*
 * Keyword accessors plus a setter that links it to a subtopic by id.
 */
package com.zalberex.podcast.data.model;

public interface IKeyword {
    String getName();

    String getDescription();

    void setSubtopic(long subtopicId);
}
