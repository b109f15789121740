/*
 * Binds the fragment_episodes layout, a CoordinatorLayout root with a RecyclerView, a LinearLayout
 * and three TextViews. The inflate overloads build the tree and pass its root to bind. bind casts
 * the root before any lookup, then resolves the five children in turn and either builds the
 * binding or throws a NullPointerException naming the first missing id. The root appears twice in
 * the result: as rootView, returned by getRoot, and as the public episodeCoordinator field.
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

public final class FragmentEpisodesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, not a separate child: bind fills both from the root, so getRoot()
   * == episodeCoordinator holds for every instance.
   */
  @NonNull
  public final CoordinatorLayout episodeCoordinator;

  /**
   * The first child bind looks for; when it is missing, no other lookup runs.
   */
  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final TextView episodesEmpty;

  @NonNull
  public final LinearLayout episodesLoading;

  @NonNull
  public final TextView goToTop;

  @NonNull
  public final TextView loadMoreEpisodes;

  private FragmentEpisodesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout episodeCoordinator, @NonNull RecyclerView episodeList,
      @NonNull TextView episodesEmpty, @NonNull LinearLayout episodesLoading,
      @NonNull TextView goToTop, @NonNull TextView loadMoreEpisodes) {
    this.rootView = rootView;
    this.episodeCoordinator = episodeCoordinator;
    this.episodeList = episodeList;
    this.episodesEmpty = episodesEmpty;
    this.episodesLoading = episodesLoading;
    this.goToTop = goToTop;
    this.loadMoreEpisodes = loadMoreEpisodes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself; attachToParent true then adds it to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodesBinding bind(@NonNull View rootView) {
    // The root view doubles as the episode coordinator.
    CoordinatorLayout episodeCoordinator = (CoordinatorLayout) rootView;

    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The cast to CoordinatorLayout above runs before any lookup, so a root of another type fails
    // with ClassCastException even when every child is present.
    missingId: {
      id = R.id.episode_list;
      RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.episodes_empty;
      TextView episodesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (episodesEmpty == null) {
        break missingId;
      }

      id = R.id.episodes_loading;
      LinearLayout episodesLoading = ViewBindings.findChildViewById(rootView, id);
      if (episodesLoading == null) {
        break missingId;
      }

      // Example: with episode_list, episodes_empty and episodes_loading found but goToTop absent,
      // id holds R.id.goToTop at the break, and loadMoreEpisodes is never looked up.
      id = R.id.goToTop;
      TextView goToTop = ViewBindings.findChildViewById(rootView, id);
      if (goToTop == null) {
        break missingId;
      }

      id = R.id.loadMoreEpisodes;
      TextView loadMoreEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreEpisodes == null) {
        break missingId;
      }

      // rootView is cast a second time here; this cast and episodeCoordinator refer to the same
      // CoordinatorLayout object.
      return new FragmentEpisodesBinding((CoordinatorLayout) rootView, episodeCoordinator,
          episodeList, episodesEmpty, episodesLoading, goToTop, loadMoreEpisodes);
    }
    // Reached only through a break, after id has been set to the lookup that returned null; the
    // cast failure above never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
