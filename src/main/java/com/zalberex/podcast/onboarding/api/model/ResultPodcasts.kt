/*
 * Wraps a list of podcasts held under a results property.
 */
package com.zalberex.podcast.onboarding.api.model

data class ResultPodcasts(
    val results: List<Podcast>
)
