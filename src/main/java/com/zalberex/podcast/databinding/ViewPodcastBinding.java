/*
 * Binds the view_podcast layout, whose root is a PodcastView, to typed fields for its details and
 * listeners sections, an add icon, a RoundedImageView image, and author, description, listeners,
 * name and new-indicator labels. Both inflate overloads build the tree and pass it to bind. Bind
 * looks up nine children in a fixed order and builds the binding only if all are found; otherwise
 * it throws, naming the first missing id. The dragHandle field is the root view itself rather than
 * a child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalberex.podcast.R;
import com.zalberex.podcast.view.PodcastView;

public final class ViewPodcastBinding implements ViewBinding {
  @NonNull
  private final PodcastView rootView;

  @NonNull
  public final LinearLayout detailsSection;

  /**
   * Refers to the same PodcastView as rootView; no child with its own id backs it.
   */
  @NonNull
  public final PodcastView dragHandle;

  @NonNull
  public final LinearLayout listenersSection;

  @NonNull
  public final ImageView podcastAdd;

  @NonNull
  public final TextView podcastAuthor;

  @NonNull
  public final TextView podcastDescription;

  @NonNull
  public final RoundedImageView podcastImage;

  @NonNull
  public final TextView podcastListeners;

  @NonNull
  public final TextView podcastName;

  @NonNull
  public final TextView podcastNewIndicator;

  private ViewPodcastBinding(@NonNull PodcastView rootView, @NonNull LinearLayout detailsSection,
      @NonNull PodcastView dragHandle, @NonNull LinearLayout listenersSection,
      @NonNull ImageView podcastAdd, @NonNull TextView podcastAuthor,
      @NonNull TextView podcastDescription, @NonNull RoundedImageView podcastImage,
      @NonNull TextView podcastListeners, @NonNull TextView podcastName,
      @NonNull TextView podcastNewIndicator) {
    this.rootView = rootView;
    this.detailsSection = detailsSection;
    this.dragHandle = dragHandle;
    this.listenersSection = listenersSection;
    this.podcastAdd = podcastAdd;
    this.podcastAuthor = podcastAuthor;
    this.podcastDescription = podcastDescription;
    this.podcastImage = podcastImage;
    this.podcastListeners = podcastListeners;
    this.podcastName = podcastName;
    this.podcastNewIndicator = podcastNewIndicator;
  }

  @Override
  @NonNull
  public PodcastView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after inflating with attach set to false; a true flag with a null parent
   * fails at addView.
   */
  @NonNull
  public static ViewPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a PodcastView root. The dragHandle cast runs right after the details_section lookup,
   * so a wrong root type fails there with ClassCastException, but a missing details_section is
   * reported first.
   */
  @NonNull
  public static ViewPodcastBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.details_section;
      // Lookups search only below the root and yield null when nothing matches, which jumps to the
      // throw with id naming this view.
      LinearLayout detailsSection = ViewBindings.findChildViewById(rootView, id);
      if (detailsSection == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.details_section until the next step assigns
      // R.id.listeners_section before its lookup.
      PodcastView dragHandle = (PodcastView) rootView;

      id = R.id.listeners_section;
      LinearLayout listenersSection = ViewBindings.findChildViewById(rootView, id);
      if (listenersSection == null) {
        break missingId;
      }

      id = R.id.podcast_add;
      ImageView podcastAdd = ViewBindings.findChildViewById(rootView, id);
      if (podcastAdd == null) {
        break missingId;
      }

      id = R.id.podcast_author;
      TextView podcastAuthor = ViewBindings.findChildViewById(rootView, id);
      if (podcastAuthor == null) {
        break missingId;
      }

      id = R.id.podcast_description;
      TextView podcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescription == null) {
        break missingId;
      }

      id = R.id.podcast_image;
      RoundedImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastImage == null) {
        break missingId;
      }

      id = R.id.podcast_listeners;
      TextView podcastListeners = ViewBindings.findChildViewById(rootView, id);
      if (podcastListeners == null) {
        break missingId;
      }

      id = R.id.podcast_name;
      TextView podcastName = ViewBindings.findChildViewById(rootView, id);
      if (podcastName == null) {
        break missingId;
      }

      id = R.id.podcast_new_indicator;
      TextView podcastNewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (podcastNewIndicator == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as dragHandle, both the same object.
      return new ViewPodcastBinding((PodcastView) rootView, detailsSection, dragHandle,
          listenersSection, podcastAdd, podcastAuthor, podcastDescription, podcastImage,
          podcastListeners, podcastName, podcastNewIndicator);
    }
    // For example, with every view present except podcast_new_indicator, all eight earlier lookups
    // pass, id is R.id.podcast_new_indicator, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
