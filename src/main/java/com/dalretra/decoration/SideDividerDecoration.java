/*
 * Draws configurable lines on any of the four sides of each RecyclerView item, and a subclass
 * picks the style for each adapter position through getDividers. getItemOffsets reserves a gap on
 * each enabled side, as wide as that side's size in pixels. onDraw then paints each enabled line
 * into that gap, just outside the child's margins. Both methods turn a null result into an
 * all-disabled set, so they agree on which sides take space. One Paint serves every line and
 * applyPaint reconfigures it before each draw.
 */
package com.dalretra.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.util.SystemUtils;

public abstract class SideDividerDecoration extends RecyclerView.ItemDecoration {


    private Context context;

    /**
     * Shared by every band; applyPaint sets its shader or color before each draw.
     */
    private Paint paint;

    public SideDividerDecoration(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    // Draws the enabled side lines of every visible child.
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {


        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // Can be RecyclerView.NO_POSITION, which is passed to getDividers unchanged.
            int positionFrom = params.getViewAdapterPosition();
            // As in getItemOffsets, a null style draws no side.
            SideDividers dividers = getDividers(positionFrom);
            if (dividers == null) dividers = new SideDividersBuilder().build();

            if (dividers.getLeft().isEnabled()) {
                // Each side's dp values are converted to pixels here, for every child on every
                // frame; the draw helpers work only in pixels.
                int sizePx = SystemUtils.dpToPx(dividers.getLeft().getSize());
                int offsetPx = SystemUtils.dpToPx(dividers.getLeft().getOffset());
                int insetPx = SystemUtils.dpToPx(dividers.getLeft().getInset());

                drawLeft(
                        childAt,
                        c,
                        parent,
                        dividers.getLeft().getColor(),
                        sizePx,
                        offsetPx,
                        insetPx,
                        dividers.getLeft());
            }

            // Sides are drawn left, top, right, bottom, so where enabled bands overlap at a corner
            // the later one paints over the earlier.
            if (dividers.getTop().isEnabled()) {
                int sizePx = SystemUtils.dpToPx(dividers.getTop().getSize());
                int offsetPx = SystemUtils.dpToPx(dividers.getTop().getOffset());
                int insetPx = SystemUtils.dpToPx(dividers.getTop().getInset());
                drawTop(
                        childAt,
                        c,
                        parent,
                        dividers.getTop().getColor(),
                        sizePx,
                        offsetPx,
                        insetPx,
                        dividers.getTop());
            }

            if (dividers.getRight().isEnabled()) {
                int sizePx = SystemUtils.dpToPx(dividers.getRight().getSize());
                int offsetPx = SystemUtils.dpToPx(dividers.getRight().getOffset());
                int insetPx = SystemUtils.dpToPx(dividers.getRight().getInset());

                drawRight(
                        childAt,
                        c,
                        parent,
                        dividers.getRight().getColor(),
                        sizePx,
                        offsetPx,
                        insetPx,
                        dividers.getRight());
            }

            if (dividers.getBottom().isEnabled()) {
                int sizePx = SystemUtils.dpToPx(dividers.getBottom().getSize());
                int offsetPx = SystemUtils.dpToPx(dividers.getBottom().getOffset());
                int insetPx = SystemUtils.dpToPx(dividers.getBottom().getInset());

                drawBottom(
                        childAt,
                        c,
                        parent,
                        dividers.getBottom().getColor(),
                        sizePx,
                        offsetPx,
                        insetPx,
                        dividers.getBottom());
            }
        }
    }

    /**
     * Places a horizontal band sizePx tall directly below the child's bottom margin, inside the
     * gap getItemOffsets reserved. A non-positive offset starts it sizePx before the left margin
     * edge, and a non-positive inset ends it sizePx past the right one, so it reaches across the
     * corners. A positive offset moves the start right and a positive inset pulls the end left.
     * Example: sizePx 2, offsetPx 0, insetPx 16, and a child from 100 to 500 with zero margins
     * give left 98 and right 484.
     */
    private void drawBottom(
            View itemView,
            Canvas canvas,
            RecyclerView parent,
            int color,
            int sizePx,
            int offsetPx,
            int insetPx,
            SideDividerStyle style) {
        if (offsetPx <= 0) offsetPx = -sizePx;
        if (insetPx <= 0) insetPx = sizePx;
        else insetPx = -insetPx;

        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int left = -layoutParams.leftMargin + itemView.getLeft() + offsetPx;
        int right = layoutParams.rightMargin + itemView.getRight() + insetPx;
        // The top edge sits on the bottom margin edge, so top plus sizePx stays within the
        // reserved gap.
        int top = layoutParams.bottomMargin + itemView.getBottom();
        int bottom = top + sizePx;

        applyPaint(color, style, left, right, top, bottom);
        drawRounded(canvas, style, left, right, top, bottom);
    }

