/*
 * Hosts the home screen. onCreate inflates the layout, injects its dependencies, sets up a
 * logo-only toolbar and fills a ViewPager with two tabs, favorites and then up next. The toolbar
 * menu's search item opens SearchActivity. Each resume triggers a sync and starts the player
 * service.
 */
package com.zalberex.podcast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.adapter.TabPagerAdapter;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.fragment.FavoritePodcastFragment;
import com.zalberex.podcast.fragment.UpNextFragment;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.util.SyncManager;

import javax.inject.Inject;

public class MainActivity extends BaseActivity {

    private TabPagerAdapter tabsAdapter;

    @Bind(R.id.main_tab_pager) ViewPager mTabsPager;
    @Bind(R.id.main_pager_tabs) TabLayout mTabLayout;

    @Inject
    EpisodeFileDao episodeFileDao;
    @Inject
    SyncManager syncManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection runs after setContentView but before anything reads syncManager, which
        // onResume needs to be non-null.
        PodcastApplication.getComponent(this).inject(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // An empty title leaves only the logo drawable showing in the toolbar.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_podcast);

        setupTabs();
    }

    private void setupTabs() {

        // Tab order follows the addTab calls: index 0 is favorites and index 1 is up next.
        tabsAdapter = new TabPagerAdapter(this);

        FavoritePodcastFragment favoritesFragment = new FavoritePodcastFragment();
        tabsAdapter.addTab(getString(R.string.tab_favorites), favoritesFragment);

        UpNextFragment upNextFragment = new UpNextFragment();
        tabsAdapter.addTab(getString(R.string.tab_up_next), upNextFragment);

        mTabsPager.setAdapter(tabsAdapter);
        // The tab strip is linked after setAdapter so it can build one tab for each adapter page.
        mTabLayout.setupWithViewPager(mTabsPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        // Only the search item is handled here; any other item, home included, falls through to
        // the superclass.
        if (item.getItemId() == R.id.menu_search) {
            startActivity(new Intent(this, SearchActivity.class));
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every return to the foreground, not only on first launch, so the sync and
        // the service start repeat each time.
        syncManager.sync();

        startService(PlayerService.getStartIntent(this));
    }
}
