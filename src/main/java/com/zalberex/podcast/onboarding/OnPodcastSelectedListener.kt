/*
 * Callback for a suggestion list: one method for picking a podcast at a position, one for opening
 * its info.
 */
package com.zalberex.podcast.onboarding

import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast

interface OnPodcastSelectedListener {

    fun onSelected(suggestion: SuggestedPodcast, position: Int)
    fun onInfoSelected(suggestion: SuggestedPodcast)
}
