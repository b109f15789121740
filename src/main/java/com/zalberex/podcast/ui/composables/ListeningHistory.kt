/*
 * Renders a podcast listening history as a scrolling list of episode rows, plus a premium upsell
 * panel and two theme previews. The list takes its data as a ready-made list of
 * ListeningHistoryItem values and draws one row per entry. Each row reads the episode half of the
 * item for artwork and title, and the episodeFile half for the listening status. Taps are not
 * handled here: each row hands its own item back through the caller's callback, and the pitch
 * passes its two button taps to the callbacks it is given. Every callback defaults to a no-op, so
 * a caller that supplies none gets visible but inert controls.
 */
package com.zalberex.podcast.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.zalberex.podcast.R
import com.zalberex.podcast.features.listeninghistory.ListeningHistoryItem
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import com.zalberex.podcast.ui.theme.BorderLight
import com.zalberex.podcast.ui.theme.BrandingMain
import com.zalberex.podcast.ui.theme.headerTitle
import com.zalberex.podcast.ui.theme.listeningHistoryStatusText
import com.zalberex.podcast.ui.theme.textMid
import com.zalberex.podcast.ui.theme.textMidRegular
import com.zalberex.podcast.ui.theme.ListeningHistoryProgressIndicatorBackground
import com.zalberex.podcast.ui.theme.ListeningHistoryStatusColor
import com.zalberex.podcast.ui.theme.PremiumPitchDescriptionColor
import com.zalberex.podcast.ui.theme.PremiumPitchTitleColor

/**
 * Rows follow the order of episodes, and an empty list draws nothing; onEpisodeClicked is passed
 * unchanged to every row.
 */
@Composable
fun ListeningHistoryList(
    episodes: List<ListeningHistoryItem>,
    onEpisodeClicked: (ListeningHistoryItem) -> Unit = { }
) {
    LazyColumn {
        items(episodes) {
            ListeningHistoryListItem(it, onEpisodeClicked)
        }
    }
}

@Composable
fun ListeningHistoryListItem(item: ListeningHistoryItem, onClick: (ListeningHistoryItem) -> Unit = { }) {
    // The click sits on the Surface, so the whole row, padding included, is the tap target, and
    // the callback receives the same item that was drawn.
    Surface(modifier = Modifier.clickable { onClick(item) }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 14.dp, top = 14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The model uses podcast_resized_logo and falls back to podcast_logo only when that is
            // null; the ic_podcast placeholder shows while the image loads. clip and border use
            // the same 12dp shape so the outline follows the rounded corners of the cropped 50dp
            // square.
            AsyncImage(
                model = item.episode.podcast_resized_logo ?: item.episode.podcast_logo,
                contentDescription = item.episode.title,
                modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .border(0.5.dp, BorderLight, RoundedCornerShape(12.dp)),
                placeholder = painterResource(R.drawable.ic_podcast),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(14.dp))

            // This column takes the width left after the 50dp artwork and the 14dp spacer, so long
            // titles are measured against that width.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
            ) {
                // A null title becomes an empty string, so the row keeps its height. The end
                // padding of 14dp matters because the outer Row pads only its start and top edges;
                // without it, the ellipsis would touch the screen edge.
                Text(
                    modifier = Modifier.padding(end = 14.dp),
                    text = item.episode.title ?: "",
                    style = MaterialTheme.typography.textMid,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    color = PremiumPitchTitleColor,
                    fontSize = 16.sp,
                )

                Spacer(modifier = Modifier.height(2.dp))

                // Any listenedComplete above zero shows the finished label; zero or a negative
                // value falls through to the progress bar. For example, the value 1 set below
                // gives "listened", and 0 gives the bar.
                if (item.episodeFile.listenedComplete > 0) {
                    Text(
                        text = stringResource(id = R.string.listening_history_listened),
                        style = MaterialTheme.typography.listeningHistoryStatusText,
                    )
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // playbackProgress goes to the indicator unchanged, and Material's
                        // LinearProgressIndicator reads it as a fraction from 0 to 1. The clip
                        // with the 12dp shape rounds the ends of the 30 by 6dp bar.
                        LinearProgressIndicator(
                            progress = item.episodeFile.playbackProgress,
                            modifier = Modifier
                                .width(30.dp)
                                .height(6.dp)
                                .clip(RoundedCornerShape(12.dp)),
                            color = ListeningHistoryStatusColor,
                            backgroundColor = ListeningHistoryProgressIndicatorBackground,
                        )

                        Spacer(modifier = Modifier.width(10.dp))

                        // humanReadableDuration fills the format argument of the time-left string,
                        // so this text shows exactly what that property produces.
                        Text(
                            text = stringResource(
                                id = R.string.listening_history_time_left,
                                item.episodeFile.humanReadableDuration
                            ),
                            style = MaterialTheme.typography.listeningHistoryStatusText,
                        )
                    }
                }

                // The 19dp here, together with the next row's 14dp top padding, sets the visible
                // gap between rows around the divider.
                Spacer(modifier = Modifier.height(19.dp))

                BorderLight()
            }
        }
    }
}

