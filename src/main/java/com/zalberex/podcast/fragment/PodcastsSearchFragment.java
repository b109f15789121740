/*
 * A search screen that runs podcast queries as background jobs and shows their results in the
 * inherited list. search drops repeated, empty or whitespace-only variants of the current query,
 * records the search and queues a job at offset 0, while paging queues jobs at the current list
 * size. Results and errors arrive as sticky main-thread events and switch the screen between
 * loading, results, no-results and placeholder states. A query made while the fragment is hidden
 * is kept and replayed once it is visible, and onResume reruns a query whose results were never
 * applied.
 */
package com.zalberex.podcast.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.SearchError;
import com.zalberex.podcast.api.job.SearchJob;
import com.zalberex.podcast.api.model.ResultPodcasts;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.util.Common;
import com.zalberex.podcast.util.Connectivity;
import com.zalberex.podcast.view.PodcastView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PodcastsSearchFragment extends PodcastsFragment {

    @BindView(R.id.search_no_results)
    View mNoResults;
    @BindView(R.id.podcast_loading)
    View mLoading;
    @BindView(R.id.search_place_holder_content)
    protected View mPlaceHolder;

    /**
     * Hides the parent's field of the same name; the injector sets both fields, each from its own
     * provider.
     */
    @Inject
    PodcastDao mPodcastDao;
    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    private final static String TAG = PodcastsSearchFragment.class.getName();
    /**
     * Query whose results were last applied to the list; onResume compares it with mQuery to tell
     * whether a search is still outstanding.
     */
    private String mLastQueryResult;
    /**
     * Query currently searched for; it is null after an empty query or after clearSearch.
     */
    private String mQuery;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Query received while the fragment was not visible; setUserVisibleHint replays it.
     */
    private String mPendingQuery;

    public PodcastsSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PodcastApplication.component(getActivity()).injectFragment(this);
        // getNativeAdId and nativeAdEnabled read mFirebaseRemoteConfig, so they work only after
        // this line has run.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_podcasts_search, container, false);
    }

    @Override
    PodcastView.ViewType getViewType() {
        return PodcastView.ViewType.SEARCH;
    }

    @Override
    String getNativeAdId() {
        return mFirebaseRemoteConfig.getString("search_show_native_adunit_id_advanced");
    }

    @Override
    boolean nativeAdEnabled() {
        return mFirebaseRemoteConfig.getBoolean("show_search_show_native");
    }

    /**
     * Appends rather than replaces, so for page 0 the caller clears mPodcasts first; an empty
     * combined list shows the no-results view.
     */
    private void setSearchRadios(List<Podcast> podcasts, boolean hasMore) {
        mPodcasts.addAll(podcasts);
        mHasMore = hasMore;
        mAdapter.finishLoading(mHasMore);
        mAdapter.notifyDataSetChanged();
        showResults(mPodcasts.isEmpty());
    }

    /**
     * Shows the spinner in place of the placeholder while a first search runs; does nothing when
     * the fragment is not attached.
     */
    public void showLoading() {
        if (!isAdded()) {
            return;
        }

        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
        if (mNoResults != null) {
            mNoResults.setVisibility(View.GONE);
        }
        if (mNoResults != null) {
            mPodcastList.setVisibility(View.GONE);
        }
        mPlaceHolder.setVisibility(View.GONE);
    }

    /**
     * When showNoResults is true, the list is swapped for the no-results view; the spinner and
     * placeholder are hidden either way.
     */
    public void showResults(boolean showNoResults) {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
        if (mNoResults != null) {
            mNoResults.setVisibility(showNoResults ? View.VISIBLE : View.GONE);
        }
        mPodcastList.setVisibility(showNoResults ? View.GONE : View.VISIBLE);
        mPlaceHolder.setVisibility(View.GONE);
    }

    public void showPlaceholder() {
        if (!isAdded()) {
            return;
        }

        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
        if (mNoResults != null) {
            mNoResults.setVisibility(View.GONE);
        }
        mPlaceHolder.setVisibility(View.VISIBLE);
        mPodcastList.setVisibility(View.GONE);
    }


    /**
     * Steps run in order: ignore the call when detached, scroll up, defer when hidden, then drop a
     * query equal to mQuery as is or after trimming. With mQuery "rock", both "rock" and "rock "
     * return early, and an empty or null query resets state and shows the placeholder.
     */
    public void search(String query) {
        if (!isAdded()) {
            return;
        }

        scrollToTop();

        if (!getUserVisibleHint()) {
            mPendingQuery = query;
            return;
        }
        if (mQuery != null && mQuery.equals(query)) {
            return;
        }

        if ((query == null) || (query.length() <= 0)) {
            mQuery = null;
            mLastQueryResult = null;
            showPlaceholder();
            return;
        } else {
            if (query.trim().equals(mQuery)) {
                return;
            } else {
                // Only queries that get past the checks above are tracked, so repeats and clears
                // are not recorded.
                mPodcastAnalytics.trackPodcastSearch(query);

                // If query is the same, we clear search
                if (query.equals(mQuery)) {
                    mQuery = null;
                    mLastQueryResult = null;
                    showPlaceholder();
                    return;
                }
            }
        }

        // The spinner appears only for the first query after a reset; changing an existing query
        // keeps the old results on screen until new ones arrive.
        if (mQuery == null) {
            showLoading();
        }
        mQuery = query;
        searchPodcasts(true);
    }

    /**
     * With reset the offset is 0; otherwise it is the number of rows already loaded, so 20 rows
     * gives offset 20. The job is queued in the background, so this returns before any results
     * exist.
     */
    private void searchPodcasts(boolean reset) {
        int mOffset = 0;
        if (!reset && (mPodcasts != null)) {
            mOffset = mPodcasts.size();
        }

        PodcastApplication.getInstance().getJobManager()
                .addJobInBackground(new SearchJob(getActivity(), mQuery,
                        SearchJob.OBJECT_PODCAST, mOffset));
    }

    @Override
    void loadMorePodcasts() {
        searchPodcasts(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public synchronized void onEventMainThread(ResultPodcasts podcasts) {
        Log.d(TAG, mQuery + " " + mLastQueryResult + " " + podcasts.query);
        // Results are dropped unless Common accepts their query as forward or backward of the
        // current query and the last applied one.
        if (!Common.isQueryForward(podcasts.query, mQuery, mLastQueryResult)
                && !Common.isQueryBackward(podcasts.query, mQuery, mLastQueryResult)) {
            return;
        }

        if (!podcasts.hasErrors()) {
            // Page 0 is a fresh result set, so the old rows are cleared first; later pages are
            // appended.
            if (podcasts.page == 0) {
                mPodcasts.clear();
                mAdapter.notifyDataSetChanged();
            }
            setSearchRadios(podcasts.results, podcasts.hasMore());
            // Recorded only on success, so after a failed search mQuery still differs from
            // mLastQueryResult and onResume runs it again.
            mLastQueryResult = podcasts.query;
        } else {
            showPlaceholder();
            // The message depends on connectivity at the moment the error is handled, not when the
            // request failed.
            if (!Connectivity.hasInternetConnection(getActivity())) {
                Toast.makeText(getActivity(), R.string.error_network_message, Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(getActivity(), R.string.error_generic_message, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public synchronized void onEventMainThread(SearchError event) {
        showPlaceholder();
        if (!Connectivity.hasInternetConnection(getActivity())) {
            Toast.makeText(getActivity(), R.string.error_network_message, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(getActivity(), R.string.error_generic_message, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Any Podcast event redraws the whole list, because the changed podcast is not matched to a
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Podcast podcast) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mQuery is cleared before calling search so that its equal-query check does not skip the
        // rerun; for example, mQuery "jazz" with mLastQueryResult null searches "jazz" again.
        if (mQuery != null && !mQuery.equals(mLastQueryResult)) {
            String query = mQuery;
            mQuery = null;
            search(query);
        } else if (mQuery != null || mPlaceHolder.getVisibility() != View.VISIBLE) {
            showResults(mPodcasts.isEmpty());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAdsManager is null until injection in onCreate, hence the check.
        if ((mAdsManager != null) && isVisibleToUser) {
            mAdsManager.startRefreshingBanners(getNativeAdId());
        }

        // super runs first, so getUserVisibleHint inside search already reports true and the
        // pending query is not deferred a second time.
        if (isVisibleToUser && mPendingQuery != null) {
            search(mPendingQuery);
            mPendingQuery = null;
        }
    }

    /**
     * Resets query state without changing any view, so the next non-empty search shows the spinner
     * again because mQuery is null.
     */
    public void clearSearch() {
        scrollToTop();
        mQuery = null;
        mLastQueryResult = null;
        mPendingQuery = null;
    }

    @Override
    public void errorOnPurchase() {
        //Not necessary
    }

    /**
     * Posted to the UI thread and skipped when the fragment is detached or the view is unbound;
     * afterwards the keyboard listener is the list's only scroll listener.
     */
    protected void scrollToTop() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPodcastList != null) {
                        mPodcastList.clearOnScrollListeners();
                        mPodcastList.smoothScrollToPosition(0);
                        setScrollListener();
                    }
                }
            });
        }
    }

}
