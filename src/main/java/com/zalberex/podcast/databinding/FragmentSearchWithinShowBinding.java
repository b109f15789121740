/*
 * Holds typed references into fragment_search_within_show, whose root is a SlidingUpPanelLayout
 * from the sliding-up-panel library. The inflate overloads create the view tree and pass its root
 * to bind. bind looks up seven children by id in a fixed order and stops at the first one missing.
 * The root is exposed twice, through getRoot and through the slidingLayout field, and both refer
 * to the same object.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.R;

public final class FragmentSearchWithinShowBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final View activityCover;

  @NonNull
  public final RelativeLayout ear;

  @NonNull
  public final FrameLayout episodeHolder;

  @NonNull
  public final LinearLayout episodeProfile;

  @NonNull
  public final FrameLayout episodesListHolder;

  @NonNull
  public final FrameLayout searchLoading;

  @NonNull
  public final LinearLayout searchPlaceHolderContent;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field
   * stays non-null for the life of the binding.
   */
  private FragmentSearchWithinShowBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull View activityCover, @NonNull RelativeLayout ear,
      @NonNull FrameLayout episodeHolder, @NonNull LinearLayout episodeProfile,
      @NonNull FrameLayout episodesListHolder, @NonNull FrameLayout searchLoading,
      @NonNull LinearLayout searchPlaceHolderContent,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.activityCover = activityCover;
    this.ear = ear;
    this.episodeHolder = episodeHolder;
    this.episodeProfile = episodeProfile;
    this.episodesListHolder = episodesListHolder;
    this.searchLoading = searchLoading;
    this.searchPlaceHolderContent = searchPlaceHolderContent;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchWithinShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the layout_
    // attributes on the XML root are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchWithinShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout params
    // on the root. It also hands bind the layout's own root, because inflate called with attach
    // set to true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_search_within_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchWithinShowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing the exception names the
      // earliest one, activity_cover before ear and so on.
      id = R.id.activity_cover;
      View activityCover = ViewBindings.findChildViewById(rootView, id);
      if (activityCover == null) {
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

      id = R.id.episodes_list_holder;
      FrameLayout episodesListHolder = ViewBindings.findChildViewById(rootView, id);
      if (episodesListHolder == null) {
        break missingId;
      }

      id = R.id.search_loading;
      FrameLayout searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_place_holder_content;
      LinearLayout searchPlaceHolderContent = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceHolderContent == null) {
        break missingId;
      }

      // slidingLayout is the root itself, not a child, so it needs no lookup and cannot reach the
      // missing-view branch; a root of any other type fails with ClassCastException.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      return new FragmentSearchWithinShowBinding((SlidingUpPanelLayout) rootView, activityCover,
          ear, episodeHolder, episodeProfile, episodesListHolder, searchLoading,
          searchPlaceHolderContent, slidingLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example
    // com.zalberex.podcast:id/search_loading when that lookup was the one that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
