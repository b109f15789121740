/*
 * Binds the view_small_player_control layout, a compact PlayerControlView root with a donut
 * progress ring, back and next icons, a button layout with its icon, a loading spinner and a
 * controls holder. Both inflate overloads build the tree and end in bind. Bind finds the seven
 * children by id in a fixed order, takes playerController as the root itself, and throws naming
 * the first missing id. It shares ids such as donut_progress and player_controller_next with the
 * larger player control binding, but has no seek bar, time labels, sleep or speed views.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zalberex.podcast.R;
import com.zalberex.podcast.view.PlayerControlView;

public final class ViewSmallPlayerControlBinding implements ViewBinding {
  @NonNull
  private final PlayerControlView rootView;

  @NonNull
  public final DonutProgress donutProgress;

  /**
   * Same object as rootView; no lookup backs it.
   */
  @NonNull
  public final PlayerControlView playerController;

  @NonNull
  public final ImageView playerControllerBack;

  /**
   * A RelativeLayout found by its own id, distinct from the ImageView in
   * playerControllerButtonIcon; bind requires both to be present.
   */
  @NonNull
  public final RelativeLayout playerControllerButton;

  @NonNull
  public final ImageView playerControllerButtonIcon;

  @NonNull
  public final ProgressBar playerControllerLoading;

  @NonNull
  public final ImageView playerControllerNext;

  @NonNull
  public final LinearLayout profileRadioControlsHolder;

  private ViewSmallPlayerControlBinding(@NonNull PlayerControlView rootView,
      @NonNull DonutProgress donutProgress, @NonNull PlayerControlView playerController,
      @NonNull ImageView playerControllerBack,
      @NonNull RelativeLayout playerControllerButton,
      @NonNull ImageView playerControllerButtonIcon,
      @NonNull ProgressBar playerControllerLoading, @NonNull ImageView playerControllerNext,
      @NonNull LinearLayout profileRadioControlsHolder) {
    this.rootView = rootView;
    this.donutProgress = donutProgress;
    this.playerController = playerController;
    this.playerControllerBack = playerControllerBack;
    this.playerControllerButton = playerControllerButton;
    this.playerControllerButtonIcon = playerControllerButtonIcon;
    this.playerControllerLoading = playerControllerLoading;
    this.playerControllerNext = playerControllerNext;
    this.profileRadioControlsHolder = profileRadioControlsHolder;
  }

  @Override
  @NonNull
  public PlayerControlView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmallPlayerControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the parent only lends layout params, then adds the view
   * itself when attachToParent is true; that path needs a non-null parent.
   */
  @NonNull
  public static ViewSmallPlayerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_small_player_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a PlayerControlView root holding all seven looked-up children. A root of another type
   * fails at the playerController cast, once donut_progress has been found.
   */
  @NonNull
  public static ViewSmallPlayerControlBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.donut_progress;
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      // Taking the root by cast instead of by lookup is required, since findChildViewById searches
      // only below the root and would never return the root itself.
      PlayerControlView playerController = (PlayerControlView) rootView;

      id = R.id.player_controller_back;
      ImageView playerControllerBack = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerBack == null) {
        break missingId;
      }

      id = R.id.player_controller_button;
      RelativeLayout playerControllerButton = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerButton == null) {
        break missingId;
      }

      id = R.id.player_controller_button_icon;
      ImageView playerControllerButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerButtonIcon == null) {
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

      id = R.id.profile_radio_controls_holder;
      LinearLayout profileRadioControlsHolder = ViewBindings.findChildViewById(rootView, id);
      if (profileRadioControlsHolder == null) {
        break missingId;
      }

      return new ViewSmallPlayerControlBinding((PlayerControlView) rootView, donutProgress,
          playerController, playerControllerBack, playerControllerButton, playerControllerButtonIcon,
          playerControllerLoading, playerControllerNext, profileRadioControlsHolder);
    }
    // For example, if player_controller_loading is absent, the four lookups before it pass, id is
    // R.id.player_controller_loading, and the thrown message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
