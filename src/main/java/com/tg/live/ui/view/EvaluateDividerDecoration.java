/*
 * A RecyclerView decoration that reserves the voice_divider_evaluate drawable's intrinsic height
 * under each item. It paints that drawable just below each attached child, indented 20dp from the
 * child's left edge. If the drawable cannot be loaded, no space is reserved and nothing is drawn.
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
import com.tg.live.util.SystemUtils;

public class EvaluateDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * This may be null if the resource lookup fails; onDraw and getItemOffsets both skip work
     * then.
     */
    private Drawable divider;

    public EvaluateDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.voice_divider_evaluate);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }

        drawIndentedDividers(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // Only the bottom offset is set, which makes room below each item for the strip drawn in
        // drawIndentedDividers.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    /**
     * Each child's layout bounds are used without margins or translation. The strip starts at the
     * child's bottom and extends down by the drawable's height.
     */
    private void drawIndentedDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The left end is moved in by 20dp converted to pixels, while the right end stays at
            // the child's right edge.
            int startHorizontal = child.getLeft() + SystemUtils.dpToPx(20.0F);
            int startVertical = child.getBottom();
            int endHoriz = child.getRight();
            int endVertical = startVertical + divider.getIntrinsicHeight();
            divider.setBounds(startHorizontal, startVertical, endHoriz, endVertical);
            divider.draw(canvas);
        }
    }
}
