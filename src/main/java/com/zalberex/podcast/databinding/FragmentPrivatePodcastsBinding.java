/*
 * Holds typed references to the views of the private podcasts layout so callers can reach them
 * without repeated lookups. Both inflate overloads create the view tree and then pass it to bind.
 * bind looks up each child by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it; otherwise it passes every view to the private
 * constructor. Because only bind calls that constructor, every public field of an instance has
 * already been checked as non-null. getRoot returns the top view of the tree, which is also
 * exposed as rootLayout.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalberex.podcast.R;

/**
 * All fields are final and set once in the constructor, so a binding keeps the exact view objects
 * it was bound to for its whole life.
 */
public final class FragmentPrivatePodcastsBinding implements ViewBinding {
  /**
   * The top view of the bound tree, kept private and reached only through getRoot, which returns
   * it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addUrlButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView contentSubtitle;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ConstraintLayout error;

  @NonNull
  public final Button errorButtonTryAgain;

  @NonNull
  public final TextView errorCloseButton;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorSubtitle;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final View keyboardSpacer;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final TextView paymentDisclaimer;

  @NonNull
  public final TextView paymentDisclaimer2;

  @NonNull
  public final ShapeableImageView podcastImage;

  /**
   * The same object as rootView: bind fills it by casting the root instead of searching for it,
   * which gives the root a public field as well.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ConstraintLayout success;

  @NonNull
  public final Button successButton;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView successSubtitle;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final ProgressBar syncLayoutProgress;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout upsell;

  @NonNull
  public final EditText urlField;

  /**
   * Private so that instances come only from bind, which passes each argument after its null
   * check. Many parameters share a type, so reordering them here without matching the call in bind
   * would still compile but swap which views the fields hold.
   */
  private FragmentPrivatePodcastsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addUrlButton, @NonNull TextView closeButton,
      @NonNull ConstraintLayout content, @NonNull TextView contentSubtitle,
      @NonNull TextView contentTitle, @NonNull ConstraintLayout error,
      @NonNull Button errorButtonTryAgain, @NonNull TextView errorCloseButton,
      @NonNull ImageView errorImage, @NonNull TextView errorSubtitle, @NonNull TextView errorTitle,
      @NonNull View keyboardSpacer, @NonNull ConstraintLayout loading,
      @NonNull TextView paymentDisclaimer, @NonNull TextView paymentDisclaimer2,
      @NonNull ShapeableImageView podcastImage, @NonNull ConstraintLayout rootLayout,
      @NonNull Button subscribeButton, @NonNull TextView subtitle,
      @NonNull ConstraintLayout success, @NonNull Button successButton,
      @NonNull ImageView successImage, @NonNull TextView successSubtitle,
      @NonNull TextView successTitle, @NonNull ProgressBar syncLayoutProgress,
      @NonNull TextView title, @NonNull ConstraintLayout upsell, @NonNull EditText urlField) {
    this.rootView = rootView;
    this.addUrlButton = addUrlButton;
    this.closeButton = closeButton;
    this.content = content;
    this.contentSubtitle = contentSubtitle;
    this.contentTitle = contentTitle;
    this.error = error;
    this.errorButtonTryAgain = errorButtonTryAgain;
    this.errorCloseButton = errorCloseButton;
    this.errorImage = errorImage;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
    this.keyboardSpacer = keyboardSpacer;
    this.loading = loading;
    this.paymentDisclaimer = paymentDisclaimer;
    this.paymentDisclaimer2 = paymentDisclaimer2;
    this.podcastImage = podcastImage;
    this.rootLayout = rootLayout;
    this.subscribeButton = subscribeButton;
    this.subtitle = subtitle;
    this.success = success;
    this.successButton = successButton;
    this.successImage = successImage;
    this.successSubtitle = successSubtitle;
    this.successTitle = successTitle;
    this.syncLayoutProgress = syncLayoutProgress;
    this.title = title;
    this.upsell = upsell;
    this.urlField = urlField;
  }

  /**
   * Narrows ViewBinding.getRoot to ConstraintLayout so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater does not turn the root's layout_ attributes into
   * layout params. Use the three-argument form when the view will go into a known container.
   */
  @NonNull
  public static FragmentPrivatePodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated unattached and then added by hand, so bind sees the same root
   * whether or not it is attached. When attachToParent is true, parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static FragmentPrivatePodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build the root's layout
    // params from that parent.
    View root = inflater.inflate(R.layout.fragment_private_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding, or throws NullPointerException for the first missing id in lookup order.
   * For example, if the layout lacked both close_button and urlField, the message names
   * close_button, because its check runs earlier and breaks out before urlField is tried.
   */
  @NonNull
  public static FragmentPrivatePodcastsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.add_url_button;
      // findChildViewById searches below rootView rather than matching rootView itself. Its result
      // is cast to the declared type, so a view with this id but a different class fails with
      // ClassCastException instead of the missing-view message.
      Button addUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (addUrlButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentSubtitle;
      TextView contentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contentSubtitle == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.error;
      ConstraintLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorButtonTryAgain;
      Button errorButtonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (errorButtonTryAgain == null) {
        break missingId;
      }

      id = R.id.errorCloseButton;
      TextView errorCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (errorCloseButton == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorSubtitle;
      TextView errorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.keyboardSpacer;
      View keyboardSpacer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSpacer == null) {
        break missingId;
      }

      id = R.id.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.payment_disclaimer;
      TextView paymentDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDisclaimer == null) {
        break missingId;
      }

      id = R.id.payment_disclaimer_2;
      TextView paymentDisclaimer2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentDisclaimer2 == null) {
        break missingId;
      }

      id = R.id.podcastImage;
      ShapeableImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastImage == null) {
        break missingId;
      }

      // The root serves as rootLayout, so it is cast rather than looked up and can never be the
      // reported missing view. This cast runs only after the preceding lookups succeed, and a root
      // of another type throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.subscribeButton;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.success;
      ConstraintLayout success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.successButton;
      Button successButton = ViewBindings.findChildViewById(rootView, id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.successImage;
      ImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.successSubtitle;
      TextView successSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (successSubtitle == null) {
        break missingId;
      }

      id = R.id.successTitle;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.syncLayoutProgress;
      ProgressBar syncLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncLayoutProgress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upsell;
      ConstraintLayout upsell = ViewBindings.findChildViewById(rootView, id);
      if (upsell == null) {
        break missingId;
      }

      id = R.id.urlField;
      EditText urlField = ViewBindings.findChildViewById(rootView, id);
      if (urlField == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so rootView and rootLayout end up as the
      // same object.
      return new FragmentPrivatePodcastsBinding((ConstraintLayout) rootView, addUrlButton,
          closeButton, content, contentSubtitle, contentTitle, error, errorButtonTryAgain,
          errorCloseButton, errorImage, errorSubtitle, errorTitle, keyboardSpacer, loading,
          paymentDisclaimer, paymentDisclaimer2, podcastImage, rootLayout, subscribeButton, subtitle,
          success, successButton, successImage, successSubtitle, successTitle, syncLayoutProgress,
          title, upsell, urlField);
    }
    // This line is reached only through a break, so id holds the lookup that returned null.
    // getResourceName renders that id in its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Any layout edit that drops or renames one of these ids surfaces here the first time bind
    // runs on that layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