/**
 * Stacks a full-width image above a centered block made of a title row, a description, a primary
 * button and a text button. Both callbacks are no-ops unless the caller supplies them.
 */
@Composable
fun UnlockPremiumPitch(
    onUnlockClick: () -> Unit = { },
    onLaterClick: () -> Unit = { },
) {
    Column(
        verticalArrangement = Arrangement.Bottom,
    ) {
        Image(
            painter = painterResource(id = R.drawable.listening_history_wall),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(20.dp))

            // The icon and the heading are centered together as one unit, and both are aligned to
            // their top edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.pa_premium),
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = stringResource(id = R.string.listening_history_unlock_premium),
                    style = MaterialTheme.typography.headerTitle,
                    fontSize = 25.sp,
                    color = PremiumPitchTitleColor,
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The 60dp padding on each side narrows the description so that it wraps and centers
            // inside the same inset the button uses.
            Text(
                modifier = Modifier.padding(horizontal = 60.dp),
                text = stringResource(id = R.string.listening_history_unlock_premium_description),
                style = MaterialTheme.typography.textMidRegular,
                fontSize = 18.sp,
                color = PremiumPitchDescriptionColor,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(19.dp))

            // The string id and onUnlockClick are passed by position. Because padding comes after
            // fillMaxWidth, the button's visible width is the full width minus 120dp, which lines
            // up with the description.
            ButtonPrimary(
                R.string.listening_history_premium_button_cta,
                onUnlockClick,
                fontSize = 20.sp,
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 60.dp)
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The "see all features" label triggers onLaterClick, drawn in BrandingMain.
            TextButton(
                onClick = onLaterClick,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = BrandingMain
                )
            ) {
                Text(text = stringResource(id = R.string.listening_history_see_all_features))
            }

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * The light and dark previews differ only in the darkTheme flag, and both render the same example
 * content at API level 29.
 */
@Preview(name = "Light Theme", apiLevel = 29)
@Composable
private fun LightThemePreviewFunction() {
    PodcastAppTheme(darkTheme = false) {
        ListeningHistoryExampleData()
    }
}

@Preview(name = "Dark Theme", apiLevel = 29)
@Composable
private fun DarkThemePreviewFunction() {
    PodcastAppTheme(darkTheme = true) {
        ListeningHistoryExampleData()
    }
}

/**
 * Builds ListeningHistoryItem values by setting fields on freshly constructed Episode and
 * EpisodeFile objects, then lays out the premium pitch from the top.
 */
@Composable
private fun ListeningHistoryExampleData() {
    val item = com.zalberex.podcast.features.listeninghistory.ListeningHistoryItem(
        com.zalberex.podcast.data.model.Episode().apply {
            podcast_resized_logo =
                "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSFd_BVBoDdWvL9kciNfigMzOfQ1NNosgUx6J1qPaBeOpR8-LOMSUCyCVtU-nBuyQSGXoc&usqp=CAU"
            title = "Episode title"
        },
        com.zalberex.podcast.data.model.EpisodeFile().apply {
            // A value of 1 meets the check for being above zero, so a row for this item would show
            // the finished label.
            listenedComplete = 1
        }
    )

    val item2 = com.zalberex.podcast.features.listeninghistory.ListeningHistoryItem(
        com.zalberex.podcast.data.model.Episode().apply {
            podcast_resized_logo =
                "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSFd_BVBoDdWvL9kciNfigMzOfQ1NNosgUx6J1qPaBeOpR8-LOMSUCyCVtU-nBuyQSGXoc&usqp=CAU"
            title = "Episode title 2"
        },
        com.zalberex.podcast.data.model.EpisodeFile().apply {
            // A value of 0 sends a row into the progress branch, using whatever playbackProgress a
            // new EpisodeFile starts with.
            listenedComplete = 0
        }
    )


    // The pitch is placed in a top-arranged Column, so in the preview it sits at the top of the
    // frame.
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        UnlockPremiumPitch()
    }
}
