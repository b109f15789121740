/*
 * Runs a combined search screen: an edit box in the toolbar and a two-tab pager holding a podcast
 * results fragment and an episode results fragment. Every text change, including the clear button
 * emptying the box, calls refreshResults, which tells both fragments to refresh. The done key only
 * hides the keyboard.
 */
package com.zalberex.podcast.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zalberex.podcast.R;
import com.zalberex.podcast.adapter.TabPagerAdapter;
import com.zalberex.podcast.fragment.EpisodesSearchFragment;
import com.zalberex.podcast.fragment.PodcastsSearchFragment;
import com.zalberex.podcast.util.KeyboardUtils;

public class SearchActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, TextView.OnEditorActionListener {
	private static final String TAG = SearchActivity.class.getCanonicalName();

    private TabPagerAdapter tabsAdapter;

	PodcastsSearchFragment podcastsSearchFragment;
	EpisodesSearchFragment episodesSearchFragment;

	/**
	 * Found by id in setupActionBar and null until then.
	 */
	EditText searchEditText;

	@Bind(R.id.search_list_holder) protected ViewPager mRadioListHolder;
	@Bind(R.id.search_pager_tabs) TabLayout mTabLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// The watcher registered in setupActionBar calls refreshResults, which needs both
		// fragments created in setupTabs. Edits only arrive after onCreate returns, and by then
		// both fragments exist.
		setupActionBar();
		setupTabs();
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
		findViewById(R.id.action_bar_search_view_clear).setOnClickListener(clearClickListener);
	}

	private void setupTabs() {
		// Tab 0 is podcasts and tab 1 is episodes, following the addTab order.
		tabsAdapter = new TabPagerAdapter(this);

		podcastsSearchFragment = new PodcastsSearchFragment();
		tabsAdapter.addTab(getString(R.string.tab_podcasts), podcastsSearchFragment);

		episodesSearchFragment = new EpisodesSearchFragment();
		tabsAdapter.addTab(getString(R.string.tab_episodes), episodesSearchFragment);

		mRadioListHolder.setAdapter(tabsAdapter);
		mTabLayout.setupWithViewPager(mRadioListHolder);
		// With this listener installed, onTabSelected moves the pager itself, so tapping a tab
		// still changes the page.
		mTabLayout.setOnTabSelectedListener(this);
	}

	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Emptying the box fires the text watcher too, so clearing it also refreshes both
			// result lists.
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
		public void afterTextChanged(Editable editable) {
			// Runs after every edit, one character at a time, with no delay or batching.
			refreshResults();
		}
	};

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// After the keyboard is hidden, returning false leaves the action to the default editor
		// handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			KeyboardUtils.hideKeyboard(this, searchEditText);
		}
		return false;
	}

	final void refreshResults() {
        // Both fragments refresh regardless of which tab is showing.
        episodesSearchFragment.refresh();
        podcastsSearchFragment.refresh();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Passing true animates the page change.
		mRadioListHolder.setCurrentItem(tab.getPosition(), true);
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}
}
