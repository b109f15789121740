/*
 * Shows the listen-later queue, reloading it from mPodcastDao.getUpNext() on each resume and on
 * each sticky EpisodeStatus or EpisodeFile event, and swaps between the list and an empty-state
 * placeholder whose search button opens the search section. Dragging rows goes through an
 * ItemTouchHelper to onItemMoved, which saves the new order, asks any live PlayerService to
 * refresh its queue and relaunches the running-downloads job. Playing an episode builds a
 * PlayerService intent, tracks it as play or stop, and starts the service unless the episode file
 * has FAIL status. A sticky ListenLaterShowEvent makes the next resume scroll to the last item,
 * after which the event is removed.
 */
package com.zalberex.podcast.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;

import com.zalberex.common.api.PersonalizationAPIManager;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.activity.HomeActivity;
import com.zalberex.podcast.adapters.SimpleItemTouchHelperCallback;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.event.ListenLaterShowEvent;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.PlayerTask;
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate;
import com.zalberex.podcast.util.CustomContinuation;
import com.zalberex.podcast.view.EpisodeItemView;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class UpNextFragment extends EpisodesFragment implements View.OnClickListener, EpisodeItemView.IEpisodeLogoClickListener,
        BaseEpisodesFragment.ItemMoveListener, ISubscriptionDelegate {
    private static final String TAG = UpNextFragment.class.getCanonicalName();

    @BindView(R.id.up_next_placeholder)
    View mPlaceHolder;

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    @Inject
    PodcastPreference mPreferences;

    @BindView(R.id.up_next_placeholder_search_button)
    View mSearchButton;

    @Inject
    IDownloadManager mDownloadManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_up_next, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the @Inject fields of this class and of its base classes, and it must
        // happen here, before onViewCreated and onResume use the DAOs and analytics.
        PodcastApplication.component(getActivity()).injectFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSearchButton.setOnClickListener(this);

        // The whole up-next list comes from one getUpNext call, so the adapter is told that no
        // further items follow.
        mAdapter.hasMore = false;
        mAdapter.setItemMoveListener(this);

        // The callback wraps the adapter, so a drag reorders the adapter's rows; the adapter
        // reports each move to the ItemMoveListener set above, which is onItemMoved.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(mAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mEpisodesList);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is reloaded on every resume, so changes made while the fragment was hidden show
        // up.
        showEpisodes(false);

        // A sticky event stays stored until it is removed, so removing it right after the scroll
        // makes one event cause only one scroll to the bottom.
        if(EventBus.getDefault().getStickyEvent(ListenLaterShowEvent.class) != null) {
            scrollToBottom();
            EventBus.getDefault().removeStickyEvent(ListenLaterShowEvent.class);
        }
    }

    @Override
    void showEpisodes(boolean searching) {
        // The searching flag plays no part here; up-next always shows the full stored queue.
        List<Episode> episodes = mPodcastDao.getUpNext();

        updateEpisodes(episodes);

    }


    @Override
    EpisodeItemView.ViewType getViewType() {

        return EpisodeItemView.ViewType.UP_NEXT_TYPE;
    }


    @Override
    public void onClick(View view) {
        mPodcastAnalytics.trackSearchTap();
        // Only a HomeActivity host can switch to search; with any other host the tap is only
        // tracked.
        if (getActivity() instanceof HomeActivity)
            ((HomeActivity)getActivity()).goToSearchSection();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EpisodeStatus episodeStatus) {
        // Because the subscription is sticky, the last status is delivered again on registration;
        // the list is reloaded before the base class handles the status.
        showEpisodes(false);
        super.onEventMainThread(episodeStatus);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EpisodeFile episodeFile) {
        showEpisodes(false);

    }

    @Override
    void playPodcast (Episode episode) {
        // PlayerService decides whether this intent plays or stops the episode; here that choice
        // only selects which analytics event is tracked.
        Intent i = PlayerService.getPlayerIntent(getActivity(), episode, PlayerTask.PlayerTaskSource.TASK_SOURCE_LISTEN_LATER);

        if (PlayerService.isStopIntent(i)) {
            mPodcastAnalytics.trackListenLaterTapStop();
        } else {
            mPodcastAnalytics.trackListenLaterTapPlay();
            // The personalization API is told that a listen-later episode was played, and its
            // result is handed to a CustomContinuation wrapping a new future.
            CompletableFuture completableFuture = new CompletableFuture<>();
            PersonalizationAPIManager.INSTANCE.listenLaterWasPlayed(
                    PodcastApplication.getInstance(),
                    new CustomContinuation<>(completableFuture));
        }

        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episode.audio_url);
        // The intent is sent only when the episode file's status is not FAIL; in the FAIL case the
        // analytics above are still recorded.
        if (episodeFile.status != EpisodeFile.Status.FAIL) {
            ContextCompat.startForegroundService(getContext(), i);
        }
    }

    protected void updatePlaceHolder() {
        // A null list and an empty list both count as empty: the placeholder is shown and the list
        // hidden, and the other way round otherwise.
        boolean noEpisodes = (mEpisodes == null) || (mEpisodes.size() == 0);
        mPlaceHolder.setVisibility(noEpisodes ? View.VISIBLE : View.GONE);
        mEpisodesList.setVisibility(noEpisodes ? View.GONE : View.VISIBLE);
    }
    public void scrollToBottom() {
        getActivity();
        // Nothing happens if this is called before the view or the data exist.
        if(mEpisodesList == null || mEpisodes == null)
            return;

        // Detach the scroll listener so the programmatic scroll doesn't trigger it
        mEpisodesList.removeOnScrollListener(mOnScrollListener);

        // Any exception from the scroll is logged instead of thrown, so the scroll listener below
        // is still re-attached.
        try {
            mEpisodesList.smoothScrollToPosition(mEpisodes.size() - 1);
        } catch (Exception e) {
            Timber.e(e);
        }

        setScrollListener();
    }

    @Override
    public void onLogoClicked(Episode episode) {
        mPodcastAnalytics.trackOpenProfileFromListenLater();

        Bundle b = new Bundle();
        // The podcast id is cast to int to fit putInt, and the profile destination receives it
        // under extra_podcast_id.
        b.putInt("extra_podcast_id", (int) episode.getPodcastId());

        Navigation.findNavController(getView()).navigate(R.id.action_section_to_podcastProfileFragment, b);
    }

    @Override
    protected void updateEpisodes(List<Episode> episodes) {
        // The placeholder is updated after the base update, so its visibility follows the list
        // that was just applied.
        super.updateEpisodes(episodes);
        updatePlaceHolder();
    }

    @Override
    public void onItemMoved() {
        // The current mEpisodes order is saved first, so the player queue refresh and the download
        // job that follow can read the new order.
        mEpisodeFileDao.saveListenLaterEpisodesOrder(mEpisodes);
        PlayerService mPlayerService = PlayerService.getInstance();
        // The player service may not be running; then only the saved order and the download job
        // are updated.
        if (mPlayerService != null) {
            mPlayerService.updateQueue();
        }
        mDownloadManager.launchUpdateRunningDownloadsJob();
    }

    @Override
    boolean nativeAdEnabled() {
        // Native ads in this list are switched on by the remote-config flag
        // show_listen_later_native.
        return mFirebaseRemoteConfig.getBoolean("show_listen_later_native");
    }

    @Override
    String getNativeAdId() {
        return mFirebaseRemoteConfig.getString("listen_later_native_adunit_id_advanced");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Banner refreshing starts only when the fragment becomes visible and an ads manager has
        // been injected.
        if(mAdsManager != null && isVisibleToUser)
            mAdsManager.startRefreshingBanners(getNativeAdId());
    }
}
