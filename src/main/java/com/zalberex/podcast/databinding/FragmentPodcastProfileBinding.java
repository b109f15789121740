/*
 * Binds the podcast profile layout's 26 child views to typed public fields, with a FrameLayout
 * root kept privately. Callers either inflate the layout through one of the inflate overloads or
 * pass an existing root to bind. bind looks up every child in a fixed order and only builds the
 * binding when all of them are found, so the fields are never null. The first lookup that fails
 * stops the process and throws an exception naming that id. No partial binding is ever returned.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.R;

public final class FragmentPodcastProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View activityCover;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout episodeHolder;

  @NonNull
  public final LinearLayout episodeProfile;

  @NonNull
  public final ImageView favImage;

  @NonNull
  public final Button favText;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView podcastAuthor;

  @NonNull
  public final ImageView podcastBackdrop;

  @NonNull
  public final CollapsingToolbarLayout podcastCollapsingToolbar;

  @NonNull
  public final TextView podcastDescription;

  @NonNull
  public final LinearLayout podcastDescriptionHolder;

  @NonNull
  public final LinearLayout podcastFavorite;

  @NonNull
  public final FrameLayout podcastGrayDivider;

  @NonNull
  public final ImageView podcastImage;

  @NonNull
  public final ViewPager podcastProfilePager;

  @NonNull
  public final TabLayout podcastProfileTabs;

  @NonNull
  public final FloatingActionButton podcastSearchFab;

  @NonNull
  public final Button podcastSettings;

  @NonNull
  public final Button readMore;

  @NonNull
  public final LinearLayout sharePodcast;

  @NonNull
  public final Button showDescription;

  /**
   * Unlike the description binding, this panel is a descendant found by id, not the root itself.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final FrameLayout whiteBg;

  /**
   * All 27 arguments are positional and many share a type: five LinearLayouts, four Buttons, three
   * ImageViews and three FrameLayouts besides the root. The compiler would not catch two swapped
   * same-typed arguments, so the order must match the call in bind.
   */
  private FragmentPodcastProfileBinding(@NonNull FrameLayout rootView,
      @NonNull View activityCover, @NonNull LinearLayout buttons,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout episodeHolder,
      @NonNull LinearLayout episodeProfile, @NonNull ImageView favImage, @NonNull Button favText,
      @NonNull AppBarLayout mainAppbar, @NonNull Toolbar mainToolbar,
      @NonNull TextView podcastAuthor, @NonNull ImageView podcastBackdrop,
      @NonNull CollapsingToolbarLayout podcastCollapsingToolbar,
      @NonNull TextView podcastDescription, @NonNull LinearLayout podcastDescriptionHolder,
      @NonNull LinearLayout podcastFavorite, @NonNull FrameLayout podcastGrayDivider,
      @NonNull ImageView podcastImage, @NonNull ViewPager podcastProfilePager,
      @NonNull TabLayout podcastProfileTabs, @NonNull FloatingActionButton podcastSearchFab,
      @NonNull Button podcastSettings, @NonNull Button readMore, @NonNull LinearLayout sharePodcast,
      @NonNull Button showDescription, @NonNull SlidingUpPanelLayout slidingLayout,
      @NonNull FrameLayout whiteBg) {
    this.rootView = rootView;
    this.activityCover = activityCover;
    this.buttons = buttons;
    this.coordinatorLayout = coordinatorLayout;
    this.episodeHolder = episodeHolder;
    this.episodeProfile = episodeProfile;
    this.favImage = favImage;
    this.favText = favText;
    this.mainAppbar = mainAppbar;
    this.mainToolbar = mainToolbar;
    this.podcastAuthor = podcastAuthor;
    this.podcastBackdrop = podcastBackdrop;
    this.podcastCollapsingToolbar = podcastCollapsingToolbar;
    this.podcastDescription = podcastDescription;
    this.podcastDescriptionHolder = podcastDescriptionHolder;
    this.podcastFavorite = podcastFavorite;
    this.podcastGrayDivider = podcastGrayDivider;
    this.podcastImage = podcastImage;
    this.podcastProfilePager = podcastProfilePager;
    this.podcastProfileTabs = podcastProfileTabs;
    this.podcastSearchFab = podcastSearchFab;
    this.podcastSettings = podcastSettings;
    this.readMore = readMore;
    this.sharePodcast = sharePodcast;
    this.showDescription = showDescription;
    this.slidingLayout = slidingLayout;
    this.whiteBg = whiteBg;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only shapes the layout parameters, then adds
    // the view itself; a null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_podcast_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree goes through bind, so a layout lacking any required id fails at
    // inflation time, not on later field access.
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastProfileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.activity_cover;
      // findChildViewById is generic, so each assignment casts to the declared type; here View
      // accepts anything, while later lookups throw ClassCastException if the id belongs to a
      // different widget type.
      View activityCover = ViewBindings.findChildViewById(rootView, id);
      if (activityCover == null) {
        break missingId;
      }

      id = R.id.buttons;
      // Lookups run in alphabetical order of id name, and that order decides which id is reported
      // when several are missing, e.g. buttons before episode_profile.
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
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

      id = R.id.fav_image;
      ImageView favImage = ViewBindings.findChildViewById(rootView, id);
      if (favImage == null) {
        break missingId;
      }

      id = R.id.fav_text;
      Button favText = ViewBindings.findChildViewById(rootView, id);
      if (favText == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.podcast_author;
      TextView podcastAuthor = ViewBindings.findChildViewById(rootView, id);
      if (podcastAuthor == null) {
        break missingId;
      }

      id = R.id.podcast_backdrop;
      ImageView podcastBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (podcastBackdrop == null) {
        break missingId;
      }

      id = R.id.podcast_collapsing_toolbar;
      // The collapsing toolbar, app bar and toolbar are looked up independently by id; their
      // nesting in the layout is not checked.
      CollapsingToolbarLayout podcastCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (podcastCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.podcast_description;
      TextView podcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescription == null) {
        break missingId;
      }

      id = R.id.podcast_description_holder;
      LinearLayout podcastDescriptionHolder = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescriptionHolder == null) {
        break missingId;
      }

      id = R.id.podcast_favorite;
      LinearLayout podcastFavorite = ViewBindings.findChildViewById(rootView, id);
      if (podcastFavorite == null) {
        break missingId;
      }

      id = R.id.podcast_gray_divider;
      FrameLayout podcastGrayDivider = ViewBindings.findChildViewById(rootView, id);
      if (podcastGrayDivider == null) {
        break missingId;
      }

      id = R.id.podcast_image;
      ImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastImage == null) {
        break missingId;
      }

      id = R.id.podcast_profile_pager;
      ViewPager podcastProfilePager = ViewBindings.findChildViewById(rootView, id);
      if (podcastProfilePager == null) {
        break missingId;
      }

      id = R.id.podcast_profile_tabs;
      TabLayout podcastProfileTabs = ViewBindings.findChildViewById(rootView, id);
      if (podcastProfileTabs == null) {
        break missingId;
      }

      id = R.id.podcast_search_fab;
      FloatingActionButton podcastSearchFab = ViewBindings.findChildViewById(rootView, id);
      if (podcastSearchFab == null) {
        break missingId;
      }

      id = R.id.podcast_settings;
      Button podcastSettings = ViewBindings.findChildViewById(rootView, id);
      if (podcastSettings == null) {
        break missingId;
      }

      id = R.id.read_more;
      Button readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.share_podcast;
      LinearLayout sharePodcast = ViewBindings.findChildViewById(rootView, id);
      if (sharePodcast == null) {
        break missingId;
      }

      id = R.id.show_description;
      Button showDescription = ViewBindings.findChildViewById(rootView, id);
      if (showDescription == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      // Must be a SlidingUpPanelLayout, or the assignment fails with ClassCastException instead of
      // reaching the missing-view error.
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.white_bg;
      // Last lookup; reaching the return below means all 26 children were found.
      FrameLayout whiteBg = ViewBindings.findChildViewById(rootView, id);
      if (whiteBg == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; any other root type throws ClassCastException even
      // after all children were found.
      return new FragmentPodcastProfileBinding((FrameLayout) rootView, activityCover, buttons,
          coordinatorLayout, episodeHolder, episodeProfile, favImage, favText, mainAppbar,
          mainToolbar, podcastAuthor, podcastBackdrop, podcastCollapsingToolbar, podcastDescription,
          podcastDescriptionHolder, podcastFavorite, podcastGrayDivider, podcastImage,
          podcastProfilePager, podcastProfileTabs, podcastSearchFab, podcastSettings, readMore,
          sharePodcast, showDescription, slidingLayout, whiteBg);
    }
    // id holds the failed lookup's id, and getResourceName turns it into package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing view surfaces like a null access, but with the
    // resource name attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
