package com.zalberex.podcast.features.home

import com.zalberex.common.api.responses.HomeShortcutPayload

sealed class ShortcutsState {

    /**
     * Loading holds no items; only Ready carries the list of shortcuts.
     */
    object Loading : ShortcutsState()

    /**
     * Identify a list as Ready state, which means it has all the data to be shown properly
     *
     * @param items: the list of elements to be shown
     */
    data class Ready(val items: List<HomeShortcutPayload>): ShortcutsState()
}
