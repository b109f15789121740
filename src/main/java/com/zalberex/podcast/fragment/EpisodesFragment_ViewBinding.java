/*
 * Adds EpisodesFragment's two shortcut views to the base binding. It uses plain findViewById, so a
 * layout without them leaves both fields null. unbind clears them first and then lets the base
 * binding clear its own fields.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import com.zalberex.podcast.R;

public class EpisodesFragment_ViewBinding extends BaseEpisodesFragment_ViewBinding {
  private EpisodesFragment target;

  @UiThread
  public EpisodesFragment_ViewBinding(EpisodesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.goToTop = source.findViewById(R.id.goToTop);
    target.goToBottom = source.findViewById(R.id.loadMoreEpisodes);
  }

  @Override
  public void unbind() {
    EpisodesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goToTop = null;
    target.goToBottom = null;

    super.unbind();
  }
}
