/*
 * Pads a RelativeLayout at the bottom so its content clears a bottom bar. layoutDependsOn latches
 * the first view with id main_bottom_bar as the only dependency. onDependentViewChanged then
 * resets the bottom padding whenever that view changes.
 */
package com.zalberex.podcast.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalberex.podcast.R;

public class NavBarBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {
    protected Context mContext;
    protected float mExpanded = 0;
    protected float mCollapsed = 0;

    int prevHeight = 0;

    View dependency = null;

    public NavBarBehavior(Context context, AttributeSet attrs) {
        mContext = context;
        // This resource dimension is used both as the extra padding and as the offset in the
        // position test.
        mExpanded = context.getResources().getDimension(R.dimen.bottom_bar_height);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        if(this.dependency == null && dependency.getId() == R.id.main_bottom_bar) {
            // Once set, this is never replaced, so any later view with the same id is not treated
            // as a dependency.
            this.dependency = dependency;
        }
        return this.dependency == dependency;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        // Bottom bar moved below its expanded position: pad only by the bar's own height
        if (dependency.getY() > parent.getHeight() - (mExpanded + dependency.getHeight())) {
            child.setPadding(0, 0, 0, dependency.getHeight());
            return true;
        }
        // Example: parent height 1000, mExpanded 56 and bar height 48 give a threshold of 896. A
        // bar at y 900 gets padding 48, and a bar at y 850 gets padding 104.
        child.setPadding(0, 0, 0, (int) (mExpanded + dependency.getHeight()));
        return true;
    }
}
