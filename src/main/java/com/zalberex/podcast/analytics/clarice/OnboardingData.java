/*
 * Builds a tracking record with category fixed to onboarding-interests and action to set, keeping
 * the caller's label and event object list as given.
 */
package com.zalberex.podcast.analytics.clarice;

import com.zalberex.common.clarice.data.EventObject;
import com.zalberex.common.clarice.data.TrackingData;

import java.util.List;

public final class OnboardingData extends TrackingData {
    public OnboardingData(String label, List<EventObject> objects) {
        category = "onboarding-interests";
        action = "set";

        this.label = label;
        this.objects = objects;
    }
}
