/*
 * Shared integer priority levels; both search jobs pass MID into Params.
 */
package com.zalberex.podcast.api.job;

public interface Priority {

    int HIGH = 1000;

    int MID = 500;

    int LOW = 0;
}
