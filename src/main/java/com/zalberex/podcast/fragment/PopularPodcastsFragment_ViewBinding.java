/*
 * Binds the fragment's three views after the base binding. The loading and no-results views are
 * looked up with findViewById, so they stay null if the layout lacks them, while the placeholder
 * uses findRequiredView, which throws when it is missing.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class PopularPodcastsFragment_ViewBinding extends PodcastsFragment_ViewBinding {
  private PopularPodcastsFragment target;

  public PopularPodcastsFragment_ViewBinding(PopularPodcastsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLoading = source.findViewById(R.id.podcast_loading);
    target.mNoResults = source.findViewById(R.id.search_no_results);
    target.mPlaceHolder = Utils.findRequiredView(source, R.id.search_place_holder_content, "field 'mPlaceHolder'");
  }

  @Override
  public void unbind() {
    PopularPodcastsFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mNoResults = null;
    target.mPlaceHolder = null;

    super.unbind();
  }
}
