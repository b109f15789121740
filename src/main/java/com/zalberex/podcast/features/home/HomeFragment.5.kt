package com.zalberex.podcast.features.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.BorderLight

class HomeFragment : Fragment(), ISubscriptionDelegate {

    /**
     * Horizontal row where episodes render as cards and any other item as a placeholder. A new
     * non-null selection scrolls the row back to its first item.
     */
    @Composable
    fun ContinueListeningList(
        itemList: List<ContinueListeningItem>,
        onEpisodeClick: (item: ContinueListeningItem.EPISODE) -> Unit,
        selectedEpisodeId: Long?
    ) {
        val listState = rememberLazyListState()
        var shouldLoad by remember { mutableStateOf(false) }

        //-- Check scroll state progress
        val isScrolling by remember {
            // derivedStateOf makes readers react only when the scrolling flag flips, not on every
            // scroll frame.
            derivedStateOf {
                listState.isScrollInProgress
            }
        }

        // Restarts each time scrolling starts or stops, keeping shouldLoad equal to the latest
        // flag.
        LaunchedEffect(isScrolling) {
            shouldLoad = isScrolling

        }

        // Bring the row back to its start when the selected episode changes
        LaunchedEffect(selectedEpisodeId) {
            // Clearing the selection leaves the scroll position where it is.
            if (selectedEpisodeId != null) {
                // Suspends until the animation ends; another selection change cancels it and
                // starts over.
                listState.animateScrollToItem(0)
            }
        }

        LazyRow(state = listState) {
            // Stable distinct keys to keep a steady list
            val keyOf: (ContinueListeningItem) -> Any =
                { item: ContinueListeningItem -> (item as? ContinueListeningItem.EPISODE)?.episode?.pk ?: itemList.indexOf(item) }

            // Episodes are keyed by pk and every other item by its position in itemList.
            items(itemList, key = keyOf) { item ->
                when (item) {
                    is ContinueListeningItem.EPISODE -> BigCard(
                        episode = item.episode,
                        isSelected = item.episode?.pk == selectedEpisodeId,
                        imageLoadErrorListener = this@HomeFragment,
                        onCard = onEpisodeClick
                    )
                    else -> ContinueListeningEmptyItem()
                }
            }
        }
    }

    /**
     * Blank 100dp square plus a 3dp bar of the same width, shown for non-episode items.
     */
    @Composable
    fun ContinueListeningEmptyItem() {
        Column {
            Surface(
                modifier = Modifier
                    .size(100.dp)
                    .clip(RoundedCornerShape(12.dp))
            ) {}
            Spacer(modifier = Modifier.height(6.dp))
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .height(3.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(BorderLight)
            )
        }
    }

}
