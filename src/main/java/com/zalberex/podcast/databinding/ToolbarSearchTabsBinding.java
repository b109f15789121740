/*
 * Gives typed access to the toolbar_search_tabs layout, whose AppBarLayout root contains a
 * Toolbar, a search EditText, a clear ImageView and a TabLayout. Both inflate overloads end in
 * bind. bind looks the four children up in a fixed order and stops at the first one absent. The
 * resulting holder keeps every reference as final fields.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalberex.podcast.R;

public final class ToolbarSearchTabsBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView actionBarSearchViewClear;

  @NonNull
  public final EditText actionBarSearchViewEdit;

  @NonNull
  public final TabLayout searchPagerTabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Points at the same AppBarLayout that getRoot returns; bind takes it by cast.
   */
  @NonNull
  public final AppBarLayout toolbarContainer;

  private ToolbarSearchTabsBinding(@NonNull AppBarLayout rootView,
      @NonNull ImageView actionBarSearchViewClear, @NonNull EditText actionBarSearchViewEdit,
      @NonNull TabLayout searchPagerTabs, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.actionBarSearchViewClear = actionBarSearchViewClear;
    this.actionBarSearchViewEdit = actionBarSearchViewEdit;
    this.searchPagerTabs = searchPagerTabs;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSearchTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params based on parent.
    // attachToParent true adds the root afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.toolbar_search_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchTabsBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    // Lookups run clear, edit, tabs, toolbar, and each writes id first, so the exception names the
    // earliest missing child even if later ones are missing too. For example, with both tabs and
    // toolbar absent, only search_pager_tabs is reported.
    missingId: {
      id = R.id.action_bar_search_view_clear;
      ImageView actionBarSearchViewClear = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSearchViewClear == null) {
        break missingId;
      }

      id = R.id.action_bar_search_view_edit;
      EditText actionBarSearchViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSearchViewEdit == null) {
        break missingId;
      }

      id = R.id.search_pager_tabs;
      TabLayout searchPagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (searchPagerTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The container needs no lookup: the root is cast, which throws ClassCastException if it is
      // not an AppBarLayout.
      AppBarLayout toolbarContainer = (AppBarLayout) rootView;

      return new ToolbarSearchTabsBinding((AppBarLayout) rootView, actionBarSearchViewClear,
          actionBarSearchViewEdit, searchPagerTabs, toolbar, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
