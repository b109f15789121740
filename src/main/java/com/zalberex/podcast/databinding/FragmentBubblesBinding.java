/*
 * Binds the fragment_bubbles layout, a FrameLayout root with one RecyclerView child. inflate
 * builds the tree and passes its root to bind. bind returns the binding when bubble_list is found
 * and otherwise throws a NullPointerException naming that id.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentBubblesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child looked up; bind never returns a binding in which it is null.
   */
  @NonNull
  public final RecyclerView bubbleList;

  private FragmentBubblesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView bubbleList) {
    this.rootView = rootView;
    this.bubbleList = bubbleList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBubblesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBubblesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; with attachToParent true that
    // root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_bubbles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBubblesBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bubble_list;
      RecyclerView bubbleList = ViewBindings.findChildViewById(rootView, id);
      if (bubbleList == null) {
        break missingId;
      }

      // The cast happens only after the lookup succeeds; a root that is not a FrameLayout throws
      // ClassCastException.
      return new FragmentBubblesBinding((FrameLayout) rootView, bubbleList);
    }
    // Only one id is checked, so reaching this line always means bubble_list was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
