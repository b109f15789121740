package com.zalberex.podcast.features.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.podcast.R
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.headerTitle

class HomeFragment : Fragment(), ISubscriptionDelegate {

    @Composable
    fun MostPopularWorlwideModule(state: State<MostPopularState>) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.padding(bottom = 12.dp).padding(start = 16.dp, end = 16.dp),
                    style = MaterialTheme.typography.headerTitle,
                    text = stringResource(R.string.most_popular_worlwide),
                    fontSize = 18.sp,
                )
            }
        }
        // Emitted after the Column rather than inside it, so the parent layout decides how header
        // and row stack.
        when (state.value) {
            MostPopularState.Loading -> MostPopularSkeleton()
            else -> {
                // Every state other than Loading must be Ready; any other subclass makes this cast
                // throw.
                val podcasts = (state.value as MostPopularState.Ready).podcasts
                MostPopularList(
                    podcasts = podcasts,
                    source = "most-popular-bar",
                    onClick = {
                        AmplitudeTracker.trackEvent("tap", "discover", "most-popular-worldwide-bar")
                    })
            }
        }

        Spacer(modifier = Modifier.height(30.dp))
    }

    @Composable
    fun MostPopularSkeleton() {
        LazyRow(modifier = Modifier.padding(start = 16.dp)) {
            // Fixed number of placeholders while loading, whatever the list length will be.
            items(count = 4) {
                SkeletonItem()
            }
        }
    }

    @Composable
    fun MostPopularList(
        podcasts: List<Podcast>,
        source: String? = null,
        onClick: () -> Unit
    ) {
        val state = rememberLazyListState()
        // Remembered so the flag survives recomposition and the impression is not re-sent.
        val impressionRegistered = remember { mutableStateOf(false) }
        // Derived so that only changes in whether scrolling is in progress restart the effect, not
        // every scroll offset.
        val scrollInProgress = remember { derivedStateOf { state.isScrollInProgress } }
        // Restarts whenever scrolling starts or stops; the event is sent only once per composition
        LaunchedEffect(scrollInProgress.value) {
            if (scrollInProgress.value && !impressionRegistered.value) {
                if (source != null) {
                    // Source only gates the event; its value is not sent, the label is fixed.
                    AmplitudeTracker.trackEvent("impression", "discover", "most-popular-worldwide-bar")
                }
                // Set even when source is null, so no impression is sent later in this
                // composition.
                impressionRegistered.value = true
            }
        }
        LazyRow(state = state) {
            items(
                items = podcasts,
                key = { it.pk },
            )
            { podcast ->
                MostPopularListItem(
                    podcast = podcast,
                    cachedPodcastList = podcasts,
                    fragment = this@HomeFragment,
                    onClick = onClick
                )
            }
        }
    }

}
