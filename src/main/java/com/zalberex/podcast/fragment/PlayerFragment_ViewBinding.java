/*
 * Binds PlayerFragment's view fields to the views in an inflated layout. The constructor looks up
 * each id in source and assigns the match to the fragment; the Required lookups fail at once if a
 * view is missing or, for the typed ones, has another class. unbind clears every field and the
 * stored target, so a second unbind throws.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;
import com.zalberex.podcast.view.PlayerControlView;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.mViewController = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'mViewController'", PlayerControlView.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.fragment_player_cover, "field 'mCoverImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.fragment_player_name, "field 'mNameText'", TextView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.fragment_player_status, "field 'mStatusText'", TextView.class);
    // Bound as a plain View with no type check, as is mSleepingIcon below.
    target.mMainView = Utils.findRequiredView(source, R.id.fragment_player, "field 'mMainView'");
    target.mSleepingIcon = Utils.findRequiredView(source, R.id.fragment_player_sleeping_icon, "field 'mSleepingIcon'");
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    // Guards against unbinding twice: target is cleared just below, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewController = null;
    target.mCoverImage = null;
    target.mNameText = null;
    target.mStatusText = null;
    target.mMainView = null;
    target.mSleepingIcon = null;
  }
}
