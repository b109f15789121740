/*
 * Binds the view_search_suggestion layout, a LinearLayout root holding a name and a description
 * TextView, so callers can fill a suggestion row without repeated lookups. Inflation ends in bind,
 * which finds the two labels by id and throws a NullPointerException naming the first id that is
 * missing.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class ViewSearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView suggestionDescription;

  @NonNull
  public final TextView suggestionName;

  private ViewSearchSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView suggestionDescription, @NonNull TextView suggestionName) {
    this.rootView = rootView;
    this.suggestionDescription = suggestionDescription;
    this.suggestionName = suggestionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when asked for, happens by hand, so
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchSuggestionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The description is checked before the name, so if both are absent the message names
      // suggestion_description.
      id = R.id.suggestion_description;
      TextView suggestionDescription = ViewBindings.findChildViewById(rootView, id);
      if (suggestionDescription == null) {
        break missingId;
      }

      id = R.id.suggestion_name;
      TextView suggestionName = ViewBindings.findChildViewById(rootView, id);
      if (suggestionName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, and only after
      // both lookups succeed.
      return new ViewSearchSuggestionBinding((LinearLayout) rootView, suggestionDescription,
          suggestionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
