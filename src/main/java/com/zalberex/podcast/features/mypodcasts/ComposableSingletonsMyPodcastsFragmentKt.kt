/*
 * Holds one Compose lambda that draws the add-podcasts drawable scaled with ContentScale.Fit,
 * using the listening history title string as its content description.
 */
package com.zalberex.podcast.features.mypodcasts

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalberex.podcast.R

object ComposableSingletonsMyPodcastsFragmentKt {
    val addPodcastIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.status_bar_ico_add_podcasts),
            stringResource(R.string.listening_history_title),
            contentScale = ContentScale.Fit
        )
    }
}
