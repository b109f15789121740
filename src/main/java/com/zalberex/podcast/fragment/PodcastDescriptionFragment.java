/*
 * Shows a podcast's description under a toolbar. In onViewCreated it injects the DAO, reads the
 * podcast id from the arguments, loads the podcast, sets up the action bar and then fills the
 * description text. A podcast that cannot be found leaves the description empty and the title
 * unset, but the toolbar is still set up. Binding of the @BindView fields is not done in this
 * class.
 */
package com.zalberex.podcast.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Podcast;

import javax.inject.Inject;

public class PodcastDescriptionFragment extends BaseFragment {
    private static final String TAG = PodcastDescriptionFragment.class.getName();

    /**
     * Argument key; the id is read with Bundle.getInt, so a caller must store it as an int,
     * because a value stored under another type is read back as the default 0.
     */
    public static final String EXTRA_PODCAST = "extra_podcast";

    /**
     * Null when no podcast matches mPodcastId; both the title and the description check for this.
     */
    Podcast mPodcast;

    private long mPodcastId;

    @Inject PodcastDao mPodcastDao;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.podcast_description_text) TextView mDescription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_podcast_description, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injected before the DAO lookup below needs mPodcastDao.
        PodcastApplication.component(getContext()).injectFragment(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments mPodcastId keeps its default of 0, and the lookup runs with that
            // id.
            mPodcastId = bundle.getInt(EXTRA_PODCAST, 0);
        }

        mPodcast = mPodcastDao.getPodcast(mPodcastId);
        // Runs after mPodcast is loaded so that the title can use the podcast's name.
        initActionBar();

        if (mPodcast != null)
            mDescription.setText(mPodcast.getDescription());
    }

    /**
     * Installs mToolbar as the support action bar only when the host is an AppCompatActivity, and
     * sets the title only when the podcast and its name are non-null. The tint at the end runs for
     * any host type.
     */
    private void initActionBar() {
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

            appCompatActivity.setSupportActionBar(mToolbar);

            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);

            if (mPodcast != null && mPodcast.getName() != null) {
                actionBar.setTitle(mPodcast.getName());
            }
        }
        // SRC_ATOP keeps the icon's shape and paints it in main_color.
        mToolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color), PorterDuff.Mode.SRC_ATOP);
    }


}
