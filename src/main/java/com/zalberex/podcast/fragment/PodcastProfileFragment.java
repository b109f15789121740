/*
 * Shows one podcast's profile: a collapsible header with logo, author, description and favorite
 * and share buttons, two tabs listing all and best episodes, and a sliding-up panel that holds the
 * profile of a chosen episode. The podcast is found either from an id in the arguments or from a
 * deep link to a podcast or episode, read from PodcastDao when stored, or fetched by a background
 * job whose result comes back as an EventBus event. updatePodcast is where every path ends: it
 * fills the header and hands the resolved id to both tab fragments. Scrolling the app bar fades
 * the header through onOffsetChanged, and header layout changes set mScrollSizeDirty so the next
 * scroll callback rereads the scroll range.
 */
package com.zalberex.podcast.fragment;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.common.analytics.AmplitudeTracker;
import com.zalberex.common.deeplink.DeepLinkType;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.adapters.TabsPagerAdapter;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.GetEpisodeJob;
import com.zalberex.podcast.api.job.GetPodcastJob;
import com.zalberex.podcast.api.model.ResultBestEpisodes;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.deeplink.DeepLinkData;
import com.zalberex.podcast.event.LoadBestEpisodesFailedEvent;
import com.zalberex.podcast.event.MyPodcastTabSelected;
import com.zalberex.podcast.event.PodcastEpisodesSeenEvent;
import com.zalberex.podcast.interfaces.OnBackPressedDelegate;
import com.zalberex.podcast.interfaces.OnDeselectedDelegate;
import com.zalberex.podcast.interfaces.OnReselectedDelegate;
import com.zalberex.podcast.service.player.PlayerTask;
import com.zalberex.podcast.util.Common;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both tab lists and for the episode panel's buttons, so list taps,
 * panel buttons, back presses and bottom-tab reselection all meet here and share the same podcast
 * and panel state.
 */
