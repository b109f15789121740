/*
 * Binds the section's pager, tab layout, toolbar and title text view to
 * MyPodcastsSectionFragment's fields. All four are required, so a layout missing any of these ids
 * fails at bind time rather than leaving a null field. This is why the fragment uses them without
 * null checks.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.podcast.R;

public class MyPodcastsSectionFragment_ViewBinding implements Unbinder {
  private MyPodcastsSectionFragment target;

  public MyPodcastsSectionFragment_ViewBinding(MyPodcastsSectionFragment target, View source) {
    this.target = target;

    target.mTabsPager = Utils.findRequiredViewAsType(source, R.id.main_tab_pager, "field 'mTabsPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_pager_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_listen, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPodcastsSectionFragment target = this.target;
    // Nulling target first makes a second unbind throw, and the four fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabsPager = null;
    target.mTabLayout = null;
    target.mToolbar = null;
    target.mTitle = null;
  }
}
