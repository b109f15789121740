/*
 * Finds the four holder ViewGroups of a SearchPageFragment in an inflated view and stores them in
 * its fields, then clears them again on unbind.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class SearchPageFragment_ViewBinding implements Unbinder {
  private SearchPageFragment target;

  public SearchPageFragment_ViewBinding(SearchPageFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a required view with that id is
    // missing.
    target.mSearchSuggestionsHolder = Utils.findRequiredViewAsType(source, R.id.search_suggestions_holder, "field 'mSearchSuggestionsHolder'", ViewGroup.class);
    target.mSearchResultsHolder = Utils.findRequiredViewAsType(source, R.id.search_results_holder, "field 'mSearchResultsHolder'", ViewGroup.class);
    target.mSearchInterestsHolder = Utils.findRequiredViewAsType(source, R.id.search_interests_holder, "field 'mSearchInterestsHolder'", ViewGroup.class);
    target.mSearchInterestResultHolder = Utils.findRequiredViewAsType(source, R.id.search_interest_result_holder, "field 'mSearchInterestResultHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SearchPageFragment target = this.target;
    // unbind can run only once; the second call throws because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the holders are null, updateVisibility skips them.
    target.mSearchSuggestionsHolder = null;
    target.mSearchResultsHolder = null;
    target.mSearchInterestsHolder = null;
    target.mSearchInterestResultHolder = null;
  }
}
