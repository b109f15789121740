/*
 * Shows one podcast's profile: a header image, a description and a favorite star above an episode
 * list fragment, with a sliding panel that holds an episode profile fragment. The podcast id comes
 * from an intent extra or from a zalberex deep link. loadPodcast reads the podcast from
 * PodcastDao; if it is absent, a GetPodcastJob is queued, and a Podcast later delivered to
 * onEventMainThread with the same id is shown. The fragments call back through onEpisodeChosen,
 * onEpisodesRefresh and onProfileHidden. The favorite flag lives in PodcastDao and is read again
 * on each toggle and redraw.
 */
package com.zalberex.podcast.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.api.job.GetPodcastJob;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.fragment.EpisodeProfileFragment;
import com.zalberex.podcast.fragment.EpisodesFragment;
import com.zalberex.podcast.service.tracking.PodcastSessionTracker;
import com.zalberex.podcast.util.ImageLoader;

import javax.inject.Inject;

public class PodcastActivity extends BaseActivity implements View.OnClickListener,
        EpisodeProfileFragment.EpisodeProfileListener,
        EpisodesFragment.EpisodesListener {

    private static final String TAG = PodcastActivity.class.getCanonicalName();

    EpisodesFragment episodesFragment;
    EpisodeProfileFragment episodeProfileFragment;

    /**
     * Id of the podcast on screen. loadPodcast sets it, and the favorite toggle, the search launch
     * and the event filter use it. The local variable of the same name in onCreate shadows it.
     */
    long podcastId;
    /**
     * Stays null until a podcast is found locally or arrives by event, so onResume and onPause can
     * pass null to the session tracker.
     */
    Podcast podcast;
    SlidingUpPanelLayout slidingLayout;

    @Bind(R.id.podcast_image) ImageView mLogo;
    @Bind(R.id.podcast_description) TextView mDescription;
    @Bind(R.id.podcast_favorite) ImageView mFavoriteBtnImg;
    @Bind(R.id.podcast_search_episode) View mSearchEpisode;

    @Inject
    PodcastDao podcastDao;
    @Inject
    PodcastSessionTracker sessionTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast);
        PodcastApplication.getComponent(this).inject(this);

        // A missing extra reads as 0, which sends the lookup to the deep link.
        // getDeepLinkPodcastId returns -1 when the intent is not a usable link, and that -1 is
        // loaded as it is.
        long podcastId = getIntent().getLongExtra("extra_podcast_id", 0L);
        if (podcastId == 0L) {
            podcastId = getDeepLinkPodcastId();
        }
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        // Loading runs before setupActionBar, so a locally stored podcast is already available to
        // set the toolbar title.
        loadPodcast(podcastId);
        mFavoriteBtnImg.setOnClickListener(this);
        mSearchEpisode.setOnClickListener(this);

        // The episode list is a layout fragment, so it exists once setContentView has run and can
        // receive the resolved id here.
        EpisodesFragment fragment = (EpisodesFragment) getSupportFragmentManager().findFragmentById(R.id.podcast_episodes);
        fragment.setPodcastId(podcastId);

        setupActionBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        episodesFragment = (EpisodesFragment) fragmentManager.findFragmentById(R.id.podcast_episodes);
        episodeProfileFragment = new EpisodeProfileFragment();
        transaction.replace(R.id.episode_profile, episodeProfileFragment);
        transaction.commit();
        // Runs the replace now rather than on a later pass, so the profile fragment is already
        // added when its listener is set.
        fragmentManager.executePendingTransactions();

        episodesFragment.setListener(this);
        episodeProfileFragment.setListener(this);

        findViewById(R.id.activity_cover).setOnTouchListener(new CoverTouchListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is set in onStart, after onCreate's fragment transaction has run, so the profile's
        // scroll view can be found and handed to the sliding panel.
        slidingLayout.setScrollableView(findViewById(R.id.episode_profile_scrollview));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A session opens on every resume and closes on every pause, so each visible stretch is
        // tracked on its own.
        sessionTracker.startSession(podcast);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sessionTracker.endSession(podcast);
    }

    private void setupActionBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        // The title is set only if the podcast is already loaded at this point; showPodcast never
        // changes the title.
        if (podcast != null && podcast.getName() != null) {
            actionBar.setTitle(podcast.getName());
        }
    }

    private void loadPodcast(long podcastId) {
        this.podcastId = podcastId;
        // The local DAO is checked first. Only a miss queues a background GetPodcastJob, and its
        // result is not waited for here.
        Podcast p = podcastDao.getPodcast(this.podcastId);
        if (p != null) {
            showPodcast(p);
        } else {
            PodcastApplication.getInstance().getJobManager().addJob(new GetPodcastJob(this, this.podcastId));
        }
    }

    private void showPodcast(Podcast p) {
        this.podcast = p;

        // Image and description are each applied only when present, so a missing field keeps
        // whatever the view showed before.
        if (podcast.getImageUrl() != null) {
            ImageLoader.load(this, mLogo, podcast.getImageUrl());
        }
        if (podcast.getDescription() != null) {
            mDescription.setText(podcast.getDescription());
        }
        updateFavoriteButton();
    }

    public void onEventMainThread(Podcast p) {
        // Podcasts with other ids are ignored. A matching podcast is shown again each time one
        // arrives.
        if (podcastId == p.getId()) {
            showPodcast(p);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFavoriteBtnImg) {
            // The new state is the inverse of what the DAO holds now. For example, a podcast that
            // is not a favorite becomes one, is tracked as a favorite tap, and its star turns
            // yellow.
            boolean favorite = !podcastDao.isFavorite(podcastId);
            podcastDao.setFavorite(podcastId, favorite);

            if (favorite) {
                analytics.trackProfileTapFavoritePodcast(podcastId);
            } else {
                analytics.trackProfileTapUnfavoritePodcast(podcastId);
            }

            // The podcast record is saved only when it is loaded; before that, only the flag for
            // podcastId changes.
            if (podcast != null) {
                podcastDao.savePodcast(podcast);
            }

            updateFavoriteButton();
        } else if (v == mSearchEpisode) {
            Intent intent = new Intent(this, SearchEpisodeActivity.class);
            // SearchEpisodeActivity reads this same "extra_podcast" key as a long.
            intent.putExtra("extra_podcast", this.podcastId);
            startActivity(intent);
        }
    }

    public void updateFavoriteButton() {
        // The flag is read from the DAO on each call: a yellow star for a favorite, an empty white
        // star otherwise.
        if (podcastDao.isFavorite(podcastId)) {
            mFavoriteBtnImg.setImageResource(R.drawable.star_yellow);
        } else {
            mFavoriteBtnImg.setImageResource(R.drawable.star_white_empty);
        }
    }

    @Override
    public void onEpisodeChosen(Episode episode) {
        // The second argument is passed as false. The profile view is then invalidated, and a new
        // ProfileLayoutListener is added to its tree observer on every choice. getView must be
        // non-null by the time an episode is chosen.
        episodeProfileFragment.setEpisode(episode, false);
        episodeProfileFragment.getView().invalidate();
        episodeProfileFragment
            .getView()
            .getViewTreeObserver()
            .addOnGlobalLayoutListener(new ProfileLayoutListener(this));
    }

    @Override
    public void onBackPressed() {

        // Any panel state other than COLLAPSED, hidden included, is collapsed first. Only a press
        // made while the panel is already collapsed leaves the screen.
        if (slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // Before leaving, a favorite podcast's record is written back through updatePodcast.
            if (podcast != null && podcastDao.isFavorite(podcast.getId())) {
                podcastDao.updatePodcast(podcast);
            }

            super.onBackPressed();
        }
    }

    @Override
    public void onProfileHidden() {
    }

    @Override
    public void onEpisodesRefresh() {
        // Forwards the request so the episode list reloads.
        episodesFragment.refresh();
    }

    private long getDeepLinkPodcastId() {
        // The result is -1 for anything that is not a parsable zalberex VIEW link.
        long podcastId = -1;

        Intent intent = getIntent();

        if (intent != null
                && intent.getAction() != null
                && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();

            if (data != null
                    && "zalberex".equals(data.getScheme())) {

                // the path is "/<podcast id>"
                String path = data.getPath();
                // Drops the leading slash, so "/42" gives "42" and then 42. A bare "/" gives an
                // empty string and "/42/x" gives "42/x"; both fail Long.valueOf and leave the
                // result at -1.
                String podcastPath = path != null && !path.isEmpty() ? path.substring("/".length()) : null;

                if (podcastPath != null) {
                    try {
                        podcastId = Long.valueOf(podcastPath);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "loadDeepLink", e);
                    }
                }

            }
        }

        return podcastId;
    }

    public String getReferenceExtra() {
        // Returns null when the launching intent carries no reference extra.
        return getIntent().getStringExtra("extra_reference");
    }
}
