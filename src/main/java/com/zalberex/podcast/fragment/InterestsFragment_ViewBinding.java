/*
 * Binds three views of an inflated InterestsFragment layout to the fragment's fields and clears
 * them again on unbind. The loading view is looked up with a plain findViewById, so it is null
 * when absent. The list is optional and may also be null. The ad view is required, so a layout
 * without it fails at bind time.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalberex.podcast.R;

public class InterestsFragment_ViewBinding implements Unbinder {
  private InterestsFragment target;

  public InterestsFragment_ViewBinding(InterestsFragment target, View source) {
    this.target = target;

    target.mLoading = source.findViewById(R.id.loading);
    target.interestsView = Utils.findOptionalViewAsType(source, R.id.interests_list, "field 'interestsView'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.admob_unified_content_interests, "field 'adView'", NativeAdView.class);
  }

  @Override
  public void unbind() {
    InterestsFragment target = this.target;
    // Only the first unbind succeeds: it nulls target, so a second call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.interestsView = null;
    target.adView = null;
  }
}
