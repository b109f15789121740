/*
 * Binds fragment_topic, a LinearLayout root holding a RecyclerView and a LinearLayout that are
 * found by id. The inflate overloads inflate the layout and hand its root to bind, which also
 * serves callers that already have the view. bind fails with a NullPointerException that names the
 * first absent id.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class FragmentTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView topicList;

  @NonNull
  public final LinearLayout topicLoading;

  private FragmentTopicBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView topicList,
      @NonNull LinearLayout topicLoading) {
    this.rootView = rootView;
    this.topicList = topicList;
    this.topicLoading = topicLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added with addView, because inflate with
    // attach set to true would return the parent while bind needs the layout's root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // topic_list is checked before topic_loading, so if both are missing the message names
      // topic_list.
      id = R.id.topic_list;
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      id = R.id.topic_loading;
      LinearLayout topicLoading = ViewBindings.findChildViewById(rootView, id);
      if (topicLoading == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentTopicBinding((LinearLayout) rootView, topicList, topicLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
