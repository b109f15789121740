/*
 * Wraps the Amplitude singleton. init must run first with the application and an optional user id,
 * and every other call then logs events or sets user properties on that same instance.
 */
package com.zalberex.common.analytics

import android.app.Application
import com.amplitude.api.Amplitude
import org.json.JSONObject

/**
 * App events and user properties sent to Amplitude.
 */
object AmplitudeTracker {

    private const val AMPLITUDE_API_KEY = "YOUR_AMPLITUDE_API_KEY"

    fun init(application: Application, userId: String?) {
        Amplitude.getInstance()
            .initialize(application, AMPLITUDE_API_KEY, userId)
            .enableForegroundTracking(application)
    }

    fun trackEvent(eventName: String) {
        Amplitude.getInstance().logEvent(eventName)
    }

    fun trackEvent(eventName: String, properties: JSONObject?) {
        Amplitude.getInstance().logEvent(eventName, properties)
    }

    /**
     * For example ("tap", "discover", "most-popular-bar").
     */
    fun trackEvent(eventName: String, subsection: String, label: String) {
        // Builds {"subsection": subsection, "label": label}, so the example above logs event "tap"
        // with subsection "discover" and label "most-popular-bar".
        trackEvent(eventName, JSONObject().put("subsection", subsection).put("label", label))
    }

    fun trackScreenView(screenName: String) {
        // Every screen view is the single event "view", told apart only by its "screen" property.
        trackEvent("view", JSONObject().put("screen", screenName))
    }

    fun updateAmplitudeUser(properties: JSONObject) {
        Amplitude.getInstance().setUserProperties(properties)
    }

    fun updateAmplitudeUser(properties: Map<String, String>) {
        updateAmplitudeUser(JSONObject(properties))
    }
}
