// Stand-in for Firebase Remote Config's fetch constants (com.google.firebase:firebase-config is not served).
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** Twelve hours. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
}
