/*
 * Carries a podcast ID, fixed at construction and exposed through getId.
 */
package com.zalberex.podcast.event;

public class GoToPodcastEvent {
    private long id;

    public GoToPodcastEvent(long podcastId) {
        this.id = podcastId;
    }

    public long getId() {
        return id;
    }
}
