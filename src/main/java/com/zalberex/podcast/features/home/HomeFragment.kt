/*
 * Hosts the home screen as a Compose tree inside a fragment layout and turns taps into analytics
 * events, navigation, sticky events or player service starts. All screen data comes from
 * HomeViewModel LiveData, which each section reads as Compose state, so sections redraw whenever
 * the view model posts new values. The view model is created in onCreateView and then used by
 * onViewCreated, onResume and every event callback, so they depend on the normal fragment order
 * (create, create view, view created, start, resume). EventBus delivery exists only between
 * onStart and onStop, and the subscription observer exists from onCreate to onDestroy. Both
 * channels forward changes to the view model.
 */
package com.zalberex.podcast.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.common.api.responses.HomeShortcutPayload
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import com.zalberex.podcast.ads.AdMobAdapter
import com.zalberex.podcast.ads.AdsManager
import com.zalberex.podcast.ads.IAdsManager
import com.zalberex.podcast.analytics.IPodcastAnalytics
import com.zalberex.podcast.data.dao.EpisodeFileDao
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.data.model.Episode
import com.zalberex.podcast.data.model.EpisodeFile
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.event.ListenLaterShowEvent
import com.zalberex.podcast.service.player.EpisodeStatus
import com.zalberex.podcast.service.player.PlayerService
import com.zalberex.podcast.service.player.PlayerTask
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import com.zalberex.podcast.ui.theme.BorderLight
import com.zalberex.podcast.ui.theme.HomeLogoBorder
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import com.zalberex.podcast.ui.theme.BorderMid
import com.zalberex.podcast.ui.theme.BrandingMain
import com.zalberex.podcast.ui.theme.continueListeningHistoryTimeLeftText
import com.zalberex.podcast.ui.theme.continueListeningHistoryTitleText
import com.zalberex.podcast.ui.theme.headerTitle
import com.zalberex.podcast.ui.theme.shortcutsTitle
import com.zalberex.podcast.ui.theme.Text5
import com.zalberex.podcast.ui.theme.TextMain
import com.zalberex.podcast.ui.theme.White
import java.text.NumberFormat
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The fragment is its own ISubscriptionDelegate, so subscription activation and deactivation reach
 * the view model. Its fields are filled by dependency injection in onCreate and must not be read
 * before that call.
 */
@Suppress("LargeClass")
class HomeFragment : Fragment(), ISubscriptionDelegate {
    /**
     * Used only to build the view model factory.
     */
    @Inject
    lateinit var mPodcastDao: PodcastDao

    /**
     * Read by onLogoClicked to look up an episode's download record before playback starts.
     */
    @Inject
    lateinit var mEpisodeFileDao: EpisodeFileDao

    /**
     * Given to the view model factory and also observed by this fragment, with registration in
     * onCreate and removal in onDestroy.
     */
    @Inject
    lateinit var mSubscriptionManager: ISubscriptionManager

    /**
     * Called only when a tap actually sends a play command to the player service.
     */
    @Inject
    lateinit var mPodcastAnalytics: IPodcastAnalytics

    /**
     * Passed to the view model factory, which sets up ads on the fragment's behalf.
     */
    @Inject
    lateinit var mAdsManager: IAdsManager

