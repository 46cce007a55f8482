/*
 * Draws a 60-second countdown: a gradient arc that starts as a full ring and shrinks linearly to
 * nothing, with the remaining seconds written in the centre. A ValueAnimator drives the arc
 * fraction and requests a redraw on each frame. An RxJava interval updates the seconds once a
 * second, and the new text appears at the animator's next redraw. Both start from the constructor,
 * and the interval subscription is disposed when the view is detached.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.charm.live.R;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CountDownView extends View {

    /**
     * 圆环的宽度
     */
    private int strokeWidth;

    /**
     * 弧形画笔
     */
    private Paint arcPaint;

    private Paint textPaint;

    private int viewWidth;
    private int viewHeight;

    /**
     * Fraction of the ring to draw, going from 1 at the start to 0 after 60 seconds.
     */
    private float progress;

    private io.reactivex.disposables.Disposable disposable;
    /**
     * Holds 60 minus the tick count, so it is the number of seconds remaining.
     */
    private long elapsedSeconds;

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        strokeWidth = dipToPx(context, 5);
        int textSize = spToPx(context, 24);

        arcPaint = new Paint();
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(getResources().getColor(R.color.color_000000));
        textPaint.setAntiAlias(true);

        // Timing starts as soon as the view is constructed, not when it is attached or shown.
        startTimer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw, which places the ring and the text from these sizes.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制进度圈
        drawProgressArc(canvas);

        //绘制中间文字
        drawCenterText(canvas);

    }

    private void drawCenterText(Canvas canvas) {
        Rect rect;
        rect = new Rect(0, 0, viewWidth, viewHeight);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // top is negative and bottom positive relative to the baseline, so subtracting their
        // average centres the glyphs vertically. Example: top -30, bottom 8 and a centre of 100
        // give a baseline of 111.
        int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
        canvas.drawText(elapsedSeconds + "S", rect.centerX(), baseLineY, textPaint);
    }

    private void drawProgressArc(Canvas canvas) {
        Shader shader = new LinearGradient(0, viewHeight / 2, viewWidth, viewHeight / 2,
                getResources().getColor(R.color.color_FFDF2A),
                getResources().getColor(R.color.color_FF9900),
                Shader.TileMode.MIRROR);
        arcPaint.setShader(shader);
        // The oval is inset by a full stroke width while the stroke is centred on its outline,
        // which leaves half a stroke of margin at each edge.
        RectF oval = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        // 270 degrees is the top of the circle and the sweep runs clockwise, so progress 0.25
        // draws a quarter ring from 12 to 3 o'clock.
        canvas.drawArc(oval, 270, progress * 360, false, arcPaint);
    }

    public void startTimer() {
        // 每秒触发一次，更新剩余秒数
        disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribe((io.reactivex.functions.Consumer<Long>) this::onTick);

        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(1000 * 60);//60秒
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.cancel();
            }

        });
        animator.start();
    }

    private void onTick(Long seconds) throws Exception {
        // Tick 0 gives 60 and tick 60 gives 0.
        elapsedSeconds = 60 - seconds;
    }

    private void onAnimationUpdate(ValueAnimator animator) {
        progress = (float) animator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != disposable)
            disposable.dispose();
    }

    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 5 dp at a
        // density of 2.75 is 13.75, which becomes 14.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
