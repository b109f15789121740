/*
 * Binds three views of SearchSuggestionFragment from the inflated layout and clears them again on
 * unbind.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalberex.podcast.R;

public class SearchSuggestionFragment_ViewBinding implements Unbinder {
  private SearchSuggestionFragment target;

  public SearchSuggestionFragment_ViewBinding(SearchSuggestionFragment target, View source) {
    this.target = target;

    // The ad view is required and a missing id fails here. The list is optional and left null when
    // absent, and the loading view is null if its id is not found.
    target.adView = Utils.findRequiredViewAsType(source, R.id.admob_unified_content, "field 'adView'", NativeAdView.class);
    target.mSearchSuggestions = Utils.findOptionalViewAsType(source, R.id.bubble_list, "field 'mSearchSuggestions'", RecyclerView.class);
    target.mLoading = source.findViewById(R.id.loading_suggestions);
  }

  @Override
  public void unbind() {
    SearchSuggestionFragment target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.mSearchSuggestions = null;
    target.mLoading = null;
  }
}
