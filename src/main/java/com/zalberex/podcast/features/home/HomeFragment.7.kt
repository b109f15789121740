package com.zalberex.podcast.features.home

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.podcast.R
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.getHeaderTitle

class HomeFragment : Fragment(), ISubscriptionDelegate {

    // Renders the suggestions modules: a skeleton while loading, otherwise one list per module.
    @Composable
    fun SuggestionsModule(state: State<SuggestionsModulesState>) {
        val isSuggestionsLoading = state.value is SuggestionsModulesState.Loading

        if (isSuggestionsLoading) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.because_you_listen),
                        modifier = Modifier
                            .padding(bottom = 12.dp)
                            .padding(horizontal = 16.dp),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.getHeaderTitle()
                    )
                }
            }
            MostPopularSkeleton()
            Spacer(modifier = Modifier.height(30.dp))
            // Early return keeps the Ready cast below from running while loading.
            return
        }

        // Any state other than Loading is assumed to be Ready; another subtype would make this
        // cast throw ClassCastException.
        val modules = (state.value as SuggestionsModulesState.Ready).modules

        // An empty module list renders nothing, not even the skeleton.
        for (module in modules) {
            SuggestionsModuleHeader(module)
            // Every module type except BecauseYouListen reports "more-like-bar", so analytics
            // cannot tell those types apart.
            val rowId = when (module) {
                is SuggestionModuleType.BecauseYouListen -> "because-you-listened-to-bar"
                else -> "more-like-bar"
            }
            // Keyed on rowId so each row keeps the same click lambda across recompositions instead
            // of getting a new one.
            val onSeeAllClick = remember(rowId) {
                {
                    AmplitudeTracker.trackEvent("tap", "discover", rowId)
                }
            }
            MostPopularList(
                module.suggestions,
                rowId,
                onSeeAllClick
            )
            Spacer(modifier = Modifier.height(30.dp))
        }
    }

}
