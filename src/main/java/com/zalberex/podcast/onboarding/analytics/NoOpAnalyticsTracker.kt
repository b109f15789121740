package com.zalberex.podcast.onboarding.analytics

/**
 * Implements every AnalyticsTracker event with an empty body, so onboarding can run without
 * recording any analytics. Each call ignores its label and data and returns at once.
 */
class NoOpAnalyticsTracker : AnalyticsTracker {
    override fun trackFavoriteGrid() {}
    override fun trackGoToMyShows(label: String, data: List<InterestData>) {}
    override fun trackSkip(label: String, data: List<InterestData>) {}
    override fun trackSearch(label: String, data: List<InterestData>) {}
    override fun trackViewedGrid() {}
    override fun trackViewedGridSearch() {}
    override fun trackTapContinueGrid() {}
    override fun trackTapMoreInfoGrid() {}
}
