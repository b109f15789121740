/*
 * Shows the keywords of one subtopic as bubble buttons, highlights the bubble whose name equals
 * the current search text, and passes taps on other bubbles to an IKeywordListener. onCreate
 * injects the DAO and analytics and reads the subtopic id. onViewCreated then loads the keywords
 * and builds the list. The list has two shapes: an expanded wrapping layout at full parent height,
 * and a collapsed single horizontal row. collapseBar and expandBar animate between them in two
 * phases, swapping the layout manager while the list is hidden. mAnimating stops selection updates
 * until the second phase ends. A listener must be set before a bar animation ends or a bubble is
 * tapped, because both call it directly.
 */
package com.zalberex.podcast.fragment;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.data.model.Keyword;
import com.zalberex.podcast.layoutmanagers.wrapping.WrappingLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class KeywordFragment extends BaseFragment {
    private static final String TAG = KeywordFragment.class.getName();

    private static final String ARG_SUBTOPIC_ID = "subtopic_id";
    /**
     * Passed to WrappingLayoutManager every time the expanded layout is installed.
     */
    private static final int BUBBLE_MARGINS = 48;
    @Inject
    TopicDao mTopicDao;
    @BindView(R.id.bubble_list)
    RecyclerView mKeywordList;
    /**
     * Loaded once per view creation. loadElements hands this same list back to the adapter after
     * each layout swap.
     */
    List<Keyword> mKeywords;
    /**
     * Stays 0 when there are no arguments or the key is absent.
     */
    long mSubtopicId;
    @Inject
    IPodcastAnalytics mPodcastAnalytics;
    /**
     * The current and previous search texts. Both start empty, so nothing is highlighted unless a
     * keyword's name is itself empty.
     */
    String mCurrentSearch = "";
    String mLastSearch = "";
    /**
     * True from the start of a bar animation until its second phase ends. While it is set,
     * tryToSelectKeyword(boolean) does nothing.
     */
    public boolean mAnimating = false;
    /**
     * Which shape the list has. It starts true, so the first view uses the wrapping layout. Only
     * the end of an animation changes it.
     */
    boolean mBarExpanded = true;

    IKeywordListener mListener = null;

    private RecyclerView.LayoutManager mLayoutManager;
    private KeywordAdapter mAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     */
    public static KeywordFragment newInstance(long subtopicId) {
        // The id travels in the arguments bundle, so a re-created fragment still gets it; onCreate
        // reads it back.
        KeywordFragment fragment = new KeywordFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_SUBTOPIC_ID, subtopicId);
        fragment.setArguments(args);
        return fragment;
    }

    public KeywordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which uses mTopicDao.
        PodcastApplication.component(getContext()).injectFragment(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mSubtopicId = bundle.getLong(ARG_SUBTOPIC_ID, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        if (mKeywordList != null) {
            mKeywordList.setHasFixedSize(true);
            // The layout follows mBarExpanded, so a view rebuilt after a collapse comes back as
            // the horizontal row rather than the wrapping layout.
            if (mBarExpanded) {
                mLayoutManager = new WrappingLayoutManager(mKeywordList, BUBBLE_MARGINS);
                mKeywordList.setLayoutManager(mLayoutManager);
            } else {
                // The list's layout params are cast to FrameLayout's, so the list must sit
                // directly in a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mKeywordList.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                mKeywordList.setLayoutManager(mLayoutManager);
            }
        }
        // Loaded even when the list view is absent. A null result is shown as zero items by the
        // adapter.
        mKeywords = mTopicDao.getKeywords(mSubtopicId);

        if (mKeywordList != null) {
            // specify an adapter
            mAdapter = new KeywordAdapter(mKeywords);
            mKeywordList.setAdapter(mAdapter);
        }
        // Makes the list visible only when there is at least one keyword. An empty or null list
        // keeps the visibility from the layout.
        if (mKeywords != null && mKeywords.size() > 0) {
            showResults(false);
        }
        // Re-applies a search kept across view re-creation, jumping to the match without
        // animation.
        if (!mCurrentSearch.isEmpty()) {
            tryToSelectKeyword(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bubbles, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setKeywordClickedListener(IKeywordListener keywordClickedListener) {
        mListener = keywordClickedListener;
    }


    /**
     * onKeywordClicked fires for taps on unselected bubbles. onAnimationEnded fires after the
     * second phase of either collapseBar or expandBar.
     */
    public interface IKeywordListener {
        void onKeywordClicked(Keyword clickedKeyword);

        void onAnimationEnded();
    }

    /**
     * Moves the old search into mLastSearch before storing the new one, so both rows get redrawn.
     * Example: searching "a" then "b" leaves mLastSearch "a" and mCurrentSearch "b"; bubble "a"
     * loses its highlight, bubble "b" gains it, and the list smooth-scrolls to "b".
     */
    public void tryToSelectKeyword(String search) {
        mLastSearch = mCurrentSearch;
        mCurrentSearch = search;
        tryToSelectKeyword(true);
    }

    /**
     * Redraws the rows for the previous and current search and scrolls to the match. While an
     * animation runs, the call is dropped; collapseBar calls it again once it finishes.
     */
    public void tryToSelectKeyword(boolean scroll) {
        if (!mAnimating) {
            // Redrawing the previous search's row removes its highlight, because onBindViewHolder
            // compares each name with mCurrentSearch.
            notifyKeywordChange(mLastSearch);
            int index = notifyKeywordChange(mCurrentSearch);
            if (index > -1) {
                if (scroll) {
                    mKeywordList.smoothScrollToPosition(index);
                } else {
                    mKeywordList.scrollToPosition(index);
                }
            } else {
                //Did not found the keyword
                if (!mCurrentSearch.equals("")) {
                    // Tracked only when a non-empty search matches no keyword name. Clearing the
                    // search never counts as a miss.
                    mPodcastAnalytics.trackSubtopicSearch();
                }
            }
        }
    }

    /**
     * Calls notifyItemChanged for every item whose name equals search and returns the last
     * matching index, or -1 when none match or mKeywords is null. The loop does not stop at the
     * first match, so duplicate names are all redrawn. A match needs mAdapter, which exists only
     * when the list view was bound.
     */
    private int notifyKeywordChange(String search) {
        int index = -1;
        if (mKeywords != null) {
            for (int i = 0; i < mKeywords.size(); i++) {
                if (search.equals(mKeywords.get(i).getName())) {
                    mAdapter.notifyItemChanged(i);
                    index = i;
                }
            }
        }
        return index;
    }

    public void clearSearch() {
        // An empty search matches no bubble, so the previous selection is un-highlighted and no
        // miss is tracked.
        tryToSelectKeyword("");
    }

    public void clearElements() {
        // The list is emptied while the layout manager is swapped mid-animation; loadElements
        // refills it afterwards.
        mAdapter.setDataset(new ArrayList<Keyword>());
        mAdapter.notifyDataSetChanged();
    }

    public void loadElements() {
        mAdapter.setDataset(mKeywords);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * First phase: over milliseconds, with an accelerating curve, the list moves to y 300 and
     * fades out. Second phase: it switches to the horizontal row, starts one parent-width to the
     * right, and slides in to x 0 while fading in over milliseconds / 2. Example: 600 gives a 600
     * ms fall then a 300 ms slide. Integer division makes 601 give 300 ms too. Does nothing when
     * the bar is already collapsed.
     */
    public void collapseBar(final int milliseconds) {
        if (!mBarExpanded) {
            return;
        }
        // Set before starting, so selection requests during the animation are ignored.
        mAnimating = true;
        mKeywordList.animate()
                .setDuration(milliseconds)
                .setInterpolator(new AccelerateInterpolator())
                .y(300)
                .alpha(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        clearElements();
                        mKeywordList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        // The parent's width as the X offset places the row just past the parent's
                        // right edge for the slide-in.
                        final int INITIAL_POSITION = ((FrameLayout) mKeywordList.getParent()).getWidth();
                        mKeywordList.setTranslationX(INITIAL_POSITION);
                        // Undoes the vertical offset left by the first phase.
                        mKeywordList.setTranslationY(0);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mKeywordList.getLayoutParams();

                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Needed so the new WRAP_CONTENT height takes effect before the row is
                        // refilled.
                        mKeywordList.requestLayout();
                        loadElements();
                        mKeywordList.animate()
                                .setDuration(milliseconds / 2)
                                .setInterpolator(new LinearInterpolator())
                                .x(0)
                                .alpha(1)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // Both flags are updated before tryToSelectKeyword so the
                                        // call is not dropped and runs against the collapsed
                                        // state. The current search is then highlighted and
                                        // scrolled to.
                                        mAnimating = false;
                                        mBarExpanded = false;
                                        tryToSelectKeyword(true);
                                        mListener.onAnimationEnded();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    /**
     * Reverse of collapseBar. The row scrolls to its first item, then after a 100 ms delay it
     * slides one parent-width right and fades out over milliseconds / 2. It then switches to the
     * wrapping layout at full height, starts 200 px lower, and rises to y 0 while fading in over
     * milliseconds with a decelerating curve. Unlike collapseBar, it does not re-apply the
     * selection at the end. Does nothing when the bar is already expanded.
     */
    public void expandBar(final int milliseconds) {
        if (mBarExpanded) {
            return;
        }
        mAnimating = true;
        mKeywordList.smoothScrollToPosition(0);
        final int TARGET_POSITION = ((FrameLayout) mKeywordList.getParent()).getWidth();
        mKeywordList.animate()
                .x(TARGET_POSITION)
                .alpha(0)
                .setDuration(milliseconds / 2)
                .setStartDelay(100)
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        clearElements();
                        mKeywordList.setLayoutManager(new WrappingLayoutManager(mKeywordList, BUBBLE_MARGINS));
                        // Starts below the final position so the second phase can rise to y 0.
                        mKeywordList.setTranslationY(200);
                        mKeywordList.setTranslationX(0);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mKeywordList.getLayoutParams();

                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mKeywordList.requestLayout();
                        loadElements();
                        mKeywordList.animate()
                                .y(0)
                                .alpha(1)
                                .setDuration(milliseconds)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // mAnimating is cleared here, so selection updates work
                                        // again once the expanded list is settled.
                                        mAnimating = false;
                                        mBarExpanded = true;
                                        mListener.onAnimationEnded();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    /**
     * hide true hides the list (GONE), false shows it.
     */
    public void showResults(boolean hide) {
        // The list is an optional binding and may be null.
        if (mKeywordList != null) {
            mKeywordList.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * An inner class, so binding reads the fragment's mCurrentSearch and mListener at bind time.
     */
    private class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.ViewHolder> {
        private List<Keyword> mDataset;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            public Button mLayout;

            public ViewHolder(View v) {
                super(v);
                // The root of view_bubble must be a Button, since the item view is cast directly.
                mLayout = (Button) v;
            }
        }

        /**
         * Only swaps the reference; callers must call notifyDataSetChanged themselves.
         */
        public void setDataset(List<Keyword> dataset) {
            mDataset = dataset;
        }

        public KeywordAdapter(List<Keyword> content) {
            mDataset = content;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public KeywordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.view_bubble, parent, false);
            KeywordAdapter.ViewHolder vh = new KeywordAdapter.ViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(KeywordAdapter.ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            Button bubble = holder.mLayout;
            bubble.setText(mDataset.get(position).getName());
            // The selected bubble gets the highlight style and no click listener, so tapping the
            // current keyword does nothing. Both branches set every property because holders are
            // recycled between selected and unselected rows.
            if (mCurrentSearch.equals(mDataset.get(position).getName())) {
                bubble.setBackgroundResource(R.drawable.bubble_button_selected);
                bubble.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                bubble.setOnClickListener(null);
            } else {
                bubble.setBackgroundResource(R.drawable.bubble_button);
                bubble.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is fixed when the row is bound; the keyword is read from the
                        // dataset at that index only when the tap happens.
                        mListener.onKeywordClicked(mDataset.get(position));
                    }
                });
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // A null dataset, for example from a null DAO result, shows as an empty list.
            if (mDataset != null) {
                return mDataset.size();
            } else {
                return 0;
            }
        }
    }
}
