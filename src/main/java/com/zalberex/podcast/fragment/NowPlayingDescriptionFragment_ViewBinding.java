/*
 * ButterKnife binding that assigns the description text view to the description fragment and
 * clears it on unbind; the lookup fails with an exception if the id is missing, and a second
 * unbind throws.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class NowPlayingDescriptionFragment_ViewBinding implements Unbinder {
  private NowPlayingDescriptionFragment target;

  public NowPlayingDescriptionFragment_ViewBinding(NowPlayingDescriptionFragment target,
      View source) {
    this.target = target;

    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.profile_podcast_description, "field 'mDescriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    NowPlayingDescriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionText = null;
  }
}
