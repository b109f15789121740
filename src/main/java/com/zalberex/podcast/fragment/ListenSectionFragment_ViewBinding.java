/*
 * Looks up the four view fields of ListenSectionFragment by id in a root view and nulls them again
 * on unbind, using ButterKnife's Unbinder contract.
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

public class ListenSectionFragment_ViewBinding implements Unbinder {
  private ListenSectionFragment target;

  /**
   * findRequiredViewAsType throws if an id is absent or has the wrong view type. The quoted field
   * name is used in that error message.
   */
  public ListenSectionFragment_ViewBinding(ListenSectionFragment target, View source) {
    this.target = target;

    target.mTabsPager = Utils.findRequiredViewAsType(source, R.id.main_tab_pager, "field 'mTabsPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_pager_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_listen, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ListenSectionFragment target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabsPager = null;
    target.mTabLayout = null;
    target.mToolbar = null;
    target.mTitle = null;
  }
}
