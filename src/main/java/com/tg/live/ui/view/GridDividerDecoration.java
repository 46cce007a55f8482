/*
 * Draws a drawable as grid lines between RecyclerView items and reserves room for those lines.
 * onDraw paints a strip below and a strip to the right of every visible child. getItemOffsets uses
 * the span count and the isBottomEdge and isLastColumn checks to decide whether each item keeps a
 * right offset, a bottom offset or both. The drawable's intrinsic width and height set the line
 * thickness, and includeEdge shifts the position arithmetic for GridLayoutManager.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.charm.live.R;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable drawable;
    /**
     * Shifts positions by one in the GridLayoutManager checks and marks position 0 as a last
     * column.
     */
    private boolean includeEdge = false;

    public GridDividerDecoration(Context context, boolean includeEdge){
        // Uses R.drawable.divider when no drawable resource is given.
        drawable = context.getResources().getDrawable(R.drawable.divider);
        this.includeEdge = includeEdge;
    }

    public GridDividerDecoration(Context context, boolean includeEdge, @DrawableRes int resId){
        drawable = context.getResources().getDrawable(resId);
        this.includeEdge = includeEdge;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * Returns -1 for layout managers other than the two grid types. Both edge checks only use
     * spanCount inside those two branches, so -1 never reaches a modulo.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Each strip runs from the child's left margin to its right margin plus one divider width, so
     * it also covers the corner where it meets the vertical strip.
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + drawable.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + drawable.getIntrinsicHeight();
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

    /**
     * Each strip runs down the child's right side, spanning its top to bottom margins.
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + drawable.getIntrinsicWidth();

            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

    /**
     * For GridLayoutManager with span 3 and no includeEdge, pos 2 becomes 3 and 3 % 3 == 0, so it
     * is a last column. With includeEdge, positions 0, 3, 6 and so on match. For a horizontal
     * staggered grid, the item count is rounded down to a multiple of the span: with 10 items and
     * span 3, any pos of 9 or more matches.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (includeEdge) {
                if (pos == 0) {
                    return true;
                }
            }
            pos = includeEdge ? pos : pos + 1;
            if ((pos) % spanCount == 0)
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)
                {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    /**
     * The item count is rounded down to a whole number of rows: with 10 items and span 3 that
     * gives 9, so pos 9 is on the bottom edge. With includeEdge, pos 8 also counts, because it
     * becomes 9. A horizontal staggered grid instead tests (pos + 1) % span.
     */
    private boolean isBottomEdge(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount - childCount % spanCount;
            pos = includeEdge ? pos + 1 : pos;
            if (pos >= childCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            } else {
                if ((pos + 1) % spanCount == 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The bottom-edge test runs first, so an item that is both on the bottom edge and in the last
     * column keeps only a right offset. This needs an adapter to be set, because it reads the item
     * count.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewAdapterPosition();
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (isBottomEdge(parent, itemPosition, spanCount, childCount))
        {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))
        {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
        }
    }
}
