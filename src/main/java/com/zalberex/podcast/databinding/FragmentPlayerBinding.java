/*
 * Holds the inflated fragment_player layout: a LinearLayout root with a cover image, a name text,
 * a sleeping icon and a status text. inflate builds the view tree and calls bind. bind casts the
 * root, then finds the four children in order and returns the holder, or throws an exception
 * naming the first missing ID. fragmentPlayer and the private root field refer to the same view.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills this field with the root view itself rather than looking it up by ID, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout fragmentPlayer;

  @NonNull
  public final ImageView fragmentPlayerCover;

  @NonNull
  public final TextView fragmentPlayerName;

  @NonNull
  public final ImageView fragmentPlayerSleepingIcon;

  @NonNull
  public final TextView fragmentPlayerStatus;

  private FragmentPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentPlayer, @NonNull ImageView fragmentPlayerCover,
      @NonNull TextView fragmentPlayerName, @NonNull ImageView fragmentPlayerSleepingIcon,
      @NonNull TextView fragmentPlayerStatus) {
    this.rootView = rootView;
    this.fragmentPlayer = fragmentPlayer;
    this.fragmentPlayerCover = fragmentPlayerCover;
    this.fragmentPlayerName = fragmentPlayerName;
    this.fragmentPlayerSleepingIcon = fragmentPlayerSleepingIcon;
    this.fragmentPlayerStatus = fragmentPlayerStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers that have no container: the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's own root and is what bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and it throws NullPointerException if parent
      // is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      // The cast runs before any lookup and throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout fragmentPlayer = (LinearLayout) rootView;

      id = R.id.fragment_player_cover;
      ImageView fragmentPlayerCover = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerCover == null) {
        break missingId;
      }

      id = R.id.fragment_player_name;
      TextView fragmentPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerName == null) {
        break missingId;
      }

      id = R.id.fragment_player_sleeping_icon;
      ImageView fragmentPlayerSleepingIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerSleepingIcon == null) {
        break missingId;
      }

      id = R.id.fragment_player_status;
      TextView fragmentPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerStatus == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the private root and once as fragmentPlayer.
      return new FragmentPlayerBinding((LinearLayout) rootView, fragmentPlayer, fragmentPlayerCover,
          fragmentPlayerName, fragmentPlayerSleepingIcon, fragmentPlayerStatus);
    }
    // For example, if fragment_player_name and fragment_player_status are both missing, only
    // fragment_player_name is reported, because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
