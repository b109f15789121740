/*
 * Binds the admob_unified_small_view_home layout; its root is a NativeAdView that contains the
 * call-to-action, logo, media, subtitle and title views. The root is cast into both rootView and
 * admobUnifiedContent, and the five inner views are then found by id in order. bind yields a
 * binding only if every lookup succeeds. Otherwise it throws a NullPointerException with the
 * missing view's resource name.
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

public final class AdmobUnifiedSmallViewHomeBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * Not found by id: bind fills it with the root, so it is the view getRoot returns.
   */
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
   * Private; bind is the only caller and has checked every view first.
   */
  private AdmobUnifiedSmallViewHomeBinding(@NonNull NativeAdView rootView,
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
  public static AdmobUnifiedSmallViewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobUnifiedSmallViewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the inflater leaves the view detached; a true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.admob_unified_small_view_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobUnifiedSmallViewHomeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the missing id below.
    int id;
    missingId: {
      // A root that is not a NativeAdView throws ClassCastException here, before the lookups
      // start.
      NativeAdView admobUnifiedContent = (NativeAdView) rootView;

      id = R.id.native_ad_small_cta;
      Button nativeAdSmallCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallCta == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so the failure path names the view being checked.
      id = R.id.native_ad_small_logo;
      ImageView nativeAdSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallLogo == null) {
        break missingId;
      }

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
      // Example: if the title is missing, id is native_ad_small_title at the break, and the four
      // earlier views were found.
      TextView nativeAdSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallTitle == null) {
        break missingId;
      }

      return new AdmobUnifiedSmallViewHomeBinding((NativeAdView) rootView, admobUnifiedContent,
          nativeAdSmallCta, nativeAdSmallLogo, nativeAdSmallMedia, nativeAdSmallSubtitle,
          nativeAdSmallTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
