/*
 * Shows a list of search suggestions read from TopicDao for the current search type, with a header
 * row above them, and passes a tapped suggestion to a listener that the host sets. Dependencies
 * are injected in onCreate. The views and the adapter are created in onViewCreated, so the DAO,
 * the adapter and the scroll listener exist before any reload. The list is refetched when the
 * search type changes or when a sticky ResultSearchSuggestions event with results arrives on the
 * main thread, and the loading view is hidden once suggestions exist. Subscription changes and
 * AdFinishedLoading events for this screen's ad unit rerun setUpAds.
 */
package com.zalberex.podcast.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.ads.AdMobAdapter;
import com.zalberex.podcast.ads.AdsManager;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.data.model.ResultSearchSuggestions;
import com.zalberex.podcast.data.model.SearchSuggestion;
import com.zalberex.podcast.subscription.manager.ISubscriptionDelegate;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.util.KeyboardUtil;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSuggestionFragment extends BaseFragment implements ISubscriptionDelegate {

    private static final String TAG = SearchSuggestionFragment.class.getName();

    /**
     * Bundle key for the search type; newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_SEARCH_TYPE = "search_type";

    /**
     * Implemented by the host to receive the SearchSuggestion whose row was tapped.
     */
    public interface ISearchSuggestionListener {
        void onSuggestionClicked(SearchSuggestion item);
    }

    /**
     * Injected fields are package-private so SearchSuggestionFragment_MembersInjector can assign
     * them during the injectFragment call in onCreate.
     */
    @Inject TopicDao mTopicDao;

    @Inject IPodcastAnalytics mPodcastAnalytics;

    /**
     * These views are assigned by SearchSuggestionFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.bubble_list) RecyclerView mSearchSuggestions;
    @BindView(R.id.admob_unified_content) NativeAdView adView;
    @BindView(R.id.loading_suggestions)  View mLoading;

    @Inject IAdsManager mAdsManager;
    @Inject ISubscriptionManager subscriptionManager;

    /**
     * Holds the last list fetched from the DAO and may be null, so callers check it before showing
     * results.
     */
    List<SearchSuggestion> mSuggestions;

    private RecyclerView.LayoutManager mLayoutManager;
    private SearchSuggestionAdapter mAdapter;

    /**
     * Stays null until setSuggestionClickedListener is called; taps are ignored while it is null.
     */
    ISearchSuggestionListener mListener = null;
    /**
     * Stays 0 when no arguments were supplied.
     */
    private int mSearchType;

    /**
     * The type is stored in the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static SearchSuggestionFragment newInstance(int searchType) {
        Bundle args = new Bundle();
        args.putInt(ARG_SEARCH_TYPE, searchType);

        SearchSuggestionFragment fragment = new SearchSuggestionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Built in onCreate and attached to the list in onViewCreated.
     */
    RecyclerView.OnScrollListener mOnScrollListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PodcastApplication.component(getActivity()).injectFragment(this);

        Bundle args = getArguments();
        if (args != null) {
            mSearchType = args.getInt(ARG_SEARCH_TYPE, 0);
        }

        mOnScrollListener = new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when a user drag begins, not on settling or idle states.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //Close keyboard to show the best view of the list
                    if (getActivity().getCurrentFocus() != null) {
                        KeyboardUtil.closeKeyboardAlways(getContext(),
                                getActivity().getCurrentFocus().getWindowToken());
                    }
                }
            }
        };
        // Paired with the removal in onDestroy, so the fragment receives activated and deactivated
        // subscription callbacks for its whole life.
        subscriptionManager.addSubscriptionObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptionManager.removeSubscriptionObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_suggestions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getContext());
        mSearchSuggestions.setLayoutManager(mLayoutManager);

        // The DAO returns its list directly, so this read happens on the calling thread.
        mSuggestions = mTopicDao.getSearchSuggestions(mSearchType);

        mAdapter = new SearchSuggestionAdapter(mSuggestions);
        // A non-empty title makes the adapter insert a header row at position 0.
        mAdapter.setTitle(getString(R.string.search_suggestions_header));
        mSearchSuggestions.setAdapter(mAdapter);

        // With a null or empty list the loading view stays visible until a ResultSearchSuggestions
        // event brings results.
        if (mSuggestions != null && mSuggestions.size() > 0) {
            showResults(false);
        }

        mSearchSuggestions.addOnScrollListener(mOnScrollListener);

        setUpAds();
    }

    private void setUpAds() {
        // Non-premium users get the cached native ad for the remote-config unit id. A null ad
        // means none is loaded yet, and the AdFinishedLoading handler calls this again once one
        // is.
        if (!subscriptionManager.isPremiumUser()) {
            adView.setVisibility(View.VISIBLE);
            NativeAd ad = mAdsManager.getAdmobUnifiedNativeAd(getNativeAdId());
            if (ad != null) {
                AdMobAdapter.populateViewWithAd(adView, ad);
            }
        } else {
            adView.setVisibility(View.GONE);
        }
        //The ad view ends up hidden in every case
        adView.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreate has injected mAdsManager, hence the
        // null check.
        if (mAdsManager != null && isVisibleToUser) {
            mAdsManager.startRefreshingBanners(getNativeAdId());
        }
    }

    @Override
    public void activatedSubscription(ISubscriptionManager subscriptionManager) {
        setUpAds();
    }

    @Override
    public void deactivatedSubscription(ISubscriptionManager subscriptionManager) {
        setUpAds();
    }

    @Override
    public void errorOnPurchase() {

    }

    /**
     * Because the subscription is sticky, the last posted event is also delivered on registration.
     * Loads for other ad unit ids are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdsManager.AdFinishedLoading event) {
        if (event.getAdUnitId().equals(getNativeAdId())) {
            Log.d(TAG, "Asking for recently loaded ad");
            setUpAds();
        }
    }


    /**
     * Read from Firebase Remote Config on every call, so the id follows whatever config values are
     * active.
     */
    private String getNativeAdId() {
        return FirebaseRemoteConfig.getInstance().getString(
                "search_es_native_adunit_id_advanced");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    public void setSuggestionClickedListener(ISearchSuggestionListener listener) {
        mListener = listener;
    }

    // Adapters
    private class SearchSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Header row holder for view type 0, whose layout root is the title TextView.
         */
        public class TitleHolder extends RecyclerView.ViewHolder {
            public View mLayout;

            public TitleHolder(View v) {
                super(v);
                mLayout = v;
            }
        }

        /**
         * Suggestion row holder for view type 1.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            public View mLayout;

            public ItemHolder(View v) {
                super(v);
                mLayout = v;
            }
        }

        /**
         * May be null, and getItemCount then counts zero suggestions.
         */
        private List<SearchSuggestion> mDataset;
        private String mTitle;

        public SearchSuggestionAdapter(List<SearchSuggestion> dataset) {
            mDataset = dataset;
        }

        public void setDataset(List<SearchSuggestion> dataset) {
            mDataset = dataset;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        /**
         * An empty string counts as no title, so no header row is added.
         */
        public boolean hasTitle() {
            return mTitle != null && !mTitle.isEmpty();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header, and only when a title exists; every other position is
            // a suggestion row.
            if (hasTitle() && position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View titleView =
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.view_search_suggestion_title, parent, false);
                return new TitleHolder(titleView);
            }

            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_suggestion, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0: {
                    TextView titleView = (TextView) ((TitleHolder)holder).mLayout;
                    titleView.setText(mTitle);
                    break;
                }
                case 1: {
                    View v = ((ItemHolder)holder).mLayout;

                    // - Get element from your dataset at this position
                    // - Replace the contents of the view with that element
                    final SearchSuggestion data = mDataset.get(getDatasetPosition(position));

                    TextView name = (TextView) v.findViewById(R.id.suggestion_name);
                    name.setText(data.getName());

                    TextView description = (TextView) v.findViewById(R.id.suggestion_description);
                    description.setText(data.getDescription());

                    // mListener is read when the row is clicked, not when it is bound, so a
                    // listener set after binding still gets the tap.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onSuggestionClicked(data);
                            }
                        }
                    });
                }
                default:
                    break;
            }
        }

        private int getDatasetPosition(int position) {
            // Shifts the index back by one when a header row occupies position 0.
            return position - (hasTitle() ? 1 : 0);
        }

        @Override
        public int getItemCount() {
            int numItems = mDataset != null ? mDataset.size() : 0;
            // Example: 4 suggestions with a title gives 5 rows; a null dataset with a title gives
            // 1.
            return hasTitle() ? numItems + 1 : numItems;
        }
    }

    /**
     * This needs onViewCreated to have run first, because loadSuggestions uses mAdapter.
     */
    public void setSearchType(int searchType) {
        mSearchType = searchType;
        loadSuggestions();
    }

    /**
     * Refetches from the DAO for mSearchType and hands the new list to the adapter, then redraws
     * every row.
     */
    public void loadSuggestions() {
        final List<SearchSuggestion> results = mTopicDao.getSearchSuggestions(mSearchType);
        mSuggestions = results;
        mAdapter.setDataset(results);
        mAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultSearchSuggestions event) {
        // Events with null or empty results are ignored. Otherwise the event only triggers a
        // reload, and the rows still come from the DAO.
        if (null != event.results && event.results.size() > 0) {
            loadSuggestions();
            if (mSuggestions != null && mSuggestions.size() > 0) {
                showResults(false);
            }
        }
    }

    /**
     * Both cases hide the loading view; true also hides the list, false shows it.
     */
    public void showResults(boolean empty) {
        mLoading.setVisibility(View.GONE);
        mSearchSuggestions.setVisibility((empty ? View.GONE : View.VISIBLE));
    }
}
