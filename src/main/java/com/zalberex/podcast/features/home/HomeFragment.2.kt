package com.zalberex.podcast.features.home

import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.Spacer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.podcast.R
import com.zalberex.podcast.ads.AdMobAdapter
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import com.zalberex.podcast.ui.theme.getHeaderTitle

class HomeFragment : Fragment(), ISubscriptionDelegate {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun HomeScreen(model: HomeViewModel = viewModel()) {
        val continueListeningState = model.continueListeningState.observeAsState(ContinueListeningState.Loading)

        val shortcutsState = model.shortcutsState.observeAsState(ShortcutsState.Loading)
        val suggestionsState = model.suggestionsModulesState.observeAsState(SuggestionsModulesState.Loading)
        val mostPopularState = model.mostPopularState.observeAsState(MostPopularState.Loading)
        val mostPopularWorlwideState = model.mostPopularWorlwideState.observeAsState(MostPopularState.Loading)
        val initialLoadingFinished = model.initialLoadingFinished.observeAsState()
        val playingEpisodeId = model.playingEpisodeId.observeAsState()
        // Defaults to true so no ad is shown until premium status is known.
        val isPremium = model.isPremium().observeAsState(true)

        // Defaults to false so nothing is reserved for an ad before the flag arrives.
        val isNativeAdEnabled = model.nativeAdEnabled.observeAsState(false)
        val nativeAd = model.unifiedNativeAd.observeAsState()

        PodcastAppTheme() {
            // The indicator spins only for refreshes after the first load finishes, so the initial
            // load shows the modules' own loading states instead.
            val refreshing = continueListeningState.value is ContinueListeningState.Loading && initialLoadingFinished.value == true
            // Remembered per model so the pull state gets the same callback on each recomposition.
            val onRefresh = remember(model) {
                {
                    AmplitudeTracker.trackEvent("pull-to-refresh")
                    model.fetchData()
                }
            }

            val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)
            // pullRefresh comes before verticalScroll so it sits outside the scroll and receives
            // the overscroll that starts a refresh.
            Box(
                Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
                    .verticalScroll(rememberScrollState()), contentAlignment = Alignment.TopStart) {
                Column() {
                    Text(text = stringResource(id = R.string.podcast_app), style = MaterialTheme.typography.getHeaderTitle(),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp))
                    ShortcutsModule(state = shortcutsState)
                    ContinueListeningModule(state = continueListeningState, onEpisodeClick = remember(this@HomeFragment)
                    {
                        {
                            item -> onLogoClicked(item.episode)
                        }
                    }, playingEpisodeId.value )
                    NativeAdModule(isPremium = isPremium.value, nativeAdEnabled = isNativeAdEnabled.value, ad = nativeAd.value)
                    SuggestionsModule(suggestionsState)
                    MostPopularModule(state = mostPopularState)
                    MostPopularWorlwideModule(state = mostPopularWorlwideState)


                }
                // Declared after the Column so it draws above the content.
                PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))

            }
        }


    }

    @Composable
    private fun NativeAdModule(isPremium: Boolean, nativeAdEnabled: Boolean, ad: NativeAd?) {
        // The ad appears only for non-premium users, with the flag on and an ad loaded; otherwise
        // neither the ad nor its spacer takes space.
        if(!isPremium && nativeAdEnabled && ad != null) {
            AndroidView(factory = remember(this@HomeFragment, ad) {
                {context -> (requireActivity().layoutInflater.inflate(R.layout.admob_unified_small_view_home, null) as ViewGroup)
                .apply {
                    AdMobAdapter.populateViewWithAd(findViewById<NativeAdView>(R.id.admob_unified_content), ad)
                }}
            }, modifier = Modifier.padding(start = 16.dp, end = 16.dp))
            Spacer(modifier = Modifier.height(30.dp))
        }
    }

}
