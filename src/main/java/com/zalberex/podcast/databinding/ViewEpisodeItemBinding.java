/*
 * Collects typed references to the named children of the view_episode_item layout, whose root is
 * an EpisodeItemView, so callers reach the title, date parts, description, badges, logo and action
 * icons without repeated lookups. inflate creates the tree and passes its root to bind. bind
 * resolves nineteen children in a fixed order and wraps the embedded equalizer subtree in its own
 * ViewEqualizerBinding. It returns a holder whose fields never change afterwards. Any missing
 * child aborts the whole bind with an exception, so a partly filled holder is never returned.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;
import com.zalberex.podcast.view.EpisodeItemView;

public final class ViewEpisodeItemBinding implements ViewBinding {
  /**
   * The EpisodeItemView at the top of the tree. getRoot returns it, and dragHandle refers to the
   * same object.
   */
  @NonNull
  private final EpisodeItemView rootView;

  @NonNull
  public final TextView bestofBadge;

  /**
   * Not a separate child: bind assigns the root itself here, so listeners or state set on
   * dragHandle apply to the whole item view.
   */
  @NonNull
  public final EpisodeItemView dragHandle;

  @NonNull
  public final ImageView episodeDownloadedIndicator;

  @NonNull
  public final LinearLayout episodeItemDate;

  @NonNull
  public final TextView episodeItemDateSeparator;

  @NonNull
  public final TextView episodeItemDay;

  @NonNull
  public final TextView episodeItemDescription;

  @NonNull
  public final LinearLayout episodeItemDetails;

  @NonNull
  public final TextView episodeItemDetailsExtra;

  @NonNull
  public final TextView episodeItemDetailsMain;

  /**
   * A nested holder rather than a view. Its root is the view found under episode_item_eq, and its
   * own fields give the equalizer's image and progress bar.
   */
  @NonNull
  public final ViewEqualizerBinding episodeItemEq;

  @NonNull
  public final TextView episodeItemMonth;

  @NonNull
  public final ImageView episodeItemOptionsDownload;

  @NonNull
  public final ImageView episodeItemPlayAction;

  @NonNull
  public final ImageView episodeItemPlayGradient;

  @NonNull
  public final ImageView episodeItemPodcastLogo;

  @NonNull
  public final CardView episodeItemPodcastLogoContainer;

  @NonNull
  public final TextView episodeItemTitle;

  @NonNull
  public final LinearLayout episodeItemTitleHolder;

  @NonNull
  public final TextView episodeNewIndicator;

  /**
   * Private, so instances come only from inflate or bind, and bind passes in views it has already
   * checked for null.
   */
  private ViewEpisodeItemBinding(@NonNull EpisodeItemView rootView, @NonNull TextView bestofBadge,
      @NonNull EpisodeItemView dragHandle, @NonNull ImageView episodeDownloadedIndicator,
      @NonNull LinearLayout episodeItemDate, @NonNull TextView episodeItemDateSeparator,
      @NonNull TextView episodeItemDay, @NonNull TextView episodeItemDescription,
      @NonNull LinearLayout episodeItemDetails, @NonNull TextView episodeItemDetailsExtra,
      @NonNull TextView episodeItemDetailsMain, @NonNull ViewEqualizerBinding episodeItemEq,
      @NonNull TextView episodeItemMonth, @NonNull ImageView episodeItemOptionsDownload,
      @NonNull ImageView episodeItemPlayAction, @NonNull ImageView episodeItemPlayGradient,
      @NonNull ImageView episodeItemPodcastLogo,
      @NonNull CardView episodeItemPodcastLogoContainer, @NonNull TextView episodeItemTitle,
      @NonNull LinearLayout episodeItemTitleHolder, @NonNull TextView episodeNewIndicator) {
    this.rootView = rootView;
    this.bestofBadge = bestofBadge;
    this.dragHandle = dragHandle;
    this.episodeDownloadedIndicator = episodeDownloadedIndicator;
    this.episodeItemDate = episodeItemDate;
    this.episodeItemDateSeparator = episodeItemDateSeparator;
    this.episodeItemDay = episodeItemDay;
    this.episodeItemDescription = episodeItemDescription;
    this.episodeItemDetails = episodeItemDetails;
    this.episodeItemDetailsExtra = episodeItemDetailsExtra;
    this.episodeItemDetailsMain = episodeItemDetailsMain;
    this.episodeItemEq = episodeItemEq;
    this.episodeItemMonth = episodeItemMonth;
    this.episodeItemOptionsDownload = episodeItemOptionsDownload;
    this.episodeItemPlayAction = episodeItemPlayAction;
    this.episodeItemPlayGradient = episodeItemPlayGradient;
    this.episodeItemPodcastLogo = episodeItemPodcastLogo;
    this.episodeItemPodcastLogoContainer = episodeItemPodcastLogoContainer;
    this.episodeItemTitle = episodeItemTitle;
    this.episodeItemTitleHolder = episodeItemTitleHolder;
    this.episodeNewIndicator = episodeNewIndicator;
  }

  @Override
  @NonNull
  public EpisodeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without receiving the view. The view is added below only
    // when attachToParent is true, and in that case a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEpisodeItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    // Lookups follow the field order, and id is reassigned before each one, so a break leaves it
    // holding the first missing child. For example, if episode_item_day is absent, bestof_badge
    // through episode_item_date_separator succeed, id equals R.id.episode_item_day, and later
    // children such as episode_item_title are never searched.
    missingId: {
      id = R.id.bestof_badge;
      TextView bestofBadge = ViewBindings.findChildViewById(rootView, id);
      if (bestofBadge == null) {
        break missingId;
      }

      // A root that is not an EpisodeItemView fails here with ClassCastException, after
      // bestof_badge has already been found.
      EpisodeItemView dragHandle = (EpisodeItemView) rootView;

      id = R.id.episode_downloaded_indicator;
      ImageView episodeDownloadedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (episodeDownloadedIndicator == null) {
        break missingId;
      }

      id = R.id.episode_item_date;
      LinearLayout episodeItemDate = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemDate == null) {
        break missingId;
      }

      id = R.id.episode_item_date_separator;
      TextView episodeItemDateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemDateSeparator == null) {
        break missingId;
      }

      id = R.id.episode_item_day;
      TextView episodeItemDay = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemDay == null) {
        break missingId;
      }

      id = R.id.episode_item_description;
      TextView episodeItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemDescription == null) {
        break missingId;
      }

      id = R.id.episode_item_details;
      LinearLayout episodeItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemDetails == null) {
        break missingId;
      }

      id = R.id.episode_item_details_extra;
      TextView episodeItemDetailsExtra = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemDetailsExtra == null) {
        break missingId;
      }

      id = R.id.episode_item_details_main;
      TextView episodeItemDetailsMain = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemDetailsMain == null) {
        break missingId;
      }

      id = R.id.episode_item_eq;
      // Fetched as a plain View because it is only handed to the nested bind below.
      View episodeItemEq = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemEq == null) {
        break missingId;
      }
      // The nested bind checks the equalizer's own children and root type. If one of them is
      // missing it throws on its own, so the message names that inner id rather than
      // episode_item_eq, and the remaining lookups here are skipped.
      ViewEqualizerBinding binding_episodeItemEq = ViewEqualizerBinding.bind(episodeItemEq);

      id = R.id.episode_item_month;
      TextView episodeItemMonth = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemMonth == null) {
        break missingId;
      }

      id = R.id.episode_item_options_download;
      ImageView episodeItemOptionsDownload = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemOptionsDownload == null) {
        break missingId;
      }

      id = R.id.episode_item_play_action;
      ImageView episodeItemPlayAction = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemPlayAction == null) {
        break missingId;
      }

      id = R.id.episode_item_play_gradient;
      ImageView episodeItemPlayGradient = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemPlayGradient == null) {
        break missingId;
      }

      id = R.id.episode_item_podcast_logo;
      ImageView episodeItemPodcastLogo = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemPodcastLogo == null) {
        break missingId;
      }

      id = R.id.episode_item_podcast_logo_container;
      CardView episodeItemPodcastLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemPodcastLogoContainer == null) {
        break missingId;
      }

      id = R.id.episode_item_title;
      TextView episodeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemTitle == null) {
        break missingId;
      }

      id = R.id.episode_item_title_holder;
      LinearLayout episodeItemTitleHolder = ViewBindings.findChildViewById(rootView, id);
      if (episodeItemTitleHolder == null) {
        break missingId;
      }

      id = R.id.episode_new_indicator;
      TextView episodeNewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (episodeNewIndicator == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held in dragHandle.
      return new ViewEpisodeItemBinding((EpisodeItemView) rootView, bestofBadge, dragHandle,
          episodeDownloadedIndicator, episodeItemDate, episodeItemDateSeparator, episodeItemDay,
          episodeItemDescription, episodeItemDetails, episodeItemDetailsExtra, episodeItemDetailsMain,
          binding_episodeItemEq, episodeItemMonth, episodeItemOptionsDownload, episodeItemPlayAction,
          episodeItemPlayGradient, episodeItemPodcastLogo, episodeItemPodcastLogoContainer,
          episodeItemTitle, episodeItemTitleHolder, episodeNewIndicator);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
