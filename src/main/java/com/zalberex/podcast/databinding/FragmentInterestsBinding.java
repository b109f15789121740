/*
 * Holds the inflated fragment_interests layout: its RelativeLayout root, a nested binding for an
 * included ad view, the interests RecyclerView and a loading LinearLayout. inflate builds the view
 * tree and calls bind. bind finds each child by ID in order, hands the ad view to
 * AdmobUnifiedSmallViewInterestsBinding.bind, and returns the holder or throws an exception that
 * names the first missing ID.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentInterestsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdmobUnifiedSmallViewInterestsBinding admobUnifiedContentInterests;

  @NonNull
  public final RecyclerView interestsList;

  @NonNull
  public final LinearLayout loading;

  private FragmentInterestsBinding(@NonNull RelativeLayout rootView,
      @NonNull AdmobUnifiedSmallViewInterestsBinding admobUnifiedContentInterests,
      @NonNull RecyclerView interestsList, @NonNull LinearLayout loading) {
    this.rootView = rootView;
    this.admobUnifiedContentInterests = admobUnifiedContentInterests;
    this.interestsList = interestsList;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's own root. When attachToParent is
    // true, the next step adds the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.admob_unified_content_interests;
      View admobUnifiedContentInterests = ViewBindings.findChildViewById(rootView, id);
      if (admobUnifiedContentInterests == null) {
        break missingId;
      }
      // The included view is passed to its own binding class as soon as it is found, before
      // interests_list and loading are looked up.
      AdmobUnifiedSmallViewInterestsBinding binding_admobUnifiedContentInterests = AdmobUnifiedSmallViewInterestsBinding.bind(admobUnifiedContentInterests);

      id = R.id.interests_list;
      RecyclerView interestsList = ViewBindings.findChildViewById(rootView, id);
      if (interestsList == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException if the inflated root is not a
      // RelativeLayout.
      return new FragmentInterestsBinding((RelativeLayout) rootView,
          binding_admobUnifiedContentInterests, interestsList, loading);
    }
    // For example, if both interests_list and loading are absent, only interests_list is reported,
    // because its lookup runs first and breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
