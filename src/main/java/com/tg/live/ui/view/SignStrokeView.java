/*
 * Draws text with an outline by keeping a second TextView built from the same attributes, painted
 * as a white stroke, and drawing it underneath this view's normal text. Measure, layout and layout
 * params are forwarded to the copy, and its text is synced from this view before it is measured or
 * drawn.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 可以绘制描边效果的View
 */
public class SignStrokeView extends TextView {

    private TextView strokeView = null;

    public SignStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        configureStroke();
    }

    public SignStrokeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        configureStroke();
    }

    public void configureStroke() {
        TextPaint tp = strokeView.getPaint();

        // 文本的描边宽度
        tp.setStrokeWidth(7);

        // 描边风格
        tp.setStyle(Paint.Style.STROKE);

        // 描边颜色
        strokeView.setTextColor(Color.parseColor("#ffffff"));

        // 描边view的位置
        strokeView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CharSequence strokeString = strokeView.getText();

        // Text is synced during measure, and again in onDraw for a change that causes no
        // remeasure.
        if (strokeString == null || !strokeString.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        // The copy is measured with the same specs so its size matches this view.
        strokeView.measure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Given this view's own bounds, so both views cover the same area.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!getText().equals(strokeView.getText())) {
            strokeView.setText(getText());
        }
        // Drawn before super.onDraw so the outline sits under the filled text.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
