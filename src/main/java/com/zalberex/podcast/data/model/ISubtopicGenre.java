/*
 * Links a subtopic to a genre by their ids, with a flag marking exclusion.
 */
package com.zalberex.podcast.data.model;

public interface ISubtopicGenre {
    long getId();

    long getSubtopicId();

    long getGenreId();

    boolean isExcluded();
}
