package com.zalberex.podcast.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalberex.podcast.fragment.BaseEpisodesFragment;
import com.zalberex.podcast.fragment.SearchPageFragment;
import com.zalberex.podcast.fragment.SearchSuggestionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the search section's pages (podcasts, episodes). Every page the pager shows, new or
 * restored, gets the section's suggestion and episode listeners, and getInstances lists those
 * pages in page order.
 */
public class SearchPagesAdapter extends FragmentPagerAdapter {

    public interface SearchSuggestionListener extends SearchSuggestionFragment.ISearchSuggestionListener {
    }

    public interface EpisodeClickedListener extends BaseEpisodesFragment.IEpisodeClickedListener {
    }

    private final SearchSuggestionListener mSuggestionListener;
    private final EpisodeClickedListener mEpisodeListener;
    private final List<Fragment> mPages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mInstances = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public SearchPagesAdapter(FragmentManager fm, SearchSuggestionListener suggestionListener,
                              EpisodeClickedListener episodeListener) {
        super(fm);
        mSuggestionListener = suggestionListener;
        mEpisodeListener = episodeListener;
    }

    /**
     * Appends a page and tells the pager at once, so pages can be added after setAdapter.
     */
    public void addPage(String title, Fragment page) {
        mTitles.add(title);
        mPages.add(page);
        mInstances.add(null);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        if (page instanceof SearchPageFragment) {
            ((SearchPageFragment) page).setSuggestionClickedListener(mSuggestionListener);
            ((SearchPageFragment) page).setEpisodeClickedListener(mEpisodeListener);
        }
        // A page restored by the fragment manager stands in for the one that was added.
        mPages.set(position, page);
        mInstances.set(position, page);
        return page;
    }

    /**
     * The pages the pager has shown so far, in page order.
     */
    public List<Object> getInstances() {
        List<Object> instances = new ArrayList<>();
        for (Fragment instance : mInstances) {
            if (instance != null) {
                instances.add(instance);
            }
        }
        return instances;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mPages.get(position);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
