/*
 * Playback phases of a stream; EpisodeStatus maps each one to a status label.
 */
package com.zalberex.podcast.service.player;

public enum StreamState {
    STOPPED, CONNECTING, BUFFERING, PLAYING, PAUSED, NETWORK_ERROR, UNKNOWN_ERROR, COMPLETED
}
