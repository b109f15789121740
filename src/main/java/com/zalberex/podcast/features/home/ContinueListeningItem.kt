package com.zalberex.podcast.features.home

import com.zalberex.podcast.data.model.Episode

sealed class ContinueListeningItem {

    /**
     * Plain class, not an object or data class: two EMPTY instances never compare equal.
     */
    class EMPTY: ContinueListeningItem()

    /**
     * Identify an item as EPISODE item
     *
     * @param episode: the episode item
     */
    data class EPISODE(val episode: Episode): ContinueListeningItem()
}
