/*
 * Sealed hierarchy pairing a source podcast response with a list of suggested podcasts; both
 * variants hold identical fields and differ only by type.
 */
package com.zalberex.podcast.features.home

import com.zalberex.common.api.responses.PodcastResponse
import com.zalberex.podcast.data.model.Podcast

sealed class SuggestionModuleType(open val podcast: PodcastResponse, open val suggestions: List<Podcast>) {

    /**
     * Each variant overrides both fields and forwards them to the base constructor.
     */
    data class BecauseYouListen(
            override val podcast: PodcastResponse,
            override val suggestions: List<Podcast>
    ): SuggestionModuleType(podcast, suggestions)

    data class MoreLike(
            override val podcast: PodcastResponse,
            override val suggestions: List<Podcast>
    ): SuggestionModuleType(podcast, suggestions)
}
