/*
 * Lays out RecyclerView items in centered, wrapping rows that scroll vertically. onLayoutChildren
 * measures every item and packs their widths greedily into rows held in mLayoutMap. It derives the
 * content height from the row count, then places each item by looking up its row and slot.
 * scrollVerticallyBy clamps the delta against that height and shifts the attached children.
 * onMeasure reports the same height when the parent leaves it open.
 */
package com.zalberex.podcast.layoutmanagers.wrapping;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WrappingLayoutManager extends RecyclerView.LayoutManager {
    private static final String TAG = "WrappingLayoutManager";
    private static final int DEFAULT_MARGIN = 48;

    private final RecyclerView mRecyclerView;
    private boolean mCanScrollVertically = true;
    private int mScrollPosition;
    private int mAvailableHeight;
    private int mAvailableWidth;
    private int mContentHeight;

    private int mCurrentRowAvailableWidth;
    private int mMarginSize;

    /**
     * One list per row, each holding the decorated widths of that row's items in adapter order;
     * rebuilt on every layout with items.
     */
    List<List<Integer>> mLayoutMap;

    public WrappingLayoutManager(RecyclerView recyclerView) {
        this(recyclerView, DEFAULT_MARGIN);
    }

    /**
     * Measured sizes read here are zero if the view is unmeasured; onLayoutChildren refreshes
     * them.
     */
    public WrappingLayoutManager(RecyclerView recyclerView, int marginSize) {
        mRecyclerView = recyclerView;
        mAvailableWidth = mRecyclerView.getMeasuredWidth();
        mAvailableHeight = mRecyclerView.getMeasuredHeight();
        mCurrentRowAvailableWidth = mAvailableWidth;
        mLayoutMap = new ArrayList<>();
        mMarginSize = marginSize;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return mCanScrollVertically;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Before any layout has set these sizes, no scroll is consumed.
        if (recycler == null || mAvailableHeight == 0 || mContentHeight == 0) {
            return 0;
        }

        int avail = mAvailableHeight;

        int scrollBy;
        if (dy >= 0) {
            // we're scrolling DOWN
            int viewHeight = Math.max(mContentHeight - avail - mScrollPosition, 0);
            // Example: content 344, viewport 200, position 0 and dy 500 give max(144,0)=144, so
            // only 144 is consumed; scrolling up likewise stops at position 0.
            scrollBy = Math.min(viewHeight, dy);
        } else {
            // we're scrolling UP
            scrollBy = -Math.min(mScrollPosition, -dy);
        }

        mScrollPosition += scrollBy;

        if (scrollBy != 0) {
            // Children are shifted in place rather than laid out again; the returned amount tells
            // RecyclerView how much of dy was consumed.
            for (int i = 0, c = mRecyclerView.getChildCount(); i < c; i++) {
                View view = mRecyclerView.getChildAt(i);
                view.setTop(view.getTop() - scrollBy);
                view.setBottom(view.getBottom() - scrollBy);
            }
        }

        return scrollBy;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }

        final int itemCount = getItemCount();

        // Every item is re-added below, whether or not it is visible.
        removeAllViews();

        if (itemCount == 0) {
            return;
        }

        mLayoutMap.clear();

        mAvailableWidth = mRecyclerView.getMeasuredWidth();
        // Example: width 1000 and margin 48 leave 904; each 300-wide item takes 348 (item plus
        // margin), leaving 556 and then 208, so a third item starts a new row.
        mCurrentRowAvailableWidth = mAvailableWidth - (mMarginSize * 2);

        List<Integer> currentRow = new ArrayList<>();
        mLayoutMap.add(currentRow);
        View sampleView = null;
        for (int i = 0; i < itemCount; i++) {
            sampleView = recycler.getViewForPosition(i);
            int childWidth = measureWidth(sampleView);
            // The first item of a row is placed even when it is wider than the row, so no row is
            // empty.
            if (!currentRow.isEmpty() && mCurrentRowAvailableWidth - childWidth < 0) {
                // Need new Row
                currentRow = new ArrayList<>();
                mLayoutMap.add(currentRow);
                // Reset available width
                mCurrentRowAvailableWidth = mAvailableWidth - mMarginSize * 2;
            }
            // measure width and remove from available row space
            mCurrentRowAvailableWidth -= mMarginSize + childWidth;
            currentRow.add(childWidth);
        }

        mAvailableHeight = mRecyclerView.getMeasuredHeight();

        if (sampleView != null) {
            // Only the last item's height is used, so the total is exact only when items share a
            // height: two rows of 100 with margin 48 give 2*100+3*48=344.
            mContentHeight = (mLayoutMap.size() * measureHeight(sampleView)) + ((mLayoutMap.size() + 1) * mMarginSize);
        }

        // Clamps the position after content shrinks: position 300 with content 344 and viewport
        // 200 becomes 144.
        if (mScrollPosition > 0) {
            mScrollPosition = Math.min(mScrollPosition, Math.max(mContentHeight - mRecyclerView.getMeasuredHeight(), 0));
        }

        // Lay out all of our children to the screen
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            int currentRowIndex = getRowNumberForPosition(i);
            int childViewHeight = measureHeight(view);

            // Row 1 with height 100 and margin 48 starts at 100+96=196, minus the scroll position.
            int top = (childViewHeight * currentRowIndex) + (mMarginSize * (currentRowIndex + 1)) - mScrollPosition;
            int bottom = top + childViewHeight;

            List<Integer> rowForPosition = getRowForPosition(i);
            int posInRow = getPosInRow(i);

            int left = 0;
            for (int j = 0; j < posInRow; j++) {
                left += rowForPosition.get(j);
            }

            int sum = 0;
            for (Integer integer : rowForPosition) {
                sum += integer;
            }

            int totalWidth = mAvailableWidth - sum;
            int horizontalMargins = (rowForPosition.size() - 1) * mMarginSize;

            // Centering: row [300,300] in width 1000 leaves 400, minus one 48 gap; halved that
            // gives 176, so the second item starts at 176+300+48=524.
            left += (totalWidth - horizontalMargins) / 2;

            // Margins
            left += mMarginSize * posInRow;


            int right = left + rowForPosition.get(posInRow);

            layoutDecorated(view, left, top, right, bottom);
        }
    }

    /**
     * Walks the rows, subtracting each row's size until the position falls inside one; rows [2,1]
     * and position 2 give slot 0, and a position past the last row gives -1.
     */
    private int getPosInRow(int i) {
        for (List<Integer> integers : mLayoutMap) {
            if (i < integers.size()) {
                return i;
            }
            i -= integers.size();
        }
        return -1;
    }

    /**
     * Same walk, returning the row's width list, or null past the end.
     */
    private List<Integer> getRowForPosition(final int itemPosition) {
        int i = itemPosition;
        for (List<Integer> integers : mLayoutMap) {
            if (i < integers.size()) {
                return integers;
            }
            i -= integers.size();
        }
        return null;
    }

    /**
     * Same walk, returning the row index, or -1 past the end.
     */
    private int getRowNumberForPosition(final int itemPosition) {
        int i = itemPosition;
        for (int x = 0; x < mLayoutMap.size(); x++) {
            List<Integer> row = mLayoutMap.get(x);
            if (i < row.size()) {
                return x;
            }
            i -= row.size();
        }
        return -1;
    }

    private int measureWidth(View view) {
        // The width includes item decoration insets.
        measureChildWithMargins(view, 0, 0);
        return getDecoratedMeasuredWidth(view);
    }

    private int measureHeight(View sampleView) {
        measureChildWithMargins(sampleView, 0, 0);
        return getDecoratedMeasuredHeight(sampleView);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        //MUST be called
        if (heightMode == View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            setMeasuredDimension(widthSize, mContentHeight);
        }

    }
}
