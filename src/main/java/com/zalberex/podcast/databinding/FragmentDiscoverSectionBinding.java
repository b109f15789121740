/*
 * Binds the fragment_discover_section layout: a ConstraintLayout root, a FrameLayout container and
 * an AndroidX Toolbar. inflate produces the view tree, optionally adds it to a parent, and passes
 * it to bind. bind resolves discover_container and then toolbar, and either wraps all three views
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentDiscoverSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout discoverContainer;

  /**
   * An androidx.appcompat Toolbar, not the platform one; a view of another class under this id
   * makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentDiscoverSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout discoverContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.discoverContainer = discoverContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so bind receives the layout root; attachToParent true then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_discover_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.discover_container;
      FrameLayout discoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverContainer == null) {
        break missingId;
      }

      // Reached only when discover_container was found, so a missing toolbar makes the thrown
      // message name toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new FragmentDiscoverSectionBinding((ConstraintLayout) rootView, discoverContainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
