/*
 * Shows one podcast's episodes, read page by page from the DAO, and fetches a page with a
 * background GetEpisodesJob when the DAO has none at the current offset. Sticky ResultEpisodes
 * events report fetched pages; each one advances mLastOffset and re-reads the DAO. Two shortcut
 * views jump to the top or bottom of the list. Jumping to the bottom while more pages exist enters
 * a mode that chains page loads with the list hidden, then scrolls to the last item. Showing
 * episodes also marks them all as seen and posts a sticky PodcastEpisodesSeenEvent.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.api.job.GetEpisodesJob;
import com.zalberex.podcast.api.model.ResultEpisodes;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.event.LoadEpisodesFailedEvent;
import com.zalberex.podcast.event.PodcastEpisodesSeenEvent;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpisodesFragment extends BaseEpisodesFragment {

    /**
     * 1000 * 60 * 15 = 900000 ms, or 15 minutes. The field is not final, so it can be changed at
     * run time.
     */
    public static long VISIT_REFRESH_TIME = 1000 * 60 * 15;
    /**
     * Caps the loads in jump mode. Clicking sets the page to 1 and loads; the results raise it to
     * 2 and then 3, each loading again; the next result raises it to 4 and stops. That makes three
     * loads in all.
     */
    public static final int GO_TO_OLD_EPISODES_MAX_PAGES = 3;

    @Inject
    PodcastPreference mPodcastPreferences;

    @BindView(R.id.goToTop)
    View goToTop;

    @BindView(R.id.loadMoreEpisodes)
    View goToBottom;

    /**
     * Counts the results received in jump mode. It is compared with GO_TO_OLD_EPISODES_MAX_PAGES
     * and reset to 0 when the mode ends.
     */
    private int goToBottomModePage;
    private boolean goToBottomMode = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish here, before onViewCreated reads mPodcastPreferences.
        PodcastApplication.component(getActivity()).injectFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        long lastTime = mPodcastPreferences.getLastTimeVisitedProfile(mPodcastId);
        // If the profile was visited within the refresh window, the stored episodes are shown with
        // hasMore false. Otherwise this method starts no load itself.
        if (new Date().getTime() < (lastTime + VISIT_REFRESH_TIME)) {
            showEpisodes(false);
        }

        setupScrollingShortcuts();
    }


    private void setupScrollingShortcuts() {
        // These views are bound optionally, so a layout without them leaves the fields null and
        // gets no shortcuts.
        if (goToTop == null || goToBottom == null) {
            return;
        }

        goToTop.setOnClickListener(view -> {
            mEpisodesList.scrollToPosition(0);
            goToTop.setVisibility(View.GONE);
        });
        goToBottom.setOnClickListener(view -> {
            // When more pages can be fetched, jump mode starts and the list is hidden behind the
            // loading bar until the chain of loads ends in onEventMainThread.
            if (mAdapter.hasMore) {
                goToBottomMode = true;
                goToBottomModePage = 1;
                loadEpisodes(mPodcastId);

                mEpisodesList.setVisibility(View.GONE);
                showLoading(true);
            } else {
                // The flag is held only around the jump. While it is set, the scroll listener's
                // goToBottomMode check keeps the bottom shortcut from being shown again.
                goToBottomMode = true;
                mEpisodesList.scrollToPosition(mAdapter.getItemCount() - 1);
                goToBottomMode = false;
            }

            goToBottom.setVisibility(View.GONE);
        });

        mEpisodesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down hides the top shortcut and offers the bottom one, except in jump
                // mode. Reaching the end, where the list cannot scroll down, hides the bottom
                // shortcut again.
                if (dy > 0) {
                    if (goToTop.getVisibility() == View.VISIBLE) {
                        goToTop.setVisibility(View.GONE);
                    }
                    if (goToBottom.getVisibility() == View.GONE && !goToBottomMode) {
                        goToBottom.setVisibility(View.VISIBLE);
                    }

                    if (!mEpisodesList.canScrollVertically(1)) {
                        goToBottom.setVisibility(View.GONE);
                    }
                    return;
                }

                // Scrolling up mirrors this: it offers the top shortcut and hides the bottom one.
                // Reaching the start hides the top shortcut.
                if (dy < 0) {
                    if (goToTop.getVisibility() == View.GONE) {
                        goToTop.setVisibility(View.VISIBLE);
                    }

                    if (goToBottom.getVisibility() == View.VISIBLE) {
                        goToBottom.setVisibility(View.GONE);
                    }

                    if (!mEpisodesList.canScrollVertically(-1)) {
                        goToTop.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultEpisodes event) {
        // The offset grows by the page size, for example from 0 to 20 after 20 results, so
        // showEpisodes reads the DAO from the new offset.
        mLastOffset += event.results.size();
        showEpisodes(event.hasMore());
        // Optional, like goToTop: the up next list, which inherits this, has no such button.
        if (goToBottom != null) {
            goToBottom.setVisibility(View.GONE);
        }

        // In jump mode, each result either queues the next page or, once the cap is passed or no
        // pages remain, ends the mode.
        if (goToBottomMode) {
            goToBottomModePage++;
            if (goToBottomModePage <= GO_TO_OLD_EPISODES_MAX_PAGES && event.hasMore()) {
                loadEpisodes(mPodcastId);
            } else {
                // Ending the mode hides the loading bar, jumps to the last item, resets both jump
                // fields and shows the list again.
                showLoading(false);
                mEpisodesList.scrollToPosition(mAdapter.getItemCount() - 1);

                goToBottomModePage = 0;
                goToBottomMode = false;
                mEpisodesList.setVisibility(View.VISIBLE);
            }
        } else {
            // A normal result always leaves jump mode cleared and the list visible.
            showLoading(false);
            mEpisodesList.setVisibility(View.VISIBLE);

            goToBottomModePage = 0;
            goToBottomMode = false;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadEpisodesFailedEvent event) {
        // Failures of other podcasts' loads are not this list's.
        if (event.getPodcastId() != mPodcastId) {
            return;
        }
        // A failure resets paging and jump mode and shows what the DAO holds from offset zero. The
        // failed job retries by itself, so an empty DAO queues no further load here.
        mLastOffset = 0;
        goToBottomModePage = 0;
        List<Episode> stored = mPodcastDao.getEpisodes(mPodcastId, 0);
        if (stored != null && !stored.isEmpty()) {
            showEpisodes(false);
        }
        showLoading(false);
        goToBottomMode = false;
    }

    @Override
    public void errorOnPurchase() {
    }

    @Override
    void showEpisodes(boolean hasMore) {
        // A podcast id of 0 means none has been set, so nothing is read or fetched.
        if (mPodcastDao == null || mPodcastId == 0) {
            return;
        }

        // An empty DAO read at this offset queues a fetch; its ResultEpisodes event calls back
        // into this method.
        mEpisodes = mPodcastDao.getEpisodes(mPodcastId, mLastOffset);
        if (mEpisodes == null || mEpisodes.isEmpty()) {
            PodcastApplication.getInstance().getJobManager().addJobInBackground(new GetEpisodesJob(getContext(), mPodcastId, mLastOffset));
        } else {
            mAdapter.hasMore = hasMore;
            mAdapter.loading = false;
            mAdapter.notifyDataSetChanged();
            // In jump mode the loading bar stays up until the last chained page arrives.
            if (!goToBottomMode) {
                showLoading(false);
            }

            // Episodes are marked seen only after a non-empty page is shown. The sticky event lets
            // other screens pick up the change even if they subscribe later.
            mPodcastDao.markAllEpisodesAsSeen(mPodcastId);
            EventBus.getDefault().postSticky(new PodcastEpisodesSeenEvent(mPodcastId));
        }
    }

    @Override
    void loadEpisodes(long podcastId) {
        setPodcastId(podcastId);
        // The next fetch starts after the episodes held, for example at 40 when 40 are held. The
        // loading bar is shown only for the first page, at offset 0.
        mLastOffset = mEpisodes != null ? mEpisodes.size() : 0;
        if (!goToBottomMode) {
            showLoading(mLastOffset == 0);
        }
        PodcastApplication.getInstance().getJobManager().addJobInBackground(new GetEpisodesJob(getContext(), podcastId, mLastOffset));
    }

    @Override
    boolean nativeAdEnabled() {
        // Whether native ads appear in this list comes from remote config.
        return mFirebaseRemoteConfig.getBoolean("show_all_episodes_native");
    }

    @Override
    String getNativeAdId() {
        return mFirebaseRemoteConfig.getString("all_episodes_native_adunit_id_advanced");
    }
}
