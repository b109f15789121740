/*
 * Binds SearchActivity's results pager and tab strip from the search layout after the BaseActivity
 * bindings, and clears both on unbind.
 */
package com.zalberex.podcast.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalberex.podcast.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // Both views are required. An absent id or a view of the wrong type makes binding fail
        // instead of leaving a field null.
        target.mRadioListHolder = (ViewPager) finder.castView((View) finder.findRequiredView(source,
                R.id.search_list_holder, "field 'mRadioListHolder'"), R.id.search_list_holder,
                "field 'mRadioListHolder'");
        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_pager_tabs,
                "field 'mTabLayout'"), R.id.search_pager_tabs, "field 'mTabLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // These are nulled as the same set that bind assigns, so no view is held through these
        // fields after unbind.
        target.mRadioListHolder = null;
        target.mTabLayout = null;
    }
}
