/*
 * Draws a stroked ring whose coloured arc covers progress/max of a full turn. The setters keep
 * progress within 0..max under the instance lock and ask for a redraw through postInvalidate, and
 * onDraw takes the arc's length from sweepAngle.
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
 * A ring showing progress out of max: a faint full ring with the done part drawn over it,
 * clockwise from 12 o'clock.
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints share this stroke width; onDraw insets the oval by half of it so the stroke
        // stays inside the padding.
        float stroke = SystemUtils.dpToPx(3);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FFDF2A"));
    }

    public synchronized void setMax(int max) {
        // Zero or negative maxima are ignored, so max stays positive and sweepAngle never divides
        // by zero.
        if (max > 0) {
            this.max = max;
            // Lowering max below the current progress pulls progress down with it, e.g. progress
            // 80 with a new max of 50 gives 50, a full ring.
            if (progress > max) {
                progress = max;
            }
            postInvalidate();
        }
    }

    /**
     * Values outside 0 to max are clamped.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * The sweep of the done part in degrees.
     */
    float sweepAngle() {
        // E.g. progress 25 of max 100 gives 90 degrees, a quarter ring.
        return 360f * progress / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starting at -90 degrees puts the arc's start at the top, since 0 degrees points right.
        canvas.drawArc(oval, -90, sweepAngle(), false, progressPaint);
    }
}
