/*
 * Shows one subtopic's episodes with a search box, a keyword bubble bar and a sliding-up panel
 * that holds an episode profile. onCreate finds or creates three child fragments (episode list,
 * profile, keywords) by tag and sets itself as their listener, and onViewCreated places them into
 * the layout. Text typed into the search box selects a keyword and searches the episodes. Typing
 * into an empty box shrinks the bubble bar to action-bar height, and clearing the box grows it
 * back, in step with the keyword fragment's own bar animation; a request that comes while either
 * bar is animating is queued and replayed when both finish. Clicking an episode loads it into the
 * profile and expands the panel, while back, touches on the cover, play and stop collapse it.
 */
package com.zalberex.podcast.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Keyword;
import com.zalberex.podcast.data.model.Subtopic;
import com.zalberex.podcast.interfaces.OnBackPressedDelegate;
import com.zalberex.podcast.service.player.PlayerTask;

import javax.inject.Inject;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.HIDDEN;

/**
 * Acts as the listener for the profile's buttons, the episode list's clicks and the keyword bar,
 * and lets the host activity ask it to handle back first.
 */
public class TopicSectionFragment extends BaseFragment
        implements EpisodeProfileFragment.IEpisodeProfileButtonListener,
            BaseEpisodesFragment.IEpisodeClickedListener,
            KeywordFragment.IKeywordListener,
            OnBackPressedDelegate {

    private final static String TAG = TopicSectionFragment.class.getName();

    /**
     * Argument keys read in onCreate; a missing subtopic id reads as 0.
     */
    public static final String EXTRA_SUBTOPIC = "extra_subtopic";

    public static final String EXTRA_TOPIC = "extra_topic";

    public static final String EXTRA_SUBTOPIC_ID = "extra_subtopic_id";

    private String mTopicName;

    /**
     * Sliding panel whose state decides what collapsePanel and back do: only COLLAPSED and HIDDEN
     * count as closed.
     */
    @BindView(R.id.topic_epsiode_layout)
    SlidingUpPanelLayout mRootLayout;

    @BindView(R.id.search_box)
    EditText mSearchBox;

    @BindView(R.id.search_clear)
    ImageButton mSearchClear;

    /**
     * Height of this bar is animated between action-bar height and the full height of its parent.
     */
    @BindView(R.id.bubble_bar)
    FrameLayout mBubbleBar;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Inject
    PodcastDao mPodcastDao;

    @Inject
    TopicDao mTopicDao;

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    /**
     * Looked up by id in onCreate and may be null, in which case the search hint is built from the
     * subtopic name instead of its description.
     */
    Subtopic mSubtopic;

    /**
     * Current search text, rewritten after every text change; kept across view recreation to set
     * the clear button and passed to the profile when an episode opens.
     */
    String mLastQuery;

    private long mSubtopicId;

    private String mSubtopicName;

    /**
     * The three child fragments are created or found once in onCreate and re-attached by replace
     * each time the view is built.
     */
    TopicEpisodesFragment mTopicEpisodesFragment;

    private EpisodeProfileFragment mProfileFragment;

    private KeywordFragment mKeywordFragment;

    /**
     * Tags let onCreate find child fragments the child manager already holds, so recreation reuses
     * them instead of adding duplicates.
     */
    private final String EPISODES_TAG = "Episodes";

    private final String PROFILE_TAG = "Profile";

    private final String KEYWORDS_TAG = "Keywords";

    /**
     * True only while this fragment's own bar animator runs; the keyword fragment keeps its own
     * flag, and both are checked before starting a new animation.
     */
    boolean mAnimating = false;

    /**
     * One queued request: a later request overwrites an earlier one, and mPendingIsExpand says
     * which direction it is.
     */
    boolean mPendingAnimation = false;

    boolean mPendingIsExpand = false;

    /**
     * End state of the bar, starting expanded; each bar method returns at once if the bar is
     * already in its target state.
     */
    boolean mBarExpanded = true;

    /**
     * Duration in milliseconds; expansion also waits 400 / 1.5, cast to 266 ms, before starting.
     */
    private static final int ANIM_TIME = 400;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before mTopicDao is used below.
        PodcastApplication.component(getContext()).injectFragment(this);

        Bundle arguments = getArguments();

        // With no arguments nothing below runs, so no subtopic, names or child fragments are set.
        if(arguments == null) {
            return;
        }

        mSubtopicId = arguments.getLong(EXTRA_SUBTOPIC_ID, 0);
        mSubtopicName = arguments.getString(EXTRA_SUBTOPIC);
        mTopicName = arguments.getString(EXTRA_TOPIC);

        mSubtopic = mTopicDao.getSubtopic(mSubtopicId);

        FragmentManager fragmentManager = getChildFragmentManager();

        // A fragment found by tag was kept by the child manager across recreation; otherwise a new
        // one is made for this subtopic id.
        Fragment topicEpisodes = fragmentManager.findFragmentByTag(EPISODES_TAG);
        if(topicEpisodes != null) {
            Log.d(TAG, "Found Episodes");
            mTopicEpisodesFragment = (TopicEpisodesFragment) topicEpisodes;
        } else {
            Log.d(TAG, "Creating Episodes");
            mTopicEpisodesFragment = TopicEpisodesFragment.newInstance(mSubtopicId);
        }

        // The listener is set on both paths, so a found instance also reports to this fragment.
        mTopicEpisodesFragment.setEpisodeClickedListener(this);
        // The list starts in its loading state until results arrive.
        mTopicEpisodesFragment.showLoading();

        Fragment profileFragment = fragmentManager.findFragmentByTag(PROFILE_TAG);
        if(profileFragment != null) {
            Log.d(TAG, "Found Profile");
            mProfileFragment = (EpisodeProfileFragment) profileFragment;
        } else {
            Log.d(TAG, "Creating Profile");
            mProfileFragment = new EpisodeProfileFragment();
        }
        mProfileFragment.setButtonListener(this);

        Fragment keywordsFragment = fragmentManager.findFragmentByTag(KEYWORDS_TAG);
        if(keywordsFragment != null) {
            Log.d(TAG, "Found Keywords");
            mKeywordFragment = (KeywordFragment) keywordsFragment;
        } else {
            Log.d(TAG, "Creating Keywords");
            mKeywordFragment = KeywordFragment.newInstance(mSubtopicId);
        }
        mKeywordFragment.setKeywordClickedListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_section, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Set the appropriate height
        if(!mBarExpanded) {
            mBubbleBar.getLayoutParams().height = getBarSize();
            mBubbleBar.requestLayout();
        }

        initActionBar();

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace with the same tags keeps each child in one slot; executePendingTransactions runs
        // the transaction now, so the children's views exist before this method goes on and before
        // an episode click reads the profile's view.
        ft.replace(R.id.episodes_list, mTopicEpisodesFragment, EPISODES_TAG);
        ft.replace(R.id.episode_profile, mProfileFragment, PROFILE_TAG);
        ft.replace(R.id.bubble_bar, mKeywordFragment, KEYWORDS_TAG);
        ft.commit();
        fragmentManager.executePendingTransactions();

        mRootLayout.setShadowHeight(0);

        // Example: with no stored subtopic and name "Space", the hint is the hint_search_subtopic
        // string formatted with "Space".
        mSearchBox.setHint(mSubtopic == null ? getResources().getString(R.string.hint_search_subtopic, mSubtopicName) : mSubtopic.getDescription());

        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchBox.setText("");
            }
        });
        // Each touch event on the cover collapses an open panel and is consumed only when it did
        // collapse it, so touches pass through while the panel is closed.
        getView().findViewById(R.id.activity_cover).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = collapsePanel();
                v.performClick();
                return consumed;
            }
        });

        getView().findViewById(R.id.shadow_appbar).setVisibility(View.GONE);
        getView().findViewById(R.id.shadow_bubblebar).setVisibility(View.GONE);

        // Show the clear button only when there is a query
        if(mLastQuery == null || mLastQuery.isEmpty()) {
            mSearchClear.setVisibility(View.GONE);
        } else {
            mSearchClear.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Registered in onStart and removed in onStop, so it reacts to text changes only while the
     * fragment is started.
     */
    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // s is the text before the change, so an empty s means typing into an empty box: both
            // bars shrink, or the collapse is queued if either is mid-animation.
            if(s.length() == 0) {
                if(mAnimating || mKeywordFragment.mAnimating) {
                    mPendingAnimation = true;
                    mPendingIsExpand = false;
                } else {
                    mKeywordFragment.collapseBar(ANIM_TIME);
                    collapseKeywordBar(getBarSize(), ANIM_TIME);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the text after the change, so an empty s means the box was cleared: hide the
            // clear button, reset the keyword search and grow the bars back. Typing "a" then
            // deleting it runs a collapse then an expand.
            if(s.length() == 0) {
                mSearchClear.setVisibility(View.GONE);
                mKeywordFragment.clearSearch();

                if(mAnimating || mKeywordFragment.mAnimating) {
                    mPendingAnimation = true;
                    mPendingIsExpand = true;
                } else {
                    mKeywordFragment.expandBar(ANIM_TIME);
                    expandKeywordBar(ANIM_TIME);
                }
            } else {
                mSearchClear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public synchronized void afterTextChanged(Editable editable) {
            // Runs after every change, including clearing, so an empty query is also sent to the
            // keyword bar and the episode search.
            mLastQuery = mSearchBox.getText().toString();
            mKeywordFragment.tryToSelectKeyword(mLastQuery);
            mTopicEpisodesFragment.search(mLastQuery);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        mSearchBox.addTextChangedListener(mSearchTextWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        mSearchBox.removeTextChangedListener(mSearchTextWatcher);
    }

    private void initActionBar() {

        FragmentActivity activity = getActivity();

        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompat = (AppCompatActivity) activity;

            // The toolbar becomes the activity's action bar only when the host is an
            // AppCompatActivity.
            appCompat.setSupportActionBar(mToolbar);

            ActionBar actionBar = appCompat.getSupportActionBar();

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Title joins the topic name and the lowercased subtopic name, e.g. "Science" and
            // "Space" give "Science space".
            actionBar.setTitle(mTopicName+" "+ mSubtopicName.toLowerCase());
            actionBar.setDisplayUseLogoEnabled(true);
        }

        // The navigation icon is tinted with main_color whatever the host activity is.
        mToolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void episodePlayPressed(boolean isSeek) {
        // Play and stop close the profile panel before logging the tap.
        collapsePanel();
        mPodcastAnalytics.trackSubtopicTapPlay();
    }

    @Override
    public void episodeStopPressed() {
        collapsePanel();
        mPodcastAnalytics.trackSubtopicTapStop();
    }

    @Override
    public void episodeAuthorPressed(Episode mEpisode) {
        collapsePanel();
        // The episode holder is hidden before navigating, and the podcast id is passed as an int
        // under extra_podcast_id.
        mRootLayout.findViewById(R.id.episode_holder).setVisibility(View.GONE);
        Bundle args = new Bundle();
        args.putInt("extra_podcast_id", (int) mEpisode.getPodcastId());
        Navigation.findNavController(getView()).navigate(R.id.action_section_to_podcastProfileFragment, args);
    }

    @Override
    public void onEpisodeClicked(Episode episode) {

        // Close the IME
        hideKeyboard();

        mProfileFragment.setEpisode(episode, PlayerTask.PlayerTaskSource.TASK_SOURCE_TOPIC, false, mLastQuery);
        mProfileFragment.getView().invalidate();

        // Waits for the profile's next layout so its scroll view is measured before it is set as
        // the panel's scrollable view; the listener removes itself, so each click opens the panel
        // once.
        mProfileFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mProfileFragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mRootLayout.setScrollableView(mRootLayout.findViewById(R.id.episode_profile_scrollview));
                openPanel();
            }
        });
    }
    private void openPanel() {

        // After a 200 ms delay the panel expands and the profile renders the description with the
        // current query.
        mRootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRootLayout.setPanelState(EXPANDED);
                mProfileFragment.renderEpisodeDescription(true, mLastQuery);
            }
        }, 200);
    }

    @Override
    public void episodeAddPressed(Episode mEpisode) {
        mTopicEpisodesFragment.onListenLaterAdd();
        mPodcastAnalytics.trackSubtopicTapAddListenLaterEpisode(mEpisode.getId());
    }

    @Override
    public void episodeRemovePressed(Episode mEpisode) {
        mTopicEpisodesFragment.onListenLaterRemove(mEpisode);
        mPodcastAnalytics.trackSubtopicTapRemoveListenLaterEpisode(mEpisode.getId());
    }

    @Override
    public void episodeSharePressed(Episode mEpisode) {
        mPodcastAnalytics.trackSubtopicTapShareEpisode(mEpisode.getId());
    }

    @Override
    public void onEpisodeAddClicked(Episode episode) {
        mTopicEpisodesFragment.refreshEpisodes();
        mPodcastAnalytics.trackSubtopicTapAddListenLaterEpisode(episode.getId());
    }

    @Override
    public void onEpisodeRemoveClicked(Episode episode) {
        mPodcastAnalytics.trackSubtopicTapRemoveListenLaterEpisode(episode.getId());
    }

    @Override
    public boolean onBackPressedIntercept() {
        // Returns true, consuming back, only when an open panel was collapsed.
        return collapsePanel();
    }

    public boolean collapsePanel() {
        // Any state other than COLLAPSED or HIDDEN is treated as open and collapsed.
        if (mRootLayout.getPanelState() != COLLAPSED &&
                mRootLayout.getPanelState() != HIDDEN) {
            mRootLayout.setPanelState(COLLAPSED);
            return true;
        }
        return false;
    }

    @Override
    public void onKeywordClicked(Keyword keyword) {
        mPodcastAnalytics.trackSubtopicKeywordTap(keyword.getName());
        // setText fires the text watcher, which selects the keyword and searches, so this method
        // does not search itself.
        mTopicEpisodesFragment.showLoading();
        mSearchBox.setText(keyword.getName());
        // Moves the cursor to the end, e.g. after "jazz" to position 4.
        mSearchBox.setSelection(keyword.getName().length());
        hideKeyboard();
    }

    @Override
    public void onAnimationEnded() {
        executePendingAnimations();
    }

    /**
     * Resolves android.R.attr.actionBarSize from the activity's theme as pixels, or -1 if it
     * cannot be read.
     */
    private int getBarSize() {
        TypedValue typedValue = new TypedValue();

        int[] textSizeAttr = new int[]{android.R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = getActivity().obtainStyledAttributes(typedValue.resourceId, textSizeAttr);
        int size = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return size;
    }

    public void expandKeywordBar(int time) {
        if(mBarExpanded){
            return;
        }
        mAnimating = true;

        // Target is the parent's measured height, so the bar grows to fill its parent from
        // whatever height it has now.
        final int maxHeight = ((RelativeLayout) mBubbleBar.getParent()).getMeasuredHeight();
        ValueAnimator va = ValueAnimator.ofInt(mBubbleBar.getLayoutParams().height, maxHeight);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                mBubbleBar.getLayoutParams().height = value;
                mBubbleBar.requestLayout();
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end the height becomes MATCH_PARENT so the bar keeps following its parent's
                // size; the flags are cleared before the queue is checked because
                // executePendingAnimations needs mAnimating to be false.
                mBubbleBar.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                showKeyboard();
                mAnimating = false;
                mBarExpanded = true;
                executePendingAnimations();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The start delay is two thirds of the duration, 266 ms for 400 ms.
        va.setStartDelay((int) (time / 1.5));
        va.setDuration(time);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
    }

    public void collapseKeywordBar(int size, int time) {
        if(!mBarExpanded) {
            return;
        }
        mAnimating = true;
        // Shrinks from the current measured height to the given size with no start delay.
        final int maxHeight = mBubbleBar.getMeasuredHeight();
        final int minHeight = size;
        ValueAnimator va = ValueAnimator.ofInt(maxHeight, minHeight);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                mBubbleBar.getLayoutParams().height = value;
                mBubbleBar.requestLayout();
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Flags change before the queue runs, for the same reason as in expandKeywordBar.
                mAnimating = false;
                mBarExpanded = false;
                executePendingAnimations();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setDuration(time);
        va.setInterpolator(new DecelerateInterpolator());
        va.start();
    }

    public void executePendingAnimations() {
        // Runs the queued request only when neither bar is animating. Both bars get the call even
        // if this bar is already in the target state, since only expandKeywordBar and
        // collapseKeywordBar check mBarExpanded.
        if(!mAnimating && !mKeywordFragment.mAnimating && mPendingAnimation) {
            if(mPendingIsExpand) {
                mKeywordFragment.expandBar(ANIM_TIME);
                expandKeywordBar(ANIM_TIME);
            } else {
                mKeywordFragment.collapseBar(ANIM_TIME);
                collapseKeywordBar(getBarSize(), ANIM_TIME);
            }
            mPendingAnimation = false;
        }
    }

    private void hideKeyboard() {
        // Works on whatever view has focus and does nothing if none has.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Called after the bar expands, so the keyboard comes back for the focused view.
            imm.showSoftInput(view, 0);
        }
    }
}
