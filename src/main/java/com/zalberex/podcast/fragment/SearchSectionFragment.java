/*
 * Runs the search screen: a text field in the toolbar whose edits go to two result pages (podcasts
 * and episodes) held in a ViewPager, and a sliding-up panel that shows the profile of a tapped
 * episode. Each text change passes through mSearchTextWatcher to every page's search or
 * clearSearch. Tapping a result loads the episode into the child profile fragment and expands the
 * panel once that view has laid out again. A global layout listener works out keyboard visibility
 * from the visible window frame and switches each page between suggestions and interests. The
 * watcher is attached in onResume and removed in onPause, and back, pop-to-root and taps on the
 * cover view all go through collapsePanel.
 */
package com.zalberex.podcast.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.adapters.SearchPagesAdapter;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.GetInterestsJob;
import com.zalberex.podcast.api.job.GetSearchSuggestionsJob;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.SearchSuggestion;
import com.zalberex.podcast.interfaces.OnBackPressedDelegate;
import com.zalberex.podcast.interfaces.OnPopToRootDelegate;
import com.zalberex.podcast.interfaces.OnReselectedDelegate;
import com.zalberex.podcast.service.player.PlayerTask;
import com.zalberex.podcast.util.KeyboardUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * The adapter receives this fragment as both its suggestion listener and its episode listener, and
 * the profile fragment reports its buttons back through the episode*Pressed methods.
 */
