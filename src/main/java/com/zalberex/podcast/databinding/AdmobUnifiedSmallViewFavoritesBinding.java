/*
 * Binds the admob_unified_small_view_favorites layout, whose root is itself a NativeAdView holding
 * the call-to-action, logo, media, subtitle and title views. bind takes the ad view by casting the
 * root, then finds the five remaining views by id from the root in a fixed order. It returns a
 * binding when all are present. Otherwise it throws a NullPointerException that names the first id
 * not found.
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

public final class AdmobUnifiedSmallViewFavoritesBinding implements ViewBinding {
  /**
   * Same object as admobUnifiedContent, since bind stores the root in both.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView admobUnifiedContent;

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
   * Reachable only from bind, which passes the same root twice.
   */
  private AdmobUnifiedSmallViewFavoritesBinding(@NonNull NativeAdView rootView,
      @NonNull NativeAdView admobUnifiedContent, @NonNull Button nativeAdSmallCta,
      @NonNull ImageView nativeAdSmallLogo, @NonNull MediaView nativeAdSmallMedia,
      @NonNull TextView nativeAdSmallSubtitle, @NonNull TextView nativeAdSmallTitle) {
    this.rootView = rootView;
    this.admobUnifiedContent = admobUnifiedContent;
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
  public static AdmobUnifiedSmallViewFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobUnifiedSmallViewFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach. The check below does that,
    // and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.admob_unified_small_view_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobUnifiedSmallViewFavoritesBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the missing id below.
    int id;
    missingId: {
      // The child lookup does not match the root itself, so the ad view is cast from the root. A
      // root of any other type throws ClassCastException before any lookup.
      NativeAdView admobUnifiedContent = (NativeAdView) rootView;

      // Each lookup first stores its id, so a break leaves id naming the view that was absent.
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

      id = R.id.native_ad_small_media;
      // Example: without a media view, id stays native_ad_small_media at the break, and the
      // subtitle and title are never looked up.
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

      return new AdmobUnifiedSmallViewFavoritesBinding((NativeAdView) rootView, admobUnifiedContent,
          nativeAdSmallCta, nativeAdSmallLogo, nativeAdSmallMedia, nativeAdSmallSubtitle,
          nativeAdSmallTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
