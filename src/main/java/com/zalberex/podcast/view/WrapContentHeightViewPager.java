/*
 * A ViewPager whose height wraps its tallest page instead of filling the available space.
 */
package com.zalberex.podcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Size the pager to the tallest visible child
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets the pager's width spec and an unspecified height, so it reports its
            // natural height; gone children are measured too but then ignored.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (child.getVisibility() != GONE) {
                int h = child.getMeasuredHeight();
                if (h > height)
                    height = h;
            }
        }
        // Children of 120, 300 and 200 px give an exact height of 300; with no children the pager
        // measures 0 high.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
