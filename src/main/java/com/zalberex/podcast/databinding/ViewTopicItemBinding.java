/*
 * Inflates or wraps the topic item layout and holds typed references to its LinearLayout root, the
 * nested subtopic RecyclerView and the topic name text. Both inflate overloads hand the new view
 * to bind. bind resolves each required child by ID and, if one is missing, throws with that ID's
 * resource name.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;

public final class ViewTopicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView subtopicList;

  @NonNull
  public final TextView topicName;

  private ViewTopicItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView subtopicList, @NonNull TextView topicName) {
    this.rootView = rootView;
    this.subtopicList = subtopicList;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params, and
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // The list is looked up before the name, so if both are absent the error reports
    // subtopic_list.
    missingId: {
      id = R.id.subtopic_list;
      RecyclerView subtopicList = ViewBindings.findChildViewById(rootView, id);
      if (subtopicList == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new ViewTopicItemBinding((LinearLayout) rootView, subtopicList, topicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
