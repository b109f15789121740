/*
 * Gives typed access to the admob_placeholder_card layout, a RelativeLayout root holding a
 * CardView. Both inflate overloads build the view tree and hand its root to bind. bind finds the
 * CardView by id and returns a binding, or throws a NullPointerException naming the missing id.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class AdmobPlaceholderCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView admobNativePlaceholder;

  /**
   * Holds the same object as rootView, since bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final RelativeLayout admobPlaceholder;

  private AdmobPlaceholderCardBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView admobNativePlaceholder, @NonNull RelativeLayout admobPlaceholder) {
    this.rootView = rootView;
    this.admobNativePlaceholder = admobNativePlaceholder;
    this.admobPlaceholder = admobPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobPlaceholderCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobPlaceholderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params while the false
    // flag keeps it detached. Attaching is done by the next step, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.admob_placeholder_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobPlaceholderCardBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the missing id below.
    int id;
    missingId: {
      id = R.id.admob_native_placeholder;
      CardView admobNativePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (admobNativePlaceholder == null) {
        break missingId;
      }

      // The child lookup does not match the root itself, so the root is cast instead; a root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout admobPlaceholder = (RelativeLayout) rootView;

      return new AdmobPlaceholderCardBinding((RelativeLayout) rootView, admobNativePlaceholder,
          admobPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
