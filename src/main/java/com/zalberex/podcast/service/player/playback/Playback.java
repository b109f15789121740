package com.zalberex.podcast.service.player.playback;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Interface representing a local or remote playback.
 */
public interface Playback {

    /**
     * Start/setup the playback. Resources/listeners would be allocated by implementations.
     */
    void start();

    /**
     * Stop the playback. All resources can be de-allocated by implementations here.
     *
     * @param notifyListeners set to true if the listeners being notified
     *                        of the stop
     */
    void stop(boolean notifyListeners);

    /**
     * Set the latest playback state as determined by the caller.
     */
    void setState(int state);

    /**
     * @return returns (0-100]. -1 invalid
     */
    int getBufferingProgress();

    /**
     * Get the current {@link android.media.session.PlaybackState#getState()}
     */
    int getState();

    /**
     * @return boolean indicating whether the player is connected or not
     */
    boolean isConnected();

    /**
     * @return boolean indicating whether the player is playing or not
     */
    boolean isPlaying();

    /**
     * @return pos if currently playing an item
     */
    int getCurrentStreamPosition();

    /**
     * Set the current position to pos
     */
    void seekTo(int pos);

    /**
     * @return the media id of the item currently being played
     */
    String getCurrentMediaId();

    /**
     * Use it to get duration in miliis
     *
     * @return -1 if invalid
     */
    int getDuration();

    /**
     * Play the queue item as given by queueItem. Depending on the implementation, we may
     * play it from a local file or from a stream and download it on-the-fly.
     *  @param queueItem the queueItem to playback. Cannot be null.
     *  @param i the position to start playing from
     */
    void play(MediaSessionCompat.QueueItem queueItem, int i);

    /**
     * This overload has no start position, and the implementation picks where to begin.
     * PlaybackManager always calls the two-argument form with the saved progress.
     */
    void play(MediaSessionCompat.QueueItem queueItem);

    /**
     * Pause the current playback, preserving the current position.
     */
    void pause();

    /**
     * The step size is up to the implementation. PlaybackManager reaches this method through its
     * "back_10_seconds" custom action.
     */
    void backward();

    /**
     * PlaybackManager reaches this method through its "forward_30_seconds" custom action.
     */
    void forward();

    /**
     * Set the callback notified about playback events
     */
    void setCallback(Callback callback);

    /**
     * Podcast Playback Speed
     */
    void setPlaybackSpeed(float speed);

    /**
     * PlaybackManager implements this interface and registers itself in its constructor. Every
     * status change or error reported here rebuilds the published session state.
     */
    interface Callback {
        /**
         * On current item finished playing
         */
        void onCompletion();

        /**
         * On current playback state changed
         */
        void onPlaybackStatusChanged(int state);

        /**
         * On playback error
         */
        void onError(String error);

        /**
         * @param mediaId being currently played
         */
        void setCurrentMediaId(String mediaId);
    }
}
