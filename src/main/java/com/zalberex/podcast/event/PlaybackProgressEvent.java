/*
 * Carries a progress value and its episode, set only by the constructor. Unlike
 * DownloadProgressEvent, it has no update method and no no-argument constructor.
 */
package com.zalberex.podcast.event;

import com.zalberex.podcast.data.model.Episode;

public class PlaybackProgressEvent {
    protected int mProgress;
    protected Episode mEpisode;

    public PlaybackProgressEvent(int progress, Episode episode) {
        this.mProgress = progress;
        this.mEpisode = episode;
    }

    public int getProgress() {
        return mProgress;
    }

    public Episode getEpisode() {
        return mEpisode;
    }
}
