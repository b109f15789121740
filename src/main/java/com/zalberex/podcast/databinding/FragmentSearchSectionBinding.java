/*
 * Binds the search section layout, whose root is a SlidingUpPanelLayout, to typed fields. The
 * inflate overloads build the tree and call bind. bind looks up each child by id in a fixed order
 * and throws a NullPointerException naming the first one that is absent; otherwise it builds the
 * binding. The toolbar container is not stored as a plain view: bind passes it to
 * ToolbarSearchTabsBinding.bind and keeps the nested binding, so callers reach its inner views
 * through toolbarContainer.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.R;

public final class FragmentSearchSectionBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; slidingLayout is the same object.
   */
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final View activityCover;

  @NonNull
  public final FrameLayout episodeHolder;

  @NonNull
  public final LinearLayout episodeProfile;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ViewPager searchListHolder;

  @NonNull
  public final FrameLayout searchPlaceHolderContent;

  @NonNull
  public final View shadowTop;

  /**
   * bind assigns this by casting rootView, not by a lookup, so it never appears in the
   * missing-view message.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  /**
   * A nested binding for the view found under toolbar_container, rather than that view itself.
   */
  @NonNull
  public final ToolbarSearchTabsBinding toolbarContainer;

  private FragmentSearchSectionBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull View activityCover, @NonNull FrameLayout episodeHolder,
      @NonNull LinearLayout episodeProfile, @NonNull RelativeLayout mainLayout,
      @NonNull ViewPager searchListHolder, @NonNull FrameLayout searchPlaceHolderContent,
      @NonNull View shadowTop, @NonNull SlidingUpPanelLayout slidingLayout,
      @NonNull ToolbarSearchTabsBinding toolbarContainer) {
    this.rootView = rootView;
    this.activityCover = activityCover;
    this.episodeHolder = episodeHolder;
    this.episodeProfile = episodeProfile;
    this.mainLayout = mainLayout;
    this.searchListHolder = searchListHolder;
    this.searchPlaceHolderContent = searchPlaceHolderContent;
    this.shadowTop = shadowTop;
    this.slidingLayout = slidingLayout;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_search_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order. The cast of the root for slidingLayout comes after shadow_top
   * and before toolbar_container, so a root of another type fails with ClassCastException only
   * once the first seven lookups have passed.
   */
  @NonNull
  public static FragmentSearchSectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.activity_cover;
      View activityCover = ViewBindings.findChildViewById(rootView, id);
      if (activityCover == null) {
        break missingId;
      }

      id = R.id.episode_holder;
      FrameLayout episodeHolder = ViewBindings.findChildViewById(rootView, id);
      if (episodeHolder == null) {
        break missingId;
      }

      id = R.id.episode_profile;
      LinearLayout episodeProfile = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfile == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.search_list_holder;
      ViewPager searchListHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchListHolder == null) {
        break missingId;
      }

      id = R.id.search_place_holder_content;
      FrameLayout searchPlaceHolderContent = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceHolderContent == null) {
        break missingId;
      }

      id = R.id.shadow_top;
      View shadowTop = ViewBindings.findChildViewById(rootView, id);
      if (shadowTop == null) {
        break missingId;
      }

      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      id = R.id.toolbar_container;
      // The container is taken as a plain View because only the nested binding needs a specific
      // type. The null check here means a missing container is reported under toolbar_container's
      // own id.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Finding the views inside the container is left to ToolbarSearchTabsBinding.bind, which
      // receives the container as its root.
      ToolbarSearchTabsBinding binding_toolbarContainer = ToolbarSearchTabsBinding.bind(toolbarContainer);

      return new FragmentSearchSectionBinding((SlidingUpPanelLayout) rootView, activityCover,
          episodeHolder, episodeProfile, mainLayout, searchListHolder, searchPlaceHolderContent,
          shadowTop, slidingLayout, binding_toolbarContainer);
    }
    // This line is reached only by a break, so id names the lookup that returned null.
    // getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
