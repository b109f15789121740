/*
 * Binds the nine child views of a PodcastView to its fields and clears them on unbind. Every
 * lookup is required, so a layout missing any of these ids fails at bind time rather than leaving
 * a null that setPodcast or onClick would hit later.
 */
package com.zalberex.podcast.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class PodcastView_ViewBinding implements Unbinder {
  private PodcastView target;

  public PodcastView_ViewBinding(PodcastView target) {
    // ButterKnife.bind(this) in PodcastView.onFinishInflate arrives here, searching the card's own
    // hierarchy.
    this(target, target);
  }

  public PodcastView_ViewBinding(PodcastView target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.podcast_image, "field 'mImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.podcast_name, "field 'mName'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.podcast_author, "field 'mAuthor'", TextView.class);
    target.mListeners = Utils.findRequiredViewAsType(source, R.id.podcast_listeners, "field 'mListeners'", TextView.class);
    // The section views are plain View fields, so they are found without a type cast.
    target.mListenersSection = Utils.findRequiredView(source, R.id.listeners_section, "field 'mListenersSection'");
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.podcast_description, "field 'mDescription'", TextView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.podcast_add, "field 'mAdd'", ImageView.class);
    target.mDetailsSection = Utils.findRequiredView(source, R.id.details_section, "field 'mDetailsSection'");
    target.mNewIndicator = Utils.findRequiredView(source, R.id.podcast_new_indicator, "field 'mNewIndicator'");
  }

  @Override
  public void unbind() {
    PodcastView target = this.target;
    // Clearing the target first makes a repeated unbind throw here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mName = null;
    target.mAuthor = null;
    target.mListeners = null;
    target.mListenersSection = null;
    target.mDescription = null;
    target.mAdd = null;
    target.mDetailsSection = null;
    target.mNewIndicator = null;
  }
}
