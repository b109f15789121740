package com.zalberex.podcast.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of titled fragment pages. The pages are the instances handed to addPage; each keeps its
 * own item id, so removing pages does not give a later page the tag of a removed one. Pages get
 * the user-visible hint as they are selected.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mPages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private final List<Long> mIds = new ArrayList<>();
    private long mNextId = 0;

    @SuppressWarnings("deprecation")
    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends a page and tells the pager at once, so pages can be added after setAdapter.
     */
    public void addPage(String title, Fragment page) {
        mTitles.add(title);
        mPages.add(page);
        mIds.add(mNextId++);
        notifyDataSetChanged();
    }

    public void removePage(int index, boolean notify) {
        mTitles.remove(index);
        mPages.remove(index);
        mIds.remove(index);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mPages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mPages.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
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
