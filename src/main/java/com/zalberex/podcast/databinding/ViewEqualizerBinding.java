/*
 * Binds the view_equalizer layout, an EqualizerView root holding an ImageView and a ProgressBar,
 * into a holder with direct references to both. It is used on its own through inflate or bind. It
 * is also used nested: ViewEpisodeItemBinding passes the view found under episode_item_eq to bind
 * here.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;
import com.zalberex.podcast.view.EqualizerView;

public final class ViewEqualizerBinding implements ViewBinding {
  @NonNull
  private final EqualizerView rootView;

  @NonNull
  public final ImageView equalizerImageView;

  @NonNull
  public final ProgressBar equalizerLoading;

  private ViewEqualizerBinding(@NonNull EqualizerView rootView,
      @NonNull ImageView equalizerImageView, @NonNull ProgressBar equalizerLoading) {
    this.rootView = rootView;
    this.equalizerImageView = equalizerImageView;
    this.equalizerLoading = equalizerLoading;
  }

  @Override
  @NonNull
  public EqualizerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params. The root is attached below only on request, and a null
    // parent then fails at addView.
    View root = inflater.inflate(R.layout.view_equalizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEqualizerBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    // The image is checked first, then the loading bar, so with both absent the exception names
    // only equalizer_image_view.
    missingId: {
      id = R.id.equalizer_image_view;
      ImageView equalizerImageView = ViewBindings.findChildViewById(rootView, id);
      if (equalizerImageView == null) {
        break missingId;
      }

      id = R.id.equalizer_loading;
      ProgressBar equalizerLoading = ViewBindings.findChildViewById(rootView, id);
      if (equalizerLoading == null) {
        break missingId;
      }

      // The root cast comes last, after both children are found. A root of another type throws
      // ClassCastException, which also escapes from the episode item bind.
      return new ViewEqualizerBinding((EqualizerView) rootView, equalizerImageView,
          equalizerLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
