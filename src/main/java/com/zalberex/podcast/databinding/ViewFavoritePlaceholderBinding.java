/*
 * Exposes the view_favorite_placeholder layout, a RelativeLayout root with a search TextView and
 * an ImageView, as typed fields. inflate hands the new root to bind, which checks the two children
 * in order and throws with the first missing id. The root is exposed a second time as
 * favoritePodcastPlaceholder.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class ViewFavoritePlaceholderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView favoritePlaceholderSearchButton;

  /**
   * Same object as rootView, filled by casting the root in bind rather than by a search.
   */
  @NonNull
  public final RelativeLayout favoritePodcastPlaceholder;

  @NonNull
  public final ImageView mainPlaceHolderFavImage;

  private ViewFavoritePlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView favoritePlaceholderSearchButton,
      @NonNull RelativeLayout favoritePodcastPlaceholder, @NonNull ImageView mainPlaceHolderFavImage) {
    this.rootView = rootView;
    this.favoritePlaceholderSearchButton = favoritePlaceholderSearchButton;
    this.favoritePodcastPlaceholder = favoritePodcastPlaceholder;
    this.mainPlaceHolderFavImage = mainPlaceHolderFavImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoritePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoritePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching applies layout params from parent. attachToParent
    // true adds the view below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_favorite_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoritePlaceholderBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    // If the search button is missing, the main image is never looked up, and id still names
    // favorite_placeholder_search_button in the message.
    missingId: {
      id = R.id.favorite_placeholder_search_button;
      TextView favoritePlaceholderSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritePlaceholderSearchButton == null) {
        break missingId;
      }

      // The cast happens between the two lookups, so a root of the wrong type throws
      // ClassCastException only after the search button was found.
      RelativeLayout favoritePodcastPlaceholder = (RelativeLayout) rootView;

      id = R.id.main_place_holder_fav_image;
      ImageView mainPlaceHolderFavImage = ViewBindings.findChildViewById(rootView, id);
      if (mainPlaceHolderFavImage == null) {
        break missingId;
      }

      return new ViewFavoritePlaceholderBinding((RelativeLayout) rootView,
          favoritePlaceholderSearchButton, favoritePodcastPlaceholder, mainPlaceHolderFavImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
