/*
 * Holds the base URL, plus an analytics tracker and HTTP client that default to a no-op tracker
 * and a new OkHttpClient per instance.
 */
package com.zalberex.podcast.onboarding.config

import com.zalberex.podcast.onboarding.analytics.AnalyticsTracker
import com.zalberex.podcast.onboarding.analytics.NoOpAnalyticsTracker
import okhttp3.OkHttpClient

data class OnboardingConfiguration(val baseUrl: String,
                                   val tracker: AnalyticsTracker = NoOpAnalyticsTracker(),
                                   val client: OkHttpClient = OkHttpClient())
