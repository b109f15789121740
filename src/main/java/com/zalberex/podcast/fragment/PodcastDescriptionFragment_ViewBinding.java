/*
 * Binds PodcastDescriptionFragment's toolbar and description views by id. Each lookup fails if the
 * view is missing or of another class. unbind nulls both fields and the target, so a second call
 * throws.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class PodcastDescriptionFragment_ViewBinding implements Unbinder {
  private PodcastDescriptionFragment target;

  @UiThread
  public PodcastDescriptionFragment_ViewBinding(PodcastDescriptionFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.podcast_description_text, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PodcastDescriptionFragment target = this.target;
    // Target is cleared just below, so only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mDescription = null;
  }
}
