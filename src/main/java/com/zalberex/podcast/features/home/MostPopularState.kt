package com.zalberex.podcast.features.home

import com.zalberex.podcast.data.model.Podcast

/**
 * Sealed, so a when over these states needs only Loading and Ready to be exhaustive.
 */
sealed class MostPopularState {

    /**
     * Identify a list as Loading state, which means that elements to be shown are loading
     */
    object Loading : MostPopularState()

    /**
     * Identify a list as Ready state, which means it has all the data to be shown properly
     *
     * @param podcasts: the list of podcasts to be shown
     */
    data class Ready(val podcasts: List<Podcast>): MostPopularState()
}
