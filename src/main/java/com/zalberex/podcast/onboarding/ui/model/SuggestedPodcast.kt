/*
 * Wraps a Podcast with mutable UI state; the body vars are left out of data-class equals, hashCode
 * and copy.
 */
package com.zalberex.podcast.onboarding.ui.model

import com.zalberex.podcast.onboarding.api.model.Podcast
import java.io.Serializable

data class SuggestedPodcast(val podcast: Podcast) : Serializable {
    var tag: String = ""
    var isSelected: Boolean = false
    var isLoading: Boolean = false
    var wasSelectedBefore: Boolean = false
}
