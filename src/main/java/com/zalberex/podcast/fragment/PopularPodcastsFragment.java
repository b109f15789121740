/*
 * Shows a growing list of popular podcasts. Pages are requested by queuing a PopularPodcastsJob on
 * the application's job manager, and the results come back as sticky EventBus events handled on
 * the main thread. onResume calls updatePopular, which fetches from offset 0 only while the list
 * is empty; loadMorePodcasts asks for the next page at the current list size. The result handler
 * replaces the list on page 0 and appends otherwise, then switches the screen between the loading,
 * no-results and list views. Remote config supplies the native ad unit id and whether native ads
 * show.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.api.job.PopularPodcastsJob;
import com.zalberex.podcast.api.model.ResultPopularPodcasts;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.util.Connectivity;
import com.zalberex.podcast.view.PodcastView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopularPodcastsFragment extends PodcastsFragment {

    private static final String TAG = PopularPodcastsFragment.class.getName();

    @BindView(R.id.podcast_loading)
    View mLoading;

    @BindView(R.id.search_no_results)
    View mNoResults;

    @BindView(R.id.search_place_holder_content)
    protected View mPlaceHolder;

    /**
     * Assigned in onCreate; getNativeAdId and nativeAdEnabled read it, so they must not run before
     * onCreate.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Inject
    PodcastDao mPodcastDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Inject fields, including mPodcastDao and the ads manager checked in
        // setUserVisibleHint.
        PodcastApplication.component(getActivity()).injectFragment(this);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    @Override
    public void errorOnPurchase(){

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_podcasts_search, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();

        updatePopular();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The visibility hint may arrive before onCreate has injected mAdsManager, hence the null
        // check; banners start refreshing only when the page becomes visible.
        if (mAdsManager != null && isVisibleToUser) {
            mAdsManager.startRefreshingBanners(getNativeAdId());
        }
    }

    @Override
    PodcastView.ViewType getViewType() {
        return PodcastView.ViewType.POPULAR;
    }

    @Override
    String getNativeAdId() {
        return mFirebaseRemoteConfig.getString("discover_native_adunit_id_advanced");
    }

    @Override
    boolean nativeAdEnabled() {
        return mFirebaseRemoteConfig.getBoolean("show_discover_native");
    }

    /**
     * Appends one page to the shared mPodcasts list, remembers whether the job reported more
     * pages, and passes that flag to the adapter's finishLoading before redrawing. The view
     * follows the whole list, not the page, so an empty page after 20 loaded items still shows the
     * list.
     */
    private void setSearchRadios(List<Podcast> results, boolean hasMore) {
        mPodcasts.addAll(results);
        mHasMore = hasMore;
        mAdapter.finishLoading(hasMore);

        mAdapter.notifyDataSetChanged();
        showResults(mPodcasts.isEmpty());

    }

    /**
     * Skipped while the fragment is detached; the loading and no-results views are optional
     * bindings and may be null.
     */
    public void showLoading() {
        if (isAdded()) {
            if (mLoading != null) {
                mLoading.setVisibility(View.VISIBLE);
            }

            if (mNoResults != null) {
                mNoResults.setVisibility(View.GONE);
            }

            if (mNoResults != null) {
                mPodcastList.setVisibility(View.GONE);
            }

            if (mPlaceHolder != null) {
                mPlaceHolder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always hides the spinner and placeholder; empty true shows the no-results view in place of
     * the list, and false shows the list.
     */
    public void showResults(boolean empty) {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }

        if (mNoResults != null) {
            mNoResults.setVisibility(empty ? View.VISIBLE : View.GONE);
        }

        mPodcastList.setVisibility(empty ? View.GONE : View.VISIBLE);

        mPlaceHolder.setVisibility(View.GONE);
    }


    private void updatePopularPodcasts(int offset) {
        PodcastApplication.getInstance()
                .getJobManager()
                .addJobInBackground(new PopularPodcastsJob(getActivity(), offset));

    }

    @Override
    void loadMorePodcasts() {
        // The offset is the number of podcasts already held, so with 20 loaded the next job starts
        // at 20; a null list starts at 0.
        int offset = mPodcasts != null ? mPodcasts.size() : 0;
        updatePopularPodcasts(offset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public synchronized void onEventMainThread(ResultPopularPodcasts event) {
        // Removed first so the same sticky result is not delivered again when the fragment
        // registers with the bus again.
        EventBus.getDefault().removeStickyEvent(event);
        if (!event.hasErrors()) {
            // Page 0 is a fresh load, so earlier items are dropped and the page replaces them
            // instead of being appended after them.
            if (event.page == 0) {
                mPodcasts.clear();
                mAdapter.notifyDataSetChanged();
            }
            setSearchRadios(event.results, event.hasMore());
        } else {
            if (!Connectivity.hasInternetConnection(getActivity())) {
                Toast.makeText(getActivity(), R.string.error_network_message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
            }
            // On failure the previous mHasMore is passed back, so the adapter's load-more state is
            // unchanged, and the view reflects whatever was already loaded.
            mAdapter.finishLoading(mHasMore);
            showResults(mPodcasts.isEmpty());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public synchronized void onEventMainThread(PopularPodcastsJob.PopularError event) {
        if (!Connectivity.hasInternetConnection(getActivity())) {
            Toast.makeText(getActivity(), R.string.error_network_message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
        }
    }

    public void updatePopular() {

        // Only an empty or null list triggers a request; returning to a filled list just shows it
        // again without refetching.
        if (mPodcasts == null || mPodcasts.size() == 0) {
            showLoading();
            updatePopularPodcasts(0);
        } else {
            showResults(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Podcast event) {
        // A changed Podcast only triggers a full redraw; the event object itself is not stored.
        mAdapter.notifyDataSetChanged();
    }

}
