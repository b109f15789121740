/*
 * Binds the app_information_fragment_compose layout, whose root is a SlidingUpPanelLayout
 * containing a cover view, a ComposeView, an episode holder frame and an episode profile
 * LinearLayout. bind finds the four children by id in order and then casts the root into
 * slidingLayout. Any missing child stops the lookups and is reported by name in a
 * NullPointerException.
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

public final class AppInformationFragmentComposeBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View activityCover;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout episodeHolder;

  @NonNull
  public final LinearLayout episodeProfile;

  /**
   * Same object as rootView; bind fills it from the root rather than by id.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private AppInformationFragmentComposeBinding(@NonNull SlidingUpPanelLayout rootView,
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
  public static AppInformationFragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInformationFragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the inflater does not attach. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.app_information_fragment_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInformationFragmentComposeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the missing id below.
    int id;
    missingId: {
      // id is set before every lookup, so at a break it names the child that was absent. For
      // example, if the frame is missing, id is episode_holder and episode_profile is left
      // unchecked.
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

      // The root is cast only after all four children are found; a root that is not a
      // SlidingUpPanelLayout then throws ClassCastException.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      return new AppInformationFragmentComposeBinding((SlidingUpPanelLayout) rootView, activityCover,
          composeView, episodeHolder, episodeProfile, slidingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
