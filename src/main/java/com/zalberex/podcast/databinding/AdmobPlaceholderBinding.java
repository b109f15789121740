/*
 * Holds typed references to the admob_placeholder layout. Its RelativeLayout root is also the
 * placeholder itself, and it contains a frame for native ad content. It also contains a small ad
 * made of a call-to-action button, a logo image, a title and a subtitle. inflate hands the new
 * root to bind, which looks up the five child views by id. bind returns the binding, or throws
 * naming the first absent id.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class AdmobPlaceholderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout admobNativePlaceholder;

  /**
   * Points at the same object as the root, since the layout gives the root this role, so bind
   * fills it by cast.
   */
  @NonNull
  public final RelativeLayout admobPlaceholder;

  @NonNull
  public final Button nativeAdSmallCta;

  @NonNull
  public final ImageView nativeAdSmallLogo;

  @NonNull
  public final TextView nativeAdSmallSubtitle;

  @NonNull
  public final TextView nativeAdSmallTitle;

  private AdmobPlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout admobNativePlaceholder, @NonNull RelativeLayout admobPlaceholder,
      @NonNull Button nativeAdSmallCta, @NonNull ImageView nativeAdSmallLogo,
      @NonNull TextView nativeAdSmallSubtitle, @NonNull TextView nativeAdSmallTitle) {
    this.rootView = rootView;
    this.admobNativePlaceholder = admobNativePlaceholder;
    this.admobPlaceholder = admobPlaceholder;
    this.nativeAdSmallCta = nativeAdSmallCta;
    this.nativeAdSmallLogo = nativeAdSmallLogo;
    this.nativeAdSmallSubtitle = nativeAdSmallSubtitle;
    this.nativeAdSmallTitle = nativeAdSmallTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; the root is attached only by the addView
    // below, and only when asked.
    View root = inflater.inflate(R.layout.admob_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobPlaceholderBinding bind(@NonNull View rootView) {
    // Records each id just before its lookup, so the code after the labelled block can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.admob_native_placeholder;
      FrameLayout admobNativePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (admobNativePlaceholder == null) {
        break missingId;
      }

      // findChildViewById only looks beneath the root, so this field comes from casting the root.
      // A root that is not a RelativeLayout throws ClassCastException here, before the remaining
      // lookups.
      RelativeLayout admobPlaceholder = (RelativeLayout) rootView;

      id = R.id.native_ad_small_cta;
      Button nativeAdSmallCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallCta == null) {
        break missingId;
      }

      id = R.id.native_ad_small_logo;
      ImageView nativeAdSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallLogo == null) {
        break missingId;
      }

      id = R.id.native_ad_small_subtitle;
      TextView nativeAdSmallSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallSubtitle == null) {
        break missingId;
      }

      id = R.id.native_ad_small_title;
      TextView nativeAdSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root fills both the private rootView and
      // the admobPlaceholder field.
      return new AdmobPlaceholderBinding((RelativeLayout) rootView, admobNativePlaceholder,
          admobPlaceholder, nativeAdSmallCta, nativeAdSmallLogo, nativeAdSmallSubtitle,
          nativeAdSmallTitle);
    }
    // A break from any check lands here with id still naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
