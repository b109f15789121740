/*
 * Looks up the player holder view by id and stores it in the activity's mPlayerHolder; unbind
 * clears it and throws if called a second time. The one-argument constructor searches the window's
 * decor view.
 */
package com.zalberex.podcast.activity;

import android.view.View;

import butterknife.Unbinder;

import com.zalberex.podcast.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mPlayerHolder = source.findViewById(R.id.podcast_player_holder);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerHolder = null;
  }
}
