/*
 * Binds TopicFragment's view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks each view up by id, and unbind nulls the fields; a second unbind
 * throws.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalberex.podcast.R;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    // mLoading uses plain findViewById and may be null, which is why TopicFragment checks it.
    // topic_list is optional, while a missing admob_unified_content throws at bind time.
    target.mLoading = source.findViewById(R.id.topic_loading);
    target.mTopicList = Utils.findOptionalViewAsType(source, R.id.topic_list, "field 'mTopicList'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.admob_unified_content, "field 'adView'", NativeAdView.class);
  }

  @Override
  public void unbind() {
    TopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mTopicList = null;
    target.adView = null;
  }
}
