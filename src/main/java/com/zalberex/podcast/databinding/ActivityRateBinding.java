/*
 * Holds typed references to the activity_rate layout. That layout has a RelativeLayout root with a
 * loading panel, a ViewPager, and a toolbar inside an app bar with its title text. inflate passes
 * the new root to bind, which resolves the five children in a fixed order and throws for the first
 * one that is absent.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zalberex.podcast.R;

public final class ActivityRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout rateLoading;

  @NonNull
  public final ViewPager rateViewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityRateBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout rateLoading,
      @NonNull ViewPager rateViewPager, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarContainer, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.rateLoading = rateLoading;
    this.rateViewPager = rateViewPager;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break carries the failing id to the message below.
    int id;
    missingId: {
      id = R.id.rate_loading;
      // Children are searched under the root, so each of these ids must belong to a descendant,
      // not to the root.
      LinearLayout rateLoading = ViewBindings.findChildViewById(rootView, id);
      if (rateLoading == null) {
        break missingId;
      }

      id = R.id.rate_view_pager;
      ViewPager rateViewPager = ViewBindings.findChildViewById(rootView, id);
      if (rateViewPager == null) {
        break missingId;
      }

      // Order matters for the error: if both toolbar and toolbar_title are absent, the exception
      // names toolbar because it is checked first.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityRateBinding((RelativeLayout) rootView, rateLoading, rateViewPager, toolbar,
          toolbarContainer, toolbarTitle);
    }
    // Only reached by a break; the resource name of the recorded id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