    /**
     * Assigned in onCreateView. Any code that touches it before the view exists would throw an
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the next line, because the next line reads the injected
        // subscription manager.
        PodcastApplication.component(context).injectFragment(this)
        // Registered once per fragment instance rather than per view, so premium changes are still
        // received while the view is torn down and rebuilt.
        mSubscriptionManager.addSubscriptionObserver(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the ad state is checked again each time the screen comes back
        // to the foreground.
        homeViewModel.setUpAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the manager does not keep calling a
        // destroyed fragment.
        mSubscriptionManager.removeSubscriptionObserver(this)
    }

    override fun onStart() {
        super.onStart()
        // Both subscribers below are sticky, so registering here at once delivers the last posted
        // EpisodeStatus and AdFinishedLoading. The screen can therefore catch up on anything
        // posted while it was stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistered before super.onStop so that no event handler runs against a stopping
        // fragment.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The provider is scoped to this fragment, so a rebuilt view gets back the same
        // HomeViewModel and keeps its loaded data. The factory is needed because the view model
        // takes the DAO, the subscription manager and the ads manager as constructor arguments.
        homeViewModel =
            ViewModelProvider(
                this,
                HomeViewModelFactory(mPodcastDao, mSubscriptionManager, mAdsManager),
            ).get(
                HomeViewModel::class.java,
            )

        // Logged on each view creation, including when the user returns to this fragment from a
        // later destination.
        AmplitudeTracker.trackScreenView("Home")

        // Inflated without attaching to the container, as fragments require; the fragment
        // framework adds the returned view itself.
        val v = inflater.inflate(R.layout.home_fragment_compose, container, false)

        val composeView = v.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            // Passes the fragment-scoped view model explicitly, so the viewModel() default of
            // HomeScreen is never used from here.
            HomeScreen(homeViewModel)
        }

        return v
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Load data only when the initial load has not completed yet
        if (homeViewModel.initialLoadingFinished.value == false) {
            // Only an explicit false starts a fetch. True means a previous view already loaded the
            // data, and null (no value posted yet) also skips the call.
            homeViewModel.fetchData()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun HomeScreen(model: HomeViewModel = viewModel()) {
        // Every section state gets a Loading initial value, so the first frame shows placeholders
        // before the LiveData has emitted anything.
        val continueListeningState = model.continueListeningState.observeAsState(ContinueListeningState.Loading)

        val shortcutsState = model.shortcutsState.observeAsState(ShortcutsState.Loading)
        val suggestionsState = model.suggestionsModulesState.observeAsState(SuggestionsModulesState.Loading)
        val mostPopularState = model.mostPopularState.observeAsState(MostPopularState.Loading)
        val mostPopularWorlwideState = model.mostPopularWorlwideState.observeAsState(MostPopularState.Loading)
        // This has no initial value, so it reads null until the view model posts one, which
        // matters to the refreshing check below.
        val initialLoadingFinished = model.initialLoadingFinished.observeAsState()
        val playingEpisodeId = model.playingEpisodeId.observeAsState()
        // Defaults to true, which keeps the native ad hidden until the real premium status
        // arrives.
        val isPremium = model.isPremium.observeAsState(true)

        // Defaults to false for the same reason: the ad stays off until the view model enables it.
        val isNativeAdEnabled = model.nativeAdEnabled.observeAsState(false)
        val nativeAd = model.unifiedNativeAd.observeAsState()

        PodcastAppTheme() {
            // The spinner shows only on reloads. On first load, Loading with null gives false, and
            // the section placeholders show instead. After a pull, Loading with true gives true
            // until the continue-listening state leaves Loading.
            val refreshing = continueListeningState.value is ContinueListeningState.Loading && initialLoadingFinished.value == true
            // Keyed on the model, so the same lambda instance is reused across recompositions. The
            // lambda logs the pull and then asks the view model to fetch again.
            val onRefresh = remember(model) {
                {
                    AmplitudeTracker.trackEvent("pull-to-refresh")
                    model.fetchData()
                }
            }

            // The first argument, refreshing, is passed on each recomposition, so the state
            // follows the derived flag above.
            val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)
            // pullRefresh is applied outside verticalScroll, so scroll deltas the column leaves
            // unused at its top are offered to the pull-refresh state.
            Box(
                Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
                    .verticalScroll(rememberScrollState()), contentAlignment = Alignment.TopStart) {
                // Sections are drawn top to bottom in this order. Each section decides for itself
                // whether to draw anything, based on its state.
                Column() {
                    Text(text = stringResource(id = R.string.podcast_app), style = MaterialTheme.typography.headerTitle,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp))
                    ShortcutsModule(state = shortcutsState)
                    // The wrapper lambda is remembered per fragment. It unwraps the tapped item
                    // and hands its episode to onLogoClicked. The playing episode id is passed
                    // along so the matching tile can show a pause icon.
                    ContinueListeningModule(state = continueListeningState, onEpisodeClick = remember(this@HomeFragment)
                    {
                        {
                            item -> onLogoClicked(item.episode)
                        }
                    }, playingEpisodeId.value )
                    // The premium flag, the enabled flag and the ad are passed as plain values, so
                    // a change to any one of them recomposes the ad slot.
                    NativeAdModule(isPremium = isPremium.value, nativeAdEnabled = isNativeAdEnabled.value, ad = nativeAd.value)
                    SuggestionsModule(suggestionsState)
                    MostPopularModule(state = mostPopularState)
                    MostPopularWorlwideModule(state = mostPopularWorlwideState)


                }
                // Placed after the Column inside the Box, so it is drawn over the content and
                // pinned at the top center.
                PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))

            }
        }


    }

    @Composable
    private fun NativeAdModule(isPremium: Boolean, nativeAdEnabled: Boolean, ad: NativeAd?) {
        // Draws only for non-premium users, when ads are enabled and an ad has loaded. If any
        // check fails, the slot and its spacer take no space.
        if(!isPremium && nativeAdEnabled && ad != null) {
            // The factory inflates the small home ad layout with no parent and fills its
            // NativeAdView through AdMobAdapter. AndroidView then hosts and sizes the resulting
            // view.
            AndroidView(factory = remember(this@HomeFragment, ad) {
                {context -> (requireActivity().layoutInflater.inflate(R.layout.admob_unified_small_view_home, null) as ViewGroup)
                .apply {
                    AdMobAdapter.populateViewWithAd(findViewById<NativeAdView>(R.id.admob_unified_content), ad)
                }}
            }, modifier = Modifier.padding(start = 16.dp, end = 16.dp))
            Spacer(modifier = Modifier.height(30.dp))
        }
    }

    // Shortcuts section: items are laid out in rows of two, up to three rows.
    @Composable
    fun ShortcutsModule(state: State<ShortcutsState>) {
        // Nothing is drawn while loading or when the list is empty, so the heading and its 30dp
        // gap appear only when there is at least one shortcut.
        if (state.value is ShortcutsState.Ready) {
            if ((state.value as ShortcutsState.Ready).items.isNotEmpty()) {
                val shortcuts = (state.value as ShortcutsState.Ready).items
                Column(modifier = Modifier) {
                    Text(
                        text = stringResource(R.string.shortcuts),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.headerTitle,
                        modifier = Modifier
                            .padding(bottom = 12.dp)
                            .padding(start = 16.dp)
                            .padding(end = 16.dp)
                    )
                    // Rows are gated by count thresholds. One shortcut draws only the heading, and
                    // three shortcuts draw one row, so the third is not shown.
                    if (shortcuts.size >= 2) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each item in a row takes weight 1f, so both items split the row
                            // width equally after the 8dp spacer between them.
                            ShortcutItem(
                                payload = shortcuts[0],
                                modifier = Modifier.weight(1f),
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            ShortcutItem(
                                payload = shortcuts[1],
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                    // With four or five shortcuts, a second row shows items 2 and 3, and a fifth
                    // item is not shown.
                    if (shortcuts.size >= 4) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            ShortcutItem(
                                payload = shortcuts[2],
                                modifier = Modifier.weight(1f),
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            ShortcutItem(
                                payload = shortcuts[3],
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                    // The third row requires exactly six items. A list of seven or more draws only
                    // the first two rows.
                    if (shortcuts.size == 6) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            ShortcutItem(
                                payload = shortcuts[4],
                                modifier = Modifier.weight(1f),
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            ShortcutItem(
                                payload = shortcuts[5],
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(30.dp))
                }
            }
        }
    }

    @Composable
    fun ShortcutItem(payload: HomeShortcutPayload, modifier: Modifier) {
        // Each tile has a fixed height of 60dp, so titles longer than two lines are ellipsized
        // rather than growing the row.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(12.dp))
                .border(
                    BorderStroke(2.dp, BorderLight),
                    RoundedCornerShape(14.dp),
                )
                .requiredHeight(60.dp)
                .clickable {
                    // The tap is logged with the entity's type, id and title before any action, so
                    // the log records the tap whether or not navigation follows.
                    AmplitudeTracker.trackEvent("tap", JSONObject().apply {
                        put("label", "home-shortcut")
                        put("subsection", "Home")
                        put("type", payload.entityType)
                        put("id", payload.entityId)
                        put("title", payload.title)
                    })
                    // The listen-later entry posts a sticky ListenLaterShowEvent instead of
                    // navigating. The event stays available to subscribers that register after it
                    // is posted.
                    if (payload.entityId == "listen-later") {
                        EventBus.getDefault().postSticky(ListenLaterShowEvent())
                    } else {
                        val bundle = Bundle()
                        // Every other entity id is parsed as an Int podcast id. An id that does
                        // not parse throws NumberFormatException on tap.
                        bundle.putInt("extra_podcast_id", payload.entityId.toInt())
                        val controller = findNavController()
                        // Navigation happens only from the root destination. Once a first tap has
                        // moved the graph elsewhere, repeated taps do nothing.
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
            // The podcast icon is shown while the image loads and also when loading fails.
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
            // The 16dp end padding keeps the ellipsized title off the tile's rounded edge.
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
        // The state is read once into a local value, so the checks below and the smart cast all
        // see the same value.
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
                if (s == ContinueListeningState.Loading) {
                    // Placeholder items while loading
                    ContinueListeningList(
                        itemList = arrayListOf(
                            ContinueListeningItem.EMPTY(),
                            ContinueListeningItem.EMPTY(),
                            ContinueListeningItem.EMPTY(),
                            ContinueListeningItem.EMPTY()
                        ),
                        onEpisodeClick = onEpisodeClick,
                        selectedEpisodeId = highlightedId
                    )
                } else {
                    // This cast cannot fail, because the outer condition admits only Loading or a
                    // non-empty Ready, and Loading is handled above.
                    ContinueListeningList(
                        itemList = (s as ContinueListeningState.Ready).items,
                        onEpisodeClick = onEpisodeClick,
                        selectedEpisodeId = highlightedId
                    )
                }
            }
            // The gap sits inside the visibility check, so a Ready state with no items leaves no
            // blank space.
            Spacer(modifier = Modifier.height(30.dp))
        }

    }

    @Composable
    fun ContinueListeningList(
        itemList: List<ContinueListeningItem>,
        onEpisodeClick: (item: ContinueListeningItem.EPISODE) -> Unit,
        selectedEpisodeId: Long?
    ) {
        // Shared by the scroll-tracking effect, the scroll-to-start effect and the LazyRow, so all
        // three see the same list position.
        val listState = rememberLazyListState()
        var shouldLoad by remember { mutableStateOf(false) }

        //-- Check scroll state progress
        val isScrolling by remember {
            // derivedStateOf limits reads to changes of the boolean itself, so the effect below
            // restarts only when scrolling starts or stops, not on every scroll frame.
            derivedStateOf {
                listState.isScrollInProgress
            }
        }

        LaunchedEffect(isScrolling) {
            // Copies the scrolling flag into shouldLoad each time it flips.
            shouldLoad = isScrolling

        }

        // Bring the row back to its start when the selected episode changes
        LaunchedEffect(selectedEpisodeId) {
            // A null id skips the scroll. This effect also runs on the first composition, so a
            // list that appears with an episode already playing starts at item 0.
            if (selectedEpisodeId != null) {
                listState.animateScrollToItem(0)
            }
        }

        // Items are matched by key, so the position of each episode is kept when the list updates.
        LazyRow(state = listState) {
            // Stable distinct keys to keep a steady list
            val keyOf: (ContinueListeningItem) -> Any =
                { item: ContinueListeningItem -> (item as? ContinueListeningItem.EPISODE)?.episode?.pk ?: itemList.indexOf(item) }

            // Episode entries get their tile, and every other entry gets the grey placeholder.
            items(itemList, key = keyOf) { item ->
                when (item) {
                    is ContinueListeningItem.EPISODE -> ContinueListeningEpisodeItem(
                        episodeItem = item,
                        onEpisodeClick = onEpisodeClick,
                        playingPk = selectedEpisodeId
                    )
                    else -> ContinueListeningEmptyItem()
                }
            }
        }
    }

    @Composable
    fun ContinueListeningEmptyItem() {
        // Uses the 100dp square and 3dp bar of an episode tile, so placeholders take up a similar
        // space while loading.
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

    @Composable
    fun ContinueListeningEpisodeItem(
        episodeItem: ContinueListeningItem.EPISODE,
        onEpisodeClick: (ContinueListeningItem.EPISODE) -> Unit,
        playingPk: Long?
    ) {
        // Both the logo and the text come from the wrapped episode, and the click passes back the
        // whole item, not just the episode.
        val episodeData = episodeItem.episode
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 100dp fixed size makes the tile match the 100dp progress bar and title widths
            // below.
            Surface(
                modifier = Modifier
                    .requiredSize(100.dp)
                    .clip(RoundedCornerShape(12.dp))
            ) {

                // Logo
                AsyncImage(
                    model = episodeData.getResizedLogo() ?: episodeData.logo,
                    contentDescription = episodeData.title,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(12.dp))
                        .border(
                            width = 0.5.dp,
                            color = HomeLogoBorder,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickable {
                            // Only the logo image is clickable. Taps elsewhere on the tile, such
                            // as the play icon, the bar or the text, do nothing.
                            AmplitudeTracker.trackEvent("tap", "discover", "continue-listening-bar")
                            onEpisodeClick(episodeItem)
                        },
                    placeholder = painterResource(id = R.drawable.ic_podcast),
                    error = painterResource(id = R.drawable.ic_podcast),
                    contentScale = ContentScale.Crop
                )

                // Play Icon
                Image(
                    painter = painterResource(
                        id =
                        if (playingPk == null || episodeData.pk != playingPk)
                            R.drawable.continue_listening_play
                        else
                            R.drawable.continue_listening_pause
                    ),
                    contentDescription = stringResource(R.string.button_play),
                    modifier = Modifier.requiredSize(50.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            // Progress Bar
            val progressPercentage = episodeData.playbackProgressPercentage.toInt().coerceIn(0, 100)
            // Both bar segments are sized straight from the percentage in dp, so together they span
            // exactly the 100dp tile; the percentage is held within 0..100, since a zero duration
            // gives an infinite one. For example, 37.9% truncates to 37, giving 37dp filled and
            // 63dp remaining.
            val availablePercentage = 100 - progressPercentage
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .width(progressPercentage.dp)
                        .height(3.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(BrandingMain)
                )
                Box(
                    modifier = Modifier
                        .width(availablePercentage.dp)
                        .height(3.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(BorderLight)
                )
            }
            Spacer(modifier = Modifier.height(7.dp))
            // Episode Title
            Text(
                text = episodeData.title,
                modifier = Modifier.width(100.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.continueListeningHistoryTitleText
            )

            // Episode Time Left
            Text(
                text = stringResource(
                    R.string.listening_history_time_left,
                    episodeData.humanReadableDuration
                ),
                modifier = Modifier.width(100.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.continueListeningHistoryTimeLeftText
            )
        }
    }

    /**
     * Starts playback of the given episode through the player service, unless its download record
     * shows a failed download.
     */
    fun onLogoClicked(e: Episode) {
        val source = PlayerTask.PlayerTaskSource.TASK_SOURCE_PROFILE
        // The intent is built first, because its command extra decides below whether the tap
        // counts as a play.
        val playerIntent = PlayerService.getPlayerIntent(requireActivity(), e, source)

        // Skip episodes whose download failed
        val episodeFile = mEpisodeFileDao.getEpisodeFile(e.audio_url)
        // A missing record does not block playback. Only a record with status FAIL stops the
        // method, and in that case it returns silently.
        if (episodeFile != null && episodeFile.status == EpisodeFile.Status.FAIL) {
            return
        }

        // Compares the intent's command name with the play command string. Any other command the
        // service returns is still sent, but it is not tracked.
        val isPlayCommand = (playerIntent.getStringExtra("POD_CMD_NAME")
                == "com.evolve.podcast.play")

        // Only play commands are tracked
        if (isPlayCommand) {
            mPodcastAnalytics.trackAmplitudePlay()
        }
        // startForegroundService is used because the player runs as a foreground service.
        ContextCompat.startForegroundService(requireContext(), playerIntent)
    }

