/*
 * Holds typed references to the activity_splash layout. That layout has two status TextViews, a
 * loading container, a Lottie animation view and a progress bar under a ConstraintLayout root.
 * inflate sends the new root to bind. bind finds the five children by id and builds the binding,
 * or throws naming the first one missing.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalberex.podcast.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoLoginProgress;

  @NonNull
  public final TextView autoLoginSuccess;

  @NonNull
  public final LinearLayout loadingAutoLogin;

  @NonNull
  public final LottieAnimationView splashAnimation;

  @NonNull
  public final ProgressBar syncLayoutProgress;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoLoginProgress, @NonNull TextView autoLoginSuccess,
      @NonNull LinearLayout loadingAutoLogin, @NonNull LottieAnimationView splashAnimation,
      @NonNull ProgressBar syncLayoutProgress) {
    this.rootView = rootView;
    this.autoLoginProgress = autoLoginProgress;
    this.autoLoginSuccess = autoLoginSuccess;
    this.loadingAutoLogin = loadingAutoLogin;
    this.splashAnimation = splashAnimation;
    this.syncLayoutProgress = syncLayoutProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take the parent's layout
    // params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Rewritten before every lookup, so when a break exits the labelled block it holds the id that
    // produced null.
    int id;
    missingId: {
      // These ids are camelCase in the layout, so the field names match them directly.
      id = R.id.autoLoginProgress;
      // findChildViewById returns the found view cast to the declared type, so a view of another
      // class under the same id throws ClassCastException here.
      TextView autoLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginProgress == null) {
        break missingId;
      }

      id = R.id.autoLoginSuccess;
      TextView autoLoginSuccess = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginSuccess == null) {
        break missingId;
      }

      id = R.id.loadingAutoLogin;
      LinearLayout loadingAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (loadingAutoLogin == null) {
        break missingId;
      }

      id = R.id.splashAnimation;
      LottieAnimationView splashAnimation = ViewBindings.findChildViewById(rootView, id);
      if (splashAnimation == null) {
        break missingId;
      }

      id = R.id.syncLayoutProgress;
      ProgressBar syncLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncLayoutProgress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children have been found.
      return new ActivitySplashBinding((ConstraintLayout) rootView, autoLoginProgress,
          autoLoginSuccess, loadingAutoLogin, splashAnimation, syncLayoutProgress);
    }
    // Converts the recorded id to its full resource name for the message. A missing
    // autoLoginProgress would read as Missing required view with ID: package:id/autoLoginProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
