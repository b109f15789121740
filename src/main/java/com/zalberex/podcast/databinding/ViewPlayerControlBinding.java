/*
 * Binds the view_player_control layout, whose root is a PlayerControlView, to typed fields for its
 * playback widgets: a donut progress ring, back, next and button icons, a loading spinner, elapsed
 * and total labels, a seek bar with its containers, sleep and speed buttons, a sleep countdown
 * label and two LinearLayout holders. Both inflate overloads create the tree and end in bind. Bind
 * resolves sixteen children by id in a fixed order and returns a binding only when every lookup
 * succeeds; the first missing child makes it throw, naming that id. The playerController field is
 * not looked up but is the root itself.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zalberex.podcast.R;
import com.zalberex.podcast.view.PlayerControlView;

import io.techery.progresshint.addition.widget.SeekBar;

/**
 * Holds only references to views found at bind time, all in final fields, so binding a different
 * tree means creating a new instance.
 */
public final class ViewPlayerControlBinding implements ViewBinding {
  @NonNull
  private final PlayerControlView rootView;

  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final View playerClearSpace;

  /**
   * Same object as rootView, exposed publicly under this name; getRoot is the only other way to
   * reach it.
   */
  @NonNull
  public final PlayerControlView playerController;

  @NonNull
  public final ImageView playerControllerBack;

  @NonNull
  public final ImageView playerControllerButtonIcon;

  @NonNull
  public final TextView playerControllerElapsed;

  @NonNull
  public final ProgressBar playerControllerLoading;

  @NonNull
  public final ImageView playerControllerNext;

  /**
   * This is the SeekBar from io.techery.progresshint.addition.widget, not android.widget.SeekBar,
   * so code updating it must use that type.
   */
  @NonNull
  public final SeekBar playerControllerSeekbar;

  @NonNull
  public final LinearLayout playerControllerSeekbarContainer;

  @NonNull
  public final Button playerControllerSleep;

  @NonNull
  public final Button playerControllerSpeed;

  @NonNull
  public final TextView playerControllerTotal;

  @NonNull
  public final LinearLayout profileRadioControlsHolder;

  @NonNull
  public final LinearLayout profileRadioUnavailableHolder;

  /**
   * Separate from playerControllerSeekbarContainer, with its own id; bind requires both to exist.
   */
  @NonNull
  public final LinearLayout seekbarContainer;

  @NonNull
  public final TextView sleepCountdown;

  /**
   * Private, so bind is the only way to build a binding, and it supplies a non-null view for every
   * parameter.
   */
  private ViewPlayerControlBinding(@NonNull PlayerControlView rootView,
      @NonNull DonutProgress donutProgress, @NonNull View playerClearSpace,
      @NonNull PlayerControlView playerController, @NonNull ImageView playerControllerBack,
      @NonNull ImageView playerControllerButtonIcon, @NonNull TextView playerControllerElapsed,
      @NonNull ProgressBar playerControllerLoading, @NonNull ImageView playerControllerNext,
      @NonNull SeekBar playerControllerSeekbar,
      @NonNull LinearLayout playerControllerSeekbarContainer, @NonNull Button playerControllerSleep,
      @NonNull Button playerControllerSpeed, @NonNull TextView playerControllerTotal,
      @NonNull LinearLayout profileRadioControlsHolder,
      @NonNull LinearLayout profileRadioUnavailableHolder, @NonNull LinearLayout seekbarContainer,
      @NonNull TextView sleepCountdown) {
    this.rootView = rootView;
    this.donutProgress = donutProgress;
    this.playerClearSpace = playerClearSpace;
    this.playerController = playerController;
    this.playerControllerBack = playerControllerBack;
    this.playerControllerButtonIcon = playerControllerButtonIcon;
    this.playerControllerElapsed = playerControllerElapsed;
    this.playerControllerLoading = playerControllerLoading;
    this.playerControllerNext = playerControllerNext;
    this.playerControllerSeekbar = playerControllerSeekbar;
    this.playerControllerSeekbarContainer = playerControllerSeekbarContainer;
    this.playerControllerSleep = playerControllerSleep;
    this.playerControllerSpeed = playerControllerSpeed;
    this.playerControllerTotal = playerControllerTotal;
    this.profileRadioControlsHolder = profileRadioControlsHolder;
    this.profileRadioUnavailableHolder = profileRadioUnavailableHolder;
    this.seekbarContainer = seekbarContainer;
    this.sleepCountdown = sleepCountdown;
  }