    /**
     * The radius is stored in dp and converted here; radius 0 draws a plain rectangle.
     */
    private void drawRounded(Canvas canvas, SideDividerStyle style, int left, int right, int top, int bottom) {
        RectF rect = new RectF(left, top, right, bottom);
        float r = SystemUtils.dpToPx(style.radius);
        canvas.drawRoundRect(rect, r, r, paint);
    }

    /**
     * A gradient needs at least two colors and uses only the first two. It runs from (x1, y1) to
     * (x2, y2), the band's top-left to bottom-right corner, and mirrors beyond them. Otherwise the
     * shader is cleared, because the shared paint would keep the previous band's gradient and
     * ignore the solid color.
     */
    private void applyPaint(
            int color,
            SideDividerStyle style,
            int x1, int x2,
            int y1, int y2) {
        if (style.colors != null && style.colors.length >= 2) {
            LinearGradient linearGradient =
                    new LinearGradient(
                            x1, y1, x2, y2, style.colors[0], style.colors[1], Shader.TileMode.MIRROR);
            paint.setShader(linearGradient);
        } else {
            paint.setShader(null);
            paint.setColor(color);
        }
    }

    /**
     * Mirror of drawBottom above the child: the band's bottom edge sits on the top margin edge and
     * extends sizePx upward, with the same horizontal offset and inset rules.
     */
    private void drawTop(
            View itemView,
            Canvas canvas,
            RecyclerView parent,
            int color,
            int sizePx,
            int offsetPx,
            int insetPx,
            SideDividerStyle style) {
        if (offsetPx <= 0) offsetPx = -sizePx;
        if (insetPx <= 0) insetPx = sizePx;
        else insetPx = -insetPx;
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int left = -layoutParams.leftMargin + itemView.getLeft() + offsetPx;
        int right = layoutParams.rightMargin + itemView.getRight() + insetPx;
        int bottom = -layoutParams.topMargin + itemView.getTop();
        int top = bottom - sizePx;

        applyPaint(color, style, left, right, top, bottom);
        drawRounded(canvas, style, left, right, top, bottom);
    }

    /**
     * A vertical band whose right edge is the left margin edge, extending sizePx leftward. Offset
     * and inset act on its top and bottom the way drawBottom applies them to left and right, so
     * non-positive values run it sizePx above and below the child.
     */
    private void drawLeft(
            View itemView,
            Canvas canvas,
            RecyclerView parent,
            int color,
            int sizePx,
            int offsetPx,
            int insetPx,
            SideDividerStyle style) {
        if (offsetPx <= 0) offsetPx = -sizePx;
        if (insetPx <= 0) insetPx = sizePx;
        else insetPx = -insetPx;
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int top = -layoutParams.topMargin + itemView.getTop() + offsetPx;
        int bottom = layoutParams.bottomMargin + itemView.getBottom() + insetPx;
        int right = -layoutParams.leftMargin + itemView.getLeft();
        int left = right - sizePx;

        applyPaint(color, style, left, right, top, bottom);
        drawRounded(canvas, style, left, right, top, bottom);
    }

    /**
     * A vertical band starting at the right margin edge and extending sizePx rightward, with the
     * same vertical offset and inset rules as drawLeft.
     */
    private void drawRight(
            View itemView,
            Canvas canvas,
            RecyclerView parent,
            int color,
            int sizePx,
            int offsetPx,
            int insetPx,
            SideDividerStyle style) {
        if (offsetPx <= 0) offsetPx = -sizePx;
        if (insetPx <= 0) insetPx = sizePx;
        else insetPx = -insetPx;

        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int top = -layoutParams.topMargin + itemView.getTop() + offsetPx;
        int bottom = layoutParams.bottomMargin + itemView.getBottom() + insetPx;
        int left = layoutParams.rightMargin + itemView.getRight();
        int right = left + sizePx;

        applyPaint(color, style, left, right, top, bottom);
        drawRounded(canvas, style, left, right, top, bottom);
    }

    /**
     * Returns the sides for an adapter position, or null for none. getItemOffsets and onDraw both
     * call it for the same position; if the two answers differ, the drawn band no longer matches
     * the reserved gap.
     */
    public abstract SideDividers getDividers(int pos);

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        // Each enabled side's gap equals its size in pixels, the same value onDraw uses as band
        // thickness; a disabled side gets 0 whatever its size. Example: only bottom enabled with
        // size 1 gives (0, 0, 0, dpToPx(1)).
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int adapterPosition = params.getViewAdapterPosition();

        SideDividers dividers = getDividers(adapterPosition);
        if (dividers == null) dividers = new SideDividersBuilder().build();

        outRect.set(
                dividers.getLeft().isEnabled()
                        ? SystemUtils.dpToPx(dividers.getLeft().getSize())
                        : 0,
                dividers.getTop().isEnabled()
                        ? SystemUtils.dpToPx(dividers.getTop().getSize())
                        : 0,
                dividers.getRight().isEnabled()
                        ? SystemUtils.dpToPx(dividers.getRight().getSize())
                        : 0,
                dividers.getBottom().isEnabled()
                        ? SystemUtils.dpToPx(dividers.getBottom().getSize())
                        : 0);
    }
}
