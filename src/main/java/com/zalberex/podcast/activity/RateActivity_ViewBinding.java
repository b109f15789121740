/*
 * Binds the rate_view_pager view to RateActivity's mQuestionPager and clears it again on unbind.
 * Binding looks in the window's decor view unless another root view is given. ButterKnife's
 * findRequiredViewAsType throws if the view is missing or is not a ViewPager.
 */
package com.zalberex.podcast.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class RateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RateActivity target;

  public RateActivity_ViewBinding(RateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RateActivity_ViewBinding(RateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mQuestionPager = Utils.findRequiredViewAsType(source, R.id.rate_view_pager, "field 'mQuestionPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RateActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionPager = null;

    super.unbind();
  }
}
