/*
 * Binds the item_onboarding_deeplink_grid layout to seven typed child references under a
 * ConstraintLayout root. These are a card with an image and tag text, a listeners icon and count,
 * a select holder image and a Lottie animation view. inflate loads the layout and passes the root
 * to bind, which resolves each child below it in field order and either builds the binding or
 * throws, naming the first id not found.
 */
package com.zalberex.podcast.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalberex.podcast.onboarding.R;

public final class ItemOnboardingDeeplinkGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemOnboardingGridCard;

  @NonNull
  public final ImageView itemOnboardingGridImage;

  @NonNull
  public final TextView itemOnboardingGridTag;

  @NonNull
  public final TextView listenersCount;

  @NonNull
  public final ImageView listenersIcon;

  @NonNull
  public final ImageView selectHolder;

  /**
   * The view class comes from the Lottie library rather than the platform. The layout must use
   * that class under this id, or the typed lookup fails with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final LottieAnimationView selectedAnimationView;

  private ItemOnboardingDeeplinkGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemOnboardingGridCard, @NonNull ImageView itemOnboardingGridImage,
      @NonNull TextView itemOnboardingGridTag, @NonNull TextView listenersCount,
      @NonNull ImageView listenersIcon, @NonNull ImageView selectHolder,
      @NonNull LottieAnimationView selectedAnimationView) {
    this.rootView = rootView;
    this.itemOnboardingGridCard = itemOnboardingGridCard;
    this.itemOnboardingGridImage = itemOnboardingGridImage;
    this.itemOnboardingGridTag = itemOnboardingGridTag;
    this.listenersCount = listenersCount;
    this.listenersIcon = listenersIcon;
    this.selectHolder = selectHolder;
    this.selectedAnimationView = selectedAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingDeeplinkGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to parent after inflation. With false, parent only
   * supplies layout params and the root stays detached for the caller to place.
   */
  @NonNull
  public static ItemOnboardingDeeplinkGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboarding_deeplink_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingDeeplinkGridBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the error path can name it.
    int id;
    missingId: {
      // The resource ids here use underscore names such as item_onboarding_grid_card, while the
      // fields use camel case; each field is tied to its id by this lookup, not by matching names.
      id = R.id.item_onboarding_grid_card;
      CardView itemOnboardingGridCard = ViewBindings.findChildViewById(rootView, id);
      if (itemOnboardingGridCard == null) {
        break missingId;
      }

      id = R.id.item_onboarding_grid_image;
      ImageView itemOnboardingGridImage = ViewBindings.findChildViewById(rootView, id);
      if (itemOnboardingGridImage == null) {
        break missingId;
      }

      id = R.id.item_onboarding_grid_tag;
      TextView itemOnboardingGridTag = ViewBindings.findChildViewById(rootView, id);
      if (itemOnboardingGridTag == null) {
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

      id = R.id.selectHolder;
      ImageView selectHolder = ViewBindings.findChildViewById(rootView, id);
      if (selectHolder == null) {
        break missingId;
      }

      id = R.id.selected_animation_view;
      LottieAnimationView selectedAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (selectedAnimationView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching getRoot, and runs
      // only after all seven children are found.
      return new ItemOnboardingDeeplinkGridBinding((ConstraintLayout) rootView,
          itemOnboardingGridCard, itemOnboardingGridImage, itemOnboardingGridTag, listenersCount,
          listenersIcon, selectHolder, selectedAnimationView);
    }
    // Resolves the failing id to its package:type/entry name for the message; the
    // NullPointerException then reports a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
