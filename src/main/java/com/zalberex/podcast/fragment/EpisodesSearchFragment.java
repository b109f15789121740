/*
 * Searches episodes by a text query. search checks the query and stores it, showEpisodes queues a
 * SearchJob at an offset, and sticky ResultEpisodes or SearchError events then fill the list or
 * show the placeholder with a toast. mQuery holds the current query and mLastQueryResult the query
 * whose results were last applied. Comparing the two lets onResume rerun a search whose results
 * never arrived, and lets unrelated events be ignored. A query received while the fragment is not
 * visible is parked in mPendingQuery and run when setUserVisibleHint turns true. The loading,
 * list, no-results and placeholder views are switched together so that one of them shows.
 */
package com.zalberex.podcast.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.SearchError;
import com.zalberex.podcast.api.job.SearchJob;
import com.zalberex.podcast.api.model.ResultEpisodes;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.util.Common;
import com.zalberex.podcast.util.Connectivity;
import com.zalberex.podcast.view.EpisodeItemView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpisodesSearchFragment extends BaseEpisodesFragment {

    private static final String TAG = EpisodesSearchFragment.class.getName();

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    @BindView(R.id.search_no_results)
    View mNoResults;

    @BindView(R.id.search_place_holder_content)
    protected View mPlaceHolder;

    /**
     * Query received while the fragment was not visible; null when none is waiting.
     */
    protected String mPendingQuery;
    /**
     * Query of the last results applied; null after a reset or before any results.
     */
    protected String mLastQueryResult;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that implements OnAttachListener gets a reference to this fragment on
        // attach.
        if (activity instanceof OnAttachListener) {
            ((OnAttachListener) activity).onFragmentAttached(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PodcastApplication.component(getActivity()).injectFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_episodes_search, container, false);
        return rootView;
    }

    /**
     * Replaces the results with the given list, with no further pages. The list is emptied first,
     * so the new results always scroll to the top.
     */
    public void setSearchEpisodesPodcast (List<Episode> episodes) {
        mEpisodes.clear();
        mAdapter.notifyDataSetChanged();
        setSearchEpisodes(episodes, false);
    }

    public void setSearchEpisodes(List<Episode> episodes, boolean hasMore) {
        mAdapter.hasMore = hasMore;
        mAdapter.loading = false;
        // Checked before appending, so a first page lands at the top and later pages leave the
        // scroll position alone. Null episodes leave both the list and the views unchanged.
        boolean scrollToTop = mEpisodes.size() == 0;

        if (episodes != null) {
            mEpisodes.addAll(episodes);
            showResults(episodes.isEmpty());
        }

        mAdapter.notifyDataSetChanged();

        if (scrollToTop) {
            scrollToTop();
        }
    }

    public void showLoading() {
        // Does nothing before the views are bound.
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
            mEpisodesList.setVisibility(View.GONE);
            mNoResults.setVisibility(View.GONE);
            mPlaceHolder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoading(boolean loading) {
        super.showLoading(loading);
        // Whatever the loading state, the list stays hidden while no episodes are held.
        mEpisodesList.setVisibility(mEpisodes == null || mEpisodes.isEmpty() ?
            View.GONE :
            View.VISIBLE);
    }

    public void showResults(boolean empty) {
        mLoading.setVisibility(View.GONE);
        mEpisodesList.setVisibility(empty ? View.GONE : View.VISIBLE);
        mNoResults.setVisibility(empty ? View.VISIBLE : View.GONE);
        mPlaceHolder.setVisibility(View.GONE);
    }

    @Override
    void showEpisodes(boolean clear) {
        // The next page starts after the results held. clear (a new query) restarts from offset 0.
        int offset = mEpisodes != null ? mEpisodes.size() : 0;
        if (clear) {
            offset = 0;
        }
        // Results return as a ResultEpisodes event, handled below.
        PodcastApplication.getInstance().getJobManager().addJobInBackground(new SearchJob(getActivity(), mQuery, SearchJob.OBJECT_EPISODE, offset));
    }

    @Override
    void loadEpisodes(long podcastId) {
        // The podcast id is not used. The current query continues from the number of results held.
        showEpisodes(false);
    }

    @Override
    EpisodeItemView.ViewType getViewType() {
        return EpisodeItemView.ViewType.SEARCH_TYPE;
    }

    @Override
    public void errorOnPurchase() {
    }

    public void showPlaceholder () {
        mPlaceHolder.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mEpisodesList.setVisibility(View.GONE);
        mNoResults.setVisibility(View.GONE);
    }

    public void search(String query) {
        // Not visible yet, so the query is parked; setUserVisibleHint runs it later.
        if (!getUserVisibleHint()) {
            mPendingQuery = query;
            return;
        }
        // Repeating the current query does nothing, and no new job is queued.
        if ((mQuery != null) && (mQuery.equals(query))) {
            return;
        }
        // A null or empty query resets the state and shows the placeholder.
        if (query == null || query.length() <= 0) {
            mQuery = null;
            mLastQueryResult = null;
            showPlaceholder();
            return;
        }
        // A query equal to the current one after trimming returns here, for example "news " when
        // mQuery is "news". Otherwise the query is tracked before its search starts.
        if (!query.trim().equals(mQuery)) {
            trackSearch(query);
        } else {
            return;
        }
        if ((query != null) && !query.equals(mQuery)) {
            // Only the first query shows the loading view. Later ones keep the old results visible
            // until the new page arrives.
            if (mQuery == null) {
                showLoading();
            }
            mQuery = query;
            showEpisodes(true);
        } else {
            mQuery = null;
            mLastQueryResult = null;
            showPlaceholder();
        }
    }

    protected void trackSearch(String query) {
        if (mPodcastAnalytics != null) {
            mPodcastAnalytics.trackEpisodeSearch(query);
        }
    }

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(ResultEpisodes event) {

        Log.d(TAG, mQuery + " " + mLastQueryResult + " " + event.query);
        // Events are applied only when one of the two Common checks relates event.query to mQuery
        // and mLastQueryResult; all others are dropped.
        if (!Common.isQueryForward(event.query, mQuery, mLastQueryResult) && !Common.isQueryBackward(event.query, mQuery, mLastQueryResult)) {
            return;
        }
        if (!event.hasErrors()) {
            // Page 0 starts a new result set, so the held results are cleared before the page is
            // appended.
            if (event.page == 0) {
                mEpisodes.clear();
                mAdapter.notifyDataSetChanged();
            }
            setSearchEpisodes(event.results, event.hasMore());
            // Recording the applied query stops onResume from rerunning this search.
            mLastQueryResult = event.query;
        } else {

            // On error the results already shown stay up; the placeholder appears only when
            // nothing is held. The toast text depends on whether the device has a connection.
            if (mEpisodes == null || mEpisodes.size() == 0) {
                showPlaceholder();
            }
            if (!Connectivity.hasInternetConnection(getActivity())) {
                Toast.makeText(getActivity(), R.string.error_network_message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(SearchError event) {
        if (mEpisodes == null || mEpisodes.size() == 0) {
            showPlaceholder();
        }
        if (!Connectivity.hasInternetConnection(getActivity())) {
            Toast.makeText(getActivity(), R.string.error_network_message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A query whose results were never applied is run again. mQuery is cleared first so that
        // search's same-query check does not skip it. For example, mQuery "news" with
        // mLastQueryResult "new" reruns "news".
        if (mQuery != null && !mQuery.equals(mLastQueryResult)) {
            String query = mQuery;
            mQuery = null;
            search(query);
        } else if (mQuery != null || mPlaceHolder.getVisibility() != View.VISIBLE) {
            showResults(mEpisodes.isEmpty());
        }
    }

    public void clearSearch() {
        // All three queries are cleared, so neither onResume nor a visibility change reruns a
        // search.
        mQuery = null;
        mLastQueryResult = null;
        mPendingQuery = null;
        mEpisodes.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible restarts banner refreshing for this fragment's ad unit.
        if (mAdsManager != null && isVisibleToUser) {
            mAdsManager.startRefreshingBanners(getNativeAdId());
        }

        if (isVisibleToUser) {
            // By now the visible hint is true, so search runs the parked query instead of parking
            // it again.
            if (mPendingQuery != null) {
                search (mPendingQuery);
                mPendingQuery = null;
            }
        }
    }

    protected void scrollToTop() {
        Activity activity = getActivity();
        if (activity != null) {
            // The jump runs on the UI thread. The scroll listener is detached during the jump and
            // reattached through setScrollListener, so it does not see the jump itself.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mEpisodesList != null) {
                        mEpisodesList.removeOnScrollListener(mOnScrollListener);
                        mEpisodesList.scrollToPosition(0);
                        setScrollListener();
                    }
                }
            });
        }
    }

    @Override
    boolean nativeAdEnabled() {
        return mFirebaseRemoteConfig.getBoolean("show_episode_search_native");
    }

    @Override
    String getNativeAdId() {
        return mFirebaseRemoteConfig.getString("episode_search_native_adunit_id_advanced");
    }

    /**
     * Implemented by a host activity that needs this fragment's reference when the fragment
     * attaches.
     */
    public interface OnAttachListener {
        void onFragmentAttached(EpisodesSearchFragment episodesSearchFragment);
    }
}
