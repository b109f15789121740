/*
 * Binds fragment_topic_section, a SlidingUpPanelLayout root containing an app bar with a toolbar,
 * a search box with a clear button, a bubble bar, two shadow views and the episode containers. The
 * inflate overloads build the tree and delegate to bind. bind resolves thirteen children by id in
 * a fixed sequence and constructs the binding only if every one is found. The root is also stored
 * as topicEpsiodeLayout, so that field and getRoot return the same object.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.R;

public final class FragmentTopicSectionBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final View activityCover;

  @NonNull
  public final FrameLayout bubbleBar;

  @NonNull
  public final RelativeLayout ear;

  @NonNull
  public final FrameLayout episodeHolder;

  @NonNull
  public final LinearLayout episodeProfile;

  @NonNull
  public final CoordinatorLayout episodesList;

  @NonNull
  public final FrameLayout episodesListHolder;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final ImageButton searchClear;

  @NonNull
  public final View shadowAppbar;

  @NonNull
  public final View shadowBubblebar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  /**
   * Holds the same SlidingUpPanelLayout as rootView; bind assigns it from a cast of the root, not
   * from a lookup.
   */
  @NonNull
  public final SlidingUpPanelLayout topicEpsiodeLayout;

  private FragmentTopicSectionBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull View activityCover, @NonNull FrameLayout bubbleBar, @NonNull RelativeLayout ear,
      @NonNull FrameLayout episodeHolder, @NonNull LinearLayout episodeProfile,
      @NonNull CoordinatorLayout episodesList, @NonNull FrameLayout episodesListHolder,
      @NonNull EditText searchBox, @NonNull ImageButton searchClear, @NonNull View shadowAppbar,
      @NonNull View shadowBubblebar, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarContainer,
      @NonNull SlidingUpPanelLayout topicEpsiodeLayout) {
    this.rootView = rootView;
    this.activityCover = activityCover;
    this.bubbleBar = bubbleBar;
    this.ear = ear;
    this.episodeHolder = episodeHolder;
    this.episodeProfile = episodeProfile;
    this.episodesList = episodesList;
    this.episodesListHolder = episodesListHolder;
    this.searchBox = searchBox;
    this.searchClear = searchClear;
    this.shadowAppbar = shadowAppbar;
    this.shadowBubblebar = shadowBubblebar;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.topicEpsiodeLayout = topicEpsiodeLayout;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout params
    // until the caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added manually, so bind receives the
    // layout's root rather than the parent that an attaching inflate would return. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_topic_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicSectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported: a layout missing both search_box and toolbar
      // reports search_box, because search_box is checked first.
      id = R.id.activity_cover;
      View activityCover = ViewBindings.findChildViewById(rootView, id);
      if (activityCover == null) {
        break missingId;
      }

      id = R.id.bubble_bar;
      FrameLayout bubbleBar = ViewBindings.findChildViewById(rootView, id);
      if (bubbleBar == null) {
        break missingId;
      }

      id = R.id.ear;
      RelativeLayout ear = ViewBindings.findChildViewById(rootView, id);
      if (ear == null) {
        break missingId;
      }

      id = R.id.episode_holder;
      FrameLayout episodeHolder = ViewBindings.findChildViewById(rootView, id);
      if (episodeHolder == null) {
        break missingId;
      }

      id = R.id.episode_profile;
      LinearLayout episodeProfile = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfile == null) {
        break missingId;
      }

      id = R.id.episodes_list;
      CoordinatorLayout episodesList = ViewBindings.findChildViewById(rootView, id);
      if (episodesList == null) {
        break missingId;
      }

      id = R.id.episodes_list_holder;
      FrameLayout episodesListHolder = ViewBindings.findChildViewById(rootView, id);
      if (episodesListHolder == null) {
        break missingId;
      }

      id = R.id.search_box;
      // The generic lookup result is cast on assignment to the declared type, so a view with this
      // id but of another class fails with ClassCastException instead of reaching the missing-view
      // branch.
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageButton searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.shadow_appbar;
      View shadowAppbar = ViewBindings.findChildViewById(rootView, id);
      if (shadowAppbar == null) {
        break missingId;
      }

      id = R.id.shadow_bubblebar;
      View shadowBubblebar = ViewBindings.findChildViewById(rootView, id);
      if (shadowBubblebar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root doubles as topicEpsiodeLayout, so this step cannot break out; a root that is not
      // a SlidingUpPanelLayout throws ClassCastException here.
      SlidingUpPanelLayout topicEpsiodeLayout = (SlidingUpPanelLayout) rootView;

      return new FragmentTopicSectionBinding((SlidingUpPanelLayout) rootView, activityCover,
          bubbleBar, ear, episodeHolder, episodeProfile, episodesList, episodesListHolder,
          searchBox, searchClear, shadowAppbar, shadowBubblebar, toolbar, toolbarContainer,
          topicEpsiodeLayout);
    }
    // For example, if only shadow_bubblebar is absent, id holds R.id.shadow_bubblebar and the
    // message ends with com.zalberex.podcast:id/shadow_bubblebar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
