package com.zalberex.podcast.onboarding

import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast
import java.io.Serializable

/**
 * Serializable so an implementation can be stored in a Bundle or Intent extra.
 */
interface OnPodcastSavedListener : Serializable {

    fun onPodcastSaveToggledFromDetails(podcast: SuggestedPodcast)
}
