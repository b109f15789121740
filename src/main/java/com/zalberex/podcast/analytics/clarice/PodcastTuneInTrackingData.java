/*
 * Extends the shared tune-in tracking data with an integer playback progress value.
 */
package com.zalberex.podcast.analytics.clarice;

import com.zalberex.common.clarice.data.TuneInTrackingData;

public class PodcastTuneInTrackingData extends TuneInTrackingData {
    int progress;
}
