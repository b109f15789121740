/*
 * Callback for when a suggested podcast's saved state is toggled from a details view; it extends
 * Serializable.
 */
package com.zalberex.podcast.onboarding

import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast
import java.io.Serializable

interface OnPodcastSavedListener : Serializable {

    fun onPodcastSaveToggledFromDetails(podcast: SuggestedPodcast)
}
