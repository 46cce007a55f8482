package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "live now" mark of an anchor: three bars rising and falling in turn while the view is shown
 * and attached. Each bar runs a 600 ms cycle, the next one a third of a cycle later.
 */
public class AnchorStatusView extends View {

    private static final int BAR_COUNT = 3;
    private static final long CYCLE_MS = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;

    public AnchorStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        startTime = System.currentTimeMillis();
    }

    /**
     * Height of bar i at the given time, as a part of the view height between 0.3 and 1.
     */
    static float barFraction(int i, long elapsedMs) {
        // Bar i runs i thirds of a cycle ahead: 0, 200 and 400 ms.
        long shifted = elapsedMs + i * CYCLE_MS / BAR_COUNT;
        float phase = (shifted % CYCLE_MS) / (float) CYCLE_MS;
        // Up in the first half of the cycle, down in the second.
        float wave = phase < 0.5f ? phase * 2 : (1 - phase) * 2;
        // Example: at 150 ms bar 0 has phase 0.25, wave 0.5 and height 0.65. Bar 1 has shifted
        // 350, phase 0.583 and height about 0.88.
        return 0.3f + 0.7f * wave;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room to draw, no next frame is posted. Drawing resumes only when something
        // invalidates the view.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Bars and gaps share the width: three bars with two gaps half a bar wide.
        float barWidth = width / (BAR_COUNT + (BAR_COUNT - 1) * 0.5f);
        // startTime is never reset, so the bars keep their phase from construction across hides
        // and shows.
        long elapsed = System.currentTimeMillis() - startTime;
        float bottom = getPaddingTop() + height;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar starts one and a half bars after the previous one. Example: width 40 gives
            // bars 10 wide at 0, 15 and 30.
            float left = getPaddingLeft() + i * barWidth * 1.5f;
            float top = bottom - height * barFraction(i, elapsed);
            canvas.drawRect(left, top, left + barWidth, bottom, paint);
        }
        // Frames are requested only while the view is shown. onVisibilityChanged restarts the loop
        // when the view is shown again.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
