/*
 * Builds a screen header in Jetpack Compose: a title row with up to two optional menu icons, above
 * a horizontally scrolling strip of tabs, plus a scaffold that stacks a header slot over a content
 * slot. SectionHeader lays out the title and icons, then passes its tab list, current tab and
 * click callback unchanged to HeaderTabs. HeaderTabs marks a tab as selected when it equals the
 * current tab. Nothing here stores which tab is selected, so a click only shows up once the caller
 * supplies a new currentTab and the header recomposes.
 */
package com.zalberex.podcast.ui.composables.header

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import com.zalberex.podcast.ui.theme.headerTitle
import com.zalberex.podcast.ui.theme.SelectedTabBackground
import com.zalberex.podcast.ui.theme.selectedTabText
import com.zalberex.podcast.ui.theme.tab
import com.zalberex.podcast.ui.theme.UnselectedTabBackground
import com.zalberex.podcast.ui.theme.unselectedTabText

/**
 * Calls header before contentWithBar inside a plain Column, so the header always sits on top;
 * neither slot gets a weight or scrolling, so the content sizes itself.
 */
@Composable
fun ScreenScaffold(
    header: @Composable () -> Unit,
    contentWithBar: @Composable () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        header()
        contentWithBar()
    }
}


/**
 * currentTab is required even when tabs is empty; in that case the tab row draws nothing and
 * currentTab has no effect.
 */
@Composable
fun SectionHeader(
    @StringRes titleRes: Int,
    tabs: List<HeaderTab> = emptyList(),
    currentTab: HeaderTab,
    firstMenuOption: HeaderMenuOption? = null,
    secondMenuOption: HeaderMenuOption? = null,
    onTabClicked: (HeaderTab) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.background
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                HeaderTitle(titleRes = titleRes)
                // The title is measured first, so this row only fills the width left after it; End
                // arrangement then pushes the icons to the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each option is drawn only when non-null, and the first one always sits to
                    // the left of the second.
                    firstMenuOption?.let { HeaderMenuIcon(it) }
                    secondMenuOption?.let { HeaderMenuIcon(it) }
                }
            }
            HeaderTabs(tabs, currentTab, onTabClicked)

        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HeaderMenuIcon(headerMenuOption: HeaderMenuOption) {
    // Wrapping the image in a clickable Surface makes the whole icon the touch target; the
    // option's title string doubles as the accessibility description.
    Surface(onClick = headerMenuOption.onClick) {
        Image(
            painter = painterResource(headerMenuOption.icon),
            contentDescription = stringResource(headerMenuOption.title),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun HeaderTitle(@StringRes titleRes: Int) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier.padding(end = 16.dp, bottom = 6.dp),
            style = MaterialTheme.typography.headerTitle
        )
    }
}

@Composable
fun HeaderTabs(
    tabs: List<HeaderTab>,
    currentTab: HeaderTab,
    onTabClicked: (HeaderTab) -> Unit
) {
    // Padding comes after horizontalScroll, so the 16dp inset is part of the scrolled content and
    // moves with the tabs instead of staying fixed at the edges.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEach {
            Tab(
                tab = it,
                selected = it == currentTab,
                onTabClicked = onTabClicked
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Tab(
    tab: HeaderTab,
    selected: Boolean,
    onTabClicked: (HeaderTab) -> Unit
) {
    val tabShape = MaterialTheme.shapes.tab
    val backgroundColor = if (selected) SelectedTabBackground else
        UnselectedTabBackground
    Surface(
        onClick = { onTabClicked(tab) },
        shape = tabShape,
        color = backgroundColor
    ) {
        val textStyle =
            if (selected) MaterialTheme.typography.selectedTabText
            else MaterialTheme.typography.unselectedTabText
        Text(
            text = stringResource(id = tab.tabTitle),
            modifier = Modifier.padding(horizontal = 22.dp, vertical = 7.dp),
            style = textStyle
        )
    }
    // The spacer follows every tab, including the last, so the row always ends with an 8dp
    // trailing gap.
    Spacer(Modifier.width(8.dp))
}

@Preview
@Composable
private fun LightThemePreviewFunction() {
    PodcastAppTheme(darkTheme = false) {

    }
}

@Preview
@Composable
private fun DarkThemePreviewFunction() {
    PodcastAppTheme(darkTheme = true) {

    }
}
