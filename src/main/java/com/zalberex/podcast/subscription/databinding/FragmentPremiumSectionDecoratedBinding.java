/*
 * Binds the decorated premium section layout to a typed holder with nine named child views. It
 * adds a benefits container held as a plain View and a Space, and imageView5 is bound here as a
 * TextView. Inflation hands the new tree to bind. bind checks every child in field order and
 * throws on the first one not found, so the layout must contain all nine IDs.
 */
package com.zalberex.podcast.subscription.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.subscription.R;

public final class FragmentPremiumSectionDecoratedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View benefitsContainer;

  @NonNull
  public final TextView imageView5;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView paymentDisclaimer;

  @NonNull
  public final TextView paymentDisclaimer2;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final Space space;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final ImageView tpaLogo;

  private FragmentPremiumSectionDecoratedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View benefitsContainer, @NonNull TextView imageView5,
      @NonNull LinearLayout linearLayout, @NonNull TextView paymentDisclaimer,
      @NonNull TextView paymentDisclaimer2, @NonNull FrameLayout progress, @NonNull Space space,
      @NonNull Button subscribeButton, @NonNull ImageView tpaLogo) {
    this.rootView = rootView;
    this.benefitsContainer = benefitsContainer;
    this.imageView5 = imageView5;
    this.linearLayout = linearLayout;
    this.paymentDisclaimer = paymentDisclaimer;
    this.paymentDisclaimer2 = paymentDisclaimer2;
    this.progress = progress;
    this.space = space;
    this.subscribeButton = subscribeButton;
    this.tpaLogo = tpaLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumSectionDecoratedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumSectionDecoratedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium_section_decorated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumSectionDecoratedBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one throws with its resource name.
    int id;
    // Each step records the ID first and breaks to the throw on a null result, so the constructor
    // runs only when all nine views exist.
    missingId: {
      id = R.id.benefits_container;
      View benefitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (benefitsContainer == null) {
        break missingId;
      }

      id = R.id.imageView5;
      // Assigning to TextView casts the found view, so an imageView5 of another widget type throws
      // ClassCastException rather than reaching the missing-view message.
      TextView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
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

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.space;
      // space is required like the others, so removing it from the layout makes bind throw.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.tpa_logo;
      ImageView tpaLogo = ViewBindings.findChildViewById(rootView, id);
      if (tpaLogo == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new FragmentPremiumSectionDecoratedBinding((ConstraintLayout) rootView,
          benefitsContainer, imageView5, linearLayout, paymentDisclaimer, paymentDisclaimer2,
          progress, space, subscribeButton, tpaLogo);
    }
    // Names the view whose lookup failed, for example the benefits_container resource if that ID
    // is absent, since id is reassigned only just before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
