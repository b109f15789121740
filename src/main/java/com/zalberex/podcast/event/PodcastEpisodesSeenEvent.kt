/*
 * Data class holding one podcast id; equality and hashing compare that id.
 */
package com.zalberex.podcast.event

data class PodcastEpisodesSeenEvent(val podcastId: Long)
