/*
 * Binds the podcast search layout, with a LinearLayout root holding a result list, a loading
 * container, a no-results text and a placeholder built from nested layouts and an icon. inflate
 * creates the tree and passes it to bind. bind resolves all seven children by id in a fixed order
 * and returns a binding only when each one is present; the first absent id ends the lookup with an
 * exception naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentPodcastsSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView podcastList;

  @NonNull
  public final LinearLayout podcastLoading;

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
   * Five of the eight arguments are LinearLayouts (root, loading and three placeholder layers), so
   * their order must match the call in bind, because a swap would still compile.
   */
  private FragmentPodcastsSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView podcastList, @NonNull LinearLayout podcastLoading,
      @NonNull TextView searchNoResults, @NonNull LinearLayout searchPlaceHolder,
      @NonNull LinearLayout searchPlaceHolderContainer,
      @NonNull LinearLayout searchPlaceHolderContent, @NonNull ImageView searchPlaceHolderIcon) {
    this.rootView = rootView;
    this.podcastList = podcastList;
    this.podcastLoading = podcastLoading;
    this.searchNoResults = searchNoResults;
    this.searchPlaceHolder = searchPlaceHolder;
    this.searchPlaceHolderContainer = searchPlaceHolderContainer;
    this.searchPlaceHolderContent = searchPlaceHolderContent;
    this.searchPlaceHolderIcon = searchPlaceHolderIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; if attachToParent is true it
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_podcasts_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastsSearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.podcast_list;
      // Each typed assignment casts the found view, so a widget of another type under this id
      // throws ClassCastException, not the missing-view error.
      RecyclerView podcastList = ViewBindings.findChildViewById(rootView, id);
      if (podcastList == null) {
        break missingId;
      }

      id = R.id.podcast_loading;
      LinearLayout podcastLoading = ViewBindings.findChildViewById(rootView, id);
      if (podcastLoading == null) {
        break missingId;
      }

      id = R.id.search_no_results;
      TextView searchNoResults = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResults == null) {
        break missingId;
      }

      // The three placeholder layouts are found separately by id; their nesting is not checked.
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

      // Final lookup; after it, every field passed to the constructor is known to be non-null.
      id = R.id.search_place_holder_icon;
      ImageView searchPlaceHolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceHolderIcon == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; any other root type throws ClassCastException after
      // all lookups succeed.
      return new FragmentPodcastsSearchBinding((LinearLayout) rootView, podcastList, podcastLoading,
          searchNoResults, searchPlaceHolder, searchPlaceHolderContainer, searchPlaceHolderContent,
          searchPlaceHolderIcon);
    }
    // id is the last one assigned before the break, so it names exactly the child that was not
    // found, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
