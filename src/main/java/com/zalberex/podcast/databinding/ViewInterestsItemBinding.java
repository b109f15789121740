/*
 * Resolves the view_interests_item layout, a FrameLayout root with a RelativeLayout background,
 * two ImageViews and a TextView, into a holder of typed fields. inflate builds the tree and hands
 * it to bind. bind finds the four children in a fixed order and either returns a holder with every
 * field set or throws, naming the first missing id.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class ViewInterestsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ViewInterestsItemBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterestsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInterestsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. Attaching happens below when attachToParent is true,
    // which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_interests_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInterestsItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    // The order is background, icon, image, title. With only title absent, the first three
    // succeed, id ends as R.id.title, and the message reports that name.
    missingId: {
      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root fills no field beyond what getRoot returns. It must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new ViewInterestsItemBinding((FrameLayout) rootView, background, icon, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
