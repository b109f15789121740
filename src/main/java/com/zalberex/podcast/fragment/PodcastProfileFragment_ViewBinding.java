/*
 * Binds PodcastProfileFragment's view fields to an inflated layout. The constructor looks up each
 * id in source and assigns the match, failing at once if a view is missing or, for the typed
 * lookups, of another class. The fields cover a sliding panel root, header images and texts,
 * action rows, a search button, a tab pager and a collapsing app bar. unbind nulls every field and
 * the stored target, so a second unbind throws.
 */
package com.zalberex.podcast.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalberex.podcast.R;

public class PodcastProfileFragment_ViewBinding implements Unbinder {
  private PodcastProfileFragment target;

  @UiThread
  public PodcastProfileFragment_ViewBinding(PodcastProfileFragment target, View source) {
    this.target = target;

    // The root is checked as a SlidingUpPanelLayout, so a layout whose sliding_layout id names
    // another class fails here.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mRootLayout'", SlidingUpPanelLayout.class);
    target.mBackdrop = Utils.findRequiredViewAsType(source, R.id.podcast_backdrop, "field 'mBackdrop'", ImageView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.podcast_image, "field 'mLogo'", ImageView.class);
    target.mDescriptionHolder = Utils.findRequiredViewAsType(source, R.id.podcast_description_holder, "field 'mDescriptionHolder'", LinearLayout.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.podcast_description, "field 'mDescription'", TextView.class);
    // Bound as a plain View with no type check, unlike its neighbours.
    target.mDivider = Utils.findRequiredView(source, R.id.podcast_gray_divider, "field 'mDivider'");
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.podcast_author, "field 'mAuthor'", TextView.class);
    target.mButtons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'mButtons'", LinearLayout.class);
    // Bound as a LinearLayout; the type check fails if the view with this id is any other class,
    // such as an ImageView.
    target.mFavoriteBtnImg = Utils.findRequiredViewAsType(source, R.id.podcast_favorite, "field 'mFavoriteBtnImg'", LinearLayout.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.share_podcast, "field 'mShareButton'", LinearLayout.class);
    target.mPodcastSettings = Utils.findRequiredViewAsType(source, R.id.podcast_settings, "field 'mPodcastSettings'", Button.class);
    target.mSearchFAB = Utils.findRequiredViewAsType(source, R.id.podcast_search_fab, "field 'mSearchFAB'", FloatingActionButton.class);
    // Pager and tab layout are bound separately; this constructor does not link them to each
    // other.
    target.mTabsPager = Utils.findRequiredViewAsType(source, R.id.podcast_profile_pager, "field 'mTabsPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.podcast_profile_tabs, "field 'mTabLayout'", TabLayout.class);
    // App bar, toolbar, collapsing toolbar and coordinator are all looked up in the same source
    // view, so all must be in the one layout.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.podcast_collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    PodcastProfileFragment target = this.target;
    // Target is cleared just below, so only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order as they were bound, and each one reads null afterwards.
    target.mRootLayout = null;
    target.mBackdrop = null;
    target.mLogo = null;
    target.mDescriptionHolder = null;
    target.mDescription = null;
    target.mDivider = null;
    target.mAuthor = null;
    target.mButtons = null;
    target.mFavoriteBtnImg = null;
    target.mShareButton = null;
    target.mPodcastSettings = null;
    target.mSearchFAB = null;
    target.mTabsPager = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mCoordinatorLayout = null;
  }
}
