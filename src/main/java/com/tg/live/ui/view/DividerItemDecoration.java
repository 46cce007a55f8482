/*
 * A RecyclerView decoration that reserves and paints a divider_bg drawable strip under each item
 * of a vertical list. getItemOffsets adds the drawable's intrinsic height below every item. onDraw
 * then paints the drawable into that strip for each attached child. A constructor flag can leave
 * out the painted divider under the last attached child. If the drawable fails to load, no space
 * is reserved and nothing is drawn.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This may be null if the resource lookup fails; both overrides check it before use.
     */
    private Drawable divider;
    /**
     * This Rect is reused for every child on each draw, which avoids an allocation per frame.
     */
    private final Rect bounds = new Rect();
    private Context context;
    /**
     * When false, the divider is not painted under the last attached child, though its space is
     * still reserved in getItemOffsets.
     */
    private boolean showLastDivider = true;

    public DividerItemDecoration(Context context) {
        this(context, true);
    }

    public DividerItemDecoration(Context context, boolean showLastDivider) {
        this.context = context;
        divider = ContextCompat.getDrawable(context, R.drawable.divider_bg);
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }

        drawVertical(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // Only the bottom is offset, so a 2px-high drawable adds 2px under each item and nothing
        // on the other sides.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The save and restore pair undoes the padding clip, so drawing that happens after this is
        // not clipped.
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding, the divider is drawn only between the padding edges, and the canvas
        // is clipped so it cannot paint over the padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // Only attached children are counted. With 5 visible children and showLastDivider false, 4
        // dividers are drawn; with 0 children the count is -1 and the loop does not run.
        final int childCount = parent.getChildCount() + (showLastDivider ? 0 : -1);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The bottom edge includes margins and decoration offsets, plus any translationY from
            // animation. For example, a decorated bottom of 200, a translation of 0 and a 2px
            // drawable give a strip from 198 to 200, inside the reserved space.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }
}
