package com.zalberex.podcast.features.home

sealed class ContinueListeningState {

    /**
     * Single shared instance, so it can be matched by identity or by type.
     */
    object Loading : ContinueListeningState()

    /**
     * Identify a list as Ready state, which means it has all the data to be shown properly
     *
     * @param items: the list of episodes to be shown
     */
    data class Ready(val items: MutableList<ContinueListeningItem>): ContinueListeningState()
}
