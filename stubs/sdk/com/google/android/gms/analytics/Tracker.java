// Stand-in for legacy Google Analytics (play-services-analytics, not served; Universal Analytics is discontinued):
// a property's tracker. Its fields (user id, screen name, ...) are added to every hit it sends; the
// hit is then written to the log, since no collection server exists.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final Map<String, String> fields = new HashMap<>();
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Recorded only: this device stand-in has no advertising id to add to hits. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(fields);
        params.putAll(hit);
        Log.d(TAG, "hit " + params);
    }
}
