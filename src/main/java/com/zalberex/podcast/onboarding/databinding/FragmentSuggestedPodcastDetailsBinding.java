/*
 * Binds the fragment_suggested_podcast_details layout to ten typed child references under a
 * ConstraintLayout root. They cover a card, an image, name, owner and description text, a
 * listeners icon and count, a save button and two plain views. The two inflate overloads load the
 * layout and pass the root to bind. bind finds each child below the root in field order and either
 * returns a binding whose fields are all non-null or throws, naming the first absent id.
 */
package com.zalberex.podcast.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.onboarding.R;

public final class FragmentSuggestedPodcastDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for this id
   * without a cast that could fail.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView listenersCount;

  @NonNull
  public final ImageView listenersIcon;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView showDescription;

  @NonNull
  public final ImageView showImage;

  @NonNull
  public final TextView showName;

  @NonNull
  public final TextView showOwner;

  /**
   * Private; bind is its only caller and passes views it has already found, so no child field is
   * ever null.
   */
  private FragmentSuggestedPodcastDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView card, @NonNull View line1, @NonNull View line2,
      @NonNull TextView listenersCount, @NonNull ImageView listenersIcon,
      @NonNull Button saveButton, @NonNull TextView showDescription, @NonNull ImageView showImage,
      @NonNull TextView showName, @NonNull TextView showOwner) {
    this.rootView = rootView;
    this.card = card;
    this.line1 = line1;
    this.line2 = line2;
    this.listenersCount = listenersCount;
    this.listenersIcon = listenersIcon;
    this.saveButton = saveButton;
    this.showDescription = showDescription;
    this.showImage = showImage;
    this.showName = showName;
    this.showOwner = showOwner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestedPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added to it in a
   * separate step after inflating unattached.
   */
  @NonNull
  public static FragmentSuggestedPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_suggested_podcast_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten lookups in field order, card first and showOwner last. For example, if only showName
   * were missing, the eight lookups before it would succeed, the exception would name showName,
   * and showOwner would never be checked.
   */
  @NonNull
  public static FragmentSuggestedPodcastDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the failing view.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.listenersCount;
      TextView listenersCount = ViewBindings.findChildViewById(rootView, id);
      if (listenersCount == null) {
        break missingId;
      }

      id = R.id.listenersIcon;
      ImageView listenersIcon = ViewBindings.findChildViewById(rootView, id);
      if (listenersIcon == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.showDescription;
      TextView showDescription = ViewBindings.findChildViewById(rootView, id);
      if (showDescription == null) {
        break missingId;
      }

      id = R.id.showImage;
      ImageView showImage = ViewBindings.findChildViewById(rootView, id);
      if (showImage == null) {
        break missingId;
      }

      id = R.id.showName;
      TextView showName = ViewBindings.findChildViewById(rootView, id);
      if (showName == null) {
        break missingId;
      }

      id = R.id.showOwner;
      TextView showOwner = ViewBindings.findChildViewById(rootView, id);
      if (showOwner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; it runs only once every child
      // has been found.
      return new FragmentSuggestedPodcastDetailsBinding((ConstraintLayout) rootView, card, line1,
          line2, listenersCount, listenersIcon, saveButton, showDescription, showImage, showName,
          showOwner);
    }
    // getResourceName gives the package:type/entry form, which reads more clearly in a crash
    // report than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
