/*
 * Renders the favourite-podcast grid, where each tile shows a logo, an optional new-episode badge
 * and a delete button whose visibility is animated. FavoritesGrid keeps the list in Compose state
 * and wraps each tile in DraggableItem. A drag swaps entries in that state through the
 * rememberGridDragDropState callback, and the new order is reported to the caller only when the
 * drag ends. Clicks and deletes pass the underlying Podcast straight up to the caller. Two
 * previews render one sample tile in the light and dark themes.
 */
package com.zalberex.podcast.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zalberex.podcast.R
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.features.mypodcasts.FavoritePodcast
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import com.zalberex.podcast.ui.theme.HomeLogoBorder
import com.zalberex.podcast.ui.theme.newEpisodeIndicatorStyle
import com.zalberex.podcast.ui.theme.NewEpisodesBackground

/**
 * Draws one square tile. The Surface stacks its children, so the badge and delete button are drawn
 * over the logo.
 */
@Composable
fun PodcastItem(
    favorite: FavoritePodcast,
    visible: Boolean,
    onClick: (Podcast) -> Unit = {},
    onDelete: (Podcast) -> Unit = {}
) {
    Surface(
        modifier = Modifier
            .padding(1.dp)
            .clip(RoundedCornerShape(12.dp))
            .aspectRatio(ratio = 1f)
    ) {
        // Uses the resized logo when present and otherwise the full logo. The podcast icon is
        // shown while loading and on error. The click handler comes after the clip and border, so
        // its touch area and ripple take the rounded shape.
        AsyncImage(
            model = favorite.podcast.resized_logo ?: favorite.podcast.logo,
            error = painterResource(R.drawable.ic_podcast),
            placeholder = painterResource(R.drawable.ic_podcast),
            contentDescription = favorite.podcast.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .aspectRatio(ratio = 1f)
                .fillMaxSize()
                .padding(4.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(
                    width = 0.5.dp,
                    color = HomeLogoBorder,
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable {
                    onClick(favorite.podcast)
                }
        )
        // The badge is shown only for a positive count, so zero or a negative count shows nothing.
        if (favorite.newEpisodesCount > 0) {
            NewEpisodesIndicator(favorite.newEpisodesCount)
        }
        // Slides the delete button in and fades it out whenever the caller toggles visible.
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(),
            exit = fadeOut()
        ) {
            // This full-size box lets the delete icon align to the tile's top-right corner.
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable(onClick = { onDelete(favorite.podcast) })
                ) {
                    Image(
                        painter = painterResource(R.drawable.delete_favorite),
                        contentDescription = stringResource(R.string.delete_favorite),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

@Composable
fun NewEpisodesIndicator(count: Int) {
    // Fills the tile so the badge can align to its top-right corner. The offset moves it 2dp left
    // and 2dp down from that corner.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .offset((-2).dp, 2.dp)
    ) {
        // The 2dp padding on a white pill leaves a white ring around the coloured badge inside it.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clip(RoundedCornerShape(100.dp))
                .background(Color.White)
                .padding(2.dp)
        ) {
            Text(
                text = stringResource(R.string.x_new_episodes, count),
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .background(NewEpisodesBackground)
                    .padding(horizontal = 8.dp, vertical = 3.dp),
                style = MaterialTheme.typography.newEpisodeIndicatorStyle,
            )
        }
    }
}

/**
 * Grid of favourites that can be reordered by dragging.
 */
@Composable
fun FavoritesGrid(
    podcasts: List<FavoritePodcast>,
    visible: Boolean,
    onClick: (Podcast) -> Unit = {},
    onOrderChanged: (List<Podcast>) -> Unit = {},
    onDelete: (Podcast) -> Unit = {}
) {

    val list = remember { mutableStateOf(podcasts) }

    // Local order follows the latest input on every recomposition
    list.value = podcasts

    val gridState = rememberLazyGridState()
    // Moves one entry in a copy of the list, then replaces the state with it. removeAt runs first
    // as the argument to add. For example, [A,B,C] moved from 0 to 2 gives [B,C] and then [B,C,A].
    val dragDropState = rememberGridDragDropState(gridState) { fromIndex, toIndex ->
        list.value = list.value.toMutableList().apply {
            add(toIndex, removeAt(fromIndex))
        }
    }

    // Adaptive columns fit as many as possible at 85dp or wider. For example, a 360dp width minus
    // 20dp of padding leaves 340dp, which gives four columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 85.dp),
        state = gridState,
        modifier = Modifier
            .padding(10.dp)
            .gridDragContainer(
                state = dragDropState,
                onDragEnd = {
                    onOrderChanged(list.value.map { it.podcast })
                }
            )
            .fillMaxSize()
    ) {
        // Items are keyed by position, and each tile reads list.value at its index, so a swap
        // redraws the tiles at the new positions.
        items(list.value.size) { index ->
            DraggableItem(
                state = dragDropState,
                index = index,
                content = {
                    PodcastItem(list.value[index], visible, onClick, onDelete)
                },
            )
        }
    }
}

@Preview(
    name = "light",
    group = "theme",
    showBackground = true,
)
@Composable
private fun LightThemePreviewFunction() {
    PodcastAppTheme(false) {
        GridExampleData()
    }
}

@Preview(
    name = "dark",
    group = "theme",
    showBackground = true,
)
@Composable
private fun DarkThemePreviewFunction() {
    PodcastAppTheme(true) {
        GridExampleData()
    }
}

/**
 * Sample tile with a default Podcast and a count of 3, so the preview shows the badge. The delete
 * button is visible as well.
 */
@Composable
private fun GridExampleData() {
    PodcastItem(
        FavoritePodcast(
            Podcast(),
            3
        ),
        true,
        onDelete = {}
    )
}
