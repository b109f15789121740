/*
 * Lists episode file download states, each carrying a lowercase text code in its public code
 * field.
 */
package com.zalberex.podcast.analytics;

public enum EpisodeFileStatus {

    STARTED("started"),
    PAUSED("paused"),
    PENDING("pending"),
    RESUMED("resumed"),
    ERROR("error"),
    COMPLETED("completed"),
    RETRYING("retrying");

    public String code;

    EpisodeFileStatus(String code) {
        this.code = code;
    }
}
