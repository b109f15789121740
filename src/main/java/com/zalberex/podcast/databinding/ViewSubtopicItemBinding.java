/*
 * Inflates or wraps the subtopic item layout and holds typed references to its card root, its
 * image view and its name view. Both inflate overloads end in bind. bind looks up each required
 * child by ID and throws if one is absent, so a holder built here always has all three views
 * non-null.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class ViewSubtopicItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView subtopicImage;

  @NonNull
  public final TextView subtopicName;

  private ViewSubtopicItemBinding(@NonNull CardView rootView, @NonNull ImageView subtopicImage,
      @NonNull TextView subtopicName) {
    this.rootView = rootView;
    this.subtopicImage = subtopicImage;
    this.subtopicName = subtopicName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubtopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubtopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params without
    // adding the view; attaching happens just below. A true attachToParent with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.view_subtopic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubtopicItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Children are checked in order, image then name, so when both are missing the exception
    // reports the image ID.
    missingId: {
      id = R.id.subtopic_image;
      ImageView subtopicImage = ViewBindings.findChildViewById(rootView, id);
      if (subtopicImage == null) {
        break missingId;
      }

      id = R.id.subtopic_name;
      TextView subtopicName = ViewBindings.findChildViewById(rootView, id);
      if (subtopicName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a CardView.
      return new ViewSubtopicItemBinding((CardView) rootView, subtopicImage, subtopicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
