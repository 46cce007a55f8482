/*
 * Draws its text itself, centered in the view, instead of through the default TextView rendering,
 * since onDraw never calls super. onSizeChanged caches the view size, and onDraw uses it to center
 * the text and place the gradients. Whether the text is filled with a horizontal two-color
 * gradient or drawn in a solid color is chosen by a boolean style attribute. In the solid-color
 * mode, setBackGround then strokes a gradient-colored rounded outline around the whole view, on
 * top of the text.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.charm.live.R;
import com.tg.live.res.AppStyleable;
import com.tg.live.util.SystemUtils;

/**
 * 渐变色支持文字
 */
public class GradientColorTextView extends androidx.appcompat.widget.AppCompatTextView {

    private String text;
    private Paint textPaint, strokePaint;
    private LinearGradient gradient;
    private boolean strokeMode;
    private int viewWidth, viewHeight;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleable.GradientColorTextView);
        // Index 0 is the first attribute of the styleable array. When it is absent, the value is
        // false, which selects gradient-filled text.
        strokeMode = array.getBoolean(0, false);
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached because onDraw centers by the view size rather than by the text layout.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // This is the view's own paint, so the color or shader set below stays on it after this
        // draw.
        textPaint = getPaint();

        text = getText().toString();

        float textWidth = textPaint.measureText(text);

        // The gradient spans the centered text, from its left edge to its right edge, and repeats
        // beyond it.
        gradient = new LinearGradient((viewWidth - textWidth) / 2f, 0, (viewWidth + textWidth) / 2f, 0,
                getResources().getColor(R.color.color_FFDF2A), getResources().getColor(R.color.color_FF9900),
                Shader.TileMode.REPEAT);

        // The two modes are exclusive: stroke mode uses a solid color, and otherwise the gradient
        // is applied as a shader.
        if (strokeMode)
            textPaint.setColor(getResources().getColor(R.color.color_FE9F32));
        else
            textPaint.setShader(gradient);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // Matches the gradient's start. For example, a width of 200 and text 80 wide give x = 60,
        // and the gradient runs from 60 to 140.
        float x = (viewWidth - textWidth) / 2f;
        // Puts the baseline so the glyph box sits centered vertically. With a height of 40, ascent
        // -12 and descent 4, this gives 20 + 8 - 4 = 24. viewHeight / 2 is integer division, so a
        // height of 41 also starts from 20.
        float y = viewHeight / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent;
        canvas.drawText(text, x, y, textPaint);

        // Called after drawText, so in stroke mode the outline is painted over the text.
        setBackGround(canvas);
    }

    private void setBackGround(Canvas canvas) {
        if (!strokeMode)
            return;

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(SystemUtils.dpToPx(1.0F));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Unlike the text gradient, this one spans the full view width.
        LinearGradient gradient = new LinearGradient(0, 0, viewWidth, 0,
                getResources().getColor(R.color.color_FFDF2A), getResources().getColor(R.color.color_FF9900),
                Shader.TileMode.REPEAT);
        strokePaint.setShader(gradient);
        // Inset by 1 dp on every side. The 1 dp stroke is centered on the rectangle's edge, so
        // this keeps its outer half inside the view bounds.
        RectF rectF = new RectF(SystemUtils.dpToPx(1.0F), SystemUtils.dpToPx(1.0F),
                viewWidth - SystemUtils.dpToPx(1.0F), viewHeight - SystemUtils.dpToPx(1.0F));
        canvas.drawRoundRect(rectF, 90, 90, strokePaint);
    }
}
