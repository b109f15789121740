/*
 * Holds typed references into the toolbar_search layout: an AppBarLayout root containing a
 * Toolbar, a search EditText and a clear ImageView. inflate builds the view tree and hands its
 * root to bind. bind checks each required child in turn and either returns a holder with every
 * field set or throws, naming the first id not found.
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
import com.zalberex.podcast.R;

public final class ToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView actionBarSearchViewClear;

  @NonNull
  public final EditText actionBarSearchViewEdit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final AppBarLayout toolbarContainer;

  private ToolbarSearchBinding(@NonNull AppBarLayout rootView,
      @NonNull ImageView actionBarSearchViewClear, @NonNull EditText actionBarSearchViewEdit,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.actionBarSearchViewClear = actionBarSearchViewClear;
    this.actionBarSearchViewEdit = actionBarSearchViewEdit;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is joined below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    // Each step stores the id before searching, so after a break id still names the missing child.
    // For example, if the Toolbar is absent, the first two lookups succeed, id is left at
    // R.id.toolbar, and that resource name goes into the exception.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not an AppBarLayout fails here with ClassCastException instead of the
      // missing-view NullPointerException.
      AppBarLayout toolbarContainer = (AppBarLayout) rootView;

      return new ToolbarSearchBinding((AppBarLayout) rootView, actionBarSearchViewClear,
          actionBarSearchViewEdit, toolbar, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
