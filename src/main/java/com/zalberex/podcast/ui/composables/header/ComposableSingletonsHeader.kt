/*
 * Holds two identical composable lambdas, each drawing a SectionHeader with a fixed title, two
 * tabs with favorites selected, and two menu options that share one title and icon. Every click
 * handler is an empty lambda, so the header always shows this one static state.
 */
package com.zalberex.podcast.ui.composables.header

import androidx.compose.runtime.Composable
import com.zalberex.podcast.R

// Sample section header content with fixed tabs and no-op actions.
object ComposableSingletonsHeader {
    /**
     * HeaderTab is a data class, so this new currentTab equals the first list entry by tabTitle.
     */
    internal val `lambda$-340623611`: @Composable () -> Unit = {
        val tabList = arrayListOf(HeaderTab(tabTitle = R.string.tab_favorites), HeaderTab(tabTitle = R.string.tab_up_next))
        SectionHeader(
            titleRes = R.string.my_podcasts,
            tabs = tabList,
            currentTab = HeaderTab(tabTitle = R.string.tab_favorites),
            firstMenuOption = HeaderMenuOption(R.string.listening_history_title, R.drawable.profile_listening_history) {},
            secondMenuOption = HeaderMenuOption(R.string.listening_history_title, R.drawable.profile_listening_history) {},
            onTabClicked = {}
        )
    }
    /**
     * Same content as the lambda above; editing one does not change the other.
     */
    internal val `lambda$1664247049`: @Composable () -> Unit = {
        val tabList = arrayListOf(HeaderTab(tabTitle = R.string.tab_favorites), HeaderTab(tabTitle = R.string.tab_up_next))
        SectionHeader(
            titleRes = R.string.my_podcasts,
            tabs = tabList,
            currentTab = HeaderTab(tabTitle = R.string.tab_favorites),
            firstMenuOption = HeaderMenuOption(R.string.listening_history_title, R.drawable.profile_listening_history) {},
            secondMenuOption = HeaderMenuOption(R.string.listening_history_title, R.drawable.profile_listening_history) {},
            onTabClicked = {}
        )
    }
}
