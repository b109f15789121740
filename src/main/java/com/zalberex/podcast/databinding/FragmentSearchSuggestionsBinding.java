/*
 * Wraps the inflated fragment_search_suggestions layout and gives typed access to its
 * RelativeLayout root, an included ad layout, a RecyclerView and a LinearLayout. Both inflate
 * overloads end in bind, and callers that already hold the view can call bind directly. bind
 * resolves each required child once, so later code reads the public fields instead of searching
 * the tree again.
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

public final class FragmentSearchSuggestionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdmobUnifiedSmallViewFavoritesBinding admobUnifiedContent;

  @NonNull
  public final RecyclerView bubbleList;

  @NonNull
  public final LinearLayout loadingSuggestions;

  private FragmentSearchSuggestionsBinding(@NonNull RelativeLayout rootView,
      @NonNull AdmobUnifiedSmallViewFavoritesBinding admobUnifiedContent,
      @NonNull RecyclerView bubbleList, @NonNull LinearLayout loadingSuggestions) {
    this.rootView = rootView;
    this.admobUnifiedContent = admobUnifiedContent;
    this.bubbleList = bubbleList;
    this.loadingSuggestions = loadingSuggestions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent so the parent supplies its layout params, but it
    // is attached by hand afterwards; when attachToParent is true the parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSuggestionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      View admobUnifiedContent;
      id = R.id.admob_unified_content;
      admobUnifiedContent = ViewBindings.findChildViewById(rootView, id);
      if (admobUnifiedContent == null) {
        break missingId;
      }
      // The include's root goes to the nested binding's own bind, so that binding is built only
      // after the include itself has been found under the root.
      AdmobUnifiedSmallViewFavoritesBinding binding_admobUnifiedContent = AdmobUnifiedSmallViewFavoritesBinding.bind(admobUnifiedContent);

      id = R.id.bubble_list;
      RecyclerView bubbleList = ViewBindings.findChildViewById(rootView, id);
      if (bubbleList == null) {
        break missingId;
      }

      id = R.id.loading_suggestions;
      LinearLayout loadingSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (loadingSuggestions == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSearchSuggestionsBinding((RelativeLayout) rootView,
          binding_admobUnifiedContent, bubbleList, loadingSuggestions);
    }
    // If bubble_list is absent, id still holds R.id.bubble_list, and the message ends with its
    // full resource name, for example com.zalberex.podcast:id/bubble_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
