/*
 * Carries a progress value and the episode it belongs to. update overwrites both, so one instance
 * can be refilled rather than recreated.
 */
package com.zalberex.podcast.event;

import com.zalberex.podcast.data.model.Episode;

public class DownloadProgressEvent {
    protected int mProgress;
    protected Episode mEpisode;

    /**
     * Leaves progress at 0 and the episode null until update is called.
     */
    public DownloadProgressEvent() {

    }
    public DownloadProgressEvent(int progress, Episode episode) {
        this.mProgress = progress;
        this.mEpisode = episode;
    }

    public void update(int progress, Episode episode) {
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
