/*
 * Looks up seven views of HomeActivity's layout by id and stores them in the activity's fields,
 * after the base binding has bound its own views, and nulls them again on unbind.
 */
package com.zalberex.podcast.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberex.podcast.R;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.mHomeContainer = Utils.findRequiredViewAsType(source, R.id.section_home_wrapper, "field 'mHomeContainer'", FrameLayout.class);
    target.mMyPodcastsContainer = Utils.findRequiredViewAsType(source, R.id.section_my_podcasts_wrapper, "field 'mMyPodcastsContainer'", FrameLayout.class);
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.section_search_wrapper, "field 'mSearchContainer'", FrameLayout.class);
    target.mPremiumContainer = Utils.findRequiredViewAsType(source, R.id.section_premium_wrapper, "field 'mPremiumContainer'", FrameLayout.class);
    target.mBottomBarHolder = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_holder, "field 'mBottomBarHolder'", LinearLayout.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomBar'", BottomNavigationView.class);
    target.mFavAnimStar = Utils.findRequiredViewAsType(source, R.id.fav_anim_star, "field 'mFavAnimStar'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice. This class's
    // fields are nulled before super.unbind clears the base class's.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeContainer = null;
    target.mMyPodcastsContainer = null;
    target.mSearchContainer = null;
    target.mPremiumContainer = null;
    target.mBottomBarHolder = null;
    target.mBottomBar = null;
    target.mFavAnimStar = null;

    super.unbind();
  }
}
