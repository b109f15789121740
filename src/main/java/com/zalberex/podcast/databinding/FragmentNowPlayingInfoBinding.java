/*
 * Holds the inflated fragment_now_playing_info layout: its LinearLayout root and its one
 * description TextView. inflate builds the view tree and calls bind, which finds the TextView by
 * ID and returns the holder, or throws an exception naming the missing ID.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentNowPlayingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profilePodcastDescription;

  private FragmentNowPlayingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profilePodcastDescription) {
    this.rootView = rootView;
    this.profilePodcastDescription = profilePodcastDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNowPlayingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNowPlayingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. When attachToParent is true, the following step adds
    // the view and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_now_playing_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNowPlayingInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.profile_podcast_description;
      TextView profilePodcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (profilePodcastDescription == null) {
        break missingId;
      }

      // The cast runs after the lookup and throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentNowPlayingInfoBinding((LinearLayout) rootView, profilePodcastDescription);
    }
    // This is reached only when profile_podcast_description is missing, so the message always
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
