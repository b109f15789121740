/*
 * Hides a floating action button when nested content scrolls or flings with positive vertical
 * movement and shows it again on negative movement. onStartNestedScroll accepts every vertical
 * nested scroll, so the later onNestedScroll and onNestedFling callbacks reach this behavior. Both
 * callbacks apply the same hide-or-show rule to the sign of the vertical value.
 */
package com.zalberex.podcast.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A positive dyConsumed hides the button and a negative one shows it. The visibility
        // checks keep repeated events from restarting the animation.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // The hidden button is left INVISIBLE rather than GONE, because
                    // CoordinatorLayout skips GONE children when dispatching nested scroll events
                    // and the show branch would then never run.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }

    @Override
    public boolean getInsetDodgeRect(CoordinatorLayout parent, FloatingActionButton fab, Rect rect) {
        super.getInsetDodgeRect(parent, fab, rect);
        // Returning false reports no dodge rectangle for this button.
        return false;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, float velocityX, float velocityY, boolean consumed) {
        if (velocityY > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (velocityY < 0 && child.getVisibility() != View.VISIBLE) { // show once any intent of scroll up is detected
            child.show();
        }
        // The base behavior still receives the fling unchanged and decides the return value.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
