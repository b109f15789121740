/*
 * Carries only a podcast ID set at construction; its type is what separates it from
 * LoadEpisodesFailedEvent.
 */
package com.zalberex.podcast.event;

public class LoadBestEpisodesFailedEvent {
    protected long mPodcastId;

    public LoadBestEpisodesFailedEvent(long podcastId) {
        this.mPodcastId = podcastId;
    }

    public long getPodcastId() {
        return mPodcastId;
    }
}
