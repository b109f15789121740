/*
 * Wraps the badged_tab_view layout, whose root is a LinearLayout, and exposes its badge and text
 * views as public fields. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each required child and either returns a binding holding all of them or
 * throws a NullPointerException naming the first id it could not find.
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

public final class BadgedTabViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabBadge;

  /**
   * Found under the platform id android.R.id.text1 rather than an id from the app's own R class.
   */
  @NonNull
  public final TextView text1;

  private BadgedTabViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tabBadge,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgedTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgedTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root; attaching is done by hand afterwards, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.badged_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgedTabViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tab_badge;
      TextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed, so a root of another type
      // ends in ClassCastException rather than the missing-view message.
      return new BadgedTabViewBinding((LinearLayout) rootView, tabBadge, text1);
    }
    // Example: with tab_badge found but text1 absent, id still holds android.R.id.text1 here, so
    // the message names android:id/text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
