/*
 * Declares the onboarding analytics events. Some only mark views and taps on the grid, while the
 * go-to-my-shows, skip and search events also take a label and a list of InterestData.
 */
package com.zalberex.podcast.onboarding.analytics

interface AnalyticsTracker {
    fun trackFavoriteGrid()
    fun trackGoToMyShows(label: String, data: List<InterestData>)
    fun trackSkip(label: String, data: List<InterestData>)
    fun trackSearch(label: String, data: List<InterestData>)
    fun trackViewedGrid()
    fun trackViewedGridSearch()
    fun trackTapContinueGrid()
    fun trackTapMoreInfoGrid()
}
