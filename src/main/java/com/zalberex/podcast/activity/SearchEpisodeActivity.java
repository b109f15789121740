/*
 * Searches the episodes of one podcast, whose id is passed under "extra_podcast". The list starts
 * with the podcast's stored episodes. Each new non-empty query queues a SearchJob. A
 * ResultEpisodes arriving at onEventMainThread is shown only if its query still relates to what is
 * typed, which is tracked by currentQuery and lastResultQuery. Accepted results are saved through
 * PodcastDao. An error, an empty box or a query equal to currentQuery puts the stored list back.
 */
package com.zalberex.podcast.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.api.job.SearchJob;
import com.zalberex.podcast.api.model.ResultEpisodes;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.fragment.EpisodesSearchFragment;
import com.zalberex.podcast.util.Connectivity;
import com.zalberex.podcast.util.KeyboardUtils;

import java.util.List;

import javax.inject.Inject;

public class SearchEpisodeActivity extends BaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG = SearchEpisodeActivity.class.getCanonicalName();

	EpisodesSearchFragment episodesSearchFragment;

    EditText searchEditText;
    /**
     * currentQuery is the last query sent to a SearchJob and is null after a reset.
     * lastResultQuery is the query of the results now on screen.
     */
    String currentQuery;
    String lastResultQuery;

    private long podcastId;

    private List<Episode> episodes;

    @Inject
	PodcastDao podcastDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before podcastDao is used below and in setupActionBar.
        PodcastApplication.getComponent(this).inject(this);

        setContentView(R.layout.activity_episode_search);
        // This is a layout fragment, so it can be found once setContentView has run.
        episodesSearchFragment = (EpisodesSearchFragment) getSupportFragmentManager().findFragmentById(R.id.episodes_list);

        // Reads 0 when the extra is missing.
        podcastId = getIntent().getLongExtra("extra_podcast", 0L);
		// The screen opens with every stored episode of this podcast.
		episodes = podcastDao.getEpisodes(podcastId);

        episodesSearchFragment.setEpisodes(episodes);

        setupActionBar();
    }

    private void setupActionBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("");
        actionBar.setDisplayUseLogoEnabled(true);

        searchEditText = (EditText) findViewById(R.id.action_bar_search_view_edit);
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setOnEditorActionListener(this);

        Podcast podcast = podcastDao.getPodcast(podcastId);
		// If no podcast is stored, the name argument is an empty string.
		String hint = getString(R.string.hint_search_podcast, podcast != null ? podcast.getName() : "");
		searchEditText.setHint(hint);

		findViewById(R.id.action_bar_search_view_clear).setOnClickListener(clearClickListener);
	}

	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			searchEditText.setText("");
		}
	};

	TextWatcher searchTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit, including the clear button's setText(""), goes through searchEpisodes.
			searchEpisodes(s.toString());
		}
	};

    private void searchEpisodes(String query) {
        // Empty text and a query equal to currentQuery both take the reset branch. For example,
        // with currentQuery "news", a change that leaves the text "news" clears the state and
        // reloads the stored list.
        if (query != null && query.length() > 0 && !query.equals(currentQuery)) {

            // onSearchStart runs only for the first query after a reset.
            if (currentQuery == null) {
                onSearchStart();
            }

            currentQuery = query;
            // Results come back later and possibly out of order, and onEventMainThread decides
            // which of them to show.
            PodcastApplication.getInstance().getJobManager().addJob(new SearchJob(this, query, SearchJob.OBJECT_EPISODE, podcastId));

        } else {
            // With currentQuery null, any late result is rejected, since both checks require a
            // non-null currentQuery.
            currentQuery = null;
            lastResultQuery = null;
            refreshEpisodes();
        }
    }

    private void onSearchStart(){

    }

	final void refreshEpisodes() {
		episodes = podcastDao.getEpisodes(podcastId);
		episodesSearchFragment.setEpisodes(episodes);
	}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this, searchEditText);
        }
        return false;
    }

    /**
     * Synchronized on the activity, so two deliveries cannot interleave the check and the update.
     */
    public synchronized void onEventMainThread(ResultEpisodes resultEpisodes) {
        Log.d(TAG, currentQuery + " " + lastResultQuery + " " + resultEpisodes.query);
        // A result is kept if its query lies inside currentQuery or contains it, and is no further
        // from it than the last result shown. A result for exactly currentQuery is always kept,
        // because one of the two length tests must hold.
        if (isNarrowing(resultEpisodes.query) || isBroadening(resultEpisodes.query)) {
            if (!resultEpisodes.hasErrors()) {
                episodesSearchFragment.setEpisodes(resultEpisodes.results);
                lastResultQuery = resultEpisodes.query;

				// Accepted results are stored through the DAO as well as shown.
				podcastDao.saveEpisodes(resultEpisodes.results);
			} else {
				// On error, the list falls back to the stored episodes, and a toast reports either
				// a network failure or a generic one.
				refreshEpisodes();

                if (!Connectivity.isConnected(this)) {
                    Toast.makeText(getBaseContext(), R.string.error_network_message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getBaseContext(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Narrowing means the user typed further. With currentQuery "podca", last shown "pod" and
     * result "podc": "podca" contains "podc" and 3 <= 4, so the result is shown. A late result for
     * "po" then fails 4 <= 2.
     */
    private boolean isNarrowing(String query) {
        return currentQuery != null 
                && currentQuery.contains(query) 
                && (lastResultQuery == null || lastResultQuery.length() <= query.length());
    }

    /**
     * Broadening means the user deleted characters. With last shown "podca", currentQuery "pod"
     * and result "podc": "podc" contains "pod" and 5 >= 4, so the result is shown. A late result
     * for "podcas" then fails 4 >= 6.
     */
    private boolean isBroadening(String query) {
        return currentQuery != null
                && (query.contains(currentQuery)
                    && (lastResultQuery == null || lastResultQuery.length() >= query.length()));
    }
}
