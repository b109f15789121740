/*
 * Shows a two-tab screen, favourite podcasts and a listen later queue, built with Compose inside a
 * fragment view. Services are injected in onCreate, and the three view models are created in
 * onCreateView before the composable reads their LiveData. Sticky EventBus events, received
 * between onStart and onStop, and subscription callbacks, received between onCreate and onDestroy,
 * refresh those view models. The listen later tab hosts an UpNextFragment through an AndroidView
 * container, and that fragment is kept in a field so a tab reselection can reach it.
 */
package com.zalberex.podcast.features.mypodcasts

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zalberex.common.analytics.AmplitudeTracker
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.R
import com.zalberex.podcast.activity.HomeActivity
import com.zalberex.podcast.ads.AdMobAdapter
import com.zalberex.podcast.ads.AdsManager
import com.zalberex.podcast.ads.IAdsManager
import com.zalberex.podcast.analytics.IPodcastAnalytics
import com.zalberex.podcast.api.model.ResultPodcasts
import com.zalberex.podcast.data.PodcastPreference
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.data.model.Episode
import com.zalberex.podcast.data.model.EpisodeFile
import com.zalberex.podcast.data.model.Podcast
import com.zalberex.podcast.event.ListenLaterShowEvent
import com.zalberex.podcast.event.PodcastEpisodesSeenEvent
import com.zalberex.podcast.features.privatepodcasts.PrivatePodcastsFragment
import com.zalberex.podcast.fragment.UpNextFragment
import com.zalberex.podcast.interfaces.OnPopToRootDelegate
import com.zalberex.podcast.interfaces.OnReselectedDelegate
import com.zalberex.podcast.service.IDownloadManager
import com.zalberex.podcast.service.player.EpisodeStatus
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate
import com.zalberex.podcast.subscription.manager.ISubscriptionManager
import com.zalberex.podcast.ui.composables.BorderLight
import com.zalberex.podcast.ui.composables.BorderMid
import com.zalberex.podcast.ui.composables.EmptyState
import com.zalberex.podcast.ui.composables.FavoritesGrid
import com.zalberex.podcast.ui.composables.getPaddingBottom
import com.zalberex.podcast.ui.composables.header.HeaderMenuOption
import com.zalberex.podcast.ui.composables.header.ScreenScaffold
import com.zalberex.podcast.ui.composables.header.SectionHeader
import com.zalberex.podcast.ui.theme.BrandingMain
import com.zalberex.podcast.ui.theme.PodcastAppTheme
import com.zalberex.podcast.ui.theme.headerBarButtonText
import com.zalberex.podcast.ui.theme.textMid
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class MyPodcastsFragment : Fragment(), ISubscriptionDelegate, OnPopToRootDelegate, OnReselectedDelegate {

    /**
     * These lateinit services are set by injectFragment in onCreate, so reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var mPreferences: PodcastPreference
    @Inject lateinit var mDownloadManager: IDownloadManager
    @Inject lateinit var mPodcastAnalytics: IPodcastAnalytics
    @Inject lateinit var mPodcastDao: PodcastDao
    @Inject lateinit var mAdsManager: IAdsManager
    @Inject lateinit var mSubscriptionManager: ISubscriptionManager

    /**
     * Assigned in onCreateView. onStart, when EventBus delivery begins, comes after it, so the
     * event handlers find these view models set.
     */
    private lateinit var myPodcastViewModel: MyPodcastsViewModel
    private lateinit var listenLaterViewModel: ListenLaterViewModel
    private lateinit var favoritesViewModel: FavoritesViewModel
    /**
     * Stays null until the listen later tab first composes a non-empty list. onReselected then
     * relies on a null-safe call.
     */
    private var upNextFragment: UpNextFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the next line, because mSubscriptionManager is lateinit and
        // is only set here.
        PodcastApplication.component(context).injectFragment(this)
        mSubscriptionManager.addSubscriptionObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the manager holds no reference to this
        // fragment after it is destroyed.
        mSubscriptionManager.removeSubscriptionObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Providers scoped to the fragment return the same instances when the view is recreated. A
        // factory is only used the first time a view model is created, and it passes in the
        // injected services.
        myPodcastViewModel = ViewModelProvider(this).get(MyPodcastsViewModel::class.java)
        favoritesViewModel = ViewModelProvider(this, FavoritesViewModelFactory(mPodcastDao, mSubscriptionManager, mAdsManager)).get(FavoritesViewModel::class.java)
        listenLaterViewModel = ViewModelProvider(this, ListenLaterViewModelFactory(mPreferences, mDownloadManager, mPodcastDao)).get(ListenLaterViewModel::class.java)

        // analytics
        AmplitudeTracker.trackScreenView("Favorites")
        mPodcastAnalytics.trackPageviewFavorite()
        AmplitudeTracker.trackScreenView("My Podcasts")
        mPodcastAnalytics.trackViewedMyPodcasts()

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val fragmentView =  inflater.inflate(R.layout.my_podcasts_fragment_compose, container, false)
        val composeView = fragmentView.findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {
            // The view models are passed explicitly, so the viewModel() defaults on
            // MyPodcastsScreen are not used on this path.
            MyPodcastsScreen(myPodcastViewModel, favoritesViewModel, listenLaterViewModel)
        }
        return fragmentView
    }

    override fun onStart() {
        super.onStart()
        // Every subscriber here is sticky, so registering at once replays the latest posted event
        // of each subscribed type. For example, a pending ListenLaterShowEvent switches the tab on
        // this start.
        EventBus
            .getDefault()
            .register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        // A listen later request is spent once this screen stops: only UpNextFragment removes it,
        // and it does not show for an empty queue, so the next start would switch tabs again.
        EventBus.getDefault().removeStickyEvent(ListenLaterShowEvent::class.java)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so favourites, ads and the listen later list are reloaded after
        // any screen placed on top returns.
        favoritesViewModel.updatePodcasts(requireContext())
        favoritesViewModel.setUpAds()
        listenLaterViewModel.updateListenLaterList()
    }

    /**
     * The event's contents are not read. Any EpisodeFile post, or a replayed sticky one, reloads
     * the listen later list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(episodeFile: EpisodeFile?) {
        listenLaterViewModel.updateListenLaterList()
    }

    override fun activatedSubscription(subscriptionManager: ISubscriptionManager) {
        // Activation and deactivation both re-read the premium flag. That flag, through isPremium,
        // decides whether the native ad is drawn.
        favoritesViewModel.updatePremiumUserCondition()
    }

    override fun deactivatedSubscription(subscriptionManager: ISubscriptionManager) {
        favoritesViewModel.updatePremiumUserCondition()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(podcast: Podcast?) {
        // A Podcast post uses the default second argument of updatePodcasts, while ResultPodcasts
        // and PodcastEpisodesSeenEvent pass false.
        favoritesViewModel.updatePodcasts(requireContext())
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(resultPodcasts: ResultPodcasts?) {
        favoritesViewModel.updatePodcasts(requireContext(), false)
    }

    override fun errorOnPurchase() {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(adFinishedLoading: AdsManager.AdFinishedLoading) {
        // Only an ad whose unit id equals the favourites native ad id triggers setUpAds. Other ad
        // units fall through the when without effect.
        when (adFinishedLoading.adUnitId) {
            favoritesViewModel.getNativeAdId() -> favoritesViewModel.setUpAds()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(listenLaterShowEvent: ListenLaterShowEvent?) {
        // A ListenLaterShowEvent, posted or replayed on start, records the page view and switches
        // to the second tab.
        mPodcastAnalytics.trackPageviewListenLater()
        goToListenLater()
    }

    fun goToListenLater() {
        // Picks the tab by its position in tabs, so this depends on the order of that list.
        myPodcastViewModel.onTabClicked(MyPodcastsViewModel.tabs[1])
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(podcastEpisodesSeenEvent: PodcastEpisodesSeenEvent) {
        favoritesViewModel.updatePodcasts(requireContext(), false)
    }

    override fun onPopToRoot() {
        // Only an explicit false switches to the first tab, so popping to root while favourites
        // already show does nothing and tracks nothing.
        if (myPodcastViewModel.isMyFavoritesVisible() == false) {
            mPodcastAnalytics.trackPageviewFavorite()
            myPodcastViewModel.onTabClicked(MyPodcastsViewModel.tabs[0])
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EpisodeStatus) {
        // The mini player counts as visible whenever the status carries an episode. That flag sets
        // the bottom padding of both tab contents through getPaddingBottom.
        myPodcastViewModel.onMiniPlayerVisibilityChanged(status.episode != null)
    }

    /**
     * Collects all LiveData into plain values at the top, then builds a header with tab switching
     * and a menu, plus a bar and content for the current tab only.
     */
    @Composable
    private fun MyPodcastsScreen(model: MyPodcastsViewModel = viewModel(),
                                 favoritesVM: FavoritesViewModel = viewModel(factory = FavoritesViewModelFactory(mPodcastDao, mSubscriptionManager, mAdsManager)),
                                 listenLaterVM: ListenLaterViewModel = viewModel(factory = ListenLaterViewModelFactory(mPreferences, mDownloadManager, mPodcastDao))) {

        // Requires state to already hold a Ready value at first composition. A null value throws
        // NullPointerException, and any other state throws ClassCastException.
        val state = model.state.observeAsState().value!! as MyPodcastsViewModel.MyPodcastsScreenState.Ready
        val currentTab = state.currentTab
        // Initial values decide the first frame: favourites start as Loading with an empty list,
        // and isPremium starts true so no ad shows before the real value arrives.
        val favoritesState = favoritesVM.state.observeAsState(initial = MyFavoritesState.Loading).value
        val favoritesList = favoritesVM.favorites.observeAsState(initial = listOf()).value
        val isPremium = favoritesVM.isPremium.observeAsState(initial = true).value
        val nativeAdEnabled = favoritesVM.nativeAdEnabled.observeAsState(initial = false).value
        val nativeAd = favoritesVM.unifiedNativeAd.observeAsState().value

        val numberOfFavorites = favoritesList.size
        val listenLaterList = listenLaterVM.episodes.observeAsState(listOf()).value
        val isMiniPlayerVisible = model.isMiniPlayerVisible.observeAsState(initial = false).value
        val editModeEnabled = favoritesVM.editModeEnabled.observeAsState(initial = false).value
        PodcastAppTheme {
            ScreenScaffold(header = {
                val menuOptionListeningHistory = HeaderMenuOption(R.string.listening_history_title,
                                                                  R.drawable.profile_listening_history) {
                    mPodcastAnalytics.trackListeningHistoryTap()
                    // Navigation happens only from the root destination, because a second tap
                    // after leaving root would look up an action that the new destination does not
                    // have.
                    findNavController().apply {
                        if (currentDestination?.id == R.id.root) {
                            navigate(R.id.action_section_to_listeningHistoryFragment)
                        }
                    }
                }
                val menuOptionAppInformation = HeaderMenuOption(R.string.app_information_title,
                                                                R.drawable.profile_info) {
                    mPodcastAnalytics.trackAppInfoTap()
                    findNavController().apply {
                        if (currentDestination?.id == R.id.root) {
                            navigate(R.id.action_section_to_appInformationFragment)
                        }
                    }
                }

                SectionHeader(R.string.my_podcasts,
                              MyPodcastsViewModel.tabs,
                              currentTab,
                              menuOptionListeningHistory,
                              menuOptionAppInformation) {
                    // Analytics for the chosen tab are sent before the tab switch. A tab matching
                    // neither constant only switches.
                    if (it == MyPodcastsViewModel.FAVORITES_TAB) {
                        mPodcastAnalytics.trackPageviewFavorite()
                        AmplitudeTracker.trackScreenView("Favorites")
                    } else if (it == MyPodcastsViewModel.LISTEN_LATER_TAB) {
                        mPodcastAnalytics.trackPageviewListenLater()
                        AmplitudeTracker.trackScreenView("listen_later")
                    }
                    model.onTabClicked(it)
                }
            },
                          contentWithBar = {
                              if (currentTab == MyPodcastsViewModel.FAVORITES_TAB) {
                                  // While loading, the count label is blank and not a zero count.
                                  // With three favourites, x_favorites_shows is formatted with 3.
                                  val tvNumberOfFavorites: String = if (favoritesState == MyFavoritesState.Loading) {
                                      ""
                                  } else {
                                      stringResource(R.string.x_favorites_shows, numberOfFavorites)
                                  }
                                  // The edit toggle appears only once loading has ended and at
                                  // least one favourite exists.
                                  val btnEditIsVisible = numberOfFavorites > 0 && favoritesState != MyFavoritesState.Loading
                                  // The label switches between done and edit with editModeEnabled.
                                  // FavoritesBar animates that change because it keys
                                  // AnimatedContent on this text.
                                  val btnEditText = stringResource(if (editModeEnabled) {
                                      R.string.edit_mode_done
                                  } else {
                                      R.string.edit_mode_edit
                                  })
                                  FavoritesBar(text = tvNumberOfFavorites,
                                               btnEditIsVisible = btnEditIsVisible,
                                               button = btnEditText) {
                                      favoritesVM.toggleEditMode()
                                  }
                                  MyFavoritesContent(favoritesState, favoritesList, isPremium, nativeAdEnabled, nativeAd, isMiniPlayerVisible, editModeEnabled)
                              } else if (currentTab == MyPodcastsViewModel.LISTEN_LATER_TAB) {
                                  // The listen later tab draws its Wi-Fi switch bar above either
                                  // its empty state or the embedded queue.
                                  ListenLaterBar(listenLaterVM)
                                  ListenLaterContent(listenLaterList, isMiniPlayerVisible)
                              }
                          })
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun FavoritesBar(text: String,
                     btnEditIsVisible: Boolean,
                     button: String,
                     btnEditOnClick: () -> Unit = {}) {
        // Lays out, between two borders, a count label stretched with weight(1f), which pushes the
        // add control and the edit toggle to the end of the row.
        Column(verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.Start) {
            BorderLight()
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                Text(text = text,
                     modifier = Modifier
                         .padding(horizontal = 16.dp, vertical = 15.dp)
                         .weight(1f),
                     style = MaterialTheme.typography.textMid)
                // The add control shows only while the button text equals "EDIT". Tapping it opens
                // PrivatePodcastsFragment as a dialog through the parent fragment manager, with no
                // tag.
                AnimatedVisibility(visible = button == "EDIT") {
                    Surface(onClick = {
                        val privatePodcastsFragment = PrivatePodcastsFragment()
                        privatePodcastsFragment.show(parentFragmentManager, null)
                    }) {
                        ComposableSingletonsMyPodcastsFragmentKt.addPodcastIcon()
                    }
                }
                // The toggle text is drawn only when btnEditIsVisible is true. The click runs
                // btnEditOnClick, which the caller uses to flip edit mode.
                if (btnEditIsVisible) {
                    AnimatedContent(targetState = button) { buttonText: String ->
                        Text(text = buttonText,
                             modifier = Modifier
                                 .padding(horizontal = 16.dp, vertical = 15.dp)
                                 .clickable { btnEditOnClick() },
                             style = MaterialTheme.typography.headerBarButtonText)
                    }
                }
            }
            BorderMid()
        }
    }

    @Composable
    fun MyFavoritesContent(favoritesScreenState: MyFavoritesState,
                           podcasts: List<FavoritePodcast>,
                           isPremium: Boolean,
                           nativeAdEnabled: Boolean,
                           unifiedNativeAd: NativeAd?,
                           isMiniPlayerVisible: Boolean,
                           editModeEnabled: Boolean) {
        // Loading shows a centred spinner. Ready shows either the empty state or the optional ad
        // followed by the grid.
        when (favoritesScreenState) {
            is MyFavoritesState.Loading -> {
                Box(modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = BrandingMain)
                }
            }
            is MyFavoritesState.Ready -> {
                // A Ready state with no favourites shows a prompt whose button leads to discover,
                // again only from the root destination.
                if (podcasts.isEmpty()) {
                    EmptyState(imageRes = R.drawable.favorites_empty_state,
                               titleRes = R.string.favorite_place_holder_title,
                               descriptionRes = R.string.favorite_empty_state_description,
                               buttonTextRes = R.string.favorite_empty_state_button_text) {
                        mPodcastAnalytics.trackSearchTap()
                        findNavController().apply {
                            if (currentDestination?.id == R.id.root) {
                                navigate(R.id.action_section_to_discover)
                            }
                        }
                    }
                } else {
                    Column(modifier = Modifier
                            .padding(bottom = getPaddingBottom(isMiniPlayerVisible)),
                           verticalArrangement = Arrangement.Top,
                           horizontalAlignment = Alignment.Start) {
                        // The ad needs all three conditions: no premium, ads enabled and a loaded
                        // ad. The view is built only in the factory, so it binds the ad that was
                        // present when it first entered the composition.
                        if (!isPremium && nativeAdEnabled && unifiedNativeAd != null) {
                            AndroidView(factory = { context ->
                                val inflater = requireActivity().layoutInflater
                                val adView = inflater.inflate(R.layout.admob_unified_small_view_favorites, null) as ViewGroup
                                AdMobAdapter.populateViewWithAd(adView.findViewById<NativeAdView>(R.id.admob_unified_content), unifiedNativeAd)
                                adView
                            })
                        }
                        // Grid callbacks go to the favoritesViewModel field, which is the same
                        // instance passed in as favoritesVM from onCreateView.
                        FavoritesGrid(podcasts, editModeEnabled, onClick = { podcast ->
                            val bundle = Bundle().apply {
                                // These extras, keyed by the literal strings here, go with the
                                // action to the podcast profile destination.
                                putInt("extra_podcast_id", podcast.id.toInt())
                                putBoolean("extra_from_my_podcasts_tab", true)
                            }
                            findNavController().apply {
                                if (currentDestination?.id == R.id.root) {
                                    navigate(R.id.action_section_to_podcastProfileFragment, bundle)
                                }
                            }
                        }, onOrderChanged = { favorites ->
                            favoritesViewModel.saveFavoritesPositions(favorites)
                        }, onDelete = { podcast ->
                            AlertDialog.Builder(requireActivity())
                                .setTitle(getString(R.string.edit_mode_delete_podcast_title, podcast.name))
                                .setMessage(getString(R.string.edit_mode_delete_podcast_message))
                                .setPositiveButton(R.string.edit_mode_delete, DialogInterface.OnClickListener { dialog, which ->
                                    favoritesViewModel.onPodcastDeleted(podcast, requireContext())
                                })
                                .setNegativeButton(R.string.edit_mode_cancel, DialogInterface.OnClickListener { dialog, which ->
                                    // do nothing
                                })
                                .create()
                                .show()
                        })
                    }
                }
            }
        }
    }

    @Composable
    fun ListenLaterBar(listenLaterViewModel: ListenLaterViewModel) {
        val switchState = listenLaterViewModel.downloadOverWifiOnly.observeAsState()
        Column(verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.Start) {
            BorderLight()
            // After fillMaxWidth, wrapContentSize with CenterEnd pushes the label and switch to
            // the end of the row.
            Row(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                Text(text = getString(R.string.download_wifi), modifier = Modifier.padding(vertical = 15.dp), style = MaterialTheme.typography.textMid)
                Spacer(modifier = Modifier.width(18.dp))
                val checked = switchState.value!!
                // The switch is not flipped locally. It shows the new position only once the view
                // model updates downloadOverWifiOnly and the state recomposes.
                Switch(checked = checked, onCheckedChange = {
                    listenLaterViewModel.onDownloadOverWifiOnlyClicked(it)
                })
                Spacer(modifier = Modifier.width(16.dp))
            }
            BorderMid()
        }
    }

    @Composable
    fun ListenLaterContent(episodes: List<Episode>, isMiniPlayerVisible: Boolean) {
        // The empty state's button casts the host to HomeActivity, so this needs that activity as
        // host, or it throws ClassCastException.
        if (episodes.isEmpty()) {
            EmptyState(imageRes = R.drawable.listenlater_empty_state,
                       titleRes = R.string.up_next_place_holder_title,
                       descriptionRes = R.string.up_next_empty_state_description,
                       buttonTextRes = R.string.up_next_empty_state_button_text) {
                (activity as HomeActivity).goToSearchSection()
            }
        } else {
            // The queue fills the remaining space, less the bottom padding kept free for the mini
            // player when it shows.
            val modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = getPaddingBottom(isMiniPlayerVisible))

            // The container gets a generated id so the transaction can find it in the view
            // hierarchy. A new UpNextFragment replaces any earlier one each time this view enters
            // the composition: the earlier one, whose container has gone, is removed in the same
            // transaction, and the field always points at the latest. The commit is asynchronous,
            // so the fragment attaches after the container is in place.
            AndroidView(factory = { context ->
                val container = FrameLayout(context).apply { id = View.generateViewId() }
                val earlierFragment = upNextFragment
                upNextFragment = UpNextFragment()
                parentFragmentManager
                    .beginTransaction()
                    .apply { earlierFragment?.let { remove(it) } }
                    .replace(container.id, upNextFragment!!)
                    .commit()
                container
            }, modifier = modifier)
        }
    }

    /**
     * Reselecting the tab while favourites show reloads the ads. On the other tab it only flags
     * upNextFragment as visible to the user, if one exists. The !! and cast carry the same Ready
     * precondition as in MyPodcastsScreen.
     */
    override fun onReselected() {
        if ((this.myPodcastViewModel.state.value!! as MyPodcastsViewModel.MyPodcastsScreenState.Ready).currentTab == MyPodcastsViewModel.FAVORITES_TAB) {
            favoritesViewModel.setUpAds()
        } else {
            upNextFragment?.setUserVisibleHint(true)
        }
    }
}
