/*
 * Rating event payload with completion, duration, strategy text and the list of answers given.
 */
package com.zalberex.podcast.analytics.clarice;

import com.zalberex.common.clarice.data.TrackingData;

import java.util.List;

public class RatingTrackingData extends TrackingData {
    public int episode_completion;
    public String strategy;
    public int episode_duration;
    List<RatingAnswer> answers;
}
