/*
 * Carries only a podcast ID, set at construction and read through getPodcastId.
 */
package com.zalberex.podcast.event;

public class LoadEpisodesFailedEvent {
    protected long mPodcastId;

    public LoadEpisodesFailedEvent(long podcastId) {
        this.mPodcastId = podcastId;
    }

    public long getPodcastId() {
        return mPodcastId;
    }
}
