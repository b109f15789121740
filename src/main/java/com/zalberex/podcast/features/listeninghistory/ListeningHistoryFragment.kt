/*
 * Shows the listening history as a Compose list inside a sliding-up panel layout, whose panel
 * hosts an episode profile child fragment. Dependencies are injected in onCreate, and the
 * ViewModel is built from them in onCreateView, so that order must hold. The Compose content
 * observes the ViewModel's LiveData for the history list, the premium flag and mini player
 * visibility. Tapping an episode loads it into the profile fragment and expands the panel, and
 * touching the activity cover collapses it again. Subscription callbacks and sticky EventBus
 * EpisodeStatus events feed changes back into the ViewModel.
 */
package com.zalberex.podcast.features.listeninghistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.findNavController
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.analytics.IPodcastAnalytics
import com.zalberex.podcast.data.dao.EpisodeFileDao
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.fragment.EpisodeProfileFragment
import com.zalberex.podcast.service.player.EpisodeStatus
import com.zalberex.podcast.service.player.PlayerTask
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import com.zalberex.podcast.ui.composables.ListeningHistoryList
import com.zalberex.podcast.ui.composables.UnlockPremiumPitch
import com.zalberex.podcast.ui.composables.getPaddingBottom
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PodcastAppToolbar

class ListeningHistoryFragment : Fragment(), ISubscriptionDelegate {

    @Inject
    lateinit var mSubscriptionManager: ISubscriptionManager

    @Inject
    lateinit var mPodcastDao: PodcastDao

    @Inject
    lateinit var mEpisodeFileDao: EpisodeFileDao

    @Inject
    lateinit var mPodcastAnalytics: IPodcastAnalytics

    private lateinit var viewModel: ListeningHistoryViewModel

    private lateinit var slidingLayout: SlidingUpPanelLayout

    /**
     * One profile fragment instance is created with this fragment and reused for every clicked
     * episode, and it is registered in the child fragment manager under the tag below.
     */
    private val mProfileFragment: EpisodeProfileFragment = EpisodeProfileFragment()

    private val TAG_PROFILE_FRAGMENT = "EpProfile"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the next line uses mSubscriptionManager and before
        // onCreateView passes the injected DAOs into the ViewModel factory.
        PodcastApplication.component(context).injectFragment(this)
        // The fragment stays a subscription observer from onCreate until onDestroy, so the
        // callbacks below can arrive even while no view exists.
        mSubscriptionManager.addSubscriptionObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSubscriptionManager.removeSubscriptionObserver(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The provider is scoped to this fragment, so a recreated view gets the existing
        // ViewModel, and the factory is only used when none exists yet.
        viewModel = ViewModelProvider(
                this, ListeningHistoryViewModelFactory(mSubscriptionManager, mPodcastDao, mEpisodeFileDao))
                .get(ListeningHistoryViewModel::class.java)

        val view = inflater.inflate(R.layout.listening_history_fragment_compose, container, false)

        // This must run before the view is returned, because collapsePanel and openPanel rely on
        // slidingLayout being initialised.
        setupSlidingLayout(view)

        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            ListeningHistoryScreen()
        }

