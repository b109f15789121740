/*
 * Binds the favorites placeholder and its search button after the PodcastsFragment binding has
 * bound the inherited views, and clears both on unbind.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class FavoritePodcastFragment_ViewBinding extends PodcastsFragment_ViewBinding {
  private FavoritePodcastFragment target;

  public FavoritePodcastFragment_ViewBinding(FavoritePodcastFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required: a layout without either id fails with an error naming the missing
    // field.
    target.mPlaceHolder = Utils.findRequiredView(source, R.id.favorite_podcast_placeholder, "field 'mPlaceHolder'");
    target.mFavoriteHolder = Utils.findRequiredView(source, R.id.favorite_placeholder_search_button, "field 'mFavoriteHolder'");
  }

  @Override
  public void unbind() {
    FavoritePodcastFragment target = this.target;
    // Calling unbind twice throws. This class's fields are cleared before the base binding clears
    // its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolder = null;
    target.mFavoriteHolder = null;

    super.unbind();
  }
}
