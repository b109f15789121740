package com.zalberex.podcast.features.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.podcast.R
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.brandingMain
import com.zalberex.podcast.ui.theme.headerTitle

class HomeFragment : Fragment(), ISubscriptionDelegate {

    /*
     * Draws the most-popular section: a header row with a title and a
     * view-all link, then either the skeleton or the list of podcasts,
     * then a spacer.
     */
    @Composable
    fun MostPopularModule(state: State<MostPopularState>) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.most_popular),
                    style = MaterialTheme.typography.headerTitle,
                    fontSize = 18.sp,
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .padding(start = 16.dp, end = 16.dp)
                )
                // Takes the leftover width so the view-all link sits at the far end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(id = R.string.view_all),
                    style = MaterialTheme.typography.headerTitle,
                    color = brandingMain,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .padding(start = 16.dp, end = 16.dp)
                        .clickable {
                            // Logged before the destination check, so every tap is counted, even
                            // one that doesn't navigate.
                            AmplitudeTracker.trackEvent(
                                "tap",
                                "discover",
                                "most-popular-view-all"
                            )
                            // Navigation throws if the action isn't defined for the current
                            // destination, so a second tap after leaving the root would crash
                            // without this check.
                            val controller = findNavController()
                            // Navigate only when still on the root destination
                            if (controller.currentDestination?.id == R.id.root) {
                                controller.navigate(R.id.action_section_to_discover)
                            }
                        }
                )
            }
        }

        // Any state other than Loading must be Ready, or the cast below throws.
        if (state.value == MostPopularState.Loading) {
            // The skeleton and list sit outside the Column, so the caller's layout places them
            // after the header.
            MostPopularSkeleton()
        } else {
            MostPopularList(
                (state.value as MostPopularState.Ready).podcasts,
                "most-popular-bar"
            ) {
                AmplitudeTracker.trackEvent("tap", "discover", "most-popular-bar")
            }
        }
        Spacer(modifier = Modifier.height(30.dp))
    }
}
