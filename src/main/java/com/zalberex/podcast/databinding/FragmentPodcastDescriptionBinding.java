/*
 * Binds the podcast description layout's views to typed fields, either by inflating the layout or
 * by wrapping a view that is already inflated. Both inflate overloads end in bind. bind looks up
 * each required child by id and builds the binding only when every one is found; otherwise it
 * throws. The root view itself serves as the sliding layout, so that field needs no lookup.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zalberex.podcast.R;

public final class FragmentPodcastDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView podcastDescriptionText;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout slidingLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  private FragmentPodcastDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView podcastDescriptionText, @NonNull RelativeLayout slidingLayout,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.podcastDescriptionText = podcastDescriptionText;
    this.slidingLayout = slidingLayout;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached here; when attachToParent is true
    // the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_podcast_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastDescriptionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.podcast_description_text;
      TextView podcastDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescriptionText == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only descendants; a root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout slidingLayout = (RelativeLayout) rootView;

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

      return new FragmentPodcastDescriptionBinding((RelativeLayout) rootView, podcastDescriptionText,
          slidingLayout, toolbar, toolbarContainer);
    }
    // id still holds the failed lookup, so if both toolbar and toolbar_container are absent, the
    // message names toolbar, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
