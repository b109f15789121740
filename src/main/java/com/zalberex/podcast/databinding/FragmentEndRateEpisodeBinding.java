/*
 * Binds the fragment_end_rate_episode layout, a LinearLayout root with a single ProgressBar. The
 * inflate overloads inflate it and call bind, which returns a binding once thanks_progress is
 * found and otherwise throws a NullPointerException with that id's resource name.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentEndRateEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only required child; every binding that bind returns holds a non-null ProgressBar here.
   */
  @NonNull
  public final ProgressBar thanksProgress;

  private FragmentEndRateEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar thanksProgress) {
    this.rootView = rootView;
    this.thanksProgress = thanksProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEndRateEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndRateEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself rather than parent; attachToParent true then adds it by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_end_rate_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEndRateEpisodeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.thanks_progress;
      ProgressBar thanksProgress = ViewBindings.findChildViewById(rootView, id);
      if (thanksProgress == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead.
      return new FragmentEndRateEpisodeBinding((LinearLayout) rootView, thanksProgress);
    }
    // With a single id checked, this message always names thanks_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
