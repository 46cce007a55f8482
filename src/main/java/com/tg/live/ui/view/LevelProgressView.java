/*
 * Draws a horizontal rounded bar inside the padding. A translucent white track spans the full
 * inner width, and an orange fill starts at the left edge with a width equal to the clamped
 * progress share of that width. setProgress stores the value and invalidates the view. onDraw then
 * repaints, working out both rectangles and the corner radius from the current size and padding
 * each time.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tg.live.util.SystemUtils;

/**
 * A rounded bar showing how far the user is toward the next level, progress 0 to 100. Without a
 * fixed height it is 6 dp tall.
 */
public class LevelProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This one rectangle is reused for both the track and the fill on every draw, so drawing
     * allocates nothing.
     */
    private final RectF rect = new RectF();
    private int progress;

    public LevelProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(Color.parseColor("#FFB31A"));
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        // Clamping keeps the fill inside the track: 150 becomes 100, so the fill is as wide as the
        // track, and -5 becomes 0, so no fill is drawn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Width of the filled part for a bar of the given width.
     */
    float progressWidth(float barWidth) {
        // For example, a bar 200 px wide at progress 37 gives 200 * 37 / 100 = 74.0 px.
        return barWidth * progress / 100f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The 6 dp are added to the vertical padding. The parent's spec can then cap that total
        // (at most) or replace it (exactly).
        int height = resolveSize(SystemUtils.dpToPx(6) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height as the radius turns both ends into semicircles.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // At 0 only the track is drawn.
        if (progress > 0) {
            rect.set(left, top, left + progressWidth(right - left), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
