/*
 * Binds the search views on top of the list bound by PodcastsFragment_ViewBinding and clears them
 * on unbind.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class PodcastsSearchFragment_ViewBinding extends PodcastsFragment_ViewBinding {
  private PodcastsSearchFragment target;

  public PodcastsSearchFragment_ViewBinding(PodcastsSearchFragment target, View source) {
    super(target, source);
    this.target = target;

    // Plain findViewById lets these two views be missing from the layout and come back null, which
    // is why the fragment null-checks them; the placeholder is required.
    target.mNoResults = source.findViewById(R.id.search_no_results);
    target.mLoading = source.findViewById(R.id.podcast_loading);
    target.mPlaceHolder = Utils.findRequiredView(source, R.id.search_place_holder_content, "field 'mPlaceHolder'");
  }

  @Override
  public void unbind() {
    PodcastsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoResults = null;
    target.mLoading = null;
    target.mPlaceHolder = null;

    // Own fields are cleared first, then the parent clears the list.
    super.unbind();
  }
}