  @Override
  @NonNull
  public PlayerControlView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params; with attachToParent true it must
   * be non-null because addView is called on it.
   */
  @NonNull
  public static ViewPlayerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_player_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a PlayerControlView root holding all sixteen looked-up children. If the root is
   * another type, the playerController cast throws ClassCastException, but only after
   * donut_progress and player_clear_space are found.
   */
  @NonNull
  public static ViewPlayerControlBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.donut_progress;
      // Lookups search only below the root and return null when no descendant has the id. Each
      // null jumps past the return to the throw at the end, with id still set to that view.
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.player_clear_space;
      View playerClearSpace = ViewBindings.findChildViewById(rootView, id);
      if (playerClearSpace == null) {
        break missingId;
      }

      // The root itself fills this field, so no id is set and only the cast can fail here; id
      // keeps R.id.player_clear_space until the next assignment.
      PlayerControlView playerController = (PlayerControlView) rootView;

      id = R.id.player_controller_back;
      ImageView playerControllerBack = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerBack == null) {
        break missingId;
      }

      id = R.id.player_controller_button_icon;
      ImageView playerControllerButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerButtonIcon == null) {
        break missingId;
      }

      id = R.id.player_controller_elapsed;
      TextView playerControllerElapsed = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerElapsed == null) {
        break missingId;
      }

      id = R.id.player_controller_loading;
      ProgressBar playerControllerLoading = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerLoading == null) {
        break missingId;
      }

      id = R.id.player_controller_next;
      ImageView playerControllerNext = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerNext == null) {
        break missingId;
      }

      id = R.id.player_controller_seekbar;
      SeekBar playerControllerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerSeekbar == null) {
        break missingId;
      }

      id = R.id.player_controller_seekbar_container;
      LinearLayout playerControllerSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.player_controller_sleep;
      Button playerControllerSleep = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerSleep == null) {
        break missingId;
      }

      id = R.id.player_controller_speed;
      Button playerControllerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerSpeed == null) {
        break missingId;
      }

      id = R.id.player_controller_total;
      TextView playerControllerTotal = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerTotal == null) {
        break missingId;
      }

      id = R.id.profile_radio_controls_holder;
      LinearLayout profileRadioControlsHolder = ViewBindings.findChildViewById(rootView, id);
      if (profileRadioControlsHolder == null) {
        break missingId;
      }

      id = R.id.profile_radio_unavailable_holder;
      LinearLayout profileRadioUnavailableHolder = ViewBindings.findChildViewById(rootView, id);
      if (profileRadioUnavailableHolder == null) {
        break missingId;
      }

      id = R.id.seekbar_container;
      LinearLayout seekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = R.id.sleep_countdown;
      TextView sleepCountdown = ViewBindings.findChildViewById(rootView, id);
      if (sleepCountdown == null) {
        break missingId;
      }

      // The root is cast a second time, giving the same object already held in playerController,
      // so rootView and playerController end up identical.
      return new ViewPlayerControlBinding((PlayerControlView) rootView, donutProgress,
          playerClearSpace, playerController, playerControllerBack, playerControllerButtonIcon,
          playerControllerElapsed, playerControllerLoading, playerControllerNext,
          playerControllerSeekbar, playerControllerSeekbarContainer, playerControllerSleep,
          playerControllerSpeed, playerControllerTotal, profileRadioControlsHolder,
          profileRadioUnavailableHolder, seekbarContainer, sleepCountdown);
    }
    // Example: if every lookup through player_controller_speed succeeds but
    // player_controller_total is absent, id holds R.id.player_controller_total and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
