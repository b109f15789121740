/*
 * Looks up this fragment's search views in the inflated layout after the base binding has bound
 * the inherited views, and clears them again on unbind.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class EpisodesSearchFragment_ViewBinding extends BaseEpisodesFragment_ViewBinding {
  private EpisodesSearchFragment target;

  public EpisodesSearchFragment_ViewBinding(EpisodesSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    // This is a plain findViewById, so mNoResults stays null if the layout lacks that id. The
    // findRequiredView call fails with an error naming mPlaceHolder.
    target.mNoResults = source.findViewById(R.id.search_no_results);
    target.mPlaceHolder = Utils.findRequiredView(source, R.id.search_place_holder_content, "field 'mPlaceHolder'");
  }

  @Override
  public void unbind() {
    EpisodesSearchFragment target = this.target;
    // A second unbind throws. This class's fields are nulled before the base binding clears its
    // own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoResults = null;
    target.mPlaceHolder = null;

    super.unbind();
  }
}
