/*
 * Hosts the discover screen. It inflates its layout and injects its own dependencies. It also
 * makes the layout's toolbar the activity's action bar and places a new PopularPodcastsFragment in
 * its child container. Injection happens in onViewCreated, so injected fields are null until the
 * view exists.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.analytics.IPodcastAnalytics;

import javax.inject.Inject;

public class DiscoverSectionFragment extends BaseFragment {

    PopularPodcastsFragment mPopularFragment;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Inject
    protected IPodcastAnalytics mPodcastAnalytics;
    private TabLayout.OnTabSelectedListener mDiscoverTabListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection runs after super.onViewCreated, so mPodcastAnalytics cannot be used in
        // onCreateView.
        PodcastApplication.component(getContext()).injectFragment(this);

        initActionBar();

        // A fresh child is created on each view creation.
        mPopularFragment = new PopularPodcastsFragment();

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so recreating the view swaps in
        // the new child instead of stacking a second one.
        transaction.replace(R.id.discover_container, mPopularFragment);
        transaction.commit();
        // Runs the commit at once, so the child is attached before this method returns instead of
        // on a later loop pass.
        fragmentManager.executePendingTransactions();
    }

    private void initActionBar() {
        FragmentActivity activity = getActivity();
        // When hosted by any other activity type, the toolbar is not installed and the action bar
        // is left alone.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;

            appCompatActivity.setSupportActionBar(mToolbar);

            // The action bar read back here is the one just built from mToolbar, so the home-as-up
            // and logo settings apply to that toolbar.
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
        }
    }
}
