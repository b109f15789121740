/*
 * Backs a scrolling list of podcast episodes that concrete subclasses fill through loadEpisodes
 * and showEpisodes, with an optional native ad row at the top and a loading row at the bottom that
 * requests the next page when it is bound. The fragment keeps the episode list, the last player
 * status and the current ad, and its inner adapter reads them directly to build and bind rows.
 * EventBus handlers for player, download and ad events change that state and refresh the affected
 * rows. Logo taps start the player service, queue taps add or remove episodes with a snackbar and
 * undo, and subscription changes re-evaluate whether the ad row is shown.
 */
package com.zalberex.podcast.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.common.analytics.AmplitudeTracker;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.adapters.SimpleItemTouchHelperCallback;
import com.zalberex.podcast.ads.AdMobAdapter;
import com.zalberex.podcast.ads.AdsManager;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.event.DownloadProgressEvent;
import com.zalberex.podcast.event.ListenLaterShowEvent;
import com.zalberex.podcast.event.PlaybackProgressEvent;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.PlayerTask;
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.util.KeyboardUtil;
import com.zalberex.podcast.view.EpisodeItemView;
import com.zalberex.podcast.view.LoadingRowView;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class BaseEpisodesFragment extends BaseFragment implements EpisodeItemView.IEpisodeLogoClickListener, EpisodeItemView.IEpisodeAddToQueueClickListener, ISubscriptionDelegate {
    /**
     * Snackbar duration in milliseconds, passed to Snackbar.make in place of one of its LENGTH
     * constants.
     */
    public static final int SNACK_DURATION_4_SECS = 4000;
    private static final String TAG = BaseEpisodesFragment.class.getName();
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Built in onCreate and attached in onViewCreated through setScrollListener, so a subclass
     * that overrides setScrollListener can attach it elsewhere or not at all.
     */
    protected RecyclerView.OnScrollListener mOnScrollListener;
    @BindView(R.id.episode_list)
    RecyclerView mEpisodesList;
    @BindView(R.id.episode_coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.episodes_loading)
    View mLoading;
    @BindView(R.id.episodes_empty)
    View mEpisodesEmpty;
    @Inject
    EpisodeFileDao mEpisodeFileDao;
    @Inject
    IAdsManager mAdsManager;
    @Inject
    PodcastDao mPodcastDao;
    @Inject
    IPodcastAnalytics mPodcastAnalytics;
    @Inject
    ISubscriptionManager mSubscriptionManager;
    IEpisodeClickedListener mListener = null;
    /**
     * Most recent player status from the EpisodeStatus event, handed to every episode row when it
     * is bound so the row can show play state.
     */
    EpisodeStatus mLastEpisodeStatus;
    long mLastOffset = 0L;
    long mPodcastId;
    /**
     * The list the adapter shows; updateEpisodes replaces the reference, and drag moves and
     * download progress change its contents in place.
     */
    List<Episode> mEpisodes = new ArrayList<>();
    EpisodeItemView.ViewType mViewType = EpisodeItemView.ViewType.DATE_TYPE;
    /**
     * Queue entry held between a removal and a possible undo; onListenLaterRemove sets it, and the
     * undo action or a later add clears it.
     */
    EpisodeFile mRemovedEpisode;
    protected String mQuery;
    /**
     * When set, row 0 shows this ad; while null and ads are enabled, row 0 shows a placeholder
     * instead.
     */
    NativeAd mAdmobNativeAd;
    EpisodesAdapter mAdapter;

    private View.OnClickListener mUndoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i(TAG, "Undo action");
            // The undo tap puts the removed entry back in the queue by setting upNext and saving
            // it, then asks the subclass to redraw with the adapter's current paging flag and
            // clears the held entry so a second tap does nothing.
            if (mRemovedEpisode != null) {
                mRemovedEpisode.upNext = true;
                mEpisodeFileDao.saveEpisodeFile(mRemovedEpisode);
                showEpisodes(mAdapter.hasMore);
                mRemovedEpisode = null;
                if (mListener != null) {
                    mListener.onEpisodeAddClicked(new Episode());
                }
            }
        }
    };

    public void setEpisodeClickedListener(IEpisodeClickedListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run first because mSubscriptionManager, used at the end of this method,
        // is an injected field.
        PodcastApplication.component(getActivity()).injectFragment(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Closes the keyboard only when the user starts dragging the list and some view in
                // the activity holds focus, which covers the search field case.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && getActivity().getCurrentFocus() != null) {
                    KeyboardUtil.closeKeyboardAlways(getContext(), getActivity().getCurrentFocus().getWindowToken());
                }
            }
        };
        // Registered here and removed in onDestroy, so subscription callbacks reach this fragment
        // for its whole lifetime, including while it has no view.
        mSubscriptionManager.addSubscriptionObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscriptionManager.removeSubscriptionObserver(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episodes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new EpisodesAdapter(getActivity(), mEpisodesList, this);
        mEpisodesList.setAdapter(mAdapter);
        // The layout manager turns off predictive animations, and the next line turns off change
        // animations so the frequent notifyItemChanged calls from progress events rebind rows
        // without a cross-fade.
        mEpisodesList.setLayoutManager(new NonPredictiveLinearLayoutManager(getContext()));
        ((SimpleItemAnimator) mEpisodesList.getItemAnimator()).setSupportsChangeAnimations(false);
        setScrollListener();
    }

    protected void setScrollListener() {
        mEpisodesList.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A podcast id of zero means none was set with setPodcastId, so nothing is loaded;
        // subclasses that ignore the id can still load from their own code.
        if (mPodcastId != 0) {
            loadEpisodes(mPodcastId);
        }
        if (showNativeAd()) {
            setUpAds();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAdsManager is null if this runs before onCreate has injected it, so banner refresh
        // starts only after injection and only while the page is visible.
        if (mAdsManager != null && isVisibleToUser) {
            mAdsManager.startRefreshingBanners(getNativeAdId());
        }
    }

    /**
     * Sticky, so on registration the last status already posted is delivered at once; every row is
     * rebound because any of them may be the playing episode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeStatus episodeStatus) {
        mLastEpisodeStatus = episodeStatus;
        mAdapter.notifyDataSetChanged();
    }

    protected void showLoading(boolean show) {
        if (mLoading != null) {
            mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
            // While loading, the list is hidden only when it already has episodes; the empty view
            // is changed only once loading ends, then shown exactly when there are no episodes.
            boolean hasEpisodes = mEpisodes != null && mEpisodes.size() > 0;
            mEpisodesList.setVisibility(show && hasEpisodes ? View.GONE : View.VISIBLE);
            if (mEpisodesEmpty != null && !show) {
                mEpisodesEmpty.setVisibility(hasEpisodes ? View.GONE : View.VISIBLE);
            }
        }
    }

    abstract void loadEpisodes(long podcastId);

    abstract void showEpisodes(boolean hasMore);

    abstract String getNativeAdId();

    abstract boolean nativeAdEnabled();

    public void setPodcastId(long podcastId) {
        this.mPodcastId = podcastId;
    }

    void playPodcast(Episode episode) {
        Intent i = PlayerService.getPlayerIntent(getActivity(), episode, PlayerTask.PlayerTaskSource.TASK_SOURCE_SEARCH);
        ContextCompat.startForegroundService(getContext(), i);
    }

    EpisodeItemView.ViewType getViewType() {
        return mViewType;
    }

    public interface IEpisodeClickedListener {
        void onEpisodeClicked(Episode episode);
        void onEpisodeAddClicked(Episode episode);
        void onEpisodeRemoveClicked(Episode episode);
    }

    public interface ItemMoveListener {
        void onItemMoved();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeFile episodeFile) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackProgressEvent event) {
        int position = mEpisodes.indexOf(event.getEpisode());
        if (position >= 0) {
            // Adapter positions are one higher than list indexes when the ad row is shown, so
            // index 2 becomes row 3; episodes not in this list give -1 and are ignored.
            mAdapter.notifyItemChanged(position + (showNativeAd() ? 1 : 0));
        }
    }

    void showUndoMessage() {
        // The snackbar is anchored to a view looked up in the activity, not in this fragment's
        // layout.
        Snackbar snackbar = Snackbar
                .make(getActivity().findViewById(R.id.section_my_podcasts_wrapper),
                        R.string.undo_message, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, mUndoListener);
        snackbar.setActionTextColor(Color.RED);

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.DKGRAY);
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public void onLogoClicked(Episode episode) {
        // The task source defaults to profile; a search parent takes precedence over the
        // UpNextFragment check, so an UpNextFragment inside search still reports search.
        PlayerTask.PlayerTaskSource playerTaskSource = PlayerTask.PlayerTaskSource.TASK_SOURCE_PROFILE;
        if (getParentFragment() instanceof SearchSectionFragment) {
            playerTaskSource = PlayerTask.PlayerTaskSource.TASK_SOURCE_SEARCH;
        } else if (this instanceof UpNextFragment) {
            playerTaskSource = PlayerTask.PlayerTaskSource.TASK_SOURCE_LISTEN_LATER;
        }

        Intent i = PlayerService.getPlayerIntent(getActivity(), episode, playerTaskSource);
        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episode.audio_url);
        // The intent is built before this check, but when a stored file for the episode's audio
        // URL has failed, the method returns without starting the service.
        if (episodeFile != null && episodeFile.status == EpisodeFile.Status.FAIL) {
            // Failed downloads are not played
            return;
        }
        // Only the play command counts as a play in analytics; the service is started for any
        // command.
        if (i.getStringExtra("POD_CMD_NAME").equals("com.evolve.podcast.play")) {
            mPodcastAnalytics.trackAmplitudePlay();
        }
        ContextCompat.startForegroundService(getContext(), i);
    }

    @Override
    public void onAddedToQueue(Episode episode, boolean isUpNext) {
        // isUpNext tells whether the episode is already in the queue, so the same tap toggles: a
        // queued episode goes to the remove path with undo, anything else to the add path.
        if (!isUpNext) {
            mRemovedEpisode = null;
            // Episodes without an audio URL are not confirmed or passed to the listener, though
            // the held removed entry is still dropped above.
            if (episode.audio_url != null) {
                notifyListenLaterAdd();
                if (mListener != null) {
                    mListener.onEpisodeAddClicked(episode);
                }
            }
        } else {
            onListenLaterRemove(episode);
            if (mListener != null) {
                mListener.onEpisodeRemoveClicked(episode);
            }
        }
    }

    private void notifyListenLaterAdd() {
        Snackbar snackbar = Snackbar
                .make(getOuterCoordinatorLayout(), R.string.episode_added_next, SNACK_DURATION_4_SECS)
                .setActionTextColor(getResources().getColor(R.color.green))
                .setAction(R.string.snackbar_view, view -> {
                    mPodcastAnalytics.trackSnackbarViewTap();
                    EventBus.getDefault().postSticky(new ListenLaterShowEvent());
                });

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.DKGRAY);
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    public void onListenLaterAdd() {
        notifyListenLaterAdd();
        refreshEpisodes();
    }

    public void onListenLaterRemove(Episode episode) {
        // The entry is looked up by audio URL so the undo action can restore that stored record;
        // if none exists it is null and undo does nothing.
        mRemovedEpisode = mEpisodeFileDao.getEpisodeFile(episode.audio_url);
        showUndoMessage();
    }

    private CoordinatorLayout getOuterCoordinatorLayout() {
        // Inside a podcast profile the snackbar goes to the parent's coordinator layout, otherwise
        // to this fragment's own.
        if (getParentFragment() instanceof PodcastProfileFragment) {
            return ((PodcastProfileFragment) getParentFragment()).getCoordinatorLayout();
        }
        return mCoordinatorLayout;
    }

    public void refreshEpisodes() {
        mAdapter.notifyDataSetChanged();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IDownloadManager.DownloadFailedEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IDownloadManager.DownloadNoConnectionEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadProgressEvent event) {
        // Unlike the playback handler, this one writes the progress into the matching Episode
        // object so the rebound row shows it.
        int position = mEpisodes.indexOf(event.getEpisode());
        if (position >= 0) {
            mEpisodes.get(position).progress = event.getProgress();
            mAdapter.notifyItemChanged(position + (showNativeAd() ? 1 : 0));
        }
    }

    private void setUpAds() {
        // The ads manager may not have an ad ready; in that case row 0 stays a placeholder until
        // an AdFinishedLoading event for this unit calls here again.
        NativeAd nativeAd = mAdsManager.getAdmobUnifiedNativeAd(getNativeAdId());
        if (nativeAd != null) {
            setAdmobUnifiedNativeAd(nativeAd);
        }
    }

    public void setAdmobUnifiedNativeAd(NativeAd admobUnifiedNativeAd) {
        this.mAdmobNativeAd = admobUnifiedNativeAd;
        // The adapter is null until onViewCreated, so an ad delivered earlier is kept and shown
        // once the view exists.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdsManager.AdFinishedLoading adFinishedLoading) {
        // Finished loads for other ad units are ignored; only this fragment's unit asks the ads
        // manager again.
        if (adFinishedLoading.getAdUnitId().equals(getNativeAdId())) {
            Timber.d("Asking for recently loaded ad");
            setUpAds();
        }
    }

    /**
     * Keeps the standard linear layout but reports no support for predictive item animations, so
     * RecyclerView skips the predictive layout pass.
     */
    class NonPredictiveLinearLayoutManager extends LinearLayoutManager {
        public NonPredictiveLinearLayoutManager(final Context context) {
            super(context);
        }

        public NonPredictiveLinearLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public NonPredictiveLinearLayoutManager(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }


    /**
     * Rows are ordered as: an ad or placeholder at 0 when showNativeAd holds, then one row per
     * episode, then a loading row while hasMore is true. For example 5 episodes with ads and more
     * pages give 7 rows: ad at 0, episodes at 1 to 5, loading at 6.
     */
    class EpisodesAdapter extends RecyclerView.Adapter<EpisodeViewHolder> implements SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {
        public static final int EPISODE_ITEM = 0;
        public static final int NATIVE_AD = 1;
        public static final int LOADING = 2;
        public static final int NATIVE_AD_PLACEHOLDER = 3;
        protected LayoutInflater mInflater;
        /**
         * Starts true, so the first non-empty list gets a loading row that pages in more when it
         * is bound.
         */
        protected boolean hasMore = true;
        /**
         * Guards against a second loadEpisodes call while the loading row is rebound during a load
         * in progress.
         */
        protected boolean loading = false;
        EpisodeItemView.IEpisodeLogoClickListener mLogoClickListener;
        private ItemMoveListener moveListener;

        /**
         * The listView argument is accepted but not stored.
         */
        public EpisodesAdapter(Context context, RecyclerView listView, EpisodeItemView.IEpisodeLogoClickListener clickListener) {
            mInflater = LayoutInflater.from(context);
            this.mLogoClickListener = clickListener;
        }

        public void setItemMoveListener(ItemMoveListener listener) {
            moveListener = listener;
        }

        @Override
        public int getItemCount() {
            return getCount();
        }

        @Override
        public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View newView = null;
            // The four view type constants each have a branch here and are the only values
            // getItemViewType returns.
            if (viewType == EPISODE_ITEM) {
                newView = getEpisodeItemView(null, parent);
            } else if (viewType == NATIVE_AD) {
                newView = createNativeAd(parent, null);
            } else if (viewType == NATIVE_AD_PLACEHOLDER) {
                newView = createNativeAdPlaceholder(parent, null);
            } else if (viewType == LOADING) {
                newView = getLoadingView(parent, null);
            }
            EpisodeViewHolder viewHolder = new EpisodeViewHolder(newView);
            // The holder is also the row's click listener; its episode field stays null for ad,
            // placeholder and loading rows, so those clicks do nothing.
            newView.setOnClickListener(viewHolder);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(EpisodeViewHolder viewHolder, int position) {
            // Episode rows get the current status and query, plus whether this list is the
            // UpNextFragment, on every bind because holders are reused across positions.
            if (getItemViewType(position) == EPISODE_ITEM) {
                ((EpisodeItemView) viewHolder.view).setPodcastItem(getItem(position), getViewType(), mLastEpisodeStatus, mQuery, BaseEpisodesFragment.this instanceof UpNextFragment);
                viewHolder.episode = getItem(position);
            } else if (getItemViewType(position) == LOADING && !loading) {
                loading = true;
                loadEpisodes(mPodcastId);
                viewHolder.view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The ad check comes first, so with ads on and 1 episode and hasMore, the rows are ad,
            // episode, loading: row 0 is never the loading row.
            if (position == 0 && showNativeAd()) {
                return hasNativeAd() ? NATIVE_AD : NATIVE_AD_PLACEHOLDER;
            }
            if (hasMore && position == getCount() - 1) {
                return LOADING;
            }
            return EPISODE_ITEM;
        }


        public int getCount() {
            int count = mEpisodes != null ? mEpisodes.size() : 0;
            // An empty or null list yields zero rows, with no ad or loading row, so nothing binds
            // and no page load is triggered from here.
            return count <= 0 ? count : (count + (showNativeAd() ? 1 : 0) + (hasMore ? 1 : 0));
        }

        public Episode getItem(int position) {
            // Shifts past the ad row; positions outside the list, such as the ad at 0 or the
            // loading row at the end, give null.
            if (showNativeAd()) {
                position -= 1;
            }
            if (mEpisodes == null || position < 0 || position >= mEpisodes.size()) {
                return null;
            }
            return mEpisodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            Episode episode = getItem(position);
            if (episode == null) {
                // Rows without an episode, the ad, placeholder and loading rows, all report -1.
                return -1;
            }
            return episode.getId();
        }

        private View getLoadingView(ViewGroup viewGroup, final View reuseView) {
            LoadingRowView loadingRowView;
            if (reuseView instanceof LoadingRowView) {
                loadingRowView = (LoadingRowView) reuseView;
            } else {
                loadingRowView = (LoadingRowView) mInflater.inflate(R.layout.view_loading_row, viewGroup, false);
            }
            return loadingRowView;
        }

        private View getEpisodeItemView(View reuseView, ViewGroup parent) {
            EpisodeItemView episodeItemView;

            if (reuseView instanceof EpisodeItemView) {
                episodeItemView = (EpisodeItemView) reuseView;
            } else {
                episodeItemView = (EpisodeItemView) mInflater.inflate(R.layout.view_episode_item, parent, false);
            }
            episodeItemView.setLogoClickListener(mLogoClickListener);
            episodeItemView.setAddToQueueClickListener(BaseEpisodesFragment.this);
            return episodeItemView;
        }

        private View createNativeAd(ViewGroup parent, View reuseView) {
            // A fresh layout is inflated on each call and the given reuse view is ignored; the
            // view type NATIVE_AD is returned only while mAdmobNativeAd is set, so an ad is
            // available here.
            ViewGroup nativeAdView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.admob_unified_small_view_favorites, null);
            NativeAdView adView = nativeAdView.findViewById(R.id.admob_unified_content);
            AdMobAdapter.populateViewWithAd(adView, mAdmobNativeAd);
            return nativeAdView;
        }

        protected View createNativeAdPlaceholder(ViewGroup parent, View reuseView) {
            return getActivity().getLayoutInflater().inflate(R.layout.admob_placeholder, null);
        }

        public boolean hasNativeAd() {
            return mAdmobNativeAd != null;
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Row positions are converted to list indexes first; then the item is moved by
            // adjacent swaps. With the ad row, a drag from row 2 to row 4 gives indexes 1 to 3 and
            // swaps (1,2) then (2,3), so the item ends at index 3 and the rest shift up one.
            int from = getDataPosition(fromPosition);
            int to = getDataPosition(toPosition);
            if (fromPosition < toPosition) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mEpisodes, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mEpisodes, i, i - 1);
                }
            }
            // The notification uses adapter positions, not list indexes, because RecyclerView
            // tracks rows.
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onFinishItemMove() {
            // Runs once the drag ends, rather than on each step, so a listener such as one that
            // saves the new order sees only the final order.
            if (moveListener != null) {
                moveListener.onItemMoved();
            }
        }

        public int getDataPosition(int position) {
            // Subtracts the ad row when shown, so with ads row 0 maps to -1 and row 1 to index 0.
            return position - (showNativeAd() ? 1 : 0);
        }

    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleItemTouchHelperCallback.DraggableHolder {
        public View view;
        public Episode episode;

        public EpisodeViewHolder(View v) {
            super(v);
            view = v;
        }

        @Override
        public void onClick(View v) {
            if (episode == null) {
                return;
            }
            // A registered listener takes the tap; without one the episode is played directly with
            // the search task source.
            if (mListener == null) {
                playPodcast(episode);
            } else {
                mListener.onEpisodeClicked(episode);
            }
        }

        @Override
        public boolean isDraggable() {
            // Only episode rows can be dragged, which keeps the ad and loading rows in place at
            // the ends.
            return getItemViewType() == EpisodesAdapter.EPISODE_ITEM;
        }
    }

    private boolean showNativeAd() {
        // The ad row depends on the subclass allowing it and on the user not being premium, so a
        // subscription change alters row count and positions.
        return nativeAdEnabled() && !mSubscriptionManager.isPremiumUser();
    }

    @Override
    public void activatedSubscription(ISubscriptionManager subscriptionManager) {
        updateAdapterFromBackground();
    }

    @Override
    public void deactivatedSubscription(ISubscriptionManager subscriptionManager) {
        updateAdapterFromBackground();
    }

    /**
     * Subscription callbacks may arrive off the main thread, so the refresh is posted to the UI
     * thread, and skipped when the fragment has no activity.
     */
    private void updateAdapterFromBackground() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                mAdapter.notifyDataSetChanged();
            });
        }
    }

    protected void updateEpisodes(List<Episode> episodes) {
        // The caller's list is used as is, not copied, and later drag moves reorder it in place.
        mEpisodes = episodes;
        mAdapter.notifyDataSetChanged();
        if (episodes != null) {
            // The size is reported to analytics, Intercom and Amplitude; a null list clears the
            // adapter but reports nothing.
            mPodcastAnalytics.trackListenLaterCount(episodes.size());
            UserAttributes userAttributes = new UserAttributes.Builder()
                    .withCustomAttribute("count_listen_later", mEpisodes.size())
                    .build();
            Intercom.client().updateUser(userAttributes);

            // Any Throwable from building the JSON or updating Amplitude is caught, so the list
            // update and earlier reporting stand regardless.
            try {
                JSONObject properties = new JSONObject();
                properties.put("count_listen_later", mEpisodes.size());
                AmplitudeTracker.INSTANCE.updateAmplitudeUser(properties);
            } catch (Throwable e) {
            }
        }
    }
}
