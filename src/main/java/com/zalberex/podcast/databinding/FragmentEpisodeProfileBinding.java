/*
 * Binds the fragment_episode_profile layout, whose RelativeLayout root holds twenty-one required
 * child views: layouts, text views, image views, a scroll view, a floating action button, a
 * ProgressBar and a DonutProgress from the circleprogress library. The inflate overloads build the
 * tree and pass its root to bind. bind looks the children up one at a time, in the same order as
 * the fields, and builds the binding only when all twenty-one are present. The first absent id
 * stops the search and is named in a thrown NullPointerException.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalberex.podcast.R;

public final class FragmentEpisodeProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of five LinearLayout fields; the others are episodeDetailsHolder,
   * episodeProfileScrollviewContainer, episodeProfileSizeHolder and episodeProfileStatusHolder.
   */
  @NonNull
  public final LinearLayout authorHolder;

  /**
   * DonutProgress comes from the com.github.lzyzsd.circleprogress library; the view under
   * donut_progress must be of that class, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final LinearLayout episodeDetailsHolder;

  @NonNull
  public final ImageView episodeProfileAddQueue;

  @NonNull
  public final TextView episodeProfileAuthor;

  @NonNull
  public final TextView episodeProfileDate;

  @NonNull
  public final TextView episodeProfileDescription;

  @NonNull
  public final TextView episodeProfileDuration;

  /**
   * A RelativeLayout found below the root; it is a separate view from rootView, even though both
   * share the type.
   */
  @NonNull
  public final RelativeLayout episodeProfileHeader;

  /**
   * A Material FloatingActionButton; as with every field here, the view under its id must match
   * this type for bind to succeed.
   */
  @NonNull
  public final FloatingActionButton episodeProfilePlay;

  /**
   * Looked up independently of episode_profile_scrollview_container; bind checks only that each id
   * exists somewhere under the root, not how the views nest.
   */
  @NonNull
  public final ScrollView episodeProfileScrollview;

  @NonNull
  public final LinearLayout episodeProfileScrollviewContainer;

  @NonNull
  public final ImageView episodeProfileShare;

  @NonNull
  public final TextView episodeProfileSize;

  @NonNull
  public final LinearLayout episodeProfileSizeHolder;

  @NonNull
  public final TextView episodeProfileStatus;

  @NonNull
  public final LinearLayout episodeProfileStatusHolder;

  @NonNull
  public final TextView episodeProfileTitle;

  /**
   * A plain ProgressBar, distinct from the DonutProgress above, and found under
   * player_controller_loading.
   */
  @NonNull
  public final ProgressBar playerControllerLoading;

  @NonNull
  public final ImageView podcastBackdrop;

  /**
   * Its id is the last one checked, so it is reported missing only when all twenty other views
   * were found.
   */
  @NonNull
  public final TextView profileBestofBadge;

  /**
   * Only stores the views bind has already resolved and does no lookups or checks itself; it is
   * private, so bind is the only way to obtain an instance.
   */
  private FragmentEpisodeProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout authorHolder, @NonNull DonutProgress donutProgress,
      @NonNull LinearLayout episodeDetailsHolder, @NonNull ImageView episodeProfileAddQueue,
      @NonNull TextView episodeProfileAuthor, @NonNull TextView episodeProfileDate,
      @NonNull TextView episodeProfileDescription, @NonNull TextView episodeProfileDuration,
      @NonNull RelativeLayout episodeProfileHeader,
      @NonNull FloatingActionButton episodeProfilePlay,
      @NonNull ScrollView episodeProfileScrollview,
      @NonNull LinearLayout episodeProfileScrollviewContainer,
      @NonNull ImageView episodeProfileShare, @NonNull TextView episodeProfileSize,
      @NonNull LinearLayout episodeProfileSizeHolder, @NonNull TextView episodeProfileStatus,
      @NonNull LinearLayout episodeProfileStatusHolder, @NonNull TextView episodeProfileTitle,
      @NonNull ProgressBar playerControllerLoading, @NonNull ImageView podcastBackdrop,
      @NonNull TextView profileBestofBadge) {
    this.rootView = rootView;
    this.authorHolder = authorHolder;
    this.donutProgress = donutProgress;
    this.episodeDetailsHolder = episodeDetailsHolder;
    this.episodeProfileAddQueue = episodeProfileAddQueue;
    this.episodeProfileAuthor = episodeProfileAuthor;
    this.episodeProfileDate = episodeProfileDate;
    this.episodeProfileDescription = episodeProfileDescription;
    this.episodeProfileDuration = episodeProfileDuration;
    this.episodeProfileHeader = episodeProfileHeader;
    this.episodeProfilePlay = episodeProfilePlay;
    this.episodeProfileScrollview = episodeProfileScrollview;
    this.episodeProfileScrollviewContainer = episodeProfileScrollviewContainer;
    this.episodeProfileShare = episodeProfileShare;
    this.episodeProfileSize = episodeProfileSize;
    this.episodeProfileSizeHolder = episodeProfileSizeHolder;
    this.episodeProfileStatus = episodeProfileStatus;
    this.episodeProfileStatusHolder = episodeProfileStatusHolder;
    this.episodeProfileTitle = episodeProfileTitle;
    this.playerControllerLoading = playerControllerLoading;
    this.podcastBackdrop = podcastBackdrop;
    this.profileBestofBadge = profileBestofBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind needs;
    // attachToParent true then adds it to parent by hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_episode_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Example: if both episode_profile_share and podcast_backdrop are absent, the search stops
      // at episode_profile_share and never looks up podcast_backdrop, so adding one missing view
      // can expose the next on a later run.
      id = R.id.author_holder;
      LinearLayout authorHolder = ViewBindings.findChildViewById(rootView, id);
      if (authorHolder == null) {
        break missingId;
      }

      id = R.id.donut_progress;
      // The lookup result is cast to the declared local type, so a view of the wrong class fails
      // here with ClassCastException rather than with the missing-view message.
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.episode_details_holder;
      LinearLayout episodeDetailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (episodeDetailsHolder == null) {
        break missingId;
      }

      id = R.id.episode_profile_add_queue;
      ImageView episodeProfileAddQueue = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileAddQueue == null) {
        break missingId;
      }

      id = R.id.episode_profile_author;
      TextView episodeProfileAuthor = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileAuthor == null) {
        break missingId;
      }

      id = R.id.episode_profile_date;
      TextView episodeProfileDate = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileDate == null) {
        break missingId;
      }

      id = R.id.episode_profile_description;
      TextView episodeProfileDescription = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileDescription == null) {
        break missingId;
      }

      id = R.id.episode_profile_duration;
      TextView episodeProfileDuration = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileDuration == null) {
        break missingId;
      }

      id = R.id.episode_profile_header;
      // Lookups search below the root, so this id resolves to the inner header, never to rootView
      // itself.
      RelativeLayout episodeProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileHeader == null) {
        break missingId;
      }

      id = R.id.episode_profile_play;
      FloatingActionButton episodeProfilePlay = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfilePlay == null) {
        break missingId;
      }

      id = R.id.episode_profile_scrollview;
      // As with every lookup here, finding the id is enough; bind does not check whether the views
      // nest inside one another.
      ScrollView episodeProfileScrollview = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileScrollview == null) {
        break missingId;
      }

      id = R.id.episode_profile_scrollview_container;
      LinearLayout episodeProfileScrollviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileScrollviewContainer == null) {
        break missingId;
      }

      id = R.id.episode_profile_share;
      ImageView episodeProfileShare = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileShare == null) {
        break missingId;
      }

      id = R.id.episode_profile_size;
      TextView episodeProfileSize = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileSize == null) {
        break missingId;
      }

      id = R.id.episode_profile_size_holder;
      LinearLayout episodeProfileSizeHolder = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileSizeHolder == null) {
        break missingId;
      }

      id = R.id.episode_profile_status;
      TextView episodeProfileStatus = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileStatus == null) {
        break missingId;
      }

      id = R.id.episode_profile_status_holder;
      LinearLayout episodeProfileStatusHolder = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileStatusHolder == null) {
        break missingId;
      }

      id = R.id.episode_profile_title;
      TextView episodeProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeProfileTitle == null) {
        break missingId;
      }

      id = R.id.player_controller_loading;
      // The only id in this layout without an episode_profile_ or profile_ prefix besides
      // author_holder, donut_progress, episode_details_holder and podcast_backdrop; it is still
      // required like the rest.
      ProgressBar playerControllerLoading = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerLoading == null) {
        break missingId;
      }

      id = R.id.podcast_backdrop;
      ImageView podcastBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (podcastBackdrop == null) {
        break missingId;
      }

      id = R.id.profile_bestof_badge;
      TextView profileBestofBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileBestofBadge == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Eight share TextView, five share
      // LinearLayout and three share ImageView, so swapping two of the same type would still
      // compile but attach fields to the wrong views.
      return new FragmentEpisodeProfileBinding((RelativeLayout) rootView, authorHolder,
          donutProgress, episodeDetailsHolder, episodeProfileAddQueue, episodeProfileAuthor,
          episodeProfileDate, episodeProfileDescription, episodeProfileDuration,
          episodeProfileHeader, episodeProfilePlay, episodeProfileScrollview,
          episodeProfileScrollviewContainer, episodeProfileShare, episodeProfileSize,
          episodeProfileSizeHolder, episodeProfileStatus, episodeProfileStatusHolder,
          episodeProfileTitle, playerControllerLoading, podcastBackdrop, profileBestofBadge);
    }
    // id holds the value assigned just before the failing break, so the message names exactly one
    // view even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
