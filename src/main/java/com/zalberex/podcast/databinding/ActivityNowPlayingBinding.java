/*
 * Wraps the activity_now_playing layout, whose root LinearLayout is the only view exposed. inflate
 * hands the inflated root to bind, which checks it and wraps it.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalberex.podcast.R;

public final class ActivityNowPlayingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityNowPlayingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_now_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNowPlayingBinding bind(@NonNull View rootView) {
    // No child views are required, so the only checks are this null test and the cast below. The
    // cast throws ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityNowPlayingBinding((LinearLayout) rootView);
  }
}
