/*
 * Screen that shows the now-playing fragment and closes itself when there is no playback status or
 * the stream completes. onCreate sets the layout, runs injection and shows a NowPlayingFragment,
 * which reports share presses back here for analytics. Sticky EpisodeStatus and Episode events
 * arrive on the main thread. A completed stream finishes the activity, and an Episode whose id
 * matches mEpisodeId is passed to PlayerService.
 */
package com.zalberex.podcast.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.fragment.NowPlayingFragment;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.PlayerTask;
import com.zalberex.podcast.service.player.StreamState;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NowPlayingActivity extends BaseActivity implements NowPlayingFragment.INowPlayingFragmentButtonListener {
    private static final String TAG = NowPlayingActivity.class.getName();
    @Inject PodcastDao mPodcastDao;
    /**
     * Starts at 0 and is compared with each incoming Episode id; nothing in this class changes it.
     */
    long mEpisodeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_playing);

        // Injection fills mPodcastDao and base fields such as mPodcastAnalytics, which
        // shareButtonPressed uses, so any code relying on them must run after this call.
        PodcastApplication.component(this).injectActivity(this);

        FragmentManager fm = getSupportFragmentManager();
        NowPlayingFragment  playerFragment = new NowPlayingFragment();
        playerFragment.show(fm, "now_playing_fragment");
        playerFragment.setButtonListener(this);
        
    }

    @Override
    protected void onResume() {
        // getStickyEvent returns the last EpisodeStatus posted as sticky, or null if none was
        // posted, and null closes the screen. super.onResume still runs afterwards because
        // finish() only schedules the close.
        final EpisodeStatus episodeStatus = EventBus.getDefault().getStickyEvent(EpisodeStatus.class);
        if (episodeStatus == null){
            finish();
        }
        super.onResume();
    }
    
    @Override
    public void shareButtonPressed(long episodeId) {
    	mPodcastAnalytics.trackNowPlayingTapShareEpisode(episodeId);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeStatus episodeStatus) {
        // Only COMPLETED closes the screen; every other stream state leaves it open.
        if (episodeStatus.getStreamState() == StreamState.COMPLETED) {
            finish();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Episode episode) {
        if (episode.getId() == mEpisodeId) {
            loadEpisode(episode);
        }
    }

    private void loadEpisode(Episode episode) {
        // ContextCompat uses startForegroundService on Android 8 and later and plain startService
        // on older versions, so the player service can be started from here on either.
        ContextCompat.startForegroundService(this,
                PlayerService.getPlayerIntent(this, episode, PlayerTask.PlayerTaskSource.TASK_SOURCE_PLAYER));
    }
}
