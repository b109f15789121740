/*
 * Holds the player's view of the loaded episode: which episode it is, its StreamState and duration
 * figures from several sources. getStatus turns the state into a localized label. getDuration
 * picks the best-known length in milliseconds.
 */
package com.zalberex.podcast.service.player;

import android.content.Context;

import com.zalberex.podcast.R;
import com.zalberex.podcast.data.model.Episode;

public class EpisodeStatus {
    private Episode mEpisode;
    StreamState mStreamState;
    private int mDuration = 0;
    /**
     * Measured length in whole seconds; 0 means unknown, and it is cleared when a different
     * episode is loaded.
     */
    private int mRealDuration = 0;

    public Episode getEpisode() {
        return mEpisode;
    }

    public StreamState getStreamState() {
        return mStreamState;
    }

    /**
     * STOPPED, COMPLETED and a null state all end on the stopped label.
     */
    public String getStatus(Context ctx) {
        int res = R.string.status_stopped;
        if(mStreamState != null) {
            res = R.string.status_stopped;
            switch (mStreamState) {
                case CONNECTING:res = R.string.status_connecting;break;
                case BUFFERING:res = R.string.status_buffering;break;
                case PLAYING: res = R.string.status_playing; break;
                case PAUSED: res = R.string.status_paused; break;
                case STOPPED:break;
                case NETWORK_ERROR: res = R.string.status_network_error; break;
                case UNKNOWN_ERROR: res = R.string.status_error; break;
                case COMPLETED:
                    break;
            }
        }

        return ctx.getString(res);
    }

    public void setEpisode(Episode episode, StreamState state) {
        // Only a switch from a loaded episode to a different one (by equals, null included) clears
        // the measured length; loading the first episode keeps it.
        if(this.mEpisode != null && !this.mEpisode.equals(episode)) {
            mRealDuration = 0;
        }
        this.mEpisode = episode;
        mStreamState = state;
    }

    public void setState(StreamState state) {
        this.mStreamState = state;
    }


    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setRealDuration(int milliseconds) {
        // Integer division drops the remainder: 125500 ms stores 125, which getDuration returns as
        // 125000.
        this.mRealDuration = milliseconds / 1000;
    }

    /**
     * A measured length wins, then the episode's duration scaled by 1000, then mDuration returned
     * unscaled.
     */
    public int getDuration() {
        if (mRealDuration > 0) {
            return mRealDuration*1000;
        }
        if(mEpisode != null && mEpisode.duration > 0) {
            return mEpisode.duration*1000;
        }
        return mDuration;
    }

    public boolean isPlaying() {
        return mStreamState == StreamState.PLAYING;
    }
}
