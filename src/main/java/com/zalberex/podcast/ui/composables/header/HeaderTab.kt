/*
 * Identifies a header tab only by its title resource, so equal titles mean equal tabs.
 */
package com.zalberex.podcast.ui.composables.header

data class HeaderTab(
    val tabTitle: Int,
)
