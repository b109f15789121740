/*
 * Binds fragment_up_next, a CoordinatorLayout root with an episode RecyclerView, a placeholder
 * LinearLayout and a TextView search button inside it. The inflate overloads inflate the layout
 * and pass its root to bind, which checks three child ids in order and builds the binding only
 * when all three are present. The root is kept twice, as rootView and as episodeCoordinator, so
 * both refer to the same view.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentUpNextBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView; bind takes it from the root itself rather than looking it
   * up by id.
   */
  @NonNull
  public final CoordinatorLayout episodeCoordinator;

  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final LinearLayout upNextPlaceholder;

  @NonNull
  public final TextView upNextPlaceholderSearchButton;

  private FragmentUpNextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout episodeCoordinator, @NonNull RecyclerView episodeList,
      @NonNull LinearLayout upNextPlaceholder, @NonNull TextView upNextPlaceholderSearchButton) {
    this.rootView = rootView;
    this.episodeCoordinator = episodeCoordinator;
    this.episodeList = episodeList;
    this.upNextPlaceholder = upNextPlaceholder;
    this.upNextPlaceholderSearchButton = upNextPlaceholderSearchButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView after inflating with attach set to false, so bind gets the
    // layout's root and not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_up_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpNextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast happens before any id is set and is not a lookup, so it cannot reach the
      // missing-view branch; a root that is not a CoordinatorLayout throws ClassCastException
      // here.
      CoordinatorLayout episodeCoordinator = (CoordinatorLayout) rootView;

      id = R.id.episode_list;
      RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.up_next_placeholder;
      LinearLayout upNextPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (upNextPlaceholder == null) {
        break missingId;
      }

      // This view is checked last, so a layout missing both up_next_placeholder and this button
      // reports up_next_placeholder.
      id = R.id.up_next_placeholder_search_button;
      TextView upNextPlaceholderSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (upNextPlaceholderSearchButton == null) {
        break missingId;
      }

      return new FragmentUpNextBinding((CoordinatorLayout) rootView, episodeCoordinator,
          episodeList, upNextPlaceholder, upNextPlaceholderSearchButton);
    }
    // If episode_list is missing, the thrown message ends with its resource name, for example
    // com.zalberex.podcast:id/episode_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
