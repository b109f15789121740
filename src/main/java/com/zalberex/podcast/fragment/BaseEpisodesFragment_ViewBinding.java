/*
 * Looks up four child views of a fragment's root view and stores them in its fields when
 * constructed; unbind later clears those fields.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class BaseEpisodesFragment_ViewBinding implements Unbinder {
  private BaseEpisodesFragment target;

  public BaseEpisodesFragment_ViewBinding(BaseEpisodesFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.mEpisodesList = Utils.findRequiredViewAsType(source, R.id.episode_list, "field 'mEpisodesList'", RecyclerView.class);
    // Plain findViewById leaves the field null when the layout lacks this id, so this view is
    // optional.
    target.mLoading = source.findViewById(R.id.episodes_loading);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.episode_coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mEpisodesEmpty = source.findViewById(R.id.episodes_empty);
  }

  @Override
  public void unbind() {
    BaseEpisodesFragment target = this.target;
    // Calling unbind a second time fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEpisodesList = null;
    target.mLoading = null;
    target.mCoordinatorLayout = null;
    target.mEpisodesEmpty = null;
  }
}
