/*
 * Tracking data that adds a single status string field.
 */
package com.zalberex.podcast.analytics.clarice;

import com.zalberex.common.clarice.data.TrackingData;

public class StatusTrackingData extends TrackingData {
    public String status;
}