        return view
    }

    private fun setupSlidingLayout(view: View) {
        slidingLayout = view.findViewById(R.id.sliding_layout)
        slidingLayout.setScrollableView(
                slidingLayout.findViewById(R.id.episode_profile_scrollview))

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.episode_profile, mProfileFragment, TAG_PROFILE_FRAGMENT)
        transaction.commit()

        // Runs the replace transaction immediately instead of leaving it queued, so the profile
        // fragment is added before the view is returned.
        childFragmentManager.executePendingTransactions()

        slidingLayout.setShadowHeight(0)

        val activityCover = view.findViewById<View>(R.id.activity_cover)
        // The listener returns collapsePanel's result, so a touch is consumed only when the panel
        // was open; otherwise it passes through to the views underneath.
        activityCover.setOnTouchListener {
            viewTouched, event ->
            val handled = collapsePanel()
            viewTouched.performClick()
            handled
        }
    }

    /**
     * Returns true and collapses only when the panel is in a state other than COLLAPSED or HIDDEN,
     * such as EXPANDED; a collapsed or hidden panel is left as it is.
     */
    private fun collapsePanel(): Boolean {
        if (!(slidingLayout.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED
                        || slidingLayout.panelState == SlidingUpPanelLayout.PanelState.HIDDEN)) {
            slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // The history is reloaded on every resume, so episodes played while the fragment was in
        // the background appear on return.
        viewModel.updateEpisodes()
    }

    override fun onStart() {
        super.onStart()
        // Because the subscriber method is sticky, registering here immediately delivers the last
        // posted EpisodeStatus, so the mini player padding is correct right after start.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Composable
    private fun ListeningHistoryScreen(model: ListeningHistoryViewModel = viewModel()) {
        PodcastAppTheme {
            Scaffold(
                topBar = {
                    PodcastAppToolbar(
                            stringResId = R.string.listening_history_title,
                            navController = findNavController()
                    )
                },
                content = {
                    ListeningHistoryContent()
                }
            )
        }
    }

    @Composable
    private fun ListeningHistoryContent() {
        // Before the LiveData emit, these defaults apply: an empty list, no mini player padding,
        // and isPremium false, which means the premium pitch shows until a real value arrives.
        val isPremium = viewModel.isPremium.observeAsState(false)
        val listeningHistory = viewModel.listeningHistory.observeAsState(listOf())
        val isMiniPlayerVisible = viewModel.isMiniPlayerVisible.observeAsState(false)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = getPaddingBottom(isMiniPlayerVisible.value))
        ) {
            // Weight 1 lets the list take all height left over after the pitch row, keeping the
            // pitch pinned at the bottom.
            Row(
                modifier = Modifier.weight(1.0f)
            ) {
                ListeningHistoryList(listeningHistory.value,
                        {episode -> handleEpisodeClick(episode)})
            }
            Row {
                // The pitch row is empty for premium users, so the list fills the whole column.
                if (!isPremium.value) {
                    UnlockPremiumPitch(
                        onUnlockClick = {
                            mPodcastAnalytics.trackListeningHistorySubscribeClick()
                            viewModel.purchaseSubscription(requireActivity())
                        },
                        onLaterClick = {
                            mPodcastAnalytics.trackListeningHistorySeeAllFeaturesClick()
                            (activity as HomeActivity).goToPremiumSection()
                        }
                    )
                }
            }
        }
    }

    private fun handleEpisodeClick(listeningHistoryItem: ListeningHistoryItem) {
        mProfileFragment.setEpisode(listeningHistoryItem.episode,
                PlayerTask.PlayerTaskSource.TASK_SOURCE_LISTEN_HISTORY, false, null)
        openPanel()
    }

    private fun openPanel() {
        // The panel expands and the description renders 200 ms after the click; each click posts
        // its own callback, so quick repeated taps each trigger an expansion.
        slidingLayout.postDelayed( {
            slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            mProfileFragment.renderEpisodeDescription(true, null)
        }, 200)
    }

    /**
     * Both activation and deactivation recompute the premium state in the ViewModel, which in turn
     * shows or hides the pitch through isPremium.
     */
    override fun activatedSubscription(subscriptionManager: ISubscriptionManager) {
        viewModel.updatePremiumUserCondition()
    }

    override fun deactivatedSubscription(subscriptionManager: ISubscriptionManager) {
        viewModel.updatePremiumUserCondition()
    }

    override fun errorOnPurchase() {
        // do nothing
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(state: EpisodeStatus) {
        // The mini player counts as visible whenever the status carries a non-null episode, and
        // that flag drives the bottom padding computed by getPaddingBottom.
        viewModel.onMiniPlayerVisibilityChanged(state.episode != null)
    }
}
