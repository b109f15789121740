/*
 * Runs a search screen built from four child fragments, each in its own holder view: suggestions,
 * search results (a podcast or an episode list, chosen by the search type argument), interests,
 * and the podcasts for a clicked interest. onCreate builds the children. onViewCreated then either
 * attaches them in one transaction or adopts the ones the child fragment manager already holds,
 * and makes this fragment their listener again. Four boolean flags record which holders should
 * show. search, clearSearch, showPlaceholder and onInterestClicked set these flags and call
 * updateVisibility, which onResume also calls. Clicks from the children go on to listeners set
 * from outside, and interest results come back as EventBus events after a background job is
 * queued.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zalberex.common.api.responses.PodcastResponse;
import com.zalberex.common.model.Interest;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.api.job.GetInterestJob;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.data.model.SearchSuggestion;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPageFragment extends BaseFragment implements SearchSuggestionFragment.ISearchSuggestionListener, BaseEpisodesFragment.IEpisodeClickedListener, InterestsFragment.OnInterestClickedListener {
    /**
     * Key under which newInstance stores the search type and onCreate reads it back.
     */
    private static final String ARG_SEARCH_TYPE = "search_type";

    @BindView(R.id.search_suggestions_holder)
    ViewGroup mSearchSuggestionsHolder;

    @BindView(R.id.search_results_holder)
    ViewGroup mSearchResultsHolder;

    @BindView(R.id.search_interests_holder)
    ViewGroup mSearchInterestsHolder;

    @BindView(R.id.search_interest_result_holder)
    ViewGroup mSearchInterestResultHolder;

    /**
     * Holds a PodcastsSearchFragment for type 0 or an EpisodesSearchFragment for type 1, typed as
     * Fragment so onViewCreated can adopt a restored instance of either kind; for any other type
     * it stays null.
     */
    private Fragment mSearchResultsFragment;
    private SearchSuggestionFragment mSearchSuggestionFragment;

    private InterestsFragment interestsFragment;
    /**
     * A second podcast list, separate from the search results, that shows the podcasts suggested
     * for the clicked interest and is filled by the Interest event handler.
     */
    private PodcastsSearchFragment interestResultFragment;


    // 0 = podcast search, 1 = episode search
    private int mSearchType;

    /**
     * Wanted visibility of each holder; updateVisibility copies the flags onto the views, so the
     * state is kept while the views are not bound.
     */
    boolean mSuggestionsVisible;
    boolean mResultsVisible;

    boolean mInterestsVisible;
    boolean mInterestResultVisible;

    /**
     * Outside receivers for forwarded clicks; either may be null, in which case the click is
     * dropped.
     */
    private SearchSuggestionFragment.ISearchSuggestionListener mSearchSuggestionListener;
    private BaseEpisodesFragment.IEpisodeClickedListener mEpClickListener;

    public SearchPageFragment() {
    }

    /**
     * The type goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment through the empty constructor.
     */
    public static SearchPageFragment newInstance(int search_type) {
        Bundle args = new Bundle();
        args.putInt(ARG_SEARCH_TYPE, search_type);

        SearchPageFragment fragment = new SearchPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key falls back to 0, podcast search.
            mSearchType = args.getInt(ARG_SEARCH_TYPE, 0);
        }

        // The children are built before the view exists; onViewCreated may swap them for instances
        // already held by the child fragment manager.
        interestsFragment = InterestsFragment.newInstance();
        interestsFragment.setOnInterestclickedListener(this);

        interestResultFragment = new PodcastsSearchFragment();

        mSearchSuggestionFragment = SearchSuggestionFragment.newInstance(mSearchType);
        mSearchSuggestionFragment.setSuggestionClickedListener(this);
        
        // Only the episode list gets this fragment as click listener, so that its clicks reach
        // onEpisodeClicked and are passed on.
        switch (mSearchType) {
            case 0:
                mSearchResultsFragment = new PodcastsSearchFragment();
                break;
            case 1:
                mSearchResultsFragment = new EpisodesSearchFragment();
                ((EpisodesSearchFragment)mSearchResultsFragment).setEpisodeClickedListener(this);
        }

        // Start state: suggestions and interests shown, both result lists hidden.
        mSuggestionsVisible = true;
        mResultsVisible = false;
        mInterestsVisible = true;
        mInterestResultVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before onCreate has built the children, hence the null checks.
        if (mSearchSuggestionFragment != null) {
            mSearchSuggestionFragment.setUserVisibleHint(isVisibleToUser);
        }

        if (mSearchResultsFragment != null) {
            mSearchResultsFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager childFragmentManager = getChildFragmentManager();
        // All four holders are filled in one transaction, so the children attach together at the
        // commit below.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        Fragment fragment = childFragmentManager.findFragmentById(R.id.search_suggestions_holder);
        // If the holder already holds a suggestion fragment, that instance is kept and the one
        // from onCreate is dropped; the listener is set on it again because onCreate set it only
        // on the new instance.
        if (!(fragment instanceof SearchSuggestionFragment)) {
            transaction.replace(R.id.search_suggestions_holder, mSearchSuggestionFragment);
            mSearchSuggestionsHolder.setVisibility(View.VISIBLE);

        } else {
            mSearchSuggestionFragment = (SearchSuggestionFragment) fragment;
            mSearchSuggestionFragment.setSuggestionClickedListener(this);
        }

        Fragment curFragment = childFragmentManager.findFragmentById(R.id.search_results_holder);
        // Either result type counts as already present; the kept instance replaces the field so
        // that search and clearSearch reach the fragment actually on screen.
        if (!(curFragment instanceof PodcastsSearchFragment) && !(curFragment instanceof EpisodesSearchFragment)) {
            transaction.replace(R.id.search_results_holder, mSearchResultsFragment);
            mSearchResultsHolder.setVisibility(View.GONE);
        } else {
            mSearchResultsFragment = curFragment;
            if (curFragment instanceof EpisodesSearchFragment) {
                ((EpisodesSearchFragment) curFragment).setEpisodeClickedListener(this);
            }
        }

        fragment = childFragmentManager.findFragmentById(R.id.search_interests_holder);
        if (!(fragment instanceof InterestsFragment)) {
            transaction.replace(R.id.search_interests_holder, interestsFragment);
            mSearchInterestsHolder.setVisibility(View.GONE);

        } else {
            // Same adoption as above; the kept interests fragment must report clicks to this
            // instance.
            interestsFragment = (InterestsFragment) fragment;
            interestsFragment.setOnInterestclickedListener(this);
        }

        fragment = childFragmentManager.findFragmentById(R.id.search_interest_result_holder);
        if (!(fragment instanceof PodcastsSearchFragment)) {
            transaction.replace(R.id.search_interest_result_holder, interestResultFragment);
            mSearchInterestResultHolder.setVisibility(View.GONE);
        } else {
            interestResultFragment = (PodcastsSearchFragment) fragment;
        }

        // commit only schedules the transaction, so the children attach after this method returns.
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the flags to the views now bound, overriding the fixed visibilities set in
        // onViewCreated.
        updateVisibility();
    }

    /**
     * Chooses the cast by mSearchType, then returns to the start state of suggestions plus
     * interests.
     */
    public void clearSearch() {
        switch (mSearchType) {
            case 0:
                ((PodcastsSearchFragment) mSearchResultsFragment).clearSearch();
                break;
            case 1:
                ((EpisodesSearchFragment) mSearchResultsFragment).clearSearch();
                break;
        }
        mResultsVisible = false;
        mSuggestionsVisible = true;
        mInterestsVisible = true;
        mInterestResultVisible = false;

        updateVisibility();
    }

    /**
     * Each holder is checked for null because this can run while the views are unbound, before
     * onViewCreated or after unbind.
     */
    void updateVisibility() {
        if (mSearchResultsHolder != null) {
            mSearchResultsHolder.setVisibility(mResultsVisible ? View.VISIBLE : View.GONE);
        }

        if (mSearchSuggestionsHolder != null) {
            mSearchSuggestionsHolder.setVisibility(mSuggestionsVisible ? View.VISIBLE : View.GONE);
        }

        if (mSearchInterestsHolder != null) {
            mSearchInterestsHolder.setVisibility(mInterestsVisible ? View.VISIBLE : View.GONE);
        }

        if (mSearchInterestResultHolder != null) {
            mSearchInterestResultHolder.setVisibility(mInterestResultVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Example: search("news") on a type 1 page calls EpisodesSearchFragment.search("news"), then
     * shows only the results holder and hides the suggestions, interests and interest results.
     */
    public void search(String term) {
        if (mSearchResultsFragment != null) {
            switch (mSearchType) {
                case 0:
                    ((PodcastsSearchFragment) mSearchResultsFragment).search(term);
                    break;
                case 1:
                    ((EpisodesSearchFragment) mSearchResultsFragment).search(term);
                    break;
            }
        }

        mResultsVisible = true;
        mSuggestionsVisible = false;
        mInterestsVisible = false;
        mInterestResultVisible = false;

        updateVisibility();
    }

    /**
     * Leaves the same visible state as clearSearch, but asks the result list to show its
     * placeholder instead of clearing it.
     */
    public void showPlaceholder() {
        switch (mSearchType) {
            case 0:
                ((PodcastsSearchFragment) mSearchResultsFragment).showPlaceholder();
                break;
            case 1:
                ((EpisodesSearchFragment) mSearchResultsFragment).showPlaceholder();
                break;
        }

        mResultsVisible = false;
        mSuggestionsVisible = true;
        mInterestsVisible = true;
        mInterestResultVisible = false;

        updateVisibility();
    }

    /**
     * This method and the two after it act only on episode pages; on a podcast page they do
     * nothing.
     */
    public void refreshEpisodes() {
        if (mSearchResultsFragment instanceof EpisodesSearchFragment) {
            ((EpisodesSearchFragment) mSearchResultsFragment).refreshEpisodes();
        }
    }

    public void onListenLaterAdd() {
        if (mSearchResultsFragment instanceof EpisodesSearchFragment) {
            ((EpisodesSearchFragment) mSearchResultsFragment).onListenLaterAdd();
        }
    }

    public void onListenLaterRemove(Episode ep) {
        if (mSearchResultsFragment instanceof EpisodesSearchFragment) {
            ((EpisodesSearchFragment) mSearchResultsFragment).onListenLaterRemove(ep);
        }
    }

    public void setEpisodeClickedListener(BaseEpisodesFragment.IEpisodeClickedListener episodeClickedListener) {
        mEpClickListener = episodeClickedListener;
    }

    public void setSuggestionClickedListener(SearchSuggestionFragment.ISearchSuggestionListener suggestionClickedListener) {
        mSearchSuggestionListener = suggestionClickedListener;
    }

    /**
     * This method and the three episode handlers below forward to the outside listeners.
     */
    @Override
    public void onSuggestionClicked(SearchSuggestion s) {
        if (mSearchSuggestionListener != null) {
            mSearchSuggestionListener.onSuggestionClicked(s);
        }
    }

    @Override
    public void onEpisodeClicked(Episode ep) {
        if (mEpClickListener != null) {
            mEpClickListener.onEpisodeClicked(ep);
        }
    }

    @Override
    public void onEpisodeAddClicked(Episode ep) {
        if (mEpClickListener != null) {
            mEpClickListener.onEpisodeAddClicked(ep);
        }
    }

    @Override
    public void onEpisodeRemoveClicked(Episode ep) {
        if (mEpClickListener != null) {
            mEpClickListener.onEpisodeRemoveClicked(ep);
        }
    }

    /**
     * Shows loading in the interest list and reveals its holder without touching the other flags,
     * then queues GetInterestJob for the interest's pk; the outcome arrives through the two event
     * handlers below.
     */
    @Override
    public void onInterestClicked(Interest interest) {

        interestResultFragment.showLoading();

        mInterestResultVisible = true;
        updateVisibility();
        PodcastApplication.getInstance().getJobManager().addJobInBackground(new GetInterestJob(interest.getPk()));
    }

    /**
     * Sticky, so an Interest posted before this fragment registers is still delivered once it
     * does; delivery runs on the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    synchronized public void onEventMainThread(Interest interest) {


        // Converts each PodcastResponse suggestion into a Podcast; an interest with zero
        // suggestions gives an empty list and showResults(true).
        List<Podcast> results = new LinkedList<>();
        for (PodcastResponse pp : interest.getSuggestions()) {
            results.add(new Podcast(pp));
        }

        // The interest list's contents are replaced in place, then its adapter is told the data
        // changed.
        interestResultFragment.mPodcasts.clear();
        interestResultFragment.mPodcasts.addAll(results);

        interestResultFragment.mAdapter.notifyDataSetChanged();
        // Scrolls back to the top so that a newly chosen interest starts at its first podcast.
        interestResultFragment.mPodcastList.scrollToPosition(0);
        interestResultFragment.showResults(results.isEmpty());

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    synchronized public void onEventMainThread(GetInterestJob.InterestResponseError error) {
        interestResultFragment.showResults(true);
    }

}
