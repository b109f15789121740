/*
 * Connects a SearchSectionFragment's view fields to the views in a given layout and disconnects
 * them again. The constructor looks up five ids in source, each required to exist and checked
 * against its field type, and unbind sets those five fields and its own target reference back to
 * null.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.R;

public class SearchSectionFragment_ViewBinding implements Unbinder {
  private SearchSectionFragment target;

  public SearchSectionFragment_ViewBinding(SearchSectionFragment target, View source) {
    this.target = target;

    target.mResultListHolder = Utils.findRequiredViewAsType(source, R.id.search_list_holder, "field 'mResultListHolder'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.search_pager_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mClearButton = Utils.findRequiredViewAsType(source, R.id.action_bar_search_view_clear, "field 'mClearButton'", ImageView.class);
    // This view is only looked up, not checked against a type, since the field is a plain View.
    target.mActivityCover = Utils.findRequiredView(source, R.id.activity_cover, "field 'mActivityCover'");
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mRootLayout'", SlidingUpPanelLayout.class);
  }

  @Override
  public void unbind() {
    SearchSectionFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultListHolder = null;
    target.mTabLayout = null;
    target.mClearButton = null;
    target.mActivityCover = null;
    target.mRootLayout = null;
  }
}
