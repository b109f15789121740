package com.zalberex.podcast.features.mypodcasts

/**
 * Favorites screen states: Loading until the first load, then Ready.
 */
sealed class MyFavoritesState {
    object Loading : MyFavoritesState()
    object Ready : MyFavoritesState()
}
