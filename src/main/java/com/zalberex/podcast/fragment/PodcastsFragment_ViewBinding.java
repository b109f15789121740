/*
 * Binds the list view of PodcastsFragment from an inflated layout and clears it again on unbind.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class PodcastsFragment_ViewBinding implements Unbinder {
  private PodcastsFragment target;

  public PodcastsFragment_ViewBinding(PodcastsFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or that view is not a RecyclerView.
    target.mPodcastList = Utils.findRequiredViewAsType(source, R.id.podcast_list, "field 'mPodcastList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PodcastsFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPodcastList = null;
  }
}
