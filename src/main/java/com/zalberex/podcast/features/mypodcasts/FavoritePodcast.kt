/*
 * Pairs a podcast with its count of new episodes.
 */
package com.zalberex.podcast.features.mypodcasts

import com.zalberex.podcast.data.model.Podcast

data class FavoritePodcast(
    val podcast: Podcast,
    val newEpisodesCount:Int
)
