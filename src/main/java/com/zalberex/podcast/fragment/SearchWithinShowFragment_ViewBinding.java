/*
 * Finds the three views the fragment marks with @BindView in an inflated tree and assigns them to
 * its fields; unbind sets them back to null. Each lookup is required, so a missing id or a view of
 * the wrong type fails at binding time instead of leaving a null field.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.R;

public class SearchWithinShowFragment_ViewBinding implements Unbinder {
  private SearchWithinShowFragment target;

  public SearchWithinShowFragment_ViewBinding(SearchWithinShowFragment target, View source) {
    this.target = target;

    target.mClearButton = Utils.findRequiredViewAsType(source, R.id.action_bar_search_view_clear, "field 'mClearButton'", ImageView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mRootLayout'", SlidingUpPanelLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.search_loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    SearchWithinShowFragment target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is why showLoading checks loading for null.
    target.mClearButton = null;
    target.mRootLayout = null;
    target.loading = null;
  }
}
