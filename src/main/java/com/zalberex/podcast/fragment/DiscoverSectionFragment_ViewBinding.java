package com.zalberex.podcast.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

/**
 * Binds the section toolbar. The id is required, and a missing one throws when this binding is
 * constructed.
 */
public class DiscoverSectionFragment_ViewBinding implements Unbinder {
  private DiscoverSectionFragment target;

  @UiThread
  public DiscoverSectionFragment_ViewBinding(DiscoverSectionFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DiscoverSectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
