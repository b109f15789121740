package com.zalberex.podcast.rate;

/**
 * Events that feed the app rating prompt. In AppRateImpl, favorites and plays also re-check
 * appRateShow.
 */
public interface IAppRate {
    /**
     * Notify the App Launched.
     */
    void appLaunch();

    /**
     * Notify the App Crashed.
     */
    void appCrash();

    /**
     * Notify about the Podcast Favorite.
     */
    void appFavPodcast();

    /**
     * Notify the user played an episode.
     */
    void appPlayEpisode(boolean isLive);

    /**
     * Check conditions to show the Rate Dialog.
     */
    void appRateShow();
}
