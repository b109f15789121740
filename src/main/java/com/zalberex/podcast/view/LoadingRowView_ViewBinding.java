/*
 * Binds LoadingRowView's message text, progress, content, no-connection and retry views by id, and
 * clears them once on unbind. Only mMessageText is type-checked as TextView. The others are plain
 * View, so any view type may sit at those ids.
 */
package com.zalberex.podcast.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class LoadingRowView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private LoadingRowView target;

  public LoadingRowView_ViewBinding(LoadingRowView target) {
    this(target, target);
  }

  public LoadingRowView_ViewBinding(LoadingRowView target, View source) {
    this.target = target;

    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.loading_row_message, "field 'mMessageText'", TextView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.loading_row_progress, "field 'mProgress'");
    target.mContent = Utils.findRequiredView(source, R.id.loading_row_content, "field 'mContent'");
    target.mNoConnectionContent = Utils.findRequiredView(source, R.id.loading_row_noconnection_content, "field 'mNoConnectionContent'");
    // Throws if the id is missing under source, rather than leaving mRetry null.
    target.mRetry = Utils.findRequiredView(source, R.id.loading_row_noconnection_retry, "field 'mRetry'");
  }

  @Override
  public void unbind() {
    LoadingRowView target = this.target;
    // Calling unbind twice throws, so each binding must be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageText = null;
    target.mProgress = null;
    target.mContent = null;
    target.mNoConnectionContent = null;
    target.mRetry = null;
  }
}
