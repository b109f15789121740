/*
 * ButterKnife binding that sets the placeholder and search-button views from the inflated layout
 * after the base bindings, and clears them again on unbind.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class UpNextFragment_ViewBinding extends EpisodesFragment_ViewBinding {
  private UpNextFragment target;

  public UpNextFragment_ViewBinding(UpNextFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mPlaceHolder = Utils.findRequiredView(source, R.id.up_next_placeholder, "field 'mPlaceHolder'");
    target.mSearchButton = Utils.findRequiredView(source, R.id.up_next_placeholder_search_button, "field 'mSearchButton'");
  }

  @Override
  public void unbind() {
    UpNextFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolder = null;
    target.mSearchButton = null;

    super.unbind();
  }
}
