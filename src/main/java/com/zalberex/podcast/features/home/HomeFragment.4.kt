package com.zalberex.podcast.features.home

import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.common.api.responses.HomeShortcutPayload
import com.zalberex.podcast.R
import com.zalberex.podcast.event.ListenLaterShowEvent
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.BorderLight
import com.zalberex.podcast.ui.theme.HomeLogoBorder
import com.zalberex.podcast.ui.theme.headerTitle
import com.zalberex.podcast.ui.theme.shortcutsTitle
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class HomeFragment : Fragment(), ISubscriptionDelegate {

    /**
     * A 60dp-high row holding a 48dp image and a title of up to two lines. Tapping it opens
     * listen-later or a podcast profile.
     */
    @Composable
    fun ShortcutItem(payload: HomeShortcutPayload, modifier: Modifier) {
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(12.dp))
                .border(
                    BorderStroke(2.dp, BorderLight),
                    RoundedCornerShape(14.dp),
                )
                .requiredHeight(60.dp)
                .clickable {
                    // The tap is logged before branching, so both listen-later and podcast taps
                    // are tracked.
                    AmplitudeTracker.trackEvent("tap", JSONObject().apply {
                        put("label", "home-shortcut")
                        put("subsection", "Home")
                        put("type", payload.entityType)
                        put("id", payload.entityId)
                        put("title", payload.title)
                    })
                    // The "listen-later" id is the only non-numeric one handled here. Any other id
                    // goes through toInt(), which throws NumberFormatException if it is not a
                    // plain integer.
                    if (payload.entityId == "listen-later") {
                        // A sticky post keeps the event, so a subscriber that registers after this
                        // tap still receives it.
                        EventBus.getDefault().postSticky(ListenLaterShowEvent())
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("extra_podcast_id", payload.entityId.toInt())
                        val controller = findNavController()
                        // Navigating only from root ignores repeated taps once the profile is
                        // already opening. Navigating with this action from another destination
                        // would throw in the Navigation library.
                        if (controller.currentDestination?.id == R.id.root) {
                            controller.navigate(
                                resId = R.id.action_section_to_podcastProfileFragment,
                                args = bundle
                            )
                        }
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(8.dp))
            AsyncImage(
                model = payload.imageUrl,
                contentDescription = payload.title,
                modifier = Modifier
                    .requiredSize(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .border(
                        BorderStroke(
                            0.5.dp,
                            HomeLogoBorder
                        ),
                        RoundedCornerShape(12.dp)
                    ),
                placeholder = painterResource(R.drawable.ic_podcast),
                error = painterResource(R.drawable.ic_podcast),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = payload.title,
                style = MaterialTheme.typography.shortcutsTitle,
                modifier = Modifier.padding(end = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }

    @Composable
    fun ContinueListeningModule(
        state: State<ContinueListeningState>,
        onEpisodeClick: (episode: ContinueListeningItem.EPISODE) -> Unit,
        highlightedId: Long?,
    ) {
        // The state is read once, so both the visibility check and the branch below see the same
        // value.
        val s = state.value
        // Shown while loading, or once loaded with at least one item
        if (s == ContinueListeningState.Loading ||
            (s is ContinueListeningState.Ready && s.items.isNotEmpty())
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.continue_listening),
                    style = MaterialTheme.typography.headerTitle,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                    fontSize = 18.sp,
                )
                // Four empty items stand in for episodes, so the section keeps its height while
                // loading.
                if (s == ContinueListeningState.Loading) {
                    // Placeholder items while loading
                    ContinueListeningList(
                        list = arrayListOf(
                            ContinueListeningItem.EMPTY(),
                            ContinueListeningItem.EMPTY(),
                            ContinueListeningItem.EMPTY(),
                            ContinueListeningItem.EMPTY()
                        ),
                        onEpisodeClick = onEpisodeClick,
                        highlightedId = highlightedId
                    )
                } else {
                    // This cast holds because the outer check admits only Loading or Ready.
                    ContinueListeningList(
                        list = (s as ContinueListeningState.Ready).items,
                        onEpisodeClick = onEpisodeClick,
                        highlightedId = highlightedId
                    )
                }
            }
            // The bottom gap belongs to the module. When the list is empty or in any other state,
            // neither the module nor this gap is drawn.
            Spacer(modifier = Modifier.height(30.dp))
        }

    }

}
