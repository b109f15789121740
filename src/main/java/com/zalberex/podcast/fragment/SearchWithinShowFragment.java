/*
 * Searches the episodes of one podcast as the user types and shows a tapped episode in a sliding
 * profile panel. Keystrokes in the toolbar search field are debounced by a Timer, and a settled
 * query goes to a background SearchWithinAShowJob. Results return as a sticky ResultEpisodes event
 * and are shown only if they still fit the text being typed. While no query is active, the
 * embedded list holds the episodes the DAO returns for the podcast. mQuery is the last query sent
 * and mLastQueryResult the query whose results are on screen; clearing the search resets both to
 * null.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.SearchError;
import com.zalberex.podcast.api.job.SearchWithinAShowJob;
import com.zalberex.podcast.api.model.ResultEpisodes;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.interfaces.OnBackPressedDelegate;
import com.zalberex.podcast.service.player.PlayerTask;
import com.zalberex.podcast.util.Connectivity;
import com.zalberex.podcast.util.KeyboardUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchWithinShowFragment extends BaseFragment
    implements TextView.OnEditorActionListener,
    EpisodeProfileFragment.IEpisodeProfileButtonListener, BaseEpisodesFragment.IEpisodeClickedListener,
    OnBackPressedDelegate {

  private final static String TAG = SearchWithinShowFragment.class.getName();
  private static float DISABLED_SEARCH_CLEAR_ALPHA;
  /**
   * Argument key read in onViewCreated as the id of the podcast being searched.
   */
  public static final String EXTRA_PODCAST = "extra_podcast";

  @Inject
  PodcastDao mPodcastDao;
  @Inject
  IPodcastAnalytics mPodcastAnalytics;

  @BindView(R.id.action_bar_search_view_clear)
  ImageView mClearButton;
  @BindView(R.id.sliding_layout)
  SlidingUpPanelLayout mRootLayout;
  EpisodesPodcastSearchFragment mPodcastsSearchFragment;

  private EditText mSearchText;
  private EpisodeProfileFragment mProfileFragment;
  @BindView(R.id.search_loading)
  View loading;

  private List<Episode> mEpisodes;

  /**
   * Only the latest Timer is kept; onTextChanged cancels it, so only the pause after the last edit
   * can start a search.
   */
  private Timer timer;
  /**
   * Last query handed to search(); null when no search is active.
   */
  private String mQuery;
  /**
   * Query whose results are shown now; isQueryForward and isQueryBackward compare its length
   * against each incoming result's query.
   */
  private String mLastQueryResult;
  private long mPodcastId;

  private TextWatcher mSearchTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {

      if (SearchWithinShowFragment.this.timer != null) {
        SearchWithinShowFragment.this.timer.cancel();
      }

      // An empty field restores the stored episode list at once, without waiting for the timer.
      if (s.length() == 0) {
        mClearButton.setAlpha(DISABLED_SEARCH_CLEAR_ALPHA);
        mPodcastsSearchFragment.clearSearch();
        showPlaceHolder();
      } else {
        mClearButton.setAlpha(1);
      }
    }

    @Override
    public synchronized void afterTextChanged(final Editable s) {

      // Android calls afterTextChanged after onTextChanged for the same edit, so the old timer is
      // already cancelled when this one is scheduled 600 ms out.
      SearchWithinShowFragment.this.timer = new Timer();
      SearchWithinShowFragment.this.timer.schedule(new TimerTask() {
        @Override
        public void run() {
          // The TimerTask runs on the timer's own thread, and the fragment may be detached within
          // the delay; a null activity skips the check.
          if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
              // Reads the field's current text rather than the Editable captured at scheduling
              // time.
              final String query = mSearchText.getText().toString();
              if (mQuery == null || !mQuery.equals(query)) {
                if (query != null && query.length() > 0) {
                  // A query that differs from mQuery only by surrounding spaces is skipped: with
                  // mQuery "news", typing "news " trims to "news" and sends no search.
                  if (!query.trim().equals(mQuery)) {
                    search(query);
                  }
                } else {
                  mQuery = null;
                  mLastQueryResult = null;
                  showPlaceHolder();
                }
              }
            });
          }
        }
      }, 600);
    }
  };

  private View.OnClickListener mClearListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      mPodcastsSearchFragment.clearSearch();
      mQuery = null;
      mLastQueryResult = null;

      // Detaching the watcher keeps setText("") from cancelling or scheduling a timer and from
      // running its empty-text branch; it is reattached at 145.
      mSearchText.removeTextChangedListener(mSearchTextWatcher);
      mSearchText.setText("");
      showPlaceHolder();

      mClearButton.setAlpha(DISABLED_SEARCH_CLEAR_ALPHA);
      mSearchText.addTextChangedListener(mSearchTextWatcher);
      KeyboardUtil.openKeyboard(getContext(), mSearchText);
      showPlaceHolder();
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PodcastApplication.component(getContext()).injectFragment(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_search_within_show, container, false);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The list fragment comes from the layout and must exist before it gets the stored episodes
    // below.
    mPodcastsSearchFragment = (EpisodesPodcastSearchFragment) getChildFragmentManager().findFragmentById(R.id.episodes_list);

    Bundle bundle = getArguments();
    if (bundle != null) {
      mPodcastId = bundle.getInt(EXTRA_PODCAST, 0);
    }

    mRootLayout.setShadowHeight(0);

    // mEpisodes also sets the offset that search() passes to the job.
    mEpisodes = mPodcastDao.getEpisodes(mPodcastId);

    mPodcastsSearchFragment.setSearchEpisodesPodcast(mEpisodes);
    initActionBar();

    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    mProfileFragment = new EpisodeProfileFragment();
    ft.replace(R.id.episode_profile, mProfileFragment);

    ft.commit();
    // Runs the replace now instead of on a later main-loop pass, so mProfileFragment is added
    // before its listener is set.
    fragmentManager.executePendingTransactions();

    mProfileFragment.setButtonListener(this);
    mPodcastsSearchFragment.setEpisodeClickedListener(this);

    // The touch is consumed only when it collapsed an open panel; otherwise it passes through.
    getView().findViewById(R.id.activity_cover).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return collapsePanel();
      }
    });
  }

  /**
   * Initialize action bar
   */
  private void initActionBar() {
    final Toolbar toolbar = getView().findViewById(R.id.toolbar);

    // The toolbar is installed only for AppCompat hosts; the search field setup below runs either
    // way.
    if (getActivity() instanceof AppCompatActivity) {
      ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setTitle("");
      actionBar.setDisplayUseLogoEnabled(true);
    }

    mSearchText = getView().findViewById(R.id.action_bar_search_view_edit);
    mSearchText.addTextChangedListener(mSearchTextWatcher);
    mSearchText.setOnEditorActionListener(this);
    mSearchText.setOnClickListener(view ->
        mRootLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
    );
    mSearchText.requestFocus();
    KeyboardUtil.openKeyboard(getContext(), mSearchText);

    Podcast podcast = mPodcastDao.getPodcast(mPodcastId);
    // A missing podcast gives an empty name in the hint.
    String podcastName = podcast != null ? podcast.getName() : "";

    String hint = getString(R.string.hint_search_podcast, podcastName);
    mSearchText.setHint(hint);

    getView().findViewById(R.id.action_bar_search_view_clear).setOnClickListener(mClearListener);
    mClearButton.setAlpha(DISABLED_SEARCH_CLEAR_ALPHA);
  }

  private void search(String query) {
    // Sends a job only for a non-null query that differs from mQuery; otherwise resets to the
    // no-query state.
    if (query != null && !query.equals(mQuery)) {
      mPodcastAnalytics.trackPodcastEpisodeSearch(query);
      mPodcastAnalytics.trackDidSeachPodcastEpisode(mPodcastDao.getPodcast(mPodcastId));
      mQuery = query;

      // Example: with 35 stored episodes the job receives 35.
      int currentEpisodes = mEpisodes != null ? mEpisodes.size() : 0;

      showLoading(true);
      PodcastApplication.getInstance().getJobManager()
          .addJobInBackground(new SearchWithinAShowJob(getContext(), query,
              currentEpisodes, mPodcastId));
    } else {
      mQuery = null;
      mLastQueryResult = null;
      showPlaceHolder();
    }
  }

  /**
   * May be called off the main thread, so the change is posted; the null check covers the field
   * cleared by unbind.
   */
  private void showLoading(boolean loading) {
    if (getActivity() != null) {
      getActivity().runOnUiThread(() -> {
        if (this.loading != null) {
          this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
      });
    }
  }

  /**
   * Reloads the stored episodes into mEpisodes and the embedded list; this is the no-query state.
   */
  private void showPlaceHolder() {
    mEpisodes = mPodcastDao.getEpisodes(mPodcastId);
    mPodcastsSearchFragment.setSearchEpisodesPodcast(mEpisodes);
  }

  @Override
  public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
    if (i == EditorInfo.IME_ACTION_DONE) {
      KeyboardUtil.closeKeyboard(getContext(), mSearchText);
    }
    // Returning false lets the editor's default action still run after the keyboard closes.
    return false;
  }

  /**
   * Being sticky, the most recent ResultEpisodes is also delivered when this subscriber registers.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  synchronized public void onEventMainThread(ResultEpisodes result) {
    showLoading(false);
    Log.d(TAG, mQuery + " " + mLastQueryResult + " " + result.query);

    // A result arriving after the field was emptied is dropped.
    if (mSearchText.getText().length() == 0) {
      return;
    }

    // Results for an outdated query are ignored unless one of the two checks finds them consistent
    // with mQuery.
    if (isQueryForward(result.query) || isQueryBackward(result.query)) {
      if (!result.hasErrors()) { // SUCCESS!
        mPodcastsSearchFragment.setSearchEpisodesPodcast(result.results);
        mLastQueryResult = result.query;

        // Successful results are also persisted through the DAO.
        mPodcastDao.saveEpisodes(result.results);
      } else { //errors
        showPlaceHolder();
        // On error the stored list returns and the toast depends on whether any connection exists.
        if (!Connectivity.hasInternetConnection(getContext())) {
          Toast.makeText(getContext(), R.string.error_network_message, Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(getContext(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  /**
   * A failed search ends the loading state; the embedded list shows its own message.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(SearchError error) {
    showLoading(false);
  }

  /**
   * Accepts a result for a query contained in mQuery that is no shorter than the one shown.
   * Example: mQuery "podca", shown "podc", result "pod": 4 > 3, rejected, so an older reply cannot
   * overwrite a newer one.
   */
  private boolean isQueryForward(String query) {
    return (mQuery != null && mQuery.contains(query) && (mLastQueryResult == null || mLastQueryResult.length() <= query.length()));
  }

  /**
   * Accepts any result when mQuery is null, or one whose query contains mQuery and is no longer
   * than the one shown. Example after deleting text: mQuery "pod", shown "podca", result "podc": 5
   * >= 4, accepted.
   */
  private boolean isQueryBackward(String query) {
    return (mQuery == null || (query.contains(mQuery) && (mLastQueryResult == null || mLastQueryResult.length() >= query.length())));
  }

  @Override
  public void episodePlayPressed(boolean fetch) {
    collapsePanel();
    mPodcastAnalytics.trackSearchEpisodeTapPlay();
  }

  @Override
  public void episodeStopPressed() {
    collapsePanel();
    mPodcastAnalytics.trackSearchEpisodeTapStop();
  }

  @Override
  public void episodeAuthorPressed(Episode episode) {
    collapsePanel();
  }

  /**
   * Collapses only an open panel (not COLLAPSED or HIDDEN) and reports whether it did, letting
   * touch and back handlers consume the event only then.
   */
  private boolean collapsePanel() {
    if (mRootLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED
        && mRootLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
      mRootLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

      return true;
    }

    return false;
  }

  @Override
  public void onEpisodeClicked(Episode episode) {
    KeyboardUtil.closeKeyboardAlways(getContext(), mSearchText);
    mProfileFragment.setEpisode(episode, PlayerTask.PlayerTaskSource.TASK_SOURCE_PROFILE_SEARCH, false);

    mProfileFragment.getView().invalidate();
    // Waits for the next layout of the profile view, filled with the new episode, before opening
    // the panel.
    mProfileFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removing the listener first keeps later layouts from reopening the panel.
        mProfileFragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        openPanel();
      }
    });
  }

  /**
   * The expansion and description rendering run 200 ms later on the layout's handler.
   */
  private void openPanel() {
    // Expand profile panel
    mRootLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        mRootLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        mProfileFragment.renderEpisodeDescription(true);
      }
    }, 200);
  }

  /**
   * Profile-panel add button; the list-row add in onEpisodeAddClicked refreshes the list instead.
   */
  @Override
  public void episodeAddPressed(Episode episode) {
    mPodcastsSearchFragment.onListenLaterAdd();
    mPodcastAnalytics.trackSearchTapAddListenLaterEpisode(episode.getId());
  }

  @Override
  public void episodeRemovePressed(Episode episode) {
    mPodcastsSearchFragment.onListenLaterRemove(episode);
    mPodcastAnalytics.trackSearchTapRemoveListenLaterEpisode(episode.getId());
  }

  @Override
  public void episodeSharePressed(Episode episode) {
    mPodcastAnalytics.trackSearchTapShareEpisode(episode.getId());
  }

  @Override
  public void onEpisodeAddClicked(Episode episode) {
    mPodcastsSearchFragment.refreshEpisodes();
    mPodcastAnalytics.trackSearchTapAddListenLaterEpisode(episode.getId());
  }

  @Override
  public void onEpisodeRemoveClicked(Episode episode) {
    // A removal from a list row is only tracked; the list is not updated here.
    mPodcastAnalytics.trackSearchTapRemoveListenLaterEpisode(episode.getId());
  }

  @Override
  public boolean onBackPressedIntercept() {
    // Back is consumed only when it collapsed the panel.
    return collapsePanel();
  }
}
