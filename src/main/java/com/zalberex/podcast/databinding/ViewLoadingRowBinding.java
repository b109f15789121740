/*
 * Binds the view_loading_row layout, whose root is a LoadingRowView, to typed fields for its
 * content area, message text, progress bar, and the no-connection panel with its retry button. The
 * inflate overloads create the view tree, and both end in bind. Bind looks up each child by id in
 * a fixed order and builds the binding only when all five are found. A missing child makes bind
 * throw a NullPointerException naming the resource of the first id that was not found.
 */
package com.zalberex.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberex.podcast.R;
import com.zalberex.podcast.view.LoadingRowView;

public final class ViewLoadingRowBinding implements ViewBinding {
  @NonNull
  private final LoadingRowView rootView;

  @NonNull
  public final LinearLayout loadingRowContent;

  @NonNull
  public final TextView loadingRowMessage;

  @NonNull
  public final LinearLayout loadingRowNoconnectionContent;

  @NonNull
  public final Button loadingRowNoconnectionRetry;

  @NonNull
  public final ProgressBar loadingRowProgress;

  private ViewLoadingRowBinding(@NonNull LoadingRowView rootView,
      @NonNull LinearLayout loadingRowContent, @NonNull TextView loadingRowMessage,
      @NonNull LinearLayout loadingRowNoconnectionContent,
      @NonNull Button loadingRowNoconnectionRetry, @NonNull ProgressBar loadingRowProgress) {
    this.rootView = rootView;
    this.loadingRowContent = loadingRowContent;
    this.loadingRowMessage = loadingRowMessage;
    this.loadingRowNoconnectionContent = loadingRowNoconnectionContent;
    this.loadingRowNoconnectionRetry = loadingRowNoconnectionRetry;
    this.loadingRowProgress = loadingRowProgress;
  }

  @Override
  @NonNull
  public LoadingRowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it
   * directly.
   */
  @NonNull
  public static ViewLoadingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a LoadingRowView; that cast runs only after all
   * five lookups succeed.
   */
  @NonNull
  public static ViewLoadingRowBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.loading_row_content;
      // findChildViewById searches only among the root's descendants and yields null when none has
      // the id, which sends control to the throw after the block.
      LinearLayout loadingRowContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingRowContent == null) {
        break missingId;
      }

      id = R.id.loading_row_message;
      TextView loadingRowMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingRowMessage == null) {
        break missingId;
      }

      id = R.id.loading_row_noconnection_content;
      LinearLayout loadingRowNoconnectionContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingRowNoconnectionContent == null) {
        break missingId;
      }

      id = R.id.loading_row_noconnection_retry;
      Button loadingRowNoconnectionRetry = ViewBindings.findChildViewById(rootView, id);
      if (loadingRowNoconnectionRetry == null) {
        break missingId;
      }

      id = R.id.loading_row_progress;
      ProgressBar loadingRowProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingRowProgress == null) {
        break missingId;
      }

      return new ViewLoadingRowBinding((LoadingRowView) rootView, loadingRowContent,
          loadingRowMessage, loadingRowNoconnectionContent, loadingRowNoconnectionRetry,
          loadingRowProgress);
    }
    // Turns the id left by the failed lookup into its resource name. For example, when only the
    // last lookup returns null, the message names loading_row_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
