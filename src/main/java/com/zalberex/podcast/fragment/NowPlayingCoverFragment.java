/*
 * Displays the episode carried by the latest sticky EpisodeStatus event: the podcast logo, podcast
 * name, episode title, description, a best-of badge and a formatted publication date. The event
 * handler stores that status in mLastState. The cover click handler later reads mLastState to post
 * a sticky GoToPodcastEvent for the episode's podcast and then finishes the host activity. Once
 * the views are bound, a scroll listener on the description container fades the bar shadow in as
 * the text scrolls.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.event.GoToPodcastEvent;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.util.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NowPlayingCoverFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.profile_podcast_logo_holder)
    ImageView mCoverImage;
    @BindView(R.id.profile_podcast_episode)
    TextView mEpisodeText;
    @BindView(R.id.profile_podcast_name)
    TextView mPodcastNameText;
    @BindView(R.id.profile_podcast_description)
    TextView mDescriptionText;
    @BindView(R.id.cover_bestof_badge)
    TextView mBestOfBadge;
    @BindView(R.id.profile_podcast_date)
    TextView mDateText;
    @BindView(R.id.profile_podcast_description_container)
    NestedScrollView mDescriptionContainer;
    @BindView(R.id.profile_podcast_description_area)
    View mDescriptionArea;
    @BindView(R.id.bar_shadow)
    View mBarShadow;
    @Inject
    PodcastDao mPodcastDao;
    protected EventBus mEventBus;
    /**
     * Most recent status received; it stays null until the first event arrives, and onClick checks
     * for that before using it.
     */
    protected EpisodeStatus mLastState;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PodcastApplication.component(getActivity()).injectFragment(this);
        mEventBus = EventBus.getDefault();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_now_playing_cover, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        mCoverImage.setOnClickListener(this);

        mDescriptionContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Float division ramps the shadow over the first 61 pixels of scroll: scrollY 31
                // gives (31 - 1) / 60 = 0.5, and 61 or more is capped at 1.
                float alpha = Math.min((Math.abs(scrollY) - 1) / 60.0F, 1.0F);
                mBarShadow.setAlpha(alpha);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeStatus event) {
        mLastState = event;
        mEpisodeText.setText(mLastState.getEpisode().getIndexTitle());
        Episode episode = mLastState.getEpisode();
        // The podcast's name and logo URL are looked up in the DAO by the episode's podcast field.
        Podcast podcast = mPodcastDao.getPodcast(episode.podcast);
        mPodcastNameText.setText(podcast.getName());
        Common.requestLogo(getActivity(), mCoverImage, podcast.getResizedImageUrl());
        // Clips the logo to the view's outline, so the drawn image follows that outline's shape
        // rather than the view's rectangular bounds.
        mCoverImage.setClipToOutline(true);
        mDescriptionText.setText(episode.getDescription());
        mBestOfBadge.setVisibility(episode.isBestOf() ? View.VISIBLE : View.GONE);
        // Cleared first so an episode with no publication date does not keep showing the previous
        // episode's date.
        mDateText.setText("");

        long episodeDate = episode.getPubDate();
        // A non-positive value means no date; otherwise it is read as epoch milliseconds and
        // formatted as day, abbreviated month in the default locale, and four-digit year.
        if(episodeDate > 0) {
            Date episodeDateObject = new Date(episodeDate);
            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern("d MMM yyyy");

            mDateText.setText(formatter.format(episodeDateObject));
        }
    }

    public void onClick(View view) {
        if(view == mCoverImage) {
            if(mLastState != null && mLastState.getEpisode() != null) {
                // Posted sticky, so a subscriber that registers after this activity finishes still
                // receives it.
                EventBus.getDefault().postSticky(new GoToPodcastEvent(mLastState.getEpisode().podcast));
                getActivity().finish();
            }
        }
    }
}
