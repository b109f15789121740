/*
 * Binds MainActivity's tab pager and tab layout from the activity_main views, after letting the
 * BaseActivity binder bind the inherited fields, and nulls them again on unbind.
 */
package com.zalberex.podcast.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalberex.podcast.R;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent binder runs first, so base-class fields are bound before this subclass's own
        // fields.
        super.bind(finder, target, source);

        target.mTabsPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.main_tab_pager,
                "field 'mTabsPager'"), R.id.main_tab_pager, "field 'mTabsPager'");
        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_pager_tabs,
                "field 'mTabLayout'"), R.id.main_pager_tabs, "field 'mTabLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the references lets the views be released once the activity is unbound.
        target.mTabsPager = null;
        target.mTabLayout = null;
    }
}
