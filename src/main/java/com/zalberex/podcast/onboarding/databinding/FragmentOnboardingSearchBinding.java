/*
 * Binds the fragment_onboarding_search layout, whose root is a ConstraintLayout, to six typed
 * child references: a toolbar inside an AppBarLayout, a SearchView, a title, a progress bar and a
 * RecyclerView. inflate loads the layout and passes the root to bind, which finds each child below
 * the root and either builds the binding or throws, naming the first id it could not find.
 */
package com.zalberex.podcast.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zalberex.podcast.onboarding.R;

public final class FragmentOnboardingSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView regularRecyclerView;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView, so code using this
   * field works with the appcompat API.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  private FragmentOnboardingSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView regularRecyclerView,
      @NonNull SearchView searchView, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.regularRecyclerView = regularRecyclerView;
    this.searchView = searchView;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added to it.
   */
  @NonNull
  public static FragmentOnboardingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false still lets parent provide layout params; the root
    // is added to parent only afterwards, and only when requested.
    View root = inflater.inflate(R.layout.fragment_onboarding_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order, so when several are absent the error names the earliest, for
   * example progressBar ahead of toolbar.
   */
  @NonNull
  public static FragmentOnboardingSearchBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path after the labeled block can report it.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regularRecyclerView;
      RecyclerView regularRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (regularRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout, which matches the
      // return type of getRoot.
      return new FragmentOnboardingSearchBinding((ConstraintLayout) rootView, progressBar,
          regularRecyclerView, searchView, title, toolbar, toolbarContainer);
    }
    // Resolves the failing id to its resource name for the exception message, and no binding is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
