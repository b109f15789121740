/*
 * Dismissed-rating payload whose discarded flag is fixed to true, plus completion, duration and
 * strategy.
 */
package com.zalberex.podcast.analytics.clarice;

import com.zalberex.common.clarice.data.TrackingData;

public class RatingTrackingDismissData extends TrackingData {
    final public boolean discarded = true;
    public int episode_completion;
    public String strategy;
    public int episode_duration;
}
