/*
 * Holds direct references to the root and seven child views of the inflated
 * fragment_episodes_search layout, so callers don't repeat view lookups. Callers get an instance
 * from inflate, which builds the view tree and passes its root to bind, or from bind on a view
 * tree they already have. bind checks each required child in a fixed order. It then either builds
 * the holder, whose fields are final, or throws an exception that names the first missing ID.
 * episodeCoordinator and the private root field refer to the same view, because bind takes it from
 * the root cast and not from an ID lookup.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentEpisodesSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout episodeCoordinator;

  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final LinearLayout episodesLoading;

  @NonNull
  public final TextView searchNoResults;

  @NonNull
  public final LinearLayout searchPlaceHolder;

  @NonNull
  public final LinearLayout searchPlaceHolderContainer;

  @NonNull
  public final LinearLayout searchPlaceHolderContent;

  @NonNull
  public final ImageView searchPlaceHolderIcon;

  /**
   * The constructor is private, so every instance comes from bind, which passes only views it has
   * already found to be non-null.
   */
  private FragmentEpisodesSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout episodeCoordinator, @NonNull RecyclerView episodeList,
      @NonNull LinearLayout episodesLoading, @NonNull TextView searchNoResults,
      @NonNull LinearLayout searchPlaceHolder, @NonNull LinearLayout searchPlaceHolderContainer,
      @NonNull LinearLayout searchPlaceHolderContent, @NonNull ImageView searchPlaceHolderIcon) {
    this.rootView = rootView;
    this.episodeCoordinator = episodeCoordinator;
    this.episodeList = episodeList;
    this.episodesLoading = episodesLoading;
    this.searchNoResults = searchNoResults;
    this.searchPlaceHolder = searchPlaceHolder;
    this.searchPlaceHolderContainer = searchPlaceHolderContainer;
    this.searchPlaceHolderContent = searchPlaceHolderContent;
    this.searchPlaceHolderIcon = searchPlaceHolderIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodesSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the layout's own root is returned instead of the parent,
    // while a non-null parent still supplies layout params. Attaching, when asked for, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_episodes_search, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException, so callers
      // that attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodesSearchBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      // The cast runs before any ID lookup and throws ClassCastException if the given view is not
      // a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.episode_list;
      RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.episodes_loading;
      LinearLayout episodesLoading = ViewBindings.findChildViewById(rootView, id);
      if (episodesLoading == null) {
        break missingId;
      }

      id = R.id.search_no_results;
      TextView searchNoResults = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResults == null) {
        break missingId;
      }

      id = R.id.search_place_holder;
      LinearLayout searchPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceHolder == null) {
        break missingId;
      }

      id = R.id.search_place_holder_container;
      LinearLayout searchPlaceHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceHolderContainer == null) {
        break missingId;
      }

      id = R.id.search_place_holder_content;
      LinearLayout searchPlaceHolderContent = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceHolderContent == null) {
        break missingId;
      }

      id = R.id.search_place_holder_icon;
      ImageView searchPlaceHolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceHolderIcon == null) {
        break missingId;
      }

      return new FragmentEpisodesSearchBinding((CoordinatorLayout) rootView, coordinatorLayout,
          episodeList, episodesLoading, searchNoResults, searchPlaceHolder,
          searchPlaceHolderContainer, searchPlaceHolderContent, searchPlaceHolderIcon);
    }
    // id still holds the last ID tried, which is the one that failed. For example, a layout
    // without episode_list gives a message ending in com.zalberex.podcast:id/episode_list. When
    // several views are missing, only the first in the lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
