/*
 * ButterKnife binding for the full-screen player: the constructor assigns the controller, back and
 * share buttons, title and background views, and fails with an exception if any id is missing or
 * has the wrong type; unbind clears them.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;
import com.zalberex.podcast.view.PlayerControlView;

public class NowPlayingFragment_ViewBinding implements Unbinder {
  private NowPlayingFragment target;

  public NowPlayingFragment_ViewBinding(NowPlayingFragment target, View source) {
    this.target = target;

    target.mViewController = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'mViewController'", PlayerControlView.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", ImageView.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'mShareButton'", ImageView.class);
    target.mEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.episode_title, "field 'mEpisodeTitle'", TextView.class);
    target.mNowPlayingBackground = Utils.findRequiredViewAsType(source, R.id.now_playing_background, "field 'mNowPlayingBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing the target first makes a repeated unbind throw; nulling the fields releases the
    // fragment's hold on the old views.
    NowPlayingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewController = null;
    target.mBackButton = null;
    target.mShareButton = null;
    target.mEpisodeTitle = null;
    target.mNowPlayingBackground = null;
  }
}
