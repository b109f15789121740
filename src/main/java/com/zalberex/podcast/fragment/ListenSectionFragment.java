/*
 * Shows a two-tab pager of favorite podcasts and the up-next list, reports a pageview for each tab
 * the user selects, and sets the activity's toolbar to this fragment's own. Once the view exists,
 * onViewCreated injects the analytics tracker and then setupTabs builds the adapter, links the tab
 * strip to the pager, adds the two child fragments and registers the selection listener. The
 * tabListener field holds the only reference to that listener, so it can be removed later. A
 * sticky PodcastEvent switches the pager to the second tab.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.adapter.TabPagerAdapter;
import com.zalberex.podcast.analytics.AnalyticsTracker;
import com.zalberex.podcast.event.PodcastEvent;
import com.zalberex.podcast.ui.ToolbarHost;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListenSectionFragment extends BaseFragment implements ToolbarHost {

    @Inject
    protected AnalyticsTracker analytics;

    /**
     * Null whenever no listener is registered; removeTabListener relies on this to skip the call.
     */
    private TabLayout.OnTabSelectedListener tabListener;

    @BindView(R.id.main_tab_pager)
    ViewPager mTabsPager;

    @BindView(R.id.main_pager_tabs)
    TabLayout mTabLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title_listen)
    TextView mTitle;

    /**
     * Tab order is fixed here: favorites at position 0 and up next at position 1, which
     * trackPageview and onEventMainThread both depend on.
     */
    private void setupTabs() {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mTabsPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mTabsPager);
        FavoritePodcastFragment favoritePodcastsFragment = new FavoritePodcastFragment();
        tabPagerAdapter.addTab(getString(R.string.tab_favorites), favoritePodcastsFragment);
        UpNextFragment listenLaterFragment = new UpNextFragment();
        tabPagerAdapter.addTab(getString(R.string.tab_up_next), listenLaterFragment);
        addTabListener();
    }

    private void removeTabListener() {
        if (null != tabListener) {
            mTabLayout.removeOnTabSelectedListener(tabListener);
            tabListener = null;
        }
    }

    private void addTabListener() {
        // The old listener is released first. Otherwise its reference would be overwritten and
        // could never be passed to removeOnTabSelectedListener.
        removeTabListener();
        tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only onTabSelected reports a pageview; the other two do nothing.
                trackPageview(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        mTabLayout.addOnTabSelectedListener(tabListener);
    }

    /**
     * Any index other than 0 or 1 reports nothing; for example -1, which getSelectedTabPosition
     * returns when no tab is selected, falls through the switch.
     */
    private void trackPageview(int index){
        switch (index) {
            case 0:
                analytics.trackPageviewFavorite();
                break;
            case 1:
                analytics.trackPageviewListenLater();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_listen_section, container, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener so the tab layout stops calling into this fragment once it is
        // destroyed.
        removeTabListener();
        super.onDestroy();
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before setupTabs, because the listener registered there calls
        // analytics, which stays null until this line runs.
        PodcastApplication.getComponent(getContext()).inject(this);
        setupTabs();
    }

    /**
     * Only delegates to the superclass; it adds no behavior.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Needs the bound views and the injected tracker, so it only works after onViewCreated. The
     * default action bar title is blanked so that mTitle supplies the visible title beside the
     * logo.
     */
    @Override
    public void setupToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            mTitle.setText(getString(R.string.app_name_long));
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle("");
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setLogo(R.drawable.ic_podcast);
            }
        }
        // Runs even when there is no activity, reporting the selected tab's index.
        trackPageview(mTabLayout.getSelectedTabPosition());
    }

    /**
     * Because it is sticky, an event posted before this subscriber registers is still delivered on
     * registration. It runs on the main thread because it moves the pager, and it always scrolls
     * to the up-next tab whatever the event holds.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PodcastEvent event) {
        mTabsPager.setCurrentItem(1, true);
    }

}