public class SearchSectionFragment extends BaseFragment implements TextView.OnEditorActionListener,
        EpisodeProfileFragment.IEpisodeProfileButtonListener, OnReselectedDelegate,
        OnBackPressedDelegate, OnPopToRootDelegate, SearchPagesAdapter.SearchSuggestionListener,
        SearchPagesAdapter.EpisodeClickedListener {

    private static final String TAG = SearchSectionFragment.class.getName();
    /**
     * The profile fragment is registered in the child FragmentManager under this tag, so onCreate
     * can reuse an instance restored after recreation instead of creating a second one.
     */
    private static final String TAG_PROFILE_FRAGMENT = "EpProfile";

    /**
     * The clear icon gets this alpha while the field is empty and alpha 1 while it holds text.
     */
    private static float DISABLED_SEARCH_CLEAR_ALPHA = 0;

    @Inject
    protected IPodcastAnalytics mPodcastAnalytics;

    @BindView(R.id.search_list_holder)
    protected ViewPager mResultListHolder;

    @BindView(R.id.search_pager_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.action_bar_search_view_clear)
    ImageView mClearButton;

    @BindView(R.id.activity_cover)
    View mActivityCover;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mRootLayout;

    private SearchPagesAdapter mTabsAdapter;

    /**
     * This holds the text captured in afterTextChanged and is passed to the profile fragment with
     * each opened episode. It stays null until the first text change.
     */
    String mLastQuery;

    private EditText mSearchText;

    private TextWatcher mSearchTextWatcher;

    /**
     * This flag keeps GetSearchSuggestionsJob to one request per fragment instance, although
     * onReselected can run many times.
     */
    private boolean mSearchSuggestionLoaded = false;

    private EpisodeProfileFragment mProfileFragment;

    /**
     * A reference is kept so that onDestroyView can detach this listener from the window.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PodcastApplication.component(getContext()).injectFragment(this);

        Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_PROFILE_FRAGMENT);
        if (fragment != null) {
            mProfileFragment = (EpisodeProfileFragment) fragment;

        } else {
            mProfileFragment = new EpisodeProfileFragment();
        }

        // The listener is set on both the restored and the new instance, so profile button
        // callbacks always reach this fragment.
        mProfileFragment.setButtonListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar();
        initSearchTabs();

        FragmentManager fmanager = getChildFragmentManager();
        FragmentTransaction ftran = fmanager.beginTransaction();
        ftran.replace(R.id.episode_profile, mProfileFragment, TAG_PROFILE_FRAGMENT);
        ftran.commit();
        // This makes the commit take effect at once, so the profile view is attached before
        // onResume looks up its scroll view.
        fmanager.executePendingTransactions();

        mRootLayout.setShadowHeight(0);

        mActivityCover.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only when the panel was actually collapsed; otherwise it
                // passes through to the views underneath.
                boolean result = collapsePanel();
                v.performClick();
                return result;
            }
        });

        mRootLayout.findViewById(R.id.shadow_top).setVisibility(View.GONE);

        // Creates a listener to capture keyboard visibility
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        mRootLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = mRootLayout.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        Log.d(TAG, "keypadHeight = " + keypadHeight);

                        // Example: with a root height of 2000 and r.bottom at 1100, keypadHeight
                        // is 900, which is above 300, so the keyboard counts as open. With
                        // r.bottom at 1900 the gap of 100 is taken to be the navigation bar. The
                        // isKeyboardShowing checks make the callback fire only when the state
                        // changes, not on every layout pass.
                        if (keypadHeight > screenHeight * 0.15) {
                            // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            if (!isKeyboardShowing) {
                                isKeyboardShowing = true;
                                onKeyboardVisibilityChanged(true);
                            }
                        } else {
                            // keyboard is closed
                            if (isKeyboardShowing) {
                                isKeyboardShowing = false;
                                onKeyboardVisibilityChanged(false);
                            }
                        }
                    }
                });
    }

    @Override
    public void onReselected() {
        // The interests job is queued on every reselect, while the suggestions job below is queued
        // only once.
        JobManager jm = PodcastApplication.getInstance().getJobManager();
        jm.addJobInBackground(new GetInterestsJob());

        // Search suggestions are only requested the first time
        if (!mSearchSuggestionLoaded) {
            mSearchSuggestionLoaded = true;
            jm.addJobInBackground(new GetSearchSuggestionsJob(getContext()));
        }

        trackSearchTabPositionPageview(mTabLayout.getSelectedTabPosition());

        // The raw-List cast is needed because getInstances returns List<Object>. It lets every
        // page be marked visible to the user again.
        for (SearchPageFragment instance : (List<SearchPageFragment>) (List) mTabsAdapter.getInstances()) {
            instance.setUserVisibleHint(true);
        }
    }

    @Override
    public void onPopToRoot() {
        collapsePanel();
        // This reuses the clear action, which empties the field, clears the results, shows the
        // placeholders and reopens the keyboard. It needs the view to exist.
        mClearListener.onClick(getView());
    }

    @Override
    public boolean onBackPressedIntercept() {
        // This returns true, meaning back was consumed, only when an open panel was collapsed.
        return collapsePanel();
    }

    /**
     * This must run after the views are bound, because it reads the toolbar and the search field
     * from mRootLayout. It makes the toolbar the activity's action bar and turns off its title,
     * up, home and logo display.
     */
    private void initActionBar() {
        AppCompatActivity act = (AppCompatActivity) getActivity();
        act.setSupportActionBar((Toolbar) mRootLayout.findViewById(R.id.toolbar));
        ActionBar ab = act.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(false);
        ab.setHomeButtonEnabled(false);
        ab.setDisplayUseLogoEnabled(false);

        ab.setTitle("");
        // The search field is looked up by id rather than bound, and this class listens to its IME
        // actions.
        mSearchText = mRootLayout.findViewById(R.id.action_bar_search_view_edit);
        mSearchText.setOnEditorActionListener(this);

        mSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field collapses the profile panel, so the result lists are in view
                // while the user types.
                mRootLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        mRootLayout.findViewById(R.id.action_bar_search_view_clear).setOnClickListener(mClearListener);
        mClearButton.setAlpha(DISABLED_SEARCH_CLEAR_ALPHA);
    }

    /**
     * The pages are added in a fixed order, podcasts at 0 and episodes at 1. The analytics switch
     * and the index-1 refresh calls depend on that order. The watcher is only created here and is
     * attached in onResume.
     */
    private void initSearchTabs() {
        FragmentManager fmanager = getChildFragmentManager();
        mTabsAdapter = new SearchPagesAdapter(
                fmanager,
                this,
                this
        );
        mResultListHolder.setAdapter(mTabsAdapter);
        mTabLayout.setupWithViewPager(mResultListHolder);

        mTabsAdapter.addPage(getString(R.string.tab_podcasts), SearchPageFragment.newInstance(0));
        mTabsAdapter.addPage(getString(R.string.tab_episodes), SearchPageFragment.newInstance(1));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This scrolls the pager to the chosen tab and records a pageview for it.
                mResultListHolder.setCurrentItem(tab.getPosition(), true);
                trackSearchTabPositionPageview(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is emptied, the results are cleared here. afterTextChanged still
                // runs afterwards and passes the empty string to each page's search.
                if (s.length() == 0) {
                    // Fade out the Clear icon
                    mClearButton.setAlpha(DISABLED_SEARCH_CLEAR_ALPHA);

                    // Clear previous search results
                    for (SearchPageFragment instance : (List<SearchPageFragment>) (List) mTabsAdapter.getInstances()) {
                        instance.clearSearch();
                    }
                } else {
                    // Show the Clear icon
                    mClearButton.setAlpha(1);
                }
            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // The query is read from the field itself and sent to every page, so both tabs
                // always search the same text.
                mLastQuery = mSearchText.getText().toString();
                // Perform search
                for (SearchPageFragment instance : (List<SearchPageFragment>) (List) mTabsAdapter.getInstances()) {
                    instance.search(mLastQuery);
                }
            }
        };
    }

    /**
     * Only positions 0 and 1 are tracked; any other position records nothing.
     */
    private void trackSearchTabPositionPageview(int position) {
        switch(position) {
            case 0:
                // Search - Podcasts tab
                mPodcastAnalytics.trackSelectShowSearch();
                break;
            case 1:
                // Search - Episodes tab
                mPodcastAnalytics.trackSelectEpisodeSearch();
                break;
            default:
                break;
        }
    }

    private View.OnClickListener mClearListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (SearchPageFragment instance : (List<SearchPageFragment>) (List) mTabsAdapter.getInstances()) {
                instance.clearSearch();
            }

            // The watcher is removed before setText("") so that neither of its branches runs, and
            // it is restored right after. The clearing and placeholder display are done explicitly
            // instead, and the keyboard is reopened for a new query.
            mSearchText.removeTextChangedListener(mSearchTextWatcher);
            mSearchText.setText("");
            mClearButton.setAlpha(DISABLED_SEARCH_CLEAR_ALPHA);
            mSearchText.addTextChangedListener(mSearchTextWatcher);
            KeyboardUtil.openKeyboard(getContext(), mSearchText);

            showPlaceHolder();
        }
    };

    @Override
    public void onSuggestionClicked(SearchSuggestion suggestion) {

        // A suggestion that is null, or has a null or empty name, is ignored.
        if (suggestion == null || suggestion.getName() == null || suggestion.getName().isEmpty()) {
            return;
        }

        // Setting the text fires the watcher, which runs the search on every page. The cursor is
        // then moved to the end and the keyboard is closed so the results are visible.
        mSearchText.setText(suggestion.getName());
        mSearchText.setSelection(suggestion.getName().length());
        KeyboardUtil.closeKeyboardAlways(getContext(), mSearchText);

        mPodcastAnalytics.trackSearchSuggestionTap(suggestion);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Text restored while the watcher was detached would otherwise leave the clear icon
        // hidden.
        if (!mSearchText.getText().toString().isEmpty()) {
            mClearButton.setAlpha(1);
        }

        // This tells the sliding panel which inner view scrolls, so drags inside the profile
        // scroll it instead of moving the panel.
        mRootLayout.setScrollableView(mRootLayout.findViewById(R.id.episode_profile_scrollview));

        mSearchText.addTextChangedListener(mSearchTextWatcher);
    }

    @Override
    public void onPause() {
        // This is paired with the addTextChangedListener in onResume, so the watcher is attached
        // only once per resume.
        mSearchText.removeTextChangedListener(mSearchTextWatcher);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The layout listener is detached before the view goes away, because it reads mRootLayout
        // and mTabsAdapter on every layout pass.
        removeWindowLayoutListener(mKeyboardLayoutListener);
        mKeyboardLayoutListener = null;
        super.onDestroyView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Both paths return false, so the editor keeps its default action handling even after the
        // keyboard is closed on DONE.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtil.closeKeyboard(getContext(), mSearchText);
            return false;
        }

        return false;
    }

    private void showPlaceHolder() {
        for (SearchPageFragment instance : (List<SearchPageFragment>) (List) mTabsAdapter.getInstances()) {
            instance.showPlaceholder();
        }
    }

    @Override
    public void episodePlayPressed(boolean wasPlaying) {
        collapsePanel();
        mPodcastAnalytics.trackSearchTapPlay();
    }

    @Override
    public void episodeStopPressed() {
        collapsePanel();
        mPodcastAnalytics.trackSearchTapStop();
    }

    @Override
    public void episodeAuthorPressed(final Episode episode) {

        collapsePanel();
        // The episode holder is hidden before navigating to the podcast profile, which receives
        // the episode's podcast id as extra_podcast_id.
        mRootLayout.findViewById(R.id.episode_holder).setVisibility(View.GONE);

        Bundle args = new Bundle();
        args.putInt("extra_podcast_id", (int) episode.getPodcastId());

        NavController navController = Navigation.findNavController(getView());
        navController.navigate(R.id.action_section_to_podcastProfileFragment, args);
    }

    private boolean collapsePanel() {

        // Any state other than COLLAPSED or HIDDEN, such as EXPANDED, is collapsed and reported as
        // true. A panel that is already collapsed or hidden is left alone and reported as false.
        if (mRootLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED &&
                mRootLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            mRootLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            return true;
        }

        return false;
    }

    @Override
    public void onEpisodeClicked(Episode episode) {

        // Close the keyboard
        try {
            // This throws NullPointerException when no view has focus. The exception is caught and
            // logged, and the episode still opens.
            KeyboardUtil.closeKeyboardAlways(getContext(), getActivity().getCurrentFocus().getWindowToken());
        } catch (NullPointerException nullPointerException ) {
            Log.d(TAG, "Could not get window token");
        }

        // The episode is loaded with the search task source and the current query before the panel
        // opens.
        mProfileFragment.setEpisode(episode, PlayerTask.PlayerTaskSource.TASK_SOURCE_SEARCH, false, mLastQuery);
        mProfileFragment.getView().invalidate();

        mPodcastAnalytics.trackEpisodeSearchProfileOpen();

        // This is a one-shot listener: it waits for the profile view's next layout after
        // invalidate, removes itself so it fires only once, and then opens the panel.
        mProfileFragment.getView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        mProfileFragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        openPanel();
                    }
                });
    }

    @Override
    public void onEpisodeAddClicked(Episode episode) {
        // Force to refresh episodes
        List<Object> instances = mTabsAdapter.getInstances();
        // Index 1 is the episodes page. The size check skips the refresh unless both pages are
        // registered.
        if (instances.size() == 2) {
            ((SearchPageFragment) instances.get(1)).refreshEpisodes();
        }

        mPodcastAnalytics.trackSearchTapAddListenLaterEpisode(episode.getId());
    }

    @Override
    public void onEpisodeRemoveClicked(Episode episode) {
        mPodcastAnalytics.trackSearchTapRemoveListenLaterEpisode(episode.getId());
    }

    private void openPanel() {
        // The panel expands 200 ms after the layout pass, and the description is then rendered
        // with the last query.
        mRootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRootLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                mProfileFragment.renderEpisodeDescription(true, mLastQuery);
            }
        }, 200);
    }

    @Override
    public void episodeAddPressed(Episode episode) {
        // Force to refresh episodes
        List<Object> instances = mTabsAdapter.getInstances();
        // Only the episodes page at index 1 is told about the listen-later change.
        if (instances.size() == 2) {
            ((SearchPageFragment) instances.get(1)).onListenLaterAdd();
        }
        mPodcastAnalytics.trackSearchTapAddListenLaterEpisode(episode.getId());
    }

    @Override
    public void episodeRemovePressed(Episode episode) {

        // Force to refresh episodes
        List<Object> instances = mTabsAdapter.getInstances();
        if (instances.size() == 2) {
            ((SearchPageFragment) instances.get(1)).onListenLaterRemove(episode);
        }

        mPodcastAnalytics.trackSearchTapRemoveListenLaterEpisode(episode.getId());
    }

    @Override
    public void episodeSharePressed(Episode episode) {
        mPodcastAnalytics.trackSearchTapShareEpisode(episode.getId());
    }

    /**
     * This field holds the last detected keyboard state, so onKeyboardVisibilityChanged runs only
     * on transitions.
     */
    boolean isKeyboardShowing = false;

    /**
     * While the keyboard is open, each page shows suggestions and hides interests; when it closes,
     * the reverse happens. The pages are reached through getItem(i) for every adapter position
     * before updateVisibility is called.
     */
    void onKeyboardVisibilityChanged(boolean visible) {
        for (int i = 0; i < mTabsAdapter.getCount(); i++) {
            ((SearchPageFragment)mTabsAdapter.getItem(i)).mSuggestionsVisible = visible;
            ((SearchPageFragment)mTabsAdapter.getItem(i)).mInterestsVisible = !visible;
            ((SearchPageFragment)mTabsAdapter.getItem(i)).updateVisibility();
        }
    }
}
