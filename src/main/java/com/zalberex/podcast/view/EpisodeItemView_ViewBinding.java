/*
 * Binds each child view of an episode row to its matching field on EpisodeItemView by resource id,
 * and later clears those fields. The constructor looks up every view under source; most are also
 * checked against an expected class such as ImageView, TextView or EqualizerView. unbind nulls the
 * same fields and can run only once. The field list in the constructor and in unbind must match,
 * or a view added to one side stays referenced or never gets bound.
 */
package com.zalberex.podcast.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class EpisodeItemView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private EpisodeItemView target;

  /**
   * Uses the target itself as the root to search, for the case where the ids are children of
   * EpisodeItemView's own hierarchy.
   */
  public EpisodeItemView_ViewBinding(EpisodeItemView target) {
    this(target, target);
  }

  public EpisodeItemView_ViewBinding(EpisodeItemView target, View source) {
    this.target = target;

    // Each lookup throws instead of returning null when the id is absent under source; the quoted
    // field name is used only in that error message.
    target.mPodcastLogo = Utils.findRequiredViewAsType(source, R.id.episode_item_podcast_logo, "field 'mPodcastLogo'", ImageView.class);
    target.mPodcastLogoContainer = Utils.findRequiredView(source, R.id.episode_item_podcast_logo_container, "field 'mPodcastLogoContainer'");
    target.mPodcastLogoPlayAction = Utils.findRequiredViewAsType(source, R.id.episode_item_play_action, "field 'mPodcastLogoPlayAction'", ImageView.class);
    target.mPodcastLogoPlayActionGradient = Utils.findRequiredView(source, R.id.episode_item_play_gradient, "field 'mPodcastLogoPlayActionGradient'");
    target.mDownloadedIndicator = Utils.findRequiredViewAsType(source, R.id.episode_downloaded_indicator, "field 'mDownloadedIndicator'", ImageView.class);
    // mEpisodeDate, mPodcastLogoContainer, mPodcastLogoPlayActionGradient and mNewIndicator are
    // bound as plain View, so any view type may sit at those ids.
    target.mEpisodeDate = Utils.findRequiredView(source, R.id.episode_item_date, "field 'mEpisodeDate'");
    target.mMonthText = Utils.findRequiredViewAsType(source, R.id.episode_item_month, "field 'mMonthText'", TextView.class);
    target.mDayText = Utils.findRequiredViewAsType(source, R.id.episode_item_day, "field 'mDayText'", TextView.class);
    target.mDateSeparator = Utils.findRequiredViewAsType(source, R.id.episode_item_date_separator, "field 'mDateSeparator'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.episode_item_title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.episode_item_description, "field 'mDescriptionText'", TextView.class);
    target.mTextDetailsMain = Utils.findRequiredViewAsType(source, R.id.episode_item_details_main, "field 'mTextDetailsMain'", TextView.class);
    target.mTextDetailsExtra = Utils.findRequiredViewAsType(source, R.id.episode_item_details_extra, "field 'mTextDetailsExtra'", TextView.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.episode_item_options_download, "field 'mDownload'", ImageView.class);
    // The layout must place an EqualizerView at this id, because the typed lookup rejects any
    // other class.
    target.mEqView = Utils.findRequiredViewAsType(source, R.id.episode_item_eq, "field 'mEqView'", EqualizerView.class);
    target.mNewIndicator = Utils.findRequiredView(source, R.id.episode_new_indicator, "field 'mNewIndicator'");
    target.mBestOfBadge = Utils.findRequiredViewAsType(source, R.id.bestof_badge, "field 'mBestOfBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    EpisodeItemView target = this.target;
    // A second call finds target already null and throws, so callers must pair exactly one unbind
    // with each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every child reference lets those views be collected even while the EpisodeItemView
    // object itself stays reachable.
    target.mPodcastLogo = null;
    target.mPodcastLogoContainer = null;
    target.mPodcastLogoPlayAction = null;
    target.mPodcastLogoPlayActionGradient = null;
    target.mDownloadedIndicator = null;
    target.mEpisodeDate = null;
    target.mMonthText = null;
    target.mDayText = null;
    target.mDateSeparator = null;
    target.mTitleText = null;
    target.mDescriptionText = null;
    target.mTextDetailsMain = null;
    target.mTextDetailsExtra = null;
    target.mDownload = null;
    target.mEqView = null;
    target.mNewIndicator = null;
    target.mBestOfBadge = null;
  }
}
