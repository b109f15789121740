/*
 * Adjusts how a Material app bar reacts to flings coming from nested scrolling content.
 * onNestedPreScroll records the sign of the latest vertical pre-scroll in a field. onNestedFling
 * later reads that field to orient the fling velocity. For a RecyclerView target flung toward its
 * top, it then decides whether to report the fling as consumed to the base behavior.
 */
package com.zalberex.podcast.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarLayoutFlingBehavior extends AppBarLayout.Behavior {
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    /**
     * True when the last pre-scroll had a positive dy; the next fling reads it.
     */
    private boolean isPositive;

    public AppBarLayoutFlingBehavior() {
        super();
    }

    @SuppressWarnings("unused")
    public AppBarLayoutFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        boolean flung = consumed;

        // Align the fling direction with the direction of the last pre-scroll
        if ((velocityY > 0 && !this.isPositive) || (velocityY < 0 && this.isPositive)) {
            velocityY = velocityY * -1;
        }
        // For an upward fling of a RecyclerView, the fling is passed on as unconsumed only while
        // the first attached child is at adapter position 3 or less. For example, position 2 gives
        // false and position 10 gives true.
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = ((RecyclerView) target);
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            flung = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, flung);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        this.isPositive = dy > 0;
    }
}
