/*
 * A section screen holding a two-page tab pager: favorites at position 0 and up next at position
 * 1. Selecting a tab or reselecting the section reports a page view for the selected position to
 * analytics. A sticky ListenLaterShowEvent delivered on the main thread switches to the up next
 * page. Injection happens in onViewCreated, right before initTabs installs the listener that uses
 * the analytics field. onReselected also puts this section's toolbar back as the activity's action
 * bar.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.adapters.TabsPagerAdapter;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.event.ListenLaterShowEvent;
import com.zalberex.podcast.interfaces.OnReselectedDelegate;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPodcastsSectionFragment extends BaseFragment implements OnReselectedDelegate {

    @BindView(R.id.main_tab_pager)
    ViewPager mTabsPager;

    @BindView(R.id.main_pager_tabs)
    TabLayout mTabLayout;

    @Inject
    protected IPodcastAnalytics mPodcastAnalytics;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_listen)
    TextView mTitle;

    /**
     * Kept so the same listener can be removed later, either by setTabListeners or by onDestroy.
     */
    private TabLayout.OnTabSelectedListener mTabListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listen_section, container, false);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done before initTabs so mPodcastAnalytics is set before any tab selection is tracked.
        PodcastApplication.component(getContext()).injectFragment(this);
        initTabs();
    }

    private void initTabs() {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager());
        mTabsPager.setAdapter(adapter);

        //used to tell the viewPager to swipe
        mTabLayout.setupWithViewPager(mTabsPager);

        //create a default tab
        FavoritePodcastFragment fragment = new FavoritePodcastFragment();

        //adding the tab itself
        adapter.addPage(getString(R.string.tab_favorites), fragment);

        // The order pages are added sets the tab positions that trackTabPositionPageview and the
        // ListenLaterShowEvent handler rely on: 0 favorites, 1 up next.
        adapter.addPage(getString(R.string.tab_up_next), new UpNextFragment());

        setTabListeners();
    }

    private void setTabListeners() {
        // Removing any earlier listener first keeps a repeated call from registering the listener
        // twice.
        removeTabListeners();

        mTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                trackTabPositionPageview(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        mTabLayout.addOnTabSelectedListener(mTabListener);
    }

    private void trackTabPositionPageview(int position) {
        // Positions other than 0 and 1, including the -1 TabLayout returns when no tab is
        // selected, track nothing.
        switch (position) {
            case 0:
                mPodcastAnalytics.trackPageviewFavorite();
                break;
            case 1:
                mPodcastAnalytics.trackPageviewListenLater();
                break;
        }
    }

    private void removeTabListeners() {
        if (null != mTabListener) {
            mTabLayout.removeOnTabSelectedListener(mTabListener);
            mTabListener = null;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListenLaterShowEvent event) {
        // Index 1 is the up next page added second in initTabs. Because the subscription is
        // sticky, an event posted before subscribing is still delivered.
        mTabsPager.setCurrentItem(1, true);
    }

    @Override
    public void onDestroy() {
        removeTabListeners();
        super.onDestroy();
    }

    @Override
    public void onReselected() {
        // getActivity is null when the fragment is detached. The toolbar setup is skipped, but the
        // page view is still tracked.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (null != appCompatActivity) {
            appCompatActivity.setSupportActionBar(mToolbar);
            mTitle.setText(getString(R.string.app_name));
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                // The action bar title is blanked because the app name is shown in the mTitle text
                // view instead.
                actionBar.setTitle("");
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setLogo(R.drawable.ic_podcast_transparent);
            }
        }
        trackTabPositionPageview(mTabLayout.getSelectedTabPosition());
    }
}
