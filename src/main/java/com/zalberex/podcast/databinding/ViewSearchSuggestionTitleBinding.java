/*
 * Wraps the view_search_suggestion_title layout, whose root is itself a TextView with no bound
 * children, so getRoot gives direct access to that label. Both inflate overloads end in bind,
 * which only null-checks and casts the root.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalberex.podcast.R;

public final class ViewSearchSuggestionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewSearchSuggestionTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchSuggestionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchSuggestionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_suggestion_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchSuggestionTitleBinding bind(@NonNull View rootView) {
    // A null root raises NullPointerException with the message rootView before the cast; a root
    // that is not a TextView raises ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSearchSuggestionTitleBinding((TextView) rootView);
  }
}
