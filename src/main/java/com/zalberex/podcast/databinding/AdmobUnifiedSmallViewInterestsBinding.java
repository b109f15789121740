/*
 * Binds the admob_unified_small_view_interests layout, where the root is a NativeAdView with
 * call-to-action, logo, media, subtitle and title views inside it. bind uses the root as both
 * rootView and admobUnifiedContentInterests, then resolves the five inner views by id in turn. All
 * five must exist. The first absent one stops the search, and its resource name goes into a
 * NullPointerException.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalberex.podcast.R;

public final class AdmobUnifiedSmallViewInterestsBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * Refers to the root itself; bind fills it by casting, not by an id lookup.
   */
  @NonNull
  public final NativeAdView admobUnifiedContentInterests;

  @NonNull
  public final Button nativeAdSmallCta;

  @NonNull
  public final ImageView nativeAdSmallLogo;

  @NonNull
  public final MediaView nativeAdSmallMedia;

  @NonNull
  public final TextView nativeAdSmallSubtitle;

  @NonNull
  public final TextView nativeAdSmallTitle;

  /**
   * Callers cannot build this directly; bind constructs it once all views are found.
   */
  private AdmobUnifiedSmallViewInterestsBinding(@NonNull NativeAdView rootView,
      @NonNull NativeAdView admobUnifiedContentInterests, @NonNull Button nativeAdSmallCta,
      @NonNull ImageView nativeAdSmallLogo, @NonNull MediaView nativeAdSmallMedia,
      @NonNull TextView nativeAdSmallSubtitle, @NonNull TextView nativeAdSmallTitle) {
    this.rootView = rootView;
    this.admobUnifiedContentInterests = admobUnifiedContentInterests;
    this.nativeAdSmallCta = nativeAdSmallCta;
    this.nativeAdSmallLogo = nativeAdSmallLogo;
    this.nativeAdSmallMedia = nativeAdSmallMedia;
    this.nativeAdSmallSubtitle = nativeAdSmallSubtitle;
    this.nativeAdSmallTitle = nativeAdSmallTitle;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobUnifiedSmallViewInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobUnifiedSmallViewInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent but does not attach. Attaching is done next, and it fails with a
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.admob_unified_small_view_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobUnifiedSmallViewInterestsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the missing id below.
    int id;
    missingId: {
      // The root is cast first because the child lookup skips the root. A root of another type
      // throws ClassCastException before any id is checked.
      NativeAdView admobUnifiedContentInterests = (NativeAdView) rootView;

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

      // Example: a missing media view breaks here with id set to native_ad_small_media, and
      // subtitle and title are not searched.
      id = R.id.native_ad_small_media;
      MediaView nativeAdSmallMedia = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallMedia == null) {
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

      return new AdmobUnifiedSmallViewInterestsBinding((NativeAdView) rootView,
          admobUnifiedContentInterests, nativeAdSmallCta, nativeAdSmallLogo, nativeAdSmallMedia,
          nativeAdSmallSubtitle, nativeAdSmallTitle);
    }
    // getResourceName maps the failing int id back to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
