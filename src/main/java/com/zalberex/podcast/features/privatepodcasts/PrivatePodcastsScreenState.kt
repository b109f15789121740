/*
 * States of the private-podcast sheet; only Ready carries data, the podcast shown on success.
 */
package com.zalberex.podcast.features.privatepodcasts

import com.zalberex.common.api.responses.PodcastResponse

sealed class PrivatePodcastsScreenState {

    object InitialState : PrivatePodcastsScreenState()

    class Ready(val podcast: PodcastResponse) : PrivatePodcastsScreenState()

    object Loading : PrivatePodcastsScreenState()

    object Error : PrivatePodcastsScreenState()
}
