/*
 * Binds the premium section layout to a typed holder that exposes seven named child views, among
 * them the subscribe button, a progress FrameLayout and two payment disclaimer texts. The inflate
 * overloads create the view tree from the layout resource and hand it to bind. bind finds each
 * child by ID in a fixed order and builds the holder only if all of them are present; otherwise it
 * throws, naming the first missing view.
 */
package com.zalberex.podcast.subscription.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.subscription.R;

public final class FragmentPremiumSectionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot, and kept private unlike the child views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView paymentDisclaimer;

  @NonNull
  public final TextView paymentDisclaimer2;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final ImageView tpaLogo;

  private FragmentPremiumSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView5, @NonNull LinearLayout linearLayout,
      @NonNull TextView paymentDisclaimer, @NonNull TextView paymentDisclaimer2,
      @NonNull FrameLayout progress, @NonNull Button subscribeButton, @NonNull ImageView tpaLogo) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.linearLayout = linearLayout;
    this.paymentDisclaimer = paymentDisclaimer;
    this.paymentDisclaimer2 = paymentDisclaimer2;
    this.progress = progress;
    this.subscribeButton = subscribeButton;
    this.tpaLogo = tpaLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can derive layout params; the view is added by hand
    // when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumSectionBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one throws with its resource name.
    int id;
    // Each lookup stores its ID before searching, and a null result breaks out of this labeled
    // block to the throw below, skipping the constructor.
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.subscribe_button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // This is the last lookup, so if tpa_logo is absent the thrown message names tpa_logo even
      // though every earlier view was found.
      id = R.id.tpa_logo;
      ImageView tpaLogo = ViewBindings.findChildViewById(rootView, id);
      if (tpaLogo == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws.
      return new FragmentPremiumSectionBinding((ConstraintLayout) rootView, imageView5, linearLayout,
          paymentDisclaimer, paymentDisclaimer2, progress, subscribeButton, tpaLogo);
    }
    // Resolves the numeric ID left by the failed lookup to its resource name, for example one
    // ending in payment_disclaimer_2 when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
