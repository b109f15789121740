/*
 * Base screen for a scrollable podcast list, whose subclasses supply the row style, the native ad
 * unit and whether ads are on. onCreate injects the fields and registers the fragment as a
 * subscription observer until onDestroy. onViewCreated then wires mPodcasts into a PodcastAdapter,
 * which reports taps and load-more requests back here. A native ad is fetched on each resume, and
 * again when a sticky load-finished event names this fragment's unit. Subscription changes toggle
 * the ad row on the UI thread, so premium users get none.
 */
package com.zalberex.podcast.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.adapters.PodcastAdapter;
import com.zalberex.podcast.ads.AdsManager;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.util.KeyboardUtil;
import com.zalberex.podcast.view.PodcastView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class PodcastsFragment extends BaseFragment implements PodcastAdapter.ItemClickListener, PodcastAdapter.LoadMoreListener,
        ISubscriptionDelegate {
    /**
     * Passed to the adapter in onViewCreated; subclasses add rows here and then notify the
     * adapter.
     */
    List<Podcast> mPodcasts = new ArrayList<>();
    @BindView(R.id.podcast_list)
    RecyclerView mPodcastList;
    PodcastAdapter mAdapter;
    /**
     * Whether more rows can be fetched; it is copied into each newly built adapter so that a
     * recreated view keeps the load-more state.
     */
    boolean mHasMore;
    /**
     * Last native ad handed over through setAdmobUnifiedNativeAd; it is kept even when no adapter
     * exists yet.
     */
    NativeAd mAdmobNativeAd;
    @Inject
    IAdsManager mAdsManager;
    @Inject
    PodcastDao mPodcastDao;
    @Inject
    ISubscriptionManager mSubscriptionManager;
    private final static String TAG = PodcastsFragment.class.getName();

    public PodcastsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PodcastApplication.component(getContext()).injectFragment(this);
        // Registered here and removed in onDestroy, so subscription callbacks reach the fragment
        // for its whole lifetime, not just while its view exists.
        mSubscriptionManager.addSubscriptionObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscriptionManager.removeSubscriptionObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_podcasts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showNativeAd is read once here; later subscription changes reach the adapter through
        // updateAdapterFromBackground.
        mAdapter = new PodcastAdapter(mPodcasts, getViewType(), showNativeAd());
        mAdapter.setHasMore(mHasMore);
        mPodcastList.setAdapter(mAdapter);
        mPodcastList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setItemClickListener(this);
        mAdapter.setLoadMoreListener(this);
        setScrollListener();
    }

    abstract PodcastView.ViewType getViewType();

    /**
     * scrollToTop clears every scroll listener and then calls this again, so after a scroll to top
     * this keyboard listener is the only one the list keeps.
     */
    protected void setScrollListener() {
        mPodcastList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The keyboard closes only when the user drags, not during settling or programmatic
                // scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (getActivity().getCurrentFocus() != null) //Se cierra el teclado cuando se scrollea en la lista
                        KeyboardUtil.closeKeyboardAlways(getContext(), getActivity().getCurrentFocus().getWindowToken());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are requested on every resume, so an ad that finished loading while the fragment was
        // paused is picked up here.
        if (showNativeAd()) {
            setUpAds();
        }
    }

    @Override
    public void onItemClicked(int position) {
        // A null item means the adapter has no podcast at that position, and the tap is ignored.
        Podcast podcast = mAdapter.getItem(position);
        if (podcast == null) return;

        Bundle args = new Bundle();
        args.putInt("extra_podcast_id", (int) podcast.getId());

        Timber.i("PFrag onItemClick from: %s with view: %s", this, getView());
        Navigation.findNavController(getView()).navigate(R.id.action_section_to_podcastProfileFragment, args);
    }

    @Override
    public void onLoadMore() {
        loadMorePodcasts();
    }

    /**
     * Called by onLoadMore; the base version does nothing, so lists that never page need no
     * override.
     */
    void loadMorePodcasts() {
        //To implement in child classes
    }

    /**
     * Asks the ads manager for an ad already loaded for this unit; when none is ready, nothing
     * changes and the AdFinishedLoading handler below retries later.
     */
    protected void setUpAds() {
        String adUnitId = getNativeAdId();
        NativeAd mAdmobUnifiedNativeAd = mAdsManager.getAdmobUnifiedNativeAd(adUnitId);
        if (mAdmobUnifiedNativeAd != null) {
            setAdmobUnifiedNativeAd(mAdmobUnifiedNativeAd);
        }
    }

    /**
     * Set pre-loaded native AdmobUnifiedNativeAd
     */
    public void setAdmobUnifiedNativeAd(NativeAd unifiedNativeAd) {
        mAdmobNativeAd = unifiedNativeAd;
        // Before onViewCreated there is no adapter, so the ad is only stored; the adapter receives
        // one the next time setUpAds runs, as in onResume.
        if (mAdapter != null) {
            mAdapter.setNativeAd(mAdmobNativeAd);
            mAdapter.notifyAdChanged();
        }
    }

    /**
     * Sticky, so an ad that finished loading before this fragment registered is still delivered;
     * events for other ad units are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(AdsManager.AdFinishedLoading event) {
        if (event.getAdUnitId().equals(getNativeAdId())) {
            Log.d(TAG, "Asking for recently loaded ad");
            setUpAds();
        }
    }

    abstract String getNativeAdId();

    abstract boolean nativeAdEnabled();

    /**
     * True only when the subclass enables native ads and the user is not premium; for example,
     * enabled plus premium gives false.
     */
    private boolean showNativeAd() {
        return nativeAdEnabled() && !mSubscriptionManager.isPremiumUser();
    }

    @Override
    public void activatedSubscription(ISubscriptionManager manager) {
        updateAdapterFromBackground();
    }

    @Override
    public void deactivatedSubscription(ISubscriptionManager manager) {
        updateAdapterFromBackground();
    }

    /**
     * Runs the adapter update through runOnUiThread so that it happens on the main thread; when
     * the fragment has no activity, the update is dropped.
     */
    private void updateAdapterFromBackground() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                mAdapter.setShowNativeAd(showNativeAd());
                mAdapter.notifyDataSetChanged();
            });
        }
    }

}
