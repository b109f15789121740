/*
 * Binds listening_history_fragment_compose, a SlidingUpPanelLayout root that contains a
 * ComposeView and the episode container views. The inflate overloads build the tree and pass its
 * root to bind. bind looks up four children by id in order and throws on the first one missing.
 * The root is stored both as rootView and as slidingLayout, so getRoot and that field return the
 * same object.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.R;

public final class ListeningHistoryFragmentComposeBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final View activityCover;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout episodeHolder;

  @NonNull
  public final LinearLayout episodeProfile;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private ListeningHistoryFragmentComposeBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull View activityCover, @NonNull ComposeView composeView,
      @NonNull FrameLayout episodeHolder, @NonNull LinearLayout episodeProfile,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.activityCover = activityCover;
    this.composeView = composeView;
    this.episodeHolder = episodeHolder;
    this.episodeProfile = episodeProfile;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListeningHistoryFragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout params
    // until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListeningHistoryFragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and then added with addView, so bind gets the
    // layout's root rather than the parent that an attaching inflate returns. attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.listening_history_fragment_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListeningHistoryFragmentComposeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // activity_cover is checked first, so a layout missing it and composeView reports
      // activity_cover.
      id = R.id.activity_cover;
      View activityCover = ViewBindings.findChildViewById(rootView, id);
      if (activityCover == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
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

      // slidingLayout is the root, cast rather than looked up, so this step cannot break out; a
      // root of another type throws ClassCastException.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      return new ListeningHistoryFragmentComposeBinding((SlidingUpPanelLayout) rootView,
          activityCover, composeView, episodeHolder, episodeProfile, slidingLayout);
    }
    // If episode_profile is the absent view, id holds R.id.episode_profile and the message ends
    // with com.zalberex.podcast:id/episode_profile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
