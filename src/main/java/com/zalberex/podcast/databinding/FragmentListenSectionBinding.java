/*
 * Holds the inflated fragment_listen_section layout: a ConstraintLayout root with a container
 * frame, a tab strip, a ViewPager, a toolbar and a toolbar title. inflate builds the view tree and
 * passes it to bind. bind finds each of the five children by ID, stops at the first one that is
 * absent and throws an exception that names it. Otherwise it returns a holder whose fields are
 * fixed for its lifetime.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.podcast.R;

public final class FragmentListenSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout listenContainer;

  @NonNull
  public final TabLayout mainPagerTabs;

  @NonNull
  public final ViewPager mainTabPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleListen;

  private FragmentListenSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout listenContainer, @NonNull TabLayout mainPagerTabs,
      @NonNull ViewPager mainTabPager, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleListen) {
    this.rootView = rootView;
    this.listenContainer = listenContainer;
    this.mainPagerTabs = mainPagerTabs;
    this.mainTabPager = mainTabPager;
    this.toolbar = toolbar;
    this.toolbarTitleListen = toolbarTitleListen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers that have no container: the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned root is always the layout's
    // own top view and is what bind expects.
    View root = inflater.inflate(R.layout.fragment_listen_section, parent, false);
    if (attachToParent) {
      // This step runs only when attachToParent is true, and it throws NullPointerException if
      // parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenSectionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      // Lookups start with listen_container and follow a fixed order, and that order decides which
      // ID the error names when several views are missing.
      id = R.id.listen_container;
      FrameLayout listenContainer = ViewBindings.findChildViewById(rootView, id);
      if (listenContainer == null) {
        break missingId;
      }

      id = R.id.main_pager_tabs;
      TabLayout mainPagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainPagerTabs == null) {
        break missingId;
      }

      id = R.id.main_tab_pager;
      ViewPager mainTabPager = ViewBindings.findChildViewById(rootView, id);
      if (mainTabPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_listen;
      TextView toolbarTitleListen = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleListen == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentListenSectionBinding((ConstraintLayout) rootView, listenContainer,
          mainPagerTabs, mainTabPager, toolbar, toolbarTitleListen);
    }
    // id holds the failing lookup. For example, a layout that has every view except toolbar
    // produces a message naming com.zalberex.podcast:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
