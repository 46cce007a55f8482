/*
 * Draws outlined text by keeping a second, unattached TextView built from the same attributes and
 * drawing it beneath this view's own text. Layout params, text, measure specs and layout bounds
 * are forwarded to that copy, so both renderings get the same size and line breaks.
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

import com.tg.live.util.SystemUtils;

public class StrokeTextView extends TextView {
    // TextView 对象
    private TextView outlineView = null;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineView = new TextView(context, attrs);
        initOutline();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineView = new TextView(context, attrs, defStyle);
        initOutline();
    }

    // The layer draws only the outline of the glyphs, 2dp wide and black, around the own text.
    private void initOutline() {
        TextPaint paint = outlineView.getPaint();
        paint.setStrokeWidth(SystemUtils.dpToPx(2));
        paint.setStyle(Paint.Style.STROKE);
        outlineView.setTextColor(Color.BLACK);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Shared params keep the copy sized by the same rules as this view.
        outlineView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence temp = outlineView.getText();
        // The copy is refreshed only when its text differs, and a redraw is posted so the new
        // outline shows.
        if (temp == null || !temp.equals(getText())) {
            // 如果文本内容有变化，则更新 TextView
            outlineView.setText(getText());
            postInvalidate();
        }
        // Measured with the same specs as this view, so its lines break in the same places.
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gets the same bounds, so its width and height match this view.
        outlineView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先绘制底层 TextView，再绘制自身文字
        outlineView.draw(canvas);
        // Drawing the fill second puts it on top, so mainly the outer part of the centered stroke
        // shows around each glyph.
        super.onDraw(canvas);
    }
}
