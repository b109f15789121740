/*
 * Shows a podcast's best episodes. loadEpisodes stores the podcast id and queues a background job.
 * The job's result or failure arrives later as a sticky event on the main thread. Either handler
 * then rereads the list from the DAO and refreshes the adapter. Whether native ads show, and which
 * unit id they use, come from two remote-config keys.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.api.job.GetBestEpisodesJob;
import com.zalberex.podcast.api.model.ResultBestEpisodes;
import com.zalberex.podcast.event.LoadBestEpisodesFailedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BestEpisodesFragment extends BaseEpisodesFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) mEpisodesEmpty).setText(R.string.best_episodes_empty);
    }

    /**
     * Sticky means a result posted before this fragment registered is still delivered once it
     * does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultBestEpisodes event) {
        showEpisodes(event.hasMore());
        showLoading(false);
    }

    @Override
    public void errorOnPurchase() {
        // Do nothing
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadBestEpisodesFailedEvent loadBestEpisodesFailedEvent) {
        // On failure hasMore is false, so the adapter shows whatever the DAO already holds without
        // offering to load more.
        showEpisodes(false);
        showLoading(false);
    }

    @Override
    void showEpisodes(boolean hasMore) {
        // Before injection the DAO is null; the refresh is skipped and the loading indicator stays
        // as it was.
        if (mPodcastDao != null) {
            mEpisodes = mPodcastDao.getBestEpisodes(mPodcastId);
            mAdapter.hasMore = hasMore;
            mAdapter.loading = false;
            mAdapter.notifyDataSetChanged();
            showLoading(false);
        }
    }

    @Override
    void loadEpisodes(long podcastId) {
        mPodcastId = podcastId;

        // The spinner only appears when nothing is listed yet. With 0 episodes it shows; with 12
        // the list stays visible while the job refreshes it.
        int episodesCount = mEpisodes != null ? mEpisodes.size() : 0;

        showLoading(episodesCount == 0);

        PodcastApplication.getInstance().getJobManager().addJobInBackground(
                new GetBestEpisodesJob(getActivity(), podcastId));
    }

    @Override
    boolean nativeAdEnabled() {
        return mFirebaseRemoteConfig.getBoolean("show_best_episodes_native");
    }

    @Override
    String getNativeAdId() {
        return mFirebaseRemoteConfig.getString("best_episodes_native_adunit_id_advanced");
    }
}
