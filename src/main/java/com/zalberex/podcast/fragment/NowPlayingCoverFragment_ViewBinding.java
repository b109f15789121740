/*
 * ButterKnife binding for the cover fragment: the constructor looks up each annotated view in the
 * inflated layout and assigns it to the matching field, and unbind clears those fields again.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class NowPlayingCoverFragment_ViewBinding implements Unbinder {
  private NowPlayingCoverFragment target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here with an
   * exception naming the field, instead of leaving the field null.
   */
  public NowPlayingCoverFragment_ViewBinding(NowPlayingCoverFragment target, View source) {
    this.target = target;

    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.profile_podcast_logo_holder, "field 'mCoverImage'", ImageView.class);
    target.mEpisodeText = Utils.findRequiredViewAsType(source, R.id.profile_podcast_episode, "field 'mEpisodeText'", TextView.class);
    target.mPodcastNameText = Utils.findRequiredViewAsType(source, R.id.profile_podcast_name, "field 'mPodcastNameText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.profile_podcast_description, "field 'mDescriptionText'", TextView.class);
    target.mBestOfBadge = Utils.findRequiredViewAsType(source, R.id.cover_bestof_badge, "field 'mBestOfBadge'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.profile_podcast_date, "field 'mDateText'", TextView.class);
    target.mDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.profile_podcast_description_container, "field 'mDescriptionContainer'", NestedScrollView.class);
    target.mDescriptionArea = Utils.findRequiredView(source, R.id.profile_podcast_description_area, "field 'mDescriptionArea'");
    target.mBarShadow = Utils.findRequiredView(source, R.id.bar_shadow, "field 'mBarShadow'");
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws instead of running again;
    // nulling the fields drops the fragment's references to the old views.
    NowPlayingCoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImage = null;
    target.mEpisodeText = null;
    target.mPodcastNameText = null;
    target.mDescriptionText = null;
    target.mBestOfBadge = null;
    target.mDateText = null;
    target.mDescriptionContainer = null;
    target.mDescriptionArea = null;
    target.mBarShadow = null;
  }
}