    // Renders the suggestions modules: a skeleton while loading, otherwise one list per module.
    @Composable
    fun SuggestionsModule(state: State<SuggestionsModulesState>) {
        // Any state other than Loading is taken to be Ready below.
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
                        style = MaterialTheme.typography.headerTitle
                    )
                }
            }
            MostPopularSkeleton()
            Spacer(modifier = Modifier.height(30.dp))
            // The early return means the Ready cast below is reached only after the Loading case
            // has been handled.
            return
        }

        val modules = (state.value as SuggestionsModulesState.Ready).modules

        // Each module draws a header, a horizontal list and a 30dp gap. An empty module list draws
        // nothing at all, not even a heading.
        for (module in modules) {
            SuggestionsModuleHeader(module)
            // The row id is used both as the tap label and as the impression label in
            // MostPopularList. It tells the because-you-listened modules apart from all others.
            val rowId = when (module) {
                is SuggestionModuleType.BecauseYouListen -> "because-you-listened-to-bar"
                else -> "more-like-bar"
            }
            // Remembered per row id at this position in the loop, so the tap lambda is not rebuilt
            // on every recomposition.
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

    // Header of a suggestions module: the podcast logo, the module title and the podcast name.
    @Composable
    fun SuggestionsModuleHeader(type: SuggestionModuleType) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            // Uses the resized logo when present and falls back to the full logo URL when it is
            // null.
            AsyncImage(
                model = type.podcast.resizedLogoUrl ?: type.podcast.logoUrl,
                contentDescription = type.podcast.name,
                modifier = Modifier
                    .requiredSize(45.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(0.5.dp, HomeLogoBorder, RoundedCornerShape(8.dp)),
                placeholder = painterResource(id = R.drawable.ic_podcast),
                error = painterResource(id = R.drawable.ic_podcast),
                contentScale = ContentScale.Crop,
            )

            Spacer(modifier = Modifier.width(12.dp))
            Column(
                modifier = Modifier
                    .padding(end = 22.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The small label depends on the module type: because-you-listened for that type,
                // and more-like for every other type.
                Text(
                    text = if (type is SuggestionModuleType.BecauseYouListen) stringResource(id = R.string.because_you_listened_to) else stringResource(
                        id = R.string.more_like
                    ),
                    color = Text5,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = type.podcast.name,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .padding(end = 16.dp),
                    style = MaterialTheme.typography.headerTitle
                )
            }
        }
    }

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
                // The weighted spacer takes up the free width, which pushes view-all to the end of
                // the row.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(id = R.string.view_all),
                    style = MaterialTheme.typography.headerTitle,
                    color = BrandingMain,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .padding(start = 16.dp, end = 16.dp)
                        .clickable {
                            AmplitudeTracker.trackEvent(
                                "tap",
                                "discover",
                                "most-popular-view-all"
                            )
                            // View-all navigates to discover, but only from the root destination,
                            // like the shortcut taps.
                            val controller = findNavController()
                            // Navigate only when still on the root destination
                            if (controller.currentDestination?.id == R.id.root) {
                                controller.navigate(R.id.action_section_to_discover)
                            }
                        }
                )
            }
        }

        // Any state other than Loading is cast to Ready and shown as the podcast list.
        if (state.value == MostPopularState.Loading) {
            MostPopularSkeleton()
        } else {
            // The trailing lambda logs the tap, and MostPopularList then opens the tapped
            // podcast's profile.
            MostPopularList(
                (state.value as MostPopularState.Ready).podcasts,
                "most-popular-bar"
            ) {
                AmplitudeTracker.trackEvent("tap", "discover", "most-popular-bar")
            }
        }
        Spacer(modifier = Modifier.height(30.dp))
    }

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
        // Loading shows the skeleton, and any other state is cast to Ready.
        when (state.value) {
            MostPopularState.Loading -> MostPopularSkeleton()
            else -> {
                val podcasts = (state.value as MostPopularState.Ready).podcasts
                MostPopularList(
                    podcasts = podcasts,
                    source = "most-popular-worldwide-bar",
                    onClick = {
                        AmplitudeTracker.trackEvent("tap", "discover", "most-popular-worldwide-bar")
                    })
            }
        }

        Spacer(modifier = Modifier.height(30.dp))
    }

    @Composable
    fun MostPopularSkeleton() {
        // Always shows four placeholder cards, whatever the number of podcasts that later loads.
        LazyRow(modifier = Modifier.padding(start = 16.dp)) {
            items(count = 4) {
                SkeletonItem()
            }
        }
    }

    /**
     * Placeholder card of the same size as a MostPopularItem, shown while a row loads.
     */
    @Composable
    fun SkeletonItem() {
        // The 330 by 180dp size and the 16dp end padding match the real cards, so the row does not
        // jump when the data arrives.
        Box(
            modifier = Modifier
                .padding(end = 16.dp)
                .requiredSize(width = 330.dp, height = 180.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(BorderLight)
        )
    }

    @Composable
    fun MostPopularList(
        podcasts: List<Podcast>,
        source: String? = null,
        onClick: () -> Unit
    ) {
        // Each list keeps its own scroll state and impression flag, so every row on the screen
        // reports its impression separately.
        val state = rememberLazyListState()
        val impressionRegistered = remember { mutableStateOf(false) }
        val scrollInProgress = remember { derivedStateOf { state.isScrollInProgress } }
        // Restarts whenever scrolling starts or stops; the event is sent only once per composition
        LaunchedEffect(scrollInProgress.value) {
            // The impression is sent when the first scroll begins. A null source sends nothing but
            // still sets the flag, so later scrolls never report.
            if (scrollInProgress.value && !impressionRegistered.value) {
                if (source != null) {
                    // Source gates the event and is sent as its label.
                    AmplitudeTracker.trackEvent("impression", "discover", source)
                }
                impressionRegistered.value = true
            }
        }
        LazyRow(state = state) {
            // The key is the podcast pk, which must be unique within one list, because LazyRow
            // rejects duplicate keys.
            items(
                items = podcasts,
                key = { it.pk },
            )
            { podcast ->
                MostPopularItem(
                    item = podcast,
                    onClick = {
                        // The tap is logged, then opens the podcast's profile, from the root
                        // destination only (as in ShortcutItem).
                        onClick()
                        val bundle = Bundle()
                        bundle.putInt("extra_podcast_id", podcast.pk.toInt())
                        val controller = findNavController()
                        if (controller.currentDestination?.id == R.id.root) {
                            // The profile opens with the podcast pk, converted to Int, as its
                            // extra_podcast_id argument.
                            controller.navigate(
                                resId = R.id.action_section_to_podcastProfileFragment,
                                args = bundle
                            )
                        }
                    }
                )
            }
        }
    }

    // Draws one podcast card with its logo, name, listener count and description.
    @Composable
    fun MostPopularItem(item: Podcast, onClick: () -> Unit) {
        // The whole 330 by 180dp card is clickable. Logo, text and bands are stacked inside one
        // Box, so the logo drawn last lies over both bands.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .requiredSize(width = 330.dp, height = 180.dp)
                .clickable {
                    onClick()
                }
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The top band is 66dp high in the brand color and rounded only at the top. The
                // name sits at its bottom, inset 116dp to clear the logo.
                Column(
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .requiredHeight(66.dp)
                        .clip(
                            shape = RoundedCornerShape(
                                topStart = 18.dp,
                                topEnd = 18.dp
                            )
                        )
                        .border(
                            width = 1.dp,
                            color = BrandingMain,
                            shape = RoundedCornerShape(
                                topStart = 18.dp,
                                topEnd = 18.dp
                            )
                        )
                        .background(BrandingMain)
                ) {
                    Text(
                        text = item.name,
                        color = White,
                        textAlign = TextAlign.Start,
                        fontSize = 17.sp,
                        maxLines = 2,
                        style = MaterialTheme.typography.headerTitle,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(start = 116.dp, end = 16.dp, bottom = 9.dp)
                    )
                }
                // The lower half has a border but no fill, and is rounded only at the bottom to
                // close the card shape.
                Column(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(bottomStart = 18.dp, bottomEnd = 18.dp))
                        .border(
                            width = 1.dp,
                            color = BorderMid,
                            shape = RoundedCornerShape(bottomStart = 18.dp, bottomEnd = 18.dp)
                        )
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .padding(top = 12.dp, start = 116.dp, end = 18.dp)
                    ) {
                        Text(
                            text = NumberFormat.getInstance().format(item.listeners),
                            fontWeight = FontWeight.Bold,
                            fontSize = 12.sp,
                            color = TextMain
                        )

                        Spacer(modifier = Modifier.width(4.dp))

                        Text(
                            text = stringResource(id = R.string.listeners),
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            color = TextMain
                        )
                    }
                    // The description box is fixed at 300 by 60dp. With an 18sp line height it
                    // holds three lines, and longer text ends in an ellipsis.
                    Text(
                        text = item.description,
                        textAlign = TextAlign.Start,
                        color = Text5,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 18.sp,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .padding(
                                top = 16.dp,
                                end = 16.dp,
                                start = 14.dp,
                                bottom = 11.dp
                            )
                            .requiredSize(width = 300.dp, height = 60.dp)
                    )
                }
            }
            // Drawn after the Column, so it sits above both bands at 10dp from the top and start.
            // It uses the resized logo first and the full logo as the fallback.
            AsyncImage(
                model = item.resized_logo ?: item.logo,
                contentDescription = item.name,
                placeholder = painterResource(R.drawable.ic_podcast),
                error = painterResource(R.drawable.ic_podcast),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .padding(top = 10.dp, start = 10.dp)
                    .size(94.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(
                        width = 0.5f.dp,
                        color = HomeLogoBorder,
                        shape = RoundedCornerShape(8.dp))
            )
        }
    }

    /**
     * Sticky, so the latest EpisodeStatus is delivered as soon as onStart registers. The pause
     * icon then matches the player's current state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EpisodeStatus) {
        // Passes the status to the view model, which is the source of the playing episode id that
        // the continue-listening tiles read.
        homeViewModel.playerStatusChanged(status)
    }

    override fun activatedSubscription(subscriptionManager: ISubscriptionManager) {
        // Activation and deactivation both ask the view model to recompute premium status, which
        // in turn shows or hides the native ad.
        homeViewModel.updatePremiumUserCondition()
    }

    override fun deactivatedSubscription(subscriptionManager: ISubscriptionManager) {
        homeViewModel.updatePremiumUserCondition()
    }

    /**
     * Sticky, so an ad that finished loading while this screen was stopped is still seen after the
     * next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(finished: AdsManager.AdFinishedLoading) {
        // Only react when the ad unit shown on this screen has finished loading
        val id = finished.adUnitId
        // Ads are set up again only when the finished ad unit matches the native ad id the view
        // model uses for this screen. Other ad units are ignored.
        if (id == homeViewModel.getNativeAdId()) {
            homeViewModel.setUpAds()
        }
    }

    /**
     * Purchase errors lead to no action on this screen.
     */
    override fun errorOnPurchase() {}
}
