package com.zalberex.podcast.ui.composables

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.zalberex.podcast.ui.theme.borderLight
import com.zalberex.podcast.ui.theme.borderMid

/**
 * Thin divider: 1 dp in borderLight. BorderMid below is the 2 dp borderMid variant.
 */
@Composable
fun BorderLight() {
    Divider(
        color = borderLight,
        thickness = 1.dp,
    )
}

@Composable
fun BorderMid() {
    Divider(
        color = borderMid,
        thickness = 2.dp,
    )
}
