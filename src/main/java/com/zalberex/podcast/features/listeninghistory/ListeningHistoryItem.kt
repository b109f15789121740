/*
 * Couples an episode with its stored file for one listening history row.
 */
package com.zalberex.podcast.features.listeninghistory

import com.zalberex.podcast.data.model.Episode
import com.zalberex.podcast.data.model.EpisodeFile

data class ListeningHistoryItem(
    val episode: Episode,
    val episodeFile: EpisodeFile
)
