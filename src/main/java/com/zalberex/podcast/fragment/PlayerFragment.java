/*
 * Drives a compact player bar from playback events. Sticky EpisodeStatus and Podcast events, both
 * handled on the main thread, update the status line, the episode title, the control view and the
 * cover image. A status event is stored in mLastState and drawn by showMessage, which looks up the
 * episode's podcast through the injected DAO or queues a background GetPodcastJob when the podcast
 * is not stored. A later Podcast event is applied only if it matches mLastState's episode. Tapping
 * the bar opens NowPlayingActivity, and tapping the cover posts a GoToPodcastEvent.
 */
package com.zalberex.podcast.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.activity.NowPlayingActivity;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.GetPodcastJob;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.event.GoToPodcastEvent;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.service.player.StreamState;
import com.zalberex.podcast.util.Common;
import com.zalberex.podcast.view.PlayerControlView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read by showMessage to find the podcast of the current episode; the injection call in
     * onCreate sets it.
     */
    @Inject PodcastDao mPodcastDao;
    @Inject IPodcastAnalytics mPodcastAnalytics;

    @BindView(R.id.player_controller) protected PlayerControlView mViewController;
    @BindView(R.id.fragment_player_cover) protected ImageView mCoverImage;
    @BindView(R.id.fragment_player_name) protected TextView mNameText;
    @BindView(R.id.fragment_player_status) protected TextView mStatusText;
    @BindView(R.id.fragment_player) protected View mMainView;
    @BindView(R.id.fragment_player_sleeping_icon) protected View mSleepingIcon;

    /**
     * Last status received, or null before the first one; the Podcast handler compares against its
     * episode to skip podcasts that are not the current one.
     */
    protected EpisodeStatus mLastState;
    private boolean playing;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields before the view exists, so mPodcastDao is already set when
        // showMessage runs.
        PodcastApplication.component(getActivity()).injectFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        return inflator.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mViewController.setSource("player-bar");
    }

    @Override
    public void onResume() {
        super.onResume();
        mSleepingIcon.setVisibility(View.GONE);
        // Restored on every resume because onClick removes it, so one tap opens NowPlayingActivity
        // once until the fragment resumes again.
        mMainView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller's timer is stopped here at destroy, not on pause.
        mViewController.stopTimer();
    }

    @Override
    public void onClick(View v) {
        // Removed before launching so that further taps while the activity opens start nothing;
        // onResume adds it back.
        mMainView.setOnClickListener(null);
        Intent npIntent = new Intent(getActivity(), NowPlayingActivity.class);
        getActivity().startActivity(npIntent);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EpisodeStatus state) {
        // Saved before drawing so that a Podcast event arriving later can be matched to this
        // episode.
        mLastState = state;
        showMessage(state);
        mViewController.setRadioState(state);
        mNameText.setSelected(state.isPlaying());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Podcast podcast) {
        // For example, if the stored episode's podcast is 42, a Podcast with id 42 sets the cover
        // and its click target, while id 7 is ignored; with no stored status or episode, nothing
        // changes.
        if (mLastState != null && mLastState.getEpisode() != null &&
                mLastState.getEpisode().podcast == podcast.getId()) {

            Common.requestLogo(getContext(), mCoverImage, podcast.getResizedImageUrl());
            mCoverImage.setOnClickListener(v -> EventBus.getDefault().post(new GoToPodcastEvent(podcast.getId())));
        }
    }

    public void showMessage(EpisodeStatus state) {
        // True only for StreamState.PLAYING; every other stream state takes the branch below.
        playing = state.getStreamState() == StreamState.PLAYING;

        if (!playing) {
            mSleepingIcon.setVisibility(View.GONE);

            String authorText = state.getStatus(getActivity());
            // Compared with the text still on screen, before the setText below, so a status is
            // announced only when it changes: A followed by A is announced once, A followed by B
            // twice.
            if (!TextUtils.equals(mStatusText.getText(), authorText)) {
                Common.announceForAccessibility(mViewController, authorText);
            }
        }

        mStatusText.setText(state.getStatus(getActivity()));

        if (state.getEpisode() != null) {
            Episode episode = state.getEpisode();
            mNameText.setText(episode.getIndexTitle());

            // A null result means the podcast is not stored locally, so the cover keeps its
            // previous image and a GetPodcastJob is queued for the episode's podcast id; the
            // Podcast handler above can set the cover once a matching Podcast event arrives.
            Podcast podcast = mPodcastDao.getPodcast(state.getEpisode().podcast);
            if (podcast != null) {
                Common.requestLogo(getContext(), mCoverImage, podcast.getResizedImageUrl());
                mCoverImage.setOnClickListener(v -> EventBus.getDefault().post(new GoToPodcastEvent(podcast.getId())));

            } else {
                PodcastApplication.getInstance().getJobManager().addJobInBackground(
                        new GetPodcastJob(getActivity(), episode.podcast));
            }
        }
    }

    public void setBackgroundColor(@ColorInt int color) {
        mMainView.setBackgroundColor(color);
    }
}
