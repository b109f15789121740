/*
 * Pairs an id with a type tag for analytics events; the type defaults to "interest".
 */
package com.zalberex.podcast.onboarding.analytics

data class InterestData(
    val type: String = "interest",
    val id: Long
)
