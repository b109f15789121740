/*
 * Binds the podcast list layout, whose RelativeLayout root holds a RecyclerView and a loading
 * container. inflate creates the tree and hands it to bind, which finds both children by id or
 * throws naming the first one that is missing.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentPodcastsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView podcastList;

  @NonNull
  public final LinearLayout podcastLoading;

  private FragmentPodcastsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView podcastList, @NonNull LinearLayout podcastLoading) {
    this.rootView = rootView;
    this.podcastList = podcastList;
    this.podcastLoading = podcastLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand only when asked; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.podcast_list;
      // Checked first, so if both children are missing the error names podcast_list.
      RecyclerView podcastList = ViewBindings.findChildViewById(rootView, id);
      if (podcastList == null) {
        break missingId;
      }

      id = R.id.podcast_loading;
      LinearLayout podcastLoading = ViewBindings.findChildViewById(rootView, id);
      if (podcastLoading == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different root type throws ClassCastException here.
      return new FragmentPodcastsBinding((RelativeLayout) rootView, podcastList, podcastLoading);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
