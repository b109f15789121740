/*
 * Holds the inflated fragment_now_playing layout: a RelativeLayout root with back and share image
 * buttons, an episode title, a holder frame for the episode list, a background image and a
 * controls container. inflate builds the view tree and hands its root to bind. bind checks the six
 * children in a fixed order and either creates the holder or throws an exception naming the first
 * ID it could not find.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentNowPlayingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final FrameLayout episodesListHolder;

  @NonNull
  public final ImageView nowPlayingBackground;

  @NonNull
  public final LinearLayout profileRadioControlsHolder;

  @NonNull
  public final ImageView shareButton;

  private FragmentNowPlayingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView episodeTitle,
      @NonNull FrameLayout episodesListHolder, @NonNull ImageView nowPlayingBackground,
      @NonNull LinearLayout profileRadioControlsHolder, @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.episodeTitle = episodeTitle;
    this.episodesListHolder = episodesListHolder;
    this.nowPlayingBackground = nowPlayingBackground;
    this.profileRadioControlsHolder = profileRadioControlsHolder;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view is created with no container layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which keeps the returned view as this layout's
    // root and not the parent.
    View root = inflater.inflate(R.layout.fragment_now_playing, parent, false);
    if (attachToParent) {
      // Attaching is done by hand only when requested, and a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNowPlayingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      // back_button is checked first. If it and later views are all missing, the error names
      // back_button only.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.episode_title;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.episodes_list_holder;
      FrameLayout episodesListHolder = ViewBindings.findChildViewById(rootView, id);
      if (episodesListHolder == null) {
        break missingId;
      }

      id = R.id.now_playing_background;
      ImageView nowPlayingBackground = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingBackground == null) {
        break missingId;
      }

      id = R.id.profile_radio_controls_holder;
      LinearLayout profileRadioControlsHolder = ViewBindings.findChildViewById(rootView, id);
      if (profileRadioControlsHolder == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast runs after all six lookups and throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FragmentNowPlayingBinding((RelativeLayout) rootView, backButton, episodeTitle,
          episodesListHolder, nowPlayingBackground, profileRadioControlsHolder, shareButton);
    }
    // getResourceName turns the failing id into a "package:type/entry" name. For example, a
    // missing share_button gives com.zalberex.podcast:id/share_button in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
