/*
 * Renders one podcast as a card with a star button that toggles its favorite state. Construction
 * pulls the DAO, ads and analytics services from the application component, and inflation binds
 * the child views and makes the star the click listener. setPodcast must then supply a podcast
 * before any click, because both the star refresh and onClick read the stored podcast. Each click
 * writes the new favorite state to the DAO, posts events on the default EventBus and redraws the
 * star from the DAO.
 */
package com.zalberex.podcast.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.GetEpisodesJob;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.IPodcast;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.event.PodcastFavoriteEvent;
import com.zalberex.podcast.util.Common;

import java.text.NumberFormat;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PodcastView extends CardView implements View.OnClickListener {

    /**
     * Package-private so the members injector can assign it directly; filled in the constructor,
     * before any binding or click.
     */
    @Inject
    PodcastDao mPodcastDao;

    @Inject
    IAdsManager mAdsManager;

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    @BindView(R.id.podcast_image)
    ImageView mImage;

    @BindView(R.id.podcast_name)
    TextView mName;

    @BindView(R.id.podcast_author)
    TextView mAuthor;

    @BindView(R.id.podcast_listeners)
    TextView mListeners;

    @BindView(R.id.listeners_section)
    View mListenersSection;

    @BindView(R.id.podcast_description)
    TextView mDescription;

    @BindView(R.id.podcast_add)
    ImageView mAdd;

    @BindView(R.id.details_section)
    View mDetailsSection;

    @BindView(R.id.podcast_new_indicator)
    View mNewIndicator;

    /**
     * Chooses which sections setPodcast shows: favorites get a compact card, search results add
     * listeners and description, and popular entries show the description without listeners.
     */
    public enum ViewType {
        FAVORITE,
        SEARCH,
        POPULAR }

    /**
     * Set only by setPodcast with a non-null argument and null until then.
     */
    Podcast mPodcast;

    public PodcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PodcastApplication.component(context).injectView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mAdd.setOnClickListener(this);
    }

    /**
     * A null podcast leaves the card unchanged. The argument must be a Podcast, since it is cast
     * to that class.
     */
    public void setPodcast(IPodcast podcast, ViewType type) {
        if (podcast != null) {
            mPodcast = (Podcast) podcast;
            Common.requestLogo(getContext(), mImage, podcast.getResizedImageUrl());
            mName.setText(podcast.getName());
            mAuthor.setText(podcast.getAuthor());
            // Typefaces and the new-episode indicator are reset on every call, whatever the type,
            // so nothing set for an earlier podcast remains.
            mAuthor.setTypeface(Typeface.DEFAULT);
            mDescription.setTypeface(Typeface.DEFAULT);
            mNewIndicator.setVisibility(View.GONE);
            switch (type) {
                case FAVORITE:
                    mAdd.setVisibility(View.GONE);
                    mDetailsSection.setVisibility(View.GONE);
                    // The indicator appears only when the DAO reports new episodes for this
                    // favorite.
                    if (mPodcastDao.hasNewEpisodes(mPodcast)) {
                        mNewIndicator.setVisibility(View.VISIBLE);
                    }
                    break;
                case SEARCH:
                    mAdd.setVisibility(View.VISIBLE);
                    mDetailsSection.setVisibility(View.VISIBLE);
                    mListenersSection.setVisibility(View.VISIBLE);
                    mDescription.setText(podcast.getDescription());
                    // A null listener count shows as 0; otherwise the number is grouped by the
                    // default locale, so 12345 becomes 12,345 in an English locale.
                    mListeners.setText(getResources().getString(R.string.podcast_listeners,
                            NumberFormat.getInstance().format( podcast.getListeners() != null ? podcast.getListeners().intValue() : 0L)));
                    mDescription.setVisibility(podcast.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
                    setfavorite();
                    break;
                case POPULAR:
                    mAdd.setVisibility(View.VISIBLE);
                    mDescription.setText(podcast.getDescription());
                    mListenersSection.setVisibility(View.GONE);
                    mDescription.setVisibility(View.VISIBLE);
                    // Here an empty description hides the whole details section rather than just
                    // the text.
                    mDetailsSection.setVisibility(podcast.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
                    setfavorite();
                    break;
            }
        }
    }

    private void setfavorite() {
        mAdd.setImageResource(mPodcastDao.isPodcastFavorite(mPodcast.getId()) ? R.drawable.star_yellow : R.drawable.star_gray);
    }

    @Override
    public void onClick(View view) {
        // The new state is the opposite of what the DAO holds now, not of what the icon shows.
        boolean isNowFavorite = !mPodcastDao.isPodcastFavorite(mPodcast.getId());
        if (isNowFavorite) {
            // Becoming a favorite also queues an episode fetch in the background, with 0L as its
            // last argument, before the podcast is saved.
            PodcastApplication.getInstance().getJobManager().addJobInBackground(new GetEpisodesJob(view.getContext(), mPodcast.getId(), 0L));
            mPodcastDao.addToFavorite(mPodcast);
            mPodcastAnalytics.trackSearchTapFavoritePodcast(mPodcast.getId());
            mAdsManager.podcastFavoriteTrigger();
        } else {
            // Unfavoriting passes along the podcast's private flag when clearing the favorite
            // state.
            mPodcastDao.setPodcastFavorite(mPodcast.getId(), false, mPodcast.is_private);
            mPodcastAnalytics.trackSearchTapUnfavoritePodcast(mPodcast.getId());
        }
        // The DAO is written before both posts, so a subscriber that reads it sees the new state;
        // the cast holds for the star image, the one view this class registers this listener on.
        EventBus.getDefault().post(new PodcastFavoriteEvent(((ImageView) view), isNowFavorite));
        EventBus.getDefault().post(mPodcast);
        setfavorite();
    }
}
