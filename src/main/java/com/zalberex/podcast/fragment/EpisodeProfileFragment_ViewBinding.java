/*
 * Binds the views of an episode profile layout into the fields of EpisodeProfileFragment and later
 * releases them. The constructor looks up each required view by id in the given root view and
 * casts it to the field's type. unbind sets the same fields back to null so the fragment stops
 * referring to the view hierarchy. The constructor must run before unbind, and unbind may succeed
 * only once per binding instance.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalberex.podcast.R;

public class EpisodeProfileFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields; it is set to null on unbind, which marks the
   * binding as cleared.
   */
  private EpisodeProfileFragment target;

  @UiThread
  public EpisodeProfileFragment_ViewBinding(EpisodeProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type; the quoted field name identifies the field in that error.
    target.mBackdrop = Utils.findRequiredViewAsType(source, R.id.podcast_backdrop, "field 'mBackdrop'", ImageView.class);
    target.mEpisodeAuthor = Utils.findRequiredViewAsType(source, R.id.episode_profile_author, "field 'mEpisodeAuthor'", TextView.class);
    target.mEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.episode_profile_title, "field 'mEpisodeTitle'", TextView.class);
    target.mEpisodeDate = Utils.findRequiredViewAsType(source, R.id.episode_profile_date, "field 'mEpisodeDate'", TextView.class);
    target.mEpisodeDescription = Utils.findRequiredViewAsType(source, R.id.episode_profile_description, "field 'mEpisodeDescription'", TextView.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.episode_profile_play, "field 'mPlayButton'", FloatingActionButton.class);
    target.mAddQueueButton = Utils.findRequiredViewAsType(source, R.id.episode_profile_add_queue, "field 'mAddQueueButton'", ImageView.class);
    target.mEpisodeShare = Utils.findRequiredViewAsType(source, R.id.episode_profile_share, "field 'mEpisodeShare'", ImageView.class);
    // The loading bar is looked up under a player controller id, so the inflated layout must
    // contain a view with that id.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.player_controller_loading, "field 'mLoading'", ProgressBar.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.episode_profile_scrollview_container, "field 'mScrollContainer'", LinearLayout.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.episode_profile_duration, "field 'mDurationText'", TextView.class);
    target.mStatusHolder = Utils.findRequiredViewAsType(source, R.id.episode_profile_status_holder, "field 'mStatusHolder'", LinearLayout.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.episode_profile_status, "field 'mStatusText'", TextView.class);
    target.mSizeHolder = Utils.findRequiredViewAsType(source, R.id.episode_profile_size_holder, "field 'mSizeHolder'", LinearLayout.class);
    target.mSizeText = Utils.findRequiredViewAsType(source, R.id.episode_profile_size, "field 'mSizeText'", TextView.class);
    target.mBestOfBadge = Utils.findRequiredViewAsType(source, R.id.profile_bestof_badge, "field 'mBestOfBadge'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EpisodeProfileFragment target = this.target;
    // A second unbind reaches this check and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so a field added there needs a matching
    // line here.
    target.mBackdrop = null;
    target.mEpisodeAuthor = null;
    target.mEpisodeTitle = null;
    target.mEpisodeDate = null;
    target.mEpisodeDescription = null;
    target.mPlayButton = null;
    target.mAddQueueButton = null;
    target.mEpisodeShare = null;
    target.mLoading = null;
    target.mScrollContainer = null;
    target.mDurationText = null;
    target.mStatusHolder = null;
    target.mStatusText = null;
    target.mSizeHolder = null;
    target.mSizeText = null;
    target.mBestOfBadge = null;
  }
}
