/*
 * Binds the optional bubble list to KeywordFragment.mKeywordList, which stays null when the layout
 * lacks that id. This is why the fragment null-checks the list before using it. unbind clears the
 * field, and a second unbind throws.
 */
package com.zalberex.podcast.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.podcast.R;

public class KeywordFragment_ViewBinding implements Unbinder {
  private KeywordFragment target;

  public KeywordFragment_ViewBinding(KeywordFragment target, View source) {
    this.target = target;

    target.mKeywordList = Utils.findOptionalViewAsType(source, R.id.bubble_list, "field 'mKeywordList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KeywordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeywordList = null;
  }
}
