/*
 * Two Compose horizontal dividers in theme border colors: a light 1 dp line and a medium 2 dp
 * line.
 */
package com.zalberex.podcast.ui.composables

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.zalberex.podcast.ui.theme.BorderLight
import com.zalberex.podcast.ui.theme.BorderMid

@Composable
fun BorderLight() {
    Divider(
        color = BorderLight,
        thickness = 1.dp,
    )
}

@Composable
fun BorderMid() {
    Divider(
        color = BorderMid,
        thickness = 2.dp,
    )
}
