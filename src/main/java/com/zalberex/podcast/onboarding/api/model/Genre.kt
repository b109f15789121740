package com.zalberex.podcast.onboarding.api.model

/**
 * The onboarding podcasts' genres are the common model's.
 */
typealias Genre = com.zalberex.common.model.Genre
