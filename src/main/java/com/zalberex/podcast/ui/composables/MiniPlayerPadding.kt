package com.zalberex.podcast.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalberex.podcast.R

/**
 * Bottom padding that keeps a list clear of the mini player: the player bar's height while the
 * mini player shows, nothing otherwise.
 */
@Composable
fun getPaddingBottom(isMiniPlayerVisible: Boolean): Dp =
    if (isMiniPlayerVisible) dimensionResource(R.dimen.player_bar_height) else 0.dp
