/*
 * Pairs each tune-in state with a fixed integer code; the codes are not consecutive.
 */
package com.zalberex.podcast.analytics.clarice;

public enum TuneInState {
    STOPPED(0), PLAYING(3), ERROR(4), PAUSED(12), RESUMED(13);

    public int code;

    TuneInState(int code) {
        this.code = code;
    }
}
