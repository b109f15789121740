/*
 * Holds typed references to the views of the activity_home layout. That layout has a root
 * ConstraintLayout with a bottom navigation bar, a bottom bar holder, a player holder, an animated
 * star image and four section wrapper frames. Both inflate overloads pass the inflated root to
 * bind. bind looks up each required child by id and either builds the binding or throws, naming
 * the first missing id. Callers use getRoot as the content view and the public fields to reach the
 * children.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberex.podcast.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationBar;

  /**
   * Same object as the root view; bind takes it by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView favAnimStar;

  @NonNull
  public final LinearLayout mainBottomBarHolder;

  @NonNull
  public final FrameLayout podcastPlayerHolder;

  @NonNull
  public final FrameLayout sectionHomeWrapper;

  @NonNull
  public final FrameLayout sectionMyPodcastsWrapper;

  @NonNull
  public final FrameLayout sectionPremiumWrapper;

  @NonNull
  public final FrameLayout sectionSearchWrapper;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationBar, @NonNull ConstraintLayout container,
      @NonNull ImageView favAnimStar, @NonNull LinearLayout mainBottomBarHolder,
      @NonNull FrameLayout podcastPlayerHolder, @NonNull FrameLayout sectionHomeWrapper,
      @NonNull FrameLayout sectionMyPodcastsWrapper, @NonNull FrameLayout sectionPremiumWrapper,
      @NonNull FrameLayout sectionSearchWrapper) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.container = container;
    this.favAnimStar = favAnimStar;
    this.mainBottomBarHolder = mainBottomBarHolder;
    this.podcastPlayerHolder = podcastPlayerHolder;
    this.sectionHomeWrapper = sectionHomeWrapper;
    this.sectionMyPodcastsWrapper = sectionMyPodcastsWrapper;
    this.sectionPremiumWrapper = sectionPremiumWrapper;
    this.sectionSearchWrapper = sectionSearchWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // root from the parent. Attaching is then done by addView, and only when asked.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the labelled block, it still names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.bottom_navigation_bar;
      // findChildViewById searches beneath the root's children and not the root itself, which is
      // why the container field is filled by casting the root.
      BottomNavigationView bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fav_anim_star;
      ImageView favAnimStar = ViewBindings.findChildViewById(rootView, id);
      if (favAnimStar == null) {
        break missingId;
      }

      id = R.id.main_bottom_bar_holder;
      LinearLayout mainBottomBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomBarHolder == null) {
        break missingId;
      }

      id = R.id.podcast_player_holder;
      FrameLayout podcastPlayerHolder = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayerHolder == null) {
        break missingId;
      }

      id = R.id.section_home_wrapper;
      FrameLayout sectionHomeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sectionHomeWrapper == null) {
        break missingId;
      }

      id = R.id.section_my_podcasts_wrapper;
      FrameLayout sectionMyPodcastsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sectionMyPodcastsWrapper == null) {
        break missingId;
      }

      id = R.id.section_premium_wrapper;
      FrameLayout sectionPremiumWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sectionPremiumWrapper == null) {
        break missingId;
      }

      id = R.id.section_search_wrapper;
      FrameLayout sectionSearchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sectionSearchWrapper == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast again for the
      // private rootView field.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomNavigationBar, container,
          favAnimStar, mainBottomBarHolder, podcastPlayerHolder, sectionHomeWrapper,
          sectionMyPodcastsWrapper, sectionPremiumWrapper, sectionSearchWrapper);
    }
    // Turns the int id into its resource name, such as package:id/fav_anim_star, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
