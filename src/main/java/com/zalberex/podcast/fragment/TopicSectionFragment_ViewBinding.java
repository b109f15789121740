/*
 * Binds TopicSectionFragment's five view fields to views found by id under a root view, and sets
 * them back to null on unbind.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.R;

public class TopicSectionFragment_ViewBinding implements Unbinder {
  private TopicSectionFragment target;

  @UiThread
  public TopicSectionFragment_ViewBinding(TopicSectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.topic_epsiode_layout, "field 'mRootLayout'", SlidingUpPanelLayout.class);
    target.mSearchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'mSearchBox'", EditText.class);
    target.mSearchClear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'mSearchClear'", ImageButton.class);
    target.mBubbleBar = Utils.findRequiredViewAsType(source, R.id.bubble_bar, "field 'mBubbleBar'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSectionFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mSearchBox = null;
    target.mSearchClear = null;
    target.mBubbleBar = null;
    target.mToolbar = null;
  }
}
