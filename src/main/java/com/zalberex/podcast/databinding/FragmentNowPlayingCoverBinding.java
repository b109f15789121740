/*
 * Holds the inflated fragment_now_playing_cover layout: a LinearLayout root and ten children,
 * including a shadow view, a badge, name, date, episode and description texts, a logo image and a
 * scrollable description container. inflate builds the view tree and passes it to bind. bind looks
 * up each of the ten children by ID in a fixed order. If one is absent it stops at once and throws
 * an exception naming that ID, so the holder is built only when every field can be filled.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentNowPlayingCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View barShadow;

  @NonNull
  public final TextView coverBestofBadge;

  @NonNull
  public final RelativeLayout podcastProfileArea;

  @NonNull
  public final TextView profilePodcastDate;

  @NonNull
  public final TextView profilePodcastDescription;

  @NonNull
  public final LinearLayout profilePodcastDescriptionArea;

  /**
   * The description is reached through a NestedScrollView, so this field can scroll that container
   * and profilePodcastDescription can set its text.
   */
  @NonNull
  public final NestedScrollView profilePodcastDescriptionContainer;

  @NonNull
  public final TextView profilePodcastEpisode;

  @NonNull
  public final ImageView profilePodcastLogoHolder;

  @NonNull
  public final TextView profilePodcastName;

  /**
   * The constructor is private, so instances come only from bind, after each of the ten children
   * has been found.
   */
  private FragmentNowPlayingCoverBinding(@NonNull LinearLayout rootView, @NonNull View barShadow,
      @NonNull TextView coverBestofBadge, @NonNull RelativeLayout podcastProfileArea,
      @NonNull TextView profilePodcastDate, @NonNull TextView profilePodcastDescription,
      @NonNull LinearLayout profilePodcastDescriptionArea,
      @NonNull NestedScrollView profilePodcastDescriptionContainer,
      @NonNull TextView profilePodcastEpisode, @NonNull ImageView profilePodcastLogoHolder,
      @NonNull TextView profilePodcastName) {
    this.rootView = rootView;
    this.barShadow = barShadow;
    this.coverBestofBadge = coverBestofBadge;
    this.podcastProfileArea = podcastProfileArea;
    this.profilePodcastDate = profilePodcastDate;
    this.profilePodcastDescription = profilePodcastDescription;
    this.profilePodcastDescriptionArea = profilePodcastDescriptionArea;
    this.profilePodcastDescriptionContainer = profilePodcastDescriptionContainer;
    this.profilePodcastEpisode = profilePodcastEpisode;
    this.profilePodcastLogoHolder = profilePodcastLogoHolder;
    this.profilePodcastName = profilePodcastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNowPlayingCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers that have no container: the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNowPlayingCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's LinearLayout root and bind
    // can cast it.
    View root = inflater.inflate(R.layout.fragment_now_playing_cover, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and then parent must not be null, or
      // NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNowPlayingCoverBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      // bar_shadow is looked up first, so when several children are missing it is the one reported
      // if it is among them.
      id = R.id.bar_shadow;
      View barShadow = ViewBindings.findChildViewById(rootView, id);
      if (barShadow == null) {
        break missingId;
      }

      id = R.id.cover_bestof_badge;
      TextView coverBestofBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBestofBadge == null) {
        break missingId;
      }

      id = R.id.podcast_profile_area;
      RelativeLayout podcastProfileArea = ViewBindings.findChildViewById(rootView, id);
      if (podcastProfileArea == null) {
        break missingId;
      }

      id = R.id.profile_podcast_date;
      TextView profilePodcastDate = ViewBindings.findChildViewById(rootView, id);
      if (profilePodcastDate == null) {
        break missingId;
      }

      id = R.id.profile_podcast_description;
      TextView profilePodcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (profilePodcastDescription == null) {
        break missingId;
      }

      id = R.id.profile_podcast_description_area;
      LinearLayout profilePodcastDescriptionArea = ViewBindings.findChildViewById(rootView, id);
      if (profilePodcastDescriptionArea == null) {
        break missingId;
      }

      id = R.id.profile_podcast_description_container;
      NestedScrollView profilePodcastDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePodcastDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.profile_podcast_episode;
      TextView profilePodcastEpisode = ViewBindings.findChildViewById(rootView, id);
      if (profilePodcastEpisode == null) {
        break missingId;
      }

      id = R.id.profile_podcast_logo_holder;
      ImageView profilePodcastLogoHolder = ViewBindings.findChildViewById(rootView, id);
      if (profilePodcastLogoHolder == null) {
        break missingId;
      }

      id = R.id.profile_podcast_name;
      TextView profilePodcastName = ViewBindings.findChildViewById(rootView, id);
      if (profilePodcastName == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed, and throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentNowPlayingCoverBinding((LinearLayout) rootView, barShadow,
          coverBestofBadge, podcastProfileArea, profilePodcastDate, profilePodcastDescription,
          profilePodcastDescriptionArea, profilePodcastDescriptionContainer, profilePodcastEpisode,
          profilePodcastLogoHolder, profilePodcastName);
    }
    // id keeps the ID of the lookup that broke out. For example, if only
    // profile_podcast_logo_holder is absent, every earlier lookup succeeds and the message names
    // com.zalberex.podcast:id/profile_podcast_logo_holder. A second missing ID later in the order
    // is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
