/*
 * Lets callers read an adapter's suggestion list without knowing its concrete type.
 */
package com.zalberex.podcast.onboarding.ui.suggestions

import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast

interface BaseSuggestedPodcastAdapter {
    val suggestedPodcasts: List<SuggestedPodcast>
}
