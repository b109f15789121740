/*
 * Binds the search page layout to typed fields for its four FrameLayout holders and its
 * FrameLayout root. The inflate overloads build the tree and call bind. bind checks the four ids
 * in order and throws a NullPointerException naming the first one missing, or else constructs the
 * binding with the root cast to FrameLayout.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentSearchPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout searchInterestResultHolder;

  @NonNull
  public final FrameLayout searchInterestsHolder;

  @NonNull
  public final FrameLayout searchResultsHolder;

  @NonNull
  public final FrameLayout searchSuggestionsHolder;

  private FragmentSearchPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout searchInterestResultHolder,
      @NonNull FrameLayout searchInterestsHolder, @NonNull FrameLayout searchResultsHolder,
      @NonNull FrameLayout searchSuggestionsHolder) {
    this.rootView = rootView;
    this.searchInterestResultHolder = searchInterestResultHolder;
    this.searchInterestsHolder = searchInterestsHolder;
    this.searchResultsHolder = searchResultsHolder;
    this.searchSuggestionsHolder = searchSuggestionsHolder;
  }

  /**
   * Narrows ViewBinding.getRoot to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true. In
    // that case parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if search_results_holder is absent, the first two lookups succeed and the third
   * breaks out with id still set to search_results_holder. The message names that id, and
   * search_suggestions_holder is never checked.
   */
  @NonNull
  public static FragmentSearchPageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.search_interest_result_holder;
      FrameLayout searchInterestResultHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchInterestResultHolder == null) {
        break missingId;
      }

      id = R.id.search_interests_holder;
      FrameLayout searchInterestsHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchInterestsHolder == null) {
        break missingId;
      }

      id = R.id.search_results_holder;
      FrameLayout searchResultsHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsHolder == null) {
        break missingId;
      }

      id = R.id.search_suggestions_holder;
      FrameLayout searchSuggestionsHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsHolder == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentSearchPageBinding((FrameLayout) rootView, searchInterestResultHolder,
          searchInterestsHolder, searchResultsHolder, searchSuggestionsHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