public class PodcastProfileFragment extends BaseFragment implements View.OnClickListener,
        BaseEpisodesFragment.IEpisodeClickedListener,
        EpisodeProfileFragment.IEpisodeProfileButtonListener,
        AppBarLayout.OnOffsetChangedListener,
        OnReselectedDelegate,
        OnDeselectedDelegate,
        OnBackPressedDelegate {

    /**
     * Argument and intent keys: the podcast id is read with getInt, the deep link as a
     * Serializable DeepLinkData, and the reference string from the host activity's intent rather
     * than from the arguments.
     */
    public static final String EXTRA_DEEPLINK = "extra_deeplink";
    public static final String EXTRA_PODCAST_ID = "extra_podcast_id";
    public static final String EXTRA_FROM_MY_PODCASTS_TAB = "extra_from_my_podcasts_tab";
    public static final String EXTRA_REFERENCE = "extra_reference";

    private final static String TAG = PodcastProfileFragment.class.getName();
    /**
     * Tag looked up in the child FragmentManager so a restored episode panel fragment is reused
     * instead of duplicated.
     */
    private final String TAG_PROFILE_FRAGMENT = "Profile";

    /**
     * Resolved podcast id; 0 means not yet known, which happens when the fragment is opened from
     * an episode deep link.
     */
    long mPodcastId;
    /**
     * Episode id from an episode deep link; nonzero means that episode's panel should open as soon
     * as the episode is available.
     */
    long mEpisodeId;

    @Inject
    PodcastDao mPodcastDao;

    @BindView(R.id.share_podcast)
    LinearLayout mShareButton;

    @BindView(R.id.podcast_image)
    ImageView mLogo;

    @BindView(R.id.podcast_author)
    TextView mAuthor;

    @BindView(R.id.podcast_description)
    TextView mDescription;

    @BindView(R.id.podcast_backdrop)
    ImageView mBackdrop;

    @BindView(R.id.buttons)
    LinearLayout mButtons;

    @BindView(R.id.podcast_favorite)
    LinearLayout mFavoriteBtnImg;

    @BindView(R.id.podcast_gray_divider)
    View mDivider;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mRootLayout;

    @BindView(R.id.main_appbar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.main_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.podcast_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;

    @BindView(R.id.podcast_description_holder)
    LinearLayout mDescriptionHolder;

    @BindView(R.id.podcast_settings)
    Button mPodcastSettings;

    @BindView(R.id.podcast_search_fab)
    FloatingActionButton mSearchFAB;

    @BindView(R.id.podcast_profile_tabs)
    TabLayout mTabLayout;

    @BindView(R.id.podcast_profile_pager)
    ViewPager mTabsPager;

    private TabLayout.OnTabSelectedListener mTabListener;

    Podcast mPodcast;

    EpisodesFragment mAllEpisodesFragment;

    BestEpisodesFragment mBestEpisodesFragment;
    EpisodeProfileFragment mProfileFragment;

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    @Inject
    IAdsManager mAdsManager;

    private TabsPagerAdapter mTabsAdapter;

    private ViewTreeObserver.OnGlobalLayoutListener mDescriptionLayoutListener;

    /**
     * Set once updatePodcast has run; onOffsetChanged only restores the header views after this,
     * so an empty header is not shown before data arrives.
     */
    boolean mPodcastSet = false;
    /**
     * Guards the deep-linked episode so the panel opens once, whether the episode is found in
     * onResume or arrives as an event.
     */
    boolean mDeeplinkLoaded;
    /**
     * Set when share is tapped but the stored podcast has no share URL; the next matching Podcast
     * event completes the share.
     */
    boolean mSharePending = false;

    /**
     * Total app bar scroll range in pixels; it is the divisor for the fade percentage in
     * onOffsetChanged.
     */
    int mMaxScrollSize;
    /**
     * Set whenever header content changes height (description, favorite button); onOffsetChanged
     * then rereads the range once and clears it.
     */
    boolean mScrollSizeDirty = true;
    /**
     * True only at scroll offset 0; favorite, share and description clicks are accepted only then.
     */
    boolean mHeaderExpanded = true;
    boolean mHeaderCollapsed = false;
    /**
     * Blocks favorite taps while the button's layout animation runs, so a second toggle cannot
     * start mid-animation.
     */
    boolean mAnimatingFav = false;
    /**
     * Set just before this fragment posts its own Podcast on the bus, so its own subscriber skips
     * that one delivery.
     */
    boolean mEventPostedHere = false;

    /**
     * Bound to the thread that creates the fragment; used only for the favorite button's delayed
     * animation steps.
     */
    protected Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PodcastApplication.component(getContext()).injectFragment(this);

        Bundle args = getArguments();
        if (args != null) {
            // The id is stored as an int in the bundle and widened to long; a missing key leaves
            // 0, which sends onViewCreated to the deep link path.
            mPodcastId = args.getInt(EXTRA_PODCAST_ID, 0);
        }

        Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_PROFILE_FRAGMENT);
        if (fragment != null) {
            this.mProfileFragment = (EpisodeProfileFragment) fragment;
        } else {
            this.mProfileFragment = new EpisodeProfileFragment();
        }

        // Set again on every onCreate because a restored child fragment keeps no reference to this
        // new parent instance.
        mProfileFragment.setButtonListener(this);

        // Both tab fragments get the id known at this point, which is 0 for deep links;
        // updatePodcast passes the real id later.
        if (mTabsAdapter == null) {
            mTabsAdapter = new TabsPagerAdapter(getChildFragmentManager());

            mAllEpisodesFragment = new EpisodesFragment();
            mAllEpisodesFragment.setPodcastId(mPodcastId);
            mAllEpisodesFragment.setEpisodeClickedListener(this);

            mBestEpisodesFragment = new BestEpisodesFragment();
            mBestEpisodesFragment.setPodcastId(mPodcastId);
            mBestEpisodesFragment.setEpisodeClickedListener(this);

            mTabsAdapter.addPage(getString(R.string.all_episodes), mAllEpisodesFragment);
            mTabsAdapter.addPage(getString(R.string.best_episodes), mBestEpisodesFragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_podcast_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //First try to load the podcast from the id passed in the bundle
        if (mPodcastId != 0) {
            setPodcast(mPodcastId);
        } else { //If not try to load the podcast data from the deep link info
            Bundle arguments = getArguments();
            if(arguments != null) {
                DeepLinkData link = (DeepLinkData) arguments.getSerializable(EXTRA_DEEPLINK);
                if (link != null) {
                    if(link.getType() == DeepLinkType.EPISODE) {
                        mEpisodeId = link.getResourceId();
                        setEpisode(mEpisodeId);
                    }else{
                        mPodcastId = link.getResourceId();
                        setPodcast(mPodcastId);
                    }
                }
            }
            // Neither a podcast nor an episode could be taken from the arguments, so the screen
            // closes and none of the listeners below are installed.
            if(mPodcastId == 0 && mEpisodeId == 0){
                getActivity().onBackPressed();
                return;
            }
        }

        mFavoriteBtnImg.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mSearchFAB.setOnClickListener(this);
        mDescriptionHolder.setOnClickListener(this);
        mPodcastSettings.setOnClickListener(this);

        initActionBar();

        final FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.episode_profile, mProfileFragment);
        transaction.commit();
        // Runs the replace right away so mProfileFragment has a view before onResume or an Episode
        // event calls onEpisodeClicked, which uses that view directly.
        fm.executePendingTransactions();

        mRootLayout.setShadowHeight(0);
        mAppBarLayout.addOnOffsetChangedListener(this);
        // Read once here; the value may still be 0 before layout, which is why mScrollSizeDirty
        // starts true and onOffsetChanged rereads it.
        mMaxScrollSize = mAppBarLayout.getTotalScrollRange();

        // The cover over the list is touchable only while the panel is open; a touch collapses it
        // and is consumed only when the panel was actually open.
        mRootLayout.findViewById(R.id.activity_cover).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return collapsePanel();
            }
        });

        mPodcastAnalytics.trackPodcastProfileOpen();

        // The listener stays attached and runs on every layout pass, so the read-more state
        // follows each change to the description text or width; onDestroyView detaches it.
        mDescription.getViewTreeObserver().addOnGlobalLayoutListener(mDescriptionLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        updateDescriptionLayout();
                    }
                }
        );

        initTabs();
    }

    /**
     * Binds the pager to the tab strip; the tab titles come from the adapter pages added in
     * onCreate, and tab 1 then gets a custom view that holds the best-episodes count badge.
     */
    private void initTabs() {
        mTabsPager.setAdapter(mTabsAdapter);
        mTabLayout.setupWithViewPager(mTabsPager);
        setTabListener();
        // set BestOf tab with a badge besides the title
        try {
            View customTabView = LayoutInflater.from(getContext()).inflate(R.layout.badged_tab_view, null);
            // getTabAt can return null and the custom layout may lack the expected views; any such
            // failure is logged and the tab keeps its plain title.
            TabLayout.Tab badgeTab = mTabLayout.getTabAt(1);
            badgeTab.setCustomView(customTabView).setText(R.string.best_episodes);
        } catch (Exception e) {
            Log.e(TAG, "Could not set badge tab", e);
        }
    }

    private void setTabListener() {
        // Detaches a previous listener first, so repeated view creation leaves only one tracking
        // listener on the tab layout.
        removeTabListeners();
        mTabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                trackTabPositionPageview(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        };
        mTabLayout.addOnTabSelectedListener(mTabListener);
    }

    /**
     * Position 0 is the all-episodes page and 1 the best-episodes page, matching the order of
     * addPage in onCreate; any other position records nothing.
     */
    private void trackTabPositionPageview(int tabIndex) {
        switch (tabIndex) {
            case 0:
                mPodcastAnalytics.trackPageviewPodcastProfileAllEpisodes();
                break;
            case 1:
                mPodcastAnalytics.trackPageviewPodcastProfileBestEpisodes();
                mPodcastAnalytics.trackSelectBestOf(mPodcast);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the listener is removed while the description view still exists.
        removeWindowLayoutListener(mDescriptionLayoutListener);
        mDescriptionLayoutListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        removeTabListeners();
        super.onDestroy();
    }

    private void removeTabListeners() {
        if (mTabListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabListener);
            mTabListener = null;
        }
    }

    /**
     * Called when the host's bottom tab for this screen is tapped again: the panel's scroll target
     * is reset and the current tab's pageview is recorded again.
     */
    @Override
    public void onReselected() {
        mRootLayout.setScrollableView(mRootLayout.findViewById(R.id.episode_profile_scrollview));
        trackTabPositionPageview(mTabLayout.getSelectedTabPosition());
    }

    @Override
    public void onDeselected() {}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onBackPressedIntercept() {
        return collapsePanel();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Setting the scrollable view here ensures the expand view works properly.
        mRootLayout.setScrollableView(mRootLayout.findViewById(R.id.episode_profile_scrollview));

        // The job that fetches a missing podcast may store it and post it before this fragment
        // subscribes to the event; the stored podcast is shown then.
        if (mPodcast == null && mPodcastId != 0) {
            Podcast podcast = mPodcastDao.getPodcast(mPodcastId);
            if (podcast != null) {
                updatePodcast(podcast);
            }
        }

        // Deep-link episode path: if the episode is already stored, its podcast is resolved when
        // still unknown and its panel opened, and the flag stops the Episode event from repeating
        // this.
        if (!mDeeplinkLoaded && mEpisodeId != 0) {
            Episode episode = mPodcastDao.getEpisode(mEpisodeId);
            if(episode != null) {
                if (mPodcastId == 0) {
                    setPodcast(episode.getPodcastId());
                }
                onEpisodeClicked(episode);
                mDeeplinkLoaded = true;
            }
        }
    }

    private void initActionBar() {
        FragmentActivity a = getActivity();
        if (a instanceof AppCompatActivity) { // activity might be null on rotation
            AppCompatActivity activity = (AppCompatActivity) a;
            // Makes this screen's toolbar the activity's action bar, so the home-as-up icon lives
            // on mToolbar and is tinted in onOffsetChanged.
            activity.setSupportActionBar(mToolbar);
            ActionBar ab = activity.getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayShowCustomEnabled(true);
            ab.setHomeButtonEnabled(true);

            ab.setDisplayUseLogoEnabled(true);
        }
    }

    /**
     * Returns true when the episode was stored and its podcast has been set; otherwise a
     * GetEpisodeJob is queued and the Episode event or onResume finishes the work later.
     */
    private boolean setEpisode(long episodeId) {
        Episode episode = mPodcastDao.getEpisode(episodeId);
        if (episode != null) {
            mPodcastId = episode.getPodcastId();
            setPodcast(mPodcastId);
            return true;
        } else {
            PodcastApplication.getInstance().getJobManager().addJobInBackground(
                    new GetEpisodeJob(getContext(), episodeId));
            return false;
        }
    }

    /**
     * Stored podcasts are shown at once; otherwise GetPodcastJob fetches it and
     * onEventMainThread(Podcast) or the check in onResume calls updatePodcast.
     */
    private void setPodcast(long podcastId) {
        mPodcastId = podcastId;
        Podcast podcast = mPodcastDao.getPodcast(mPodcastId);
        if (podcast != null) {
            updatePodcast(podcast);
        } else {
            requestPodcast(mPodcastId);
        }
    }

    private void requestPodcast(long podcastId) {
        PodcastApplication.getInstance().getJobManager().addJobInBackground(
                new GetPodcastJob(getContext(), podcastId));
    }

    /**
     * Single point where podcast data reaches the views; it can run several times for the same
     * podcast, for example after a favorite toggle or a share refresh.
     */
    private void updatePodcast(Podcast podcast) {
        mPodcast = podcast;
        mPodcastId = mPodcast.getId();

        // Private podcasts offer no share button.
        if (mPodcast.is_private) {
            mShareButton.setVisibility(View.GONE);
        }

        if (mPodcast.getResizedImageUrl() != null) {
            Common.requestLogo(getContext(), mLogo, mPodcast.getResizedImageUrl());
            Common.requestBlurredLogo(getContext(), mBackdrop, mPodcast.getResizedImageUrl(), 10f);
        }

        if (mPodcast.getDescription() != null) {
            mDescription.setText(mPodcast.getDescription());
            mDescriptionHolder.setVisibility(View.VISIBLE);
        } else {
            mDescriptionHolder.setVisibility(View.GONE);
        }

        // A blank author such as "  " hides the line instead of showing "by" with nothing after
        // it.
        if (mPodcast.getAuthor() != null && !mPodcast.getAuthor().trim().equals("")) {
            mAuthor.setText("by " + mPodcast.getAuthor());
            mAuthor.setVisibility(View.VISIBLE);
        } else {
            mAuthor.setVisibility(View.GONE);
        }

        if (mPodcast.getName() != null) {
            mCollapsingToolbar.setTitle(mPodcast.getName());
        }

        // Passes the resolved id to both tabs. When the fragment was opened from a deep link,
        // mPodcastId was still 0 when these fragments were created in onCreate, so a tab that
        // already resumed without it loads now.
        if (mAllEpisodesFragment != null) {
            boolean load = mAllEpisodesFragment.isResumed() && mAllEpisodesFragment.mPodcastId == 0;
            mAllEpisodesFragment.setPodcastId(mPodcastId);
            if (load) mAllEpisodesFragment.loadEpisodes(mPodcastId); else mAllEpisodesFragment.showEpisodes(false);
        }
        if (mBestEpisodesFragment != null) {
            boolean load = mBestEpisodesFragment.isResumed() && mBestEpisodesFragment.mPodcastId == 0;
            mBestEpisodesFragment.setPodcastId(mPodcastId);
            if (load) mBestEpisodesFragment.loadEpisodes(mPodcastId); else mBestEpisodesFragment.showEpisodes(false);
        }

        // The header controls stay hidden until a podcast is known, so taps cannot reach onClick
        // before there is data.
        mButtons.setVisibility(View.VISIBLE);
        mSearchFAB.show();

        updateFavoriteButton();
        mPodcastSet = true;

        // Recomputes alphas, tint and visibility as if fully expanded; updateFavoriteButton has
        // just set mScrollSizeDirty, so the scroll range is read again first.
        onOffsetChanged(mAppBarLayout, 0);
    }

    /**
     * Decides whether the description is cut off by asking the layout how many characters were
     * ellipsized on the last visible line; a nonzero count shows read more and makes the holder
     * clickable, which onClick turns into navigation to the full description.
     */
    private void updateDescriptionLayout() {
        final int lines = mDescription.getLineCount();
        // No lines means no text at all, so the whole holder is hidden; every branch marks the
        // scroll range dirty because the header height may change.
        if (lines > 0) {
            mDescriptionHolder.setVisibility(View.VISIBLE);

            final Layout layout = mDescription.getLayout();
            // getLayout is null until the text has been laid out, in which case this pass changes
            // nothing and a later layout pass decides.
            if (layout != null) {
                final int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount == 0) {
                    mDescriptionHolder.findViewById(R.id.read_more).setVisibility(View.GONE);
                    mDescriptionHolder.setClickable(false);
                    mScrollSizeDirty = true;
                } else {
                    mDescriptionHolder.findViewById(R.id.read_more).setVisibility(View.VISIBLE);
                    mDescriptionHolder.setClickable(true);
                    mScrollSizeDirty = true;
                }
            }
        } else{
            mDescriptionHolder.setVisibility(View.GONE);
            mScrollSizeDirty = true;
        }
    }
    /**
     * Handles podcasts delivered by the fetch job and by toggleFavorite; as a sticky subscriber it
     * can also get the last sticky Podcast at registration, so the id check drops podcasts for
     * other screens.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Podcast podcast) {
        // Skips the single delivery caused by this fragment's own post in toggleFavorite, since
        // the views already show that state.
        if (mEventPostedHere) {
            mEventPostedHere = false;
            return;
        }

        if (mPodcastId == podcast.getId()) {
            updatePodcast(podcast);

            // Finishes a share that was waiting for the refreshed podcast; sharePodcast clears the
            // flag even if the URL is still empty.
            if (mSharePending) {
                sharePodcast(podcast.getShareUrl());
            }
        }
    }

    /**
     * Fires once for the deep-linked episode after GetEpisodeJob delivers it: the podcast is set
     * from the episode and the panel is opened on it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Episode episode) {
        if (!mDeeplinkLoaded && mEpisodeId == episode.getId()) {
            setPodcast(episode.getPodcastId());
            onEpisodeClicked(episode);
            mDeeplinkLoaded = true;
        }
    }

    /**
     * A successful load and a failed load both refresh the badge, so the count shown is always the
     * number of best episodes currently stored for this podcast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultBestEpisodes result) {
        setBestEpisodesTabBadge();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadBestEpisodesFailedEvent event) {
        setBestEpisodesTabBadge();
    }

    /**
     * Reads the stored best episodes for mPodcastId and shows their count, e.g. 7 stored gives
     * "7"; a missing tab, custom view or badge view is logged instead of thrown.
     */
    private void setBestEpisodesTabBadge() {
        try {
            String totalBestEpisodesCount = String.valueOf(mPodcastDao.getBestEpisodes(mPodcastId).size());
            TabLayout.Tab badgeTab = mTabLayout.getTabAt(1);
            TextView badgeView = (TextView) badgeTab.getCustomView().findViewById(R.id.tab_badge);
            badgeView.setText(totalBestEpisodesCount);
            badgeView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(TAG, "Could not set tab badge value!", e);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action needs the podcast. Favorite, share and description respond only when the
        // header is fully expanded, because they are faded or hidden otherwise; search works at
        // any scroll position.
        if (mPodcast != null) {
            if (v == mFavoriteBtnImg && mHeaderExpanded && !mAnimatingFav) {
                toggleFavorite();
                updateFavoriteButton(true);
            } else if (v == mShareButton && mHeaderExpanded) {
                mPodcastAnalytics.trackProfileTapSharePodcast(mPodcast.getId());

                // An empty share URL means the stored podcast lacks one, so it is fetched again
                // and the share completes in the Podcast event handler.
                if (mPodcast.getShareUrl().isEmpty()) {
                    mSharePending = true;
                    requestPodcast(mPodcast.getId());
                } else {
                    sharePodcast(mPodcast.getShareUrl());
                }
            } else if(v == mSearchFAB) {
                mPodcastAnalytics.trackSeachPodcastEpisodeTap(mPodcast);
                Bundle bundle = new Bundle();
                // The id is passed as an int under the "extra_podcast" key, narrowed from the long
                // field.
                bundle.putInt("extra_podcast",(int) mPodcastId);
                Navigation.findNavController(getView())
                        .navigate(R.id.action_podcastProfileFragment_to_searchWithinShowFragment, bundle);
            } else if (v == mDescriptionHolder && mHeaderExpanded) {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_podcast",(int) mPodcastId);
                Navigation.findNavController(getView())
                        .navigate(R.id.action_podcastProfileFragment_to_podcastDescriptionFragment, bundle);
            }
        }
    }

    /**
     * Opens the system share chooser with the URL as plain text; the pending flag is cleared first
     * so a second empty result ends the wait instead of retrying.
     */
    private void sharePodcast(String url) {
        mSharePending = false;

        if(!url.isEmpty()) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    /**
     * The current state is read from the DAO rather than the view and then inverted. Only
     * favoriting notifies the ads manager and sends the Amplitude "favorite" event with the show
     * id and name.
     */
    private void toggleFavorite() {
        boolean favorite = mPodcastDao.isPodcastFavorite(mPodcastId);
        mPodcastDao.setPodcastFavorite(mPodcastId, !favorite, mPodcast.is_private);
        if (!favorite) {
            mPodcastAnalytics.trackProfileTapFavoritePodcast(mPodcast.getId());
            mAdsManager.podcastFavoriteTrigger();

            JSONObject params = new JSONObject();
            try {
                params.put("show_id", mPodcastId);
                params.put("show_name", mPodcast.name);
            } catch (JSONException e) {}
            AmplitudeTracker.INSTANCE.trackEvent("favorite", params);

        } else {
            mPodcastAnalytics.trackProfileTapUnfavoritePodcast(mPodcast.getId());
        }

        // The podcast is saved and posted so other screens can refresh; the flag set before
        // posting makes this fragment's own subscriber ignore that post.
        mPodcastDao.savePodcast(mPodcast);

        mEventPostedHere = true;
        EventBus.getDefault().post(mPodcast);
    }

    public void updateFavoriteButton() {
        updateFavoriteButton(false);
    }

    /**
     * Restyles the favorite button from the DAO state. With animate, a LayoutTransition animates
     * the size change and mAnimatingFav blocks taps: 600 ms after favoriting, or 300 ms plus 600
     * ms (900 ms in all) after unfavoriting, where the label returns after the first delay.
     */
    public void updateFavoriteButton(boolean animate) {
        ImageView favImage = mFavoriteBtnImg.findViewById(R.id.fav_image);

        final int height = getResources().getDimensionPixelSize(R.dimen.fav_button_height);
        mFavoriteBtnImg.setLayoutTransition(animate ? new LayoutTransition() : null);

        // Favorited: a yellow icon-only button with the active icon and the active padding; the
        // label is hidden at once.
        if (mPodcastDao.isPodcastFavorite(mPodcastId)) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, height);

            int padding = getResources().getDimensionPixelSize(R.dimen.fav_image_padding_active);

            mFavoriteBtnImg.setLayoutParams(params);
            mFavoriteBtnImg.findViewById(R.id.fav_text).setVisibility(View.GONE);

            mFavoriteBtnImg.setBackgroundResource(R.drawable.rectangle_yellow_button);
            favImage.setPadding(padding, padding, padding, padding);
            favImage.setImageResource(R.drawable.fav_active);

            if(animate) {
                mAnimatingFav = true;
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mAnimatingFav = false;
                    }
                }, 600);
            }

            mScrollSizeDirty = true;
        } else {
            // Not favorited: blue background and the plain icon; the label comes back either after
            // the delay or immediately when not animating.
            int padding = getResources().getDimensionPixelSize(R.dimen.fav_image_padding);
            mFavoriteBtnImg.setBackgroundResource(R.drawable.rectangle_blue_button);
            favImage.setPadding(padding, padding, padding, padding);
            favImage.setImageResource(R.drawable.fav_button);

            if(animate) {
                mAnimatingFav = true;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, height);

                        mFavoriteBtnImg.setLayoutParams(params);
                        mFavoriteBtnImg.findViewById(R.id.fav_text).setVisibility(View.VISIBLE);

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAnimatingFav = false;
                            }
                        }, 600);
                    }
                }, 300);
            } else {
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height);
                mFavoriteBtnImg.setLayoutParams(params);
                mFavoriteBtnImg.findViewById(R.id.fav_text).setVisibility(View.VISIBLE);
            }

            // The label's return can change the header height, so the scroll range must be read
            // again.
            mScrollSizeDirty = true;
        }
    }

    /**
     * Opens the episode in the sliding panel; the playback source is best-of when the pager shows
     * page 1 and profile otherwise, and the rest of the analytics depends on that same page check.
     */
    @Override
    public void onEpisodeClicked(Episode episode) {
        PlayerTask.PlayerTaskSource taskSource = PlayerTask.PlayerTaskSource.TASK_SOURCE_PROFILE;
        if (mTabsPager.getCurrentItem() == 1) {
            taskSource = PlayerTask.PlayerTaskSource.TASK_SOURCE_BEST_OF;
        }
        mProfileFragment.setEpisode(episode, taskSource, false);
        mProfileFragment.getView().invalidate();

        mPodcastAnalytics.trackEpisodeProfileOpen();

        // Waits for the next layout pass of the panel's view so the new episode is measured before
        // expanding; the listener removes itself so it runs only once.
        mProfileFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                mProfileFragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mRootLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                mProfileFragment.renderEpisodeDescription(true);
            }
        });
    }

    /**
     * Both lists are refreshed because the same episode can appear in both tabs.
     */
    @Override
    public void onEpisodeAddClicked(Episode episode) {
        mAllEpisodesFragment.refreshEpisodes();
        mBestEpisodesFragment.refreshEpisodes();

        mPodcastAnalytics.trackProfileTapAddListenLaterEpisode(episode.getId());

        // track if episode is being added from the Best Of Tab
        if (mTabLayout.getSelectedTabPosition() == 1) {
            mPodcastAnalytics.trackBestOfAddListenLater(mPodcast);
        }
    }

    @Override
    public void onEpisodeRemoveClicked(Episode episode) {
        mPodcastAnalytics.trackProfileTapRemoveListenLaterEpisode(episode.getId());
    }

    /**
     * Playing from the panel closes it; best-of analytics use the episode currently held by the
     * panel and the current page.
     */
    @Override
    public void episodePlayPressed(boolean lowQuality) {
        collapsePanel();

        mPodcastAnalytics.trackEpisodeProfileTapPlay();

        // track if episode is being played from the Best Of Tab
        Episode episode = mProfileFragment.getEpisode();
        if (mTabsPager.getCurrentItem() == 1) {
            mPodcastAnalytics.trackListenFromBestOf(episode.getPodcastId(), episode.getId());
            mPodcastAnalytics.trackBestOfPlay(mPodcast);
        }
    }

    @Override
    public void episodeStopPressed() {
        collapsePanel();

        mPodcastAnalytics.trackEpisodeProfileTapStop();
    }

    /**
     * Returns true only when the panel was open (any state other than collapsed or hidden) and has
     * now been collapsed; callers use this to consume a touch or back press.
     */
    public boolean collapsePanel() {
        if (mRootLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED && mRootLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            mRootLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        }
        return false;
    }

    @Override
    public void episodeAuthorPressed(Episode episode) {
        collapsePanel();
    }

    /**
     * Forwards the add to the list shown on the current page so that list can update the episode's
     * state; pages other than 0 and 1 only record the event.
     */
    @Override
    public void episodeAddPressed(Episode episode) {
        switch (mTabsPager.getCurrentItem()) {
            case 0:
                mAllEpisodesFragment.onListenLaterAdd();
                break;
            case 1:
                mBestEpisodesFragment.onListenLaterAdd();
                break;
        }

        mPodcastAnalytics.trackEpisodeProfileTapAddListenLaterEpisode(episode.getId());
    }

    @Override
    public void episodeRemovePressed(Episode episode) {
        switch (mTabsPager.getCurrentItem()) {
            case 0:
                mAllEpisodesFragment.onListenLaterRemove(episode);
                break;
            case 1:
                mBestEpisodesFragment.onListenLaterRemove(episode);
                break;
        }

        mPodcastAnalytics.trackEpisodeProfileTapRemoveListenLaterEpisode(episode.getId());
    }

    @Override
    public void episodeSharePressed(Episode episode) {
        mPodcastAnalytics.trackEpisodeProfileTapShareEpisode(episode.getId());
    }

    /**
     * Read from the host activity's intent, so it depends on how the activity was started, not on
     * this fragment's arguments.
     */
    public String getReference(){
        return getActivity().getIntent().getStringExtra(EXTRA_REFERENCE);
    }

    /**
     * Turns the scroll offset into a fade. With a range of 300 px and offset -150, percentage is
     * 0.5: logo, buttons and description get alpha 1 - 1.1 * 0.5 = 0.45, the divider 0.5, and the
     * nav icon is blended halfway from white to the main color. The 1.1 factor makes the first
     * three reach zero at about 91% of the range, before the divider.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int absScroll = Math.abs(verticalOffset);
        if(mScrollSizeDirty) {
            mMaxScrollSize = appBarLayout.getTotalScrollRange();
            mScrollSizeDirty = false;
        }

        mHeaderExpanded = absScroll == 0;
        mHeaderCollapsed = absScroll == mMaxScrollSize;

        float percentage = absScroll / (float)mMaxScrollSize;
        mLogo.setAlpha(1.0f - 1.1f *percentage);
        mButtons.setAlpha(1.0f - 1.1f *percentage);
        mDescriptionHolder.setAlpha(1.0f - 1.1f *percentage);

        mDivider.setAlpha(1.0f - percentage);

        if (mToolbar.getNavigationIcon() != null && getContext() != null) {
            int topColor = ContextCompat.getColor(getContext(), R.color.white);
            int bottomColor = ContextCompat.getColor(getContext(), R.color.main_color);

            mToolbar.getNavigationIcon().setColorFilter(
                    ColorUtils.blendARGB(topColor, bottomColor, percentage), PorterDuff.Mode.SRC_ATOP);
        }
        // At full collapse the header views are made invisible; they come back on the first offset
        // change away from collapse, but only once a podcast has been set.
        if(mHeaderCollapsed){
            mButtons.setVisibility(View.INVISIBLE);
            mAuthor.setVisibility(View.INVISIBLE);
            mDescriptionHolder.setVisibility(View.INVISIBLE);
            mDivider.setVisibility(View.INVISIBLE);
            mLogo.setVisibility(View.INVISIBLE);
        }
        else if(!mButtons.isShown() && mPodcastSet){
            mButtons.setVisibility(View.VISIBLE);
            mAuthor.setVisibility(View.VISIBLE);
            mDescriptionHolder.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mLogo.setVisibility(View.VISIBLE);
        }
    }

    public CoordinatorLayout getCoordinatorLayout(){
        return mCoordinatorLayout;
    }

    /**
     * Leaving the screen marks all of this podcast's episodes as seen.
     */
    @Override
    public void onStop() {
        markEpisodesAsSeen();
        super.onStop();
    }

    /**
     * Switching to the my-podcasts tab also marks them as seen, without waiting for onStop.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyPodcastTabSelected event) {
        markEpisodesAsSeen();
    }

    /**
     * Skipped while the podcast is unknown; the event is posted sticky so a subscriber that
     * registers later still learns this podcast's episodes were seen.
     */
    private void markEpisodesAsSeen() {
        if(mPodcastId != 0) {
            mPodcastDao.markAllEpisodesAsSeen(mPodcastId);
            EventBus.getDefault().postSticky(new PodcastEpisodesSeenEvent(mPodcastId));
        }
    }
}
