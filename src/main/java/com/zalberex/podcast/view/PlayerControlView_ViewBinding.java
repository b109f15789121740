/*
 * Wires the child views of a PlayerControlView into its fields and releases them again. The
 * constructor looks each id up under the source view and stores the result straight into the
 * target's fields, and unbind clears the same thirteen fields. The stored target reference doubles
 * as the bound flag, so unbind may run only once per binding.
 */
package com.zalberex.podcast.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zalberex.podcast.R;

import io.techery.progresshint.addition.widget.SeekBar;

public class PlayerControlView_ViewBinding implements Unbinder {
  private PlayerControlView target;

  public PlayerControlView_ViewBinding(PlayerControlView target) {
    // With no separate source view, every lookup searches the target view's own hierarchy.
    this(target, target);
  }

  public PlayerControlView_ViewBinding(PlayerControlView target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout lacks the id, so the same view class
    // can back layouts that omit these controls; the quoted string names the field in the message
    // raised if the found view has the wrong type.
    target.mLoading = Utils.findOptionalViewAsType(source, R.id.player_controller_loading, "field 'mLoading'", ProgressBar.class);
    target.mDonutProgress = Utils.findOptionalViewAsType(source, R.id.donut_progress, "field 'mDonutProgress'", DonutProgress.class);
    // The control icon is the one typed lookup that must succeed; a layout without this id makes
    // binding throw.
    target.mControlIcon = Utils.findRequiredViewAsType(source, R.id.player_controller_button_icon, "field 'mControlIcon'", ImageView.class);
    target.mForwardButton = Utils.findOptionalViewAsType(source, R.id.player_controller_next, "field 'mForwardButton'", ImageView.class);
    target.mBackButton = Utils.findOptionalViewAsType(source, R.id.player_controller_back, "field 'mBackButton'", ImageView.class);
    target.mSpeedButton = Utils.findOptionalViewAsType(source, R.id.player_controller_speed, "field 'mSpeedButton'", Button.class);
    target.mSleepButton = Utils.findOptionalViewAsType(source, R.id.player_controller_sleep, "field 'mSleepButton'", Button.class);
    target.mSleepCountdown = Utils.findOptionalViewAsType(source, R.id.sleep_countdown, "field 'mSleepCountdown'", TextView.class);
    target.mElapsedTimeText = Utils.findOptionalViewAsType(source, R.id.player_controller_elapsed, "field 'mElapsedTimeText'", TextView.class);
    target.mTotalTimeText = Utils.findOptionalViewAsType(source, R.id.player_controller_total, "field 'mTotalTimeText'", TextView.class);
    target.mSeekBar = Utils.findOptionalViewAsType(source, R.id.player_controller_seekbar, "field 'mSeekBar'", SeekBar.class);
    // These two use a plain findViewById, so they are null when absent and get no type check.
    target.mControlsContainer = source.findViewById(R.id.profile_radio_controls_holder);
    target.mErrorContainer = source.findViewById(R.id.profile_radio_unavailable_holder);
  }

  @Override
  public void unbind() {
    PlayerControlView target = this.target;
    // A second call fails here because the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mDonutProgress = null;
    target.mControlIcon = null;
    target.mForwardButton = null;
    target.mBackButton = null;
    target.mSpeedButton = null;
    target.mSleepButton = null;
    target.mSleepCountdown = null;
    target.mElapsedTimeText = null;
    target.mTotalTimeText = null;
    target.mSeekBar = null;
    target.mControlsContainer = null;
    target.mErrorContainer = null;
  }
}
