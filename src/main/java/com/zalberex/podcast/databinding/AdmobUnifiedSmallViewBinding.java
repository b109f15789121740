/*
 * Gives typed access to the admob_unified_small_view layout, a RelativeLayout root holding a
 * NativeAdView plus the title, subtitle, logo, media and call-to-action views. inflate builds the
 * tree and passes the root to bind, which looks up six children in a fixed order. A binding is
 * built only when all six are found. The first missing one ends the lookups and is reported by
 * name in a NullPointerException.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalberex.podcast.R;

public final class AdmobUnifiedSmallViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up as a descendant of the root; the other ad views below are also searched from the
   * root, not from inside this view.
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
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private AdmobUnifiedSmallViewBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobUnifiedSmallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobUnifiedSmallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached by the next step, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.admob_unified_small_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobUnifiedSmallViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the missing id below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      id = R.id.admob_unified_content;
      NativeAdView admobUnifiedContent = ViewBindings.findChildViewById(rootView, id);
      if (admobUnifiedContent == null) {
        break missingId;
      }

      id = R.id.native_ad_small_cta;
      Button nativeAdSmallCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallCta == null) {
        break missingId;
      }

      id = R.id.native_ad_small_logo;
      ImageView nativeAdSmallLogo = ViewBindings.findChildViewById(rootView, id);
      // Example: with no logo in the layout, the break here leaves id at native_ad_small_logo, and
      // the media, subtitle and title lookups are skipped.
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
      TextView nativeAdSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallTitle == null) {
        break missingId;
      }

      // Casting needs the root to be a RelativeLayout; another root type throws ClassCastException
      // only after all six lookups pass.
      return new AdmobUnifiedSmallViewBinding((RelativeLayout) rootView, admobUnifiedContent,
          nativeAdSmallCta, nativeAdSmallLogo, nativeAdSmallMedia, nativeAdSmallSubtitle,
          nativeAdSmallTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
