package com.zalberex.podcast.rate;

import com.zalberex.podcast.data.model.IEpisode;

/**
 * Per-episode rating hooks. In EpisodeRateImpl, only appResumed and playerStopped can trigger a
 * prompt.
 */
public interface IEpisodeRate {
    /**
     * Call when Activity resumes.
     */
    void appResumed();

    /**
     * Call when episode stops playing.
     */
    void playerStopped();

    /**
     * Call when episode rate dialog is ignored/dismissed
     */
    void markDialogIgnored();

    /**
     * Call when user rate dialog is completed
     */
    void markDialogComplete(IEpisode episode);
}
