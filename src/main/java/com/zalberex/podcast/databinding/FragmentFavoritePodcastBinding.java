/*
 * Holds the inflated fragment_favorite_podcast layout: its RelativeLayout root and its single
 * required RecyclerView. inflate builds the view tree and passes it to bind, which finds the list
 * by ID and either returns the holder or throws an exception that names the missing ID.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentFavoritePodcastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView podcastList;

  private FragmentFavoritePodcastBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView podcastList) {
    this.rootView = rootView;
    this.podcastList = podcastList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritePodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritePodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, if requested, happens next and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritePodcastBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.podcast_list;
      RecyclerView podcastList = ViewBindings.findChildViewById(rootView, id);
      if (podcastList == null) {
        break missingId;
      }

      // The root cast runs only after the list lookup succeeds, and throws ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentFavoritePodcastBinding((RelativeLayout) rootView, podcastList);
    }
    // This is reached only when podcast_list is absent, so the message always ends with that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
