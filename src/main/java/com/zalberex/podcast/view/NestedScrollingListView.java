/*
 * Lets a ListView take part in nested scrolling, so an enclosing nested-scrolling parent can react
 * to its scrolls and flings. Every NestedScrollingChild method forwards to a single
 * NestedScrollingChildHelper, which keeps the enabled flag and the current parent. Both
 * constructors create the helper and then enable nested scrolling. That order is required because
 * the overridden setNestedScrollingEnabled calls straight into the helper.
 */
package com.zalberex.podcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedScrollingListView extends ListView implements NestedScrollingChild {

    /**
     * The one source of nested-scroll state for this view; the list itself keeps none.
     */
    private final NestedScrollingChildHelper mScrollingChildHelper;

    /* required constructors and inits */

    public NestedScrollingListView(Context context) {
        super(context);
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        // Nested scrolling starts out on; callers may turn it off later through the same method.
        setNestedScrollingEnabled(true);
    }

    public NestedScrollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    /* NestedScrollingChild implementation, delegated to the helper */

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns true only if an ancestor accepted a nested scroll on the given axes; the
        // dispatch calls below reach a parent only after that.
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        // Reports the scroll already applied and what is left over to the parent, and returns true
        // if a parent received it; offsetInWindow, if given, receives how far this view moved on
        // screen.
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Before the list scrolls, the parent may take part of dx/dy; consumed receives those
        // amounts so the caller can scroll only the remainder.
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // consumed tells the parent whether this list handled the fling itself.
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Returns true if the parent took the whole fling, in which case the list should not
        // fling.
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
