package com.zalberex.podcast.service.player.model;

import android.support.v4.media.MediaMetadataCompat;

/**
 * Pairs an episode's track id with the metadata that MusicProvider built for it.
 */
public class MutableMediaMetadata {

    public MediaMetadataCompat metadata;
    public final String trackId;

    public MutableMediaMetadata(String trackId, MediaMetadataCompat metadata) {
        this.metadata = metadata;
        this.trackId = trackId;
    }
}
