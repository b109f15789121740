/*
 * Bundles a title and an icon resource with the action run on click.
 */
package com.zalberex.podcast.ui.composables.header

data class HeaderMenuOption(
    val title: Int,
    val icon: Int,
    val onClick: () -> Unit,
)
