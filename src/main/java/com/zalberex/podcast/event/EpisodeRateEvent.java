/*
 * Holds an episode and an EpisodeRateImpl popup strategy, both set in the constructor and never
 * changed afterwards, since no other method writes them.
 */
package com.zalberex.podcast.event;

import com.zalberex.podcast.data.model.IEpisode;
import com.zalberex.podcast.rate.EpisodeRateImpl;

public class EpisodeRateEvent {
    private IEpisode mEpisode;
    private EpisodeRateImpl.EpisodeRatePopupStrategy mPopupStrategy;

    public EpisodeRateEvent(IEpisode mEpisode, EpisodeRateImpl.EpisodeRatePopupStrategy mPopupStrategy) {
        this.mEpisode = mEpisode;
        this.mPopupStrategy = mPopupStrategy;
    }

    public EpisodeRateImpl.EpisodeRatePopupStrategy getStrategy() {
        return mPopupStrategy;
    }

    public IEpisode getEpisode() {
        return mEpisode;
    }
}
