/*
 * Draws a Material tooltip bubble: a shape drawable with an arrow marker on its bottom edge and
 * one line of text centered in its bounds. createFromAttributes builds it and loads text, text
 * appearance, colors, padding, minimum sizes, margin and arrow size from the theme. attachToView
 * records the anchor's screen x and visible display frame, and a layout listener keeps them
 * current. draw uses them to shift the bubble back inside the frame, while onBoundsChange rebuilds
 * the arrow shifted the opposite way toward the anchor. Intrinsic size follows from padding,
 * measured text width, text size and the minimums.
 */
package com.google.android.material.tooltip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;

public class TooltipDrawable extends MaterialShapeDrawable implements TextDrawableHelper.TextDrawableDelegate
{

    private static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_Tooltip;

    private static final int DEF_STYLE_ATTR = R.attr.tooltipStyle;


    private CharSequence text;
    private final Context context;

    /**
     * Reused by getTextVerticalOffset so measuring does not allocate on each draw.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final TextDrawableHelper textDrawableHelper = new TextDrawableHelper(this);

    private int padding;

    private int minWidth;

    private int minHeight;

    private int layoutMargin;

    private int arrowSize;

    /**
     * Anchor's left edge in screen coordinates, written by updateViewLocation; 0 until a view is
     * attached.
     */
    private int viewX;

    /**
     * A single instance, so detachFromView removes exactly the listener attachToView added.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener()
    {
        @Override
        public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom)
        {
            updateViewLocation(v);
        }
    };

    /**
     * Visible window area around the anchor, refreshed together with viewX; empty until a view is
     * attached.
     */
    private final Rect displayFrame = new Rect();

    /**
     * Private, so instances come only from createFromAttributes, which also loads attributes.
     * Center alignment lets drawText pass the bounds' centerX as the text x.
     */
    private TooltipDrawable(Context context, AttributeSet attrs, int attr, int style)
    {
        super(context, attrs, attr, style);
        this.context = context;
        textDrawableHelper.getTextPaint().density = context.getResources().getDisplayMetrics().density;
        textDrawableHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    public static TooltipDrawable createFromAttributes(
        Context context, AttributeSet attrs, int attr, int style)
    {
        TooltipDrawable d = new TooltipDrawable(context, attrs, attr, style);
        d.loadFromAttributes(attrs, attr, style);
        return d;
    }

    private void loadFromAttributes(AttributeSet attrs, int attr, int style)
    {
        // The styled array must stay open until every attribute is read; it is recycled as the
        // last step.
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(this.context, attrs, R.styleable.Tooltip, attr, style);
        arrowSize = this.context.getResources().getDimensionPixelSize(R.dimen.mtrl_tooltip_arrowSize);
        // Built before bounds are set; onBoundsChange rebuilds it once the width is known.
        setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(createArrowEdge()).build());
        setText(a.getText(R.styleable.Tooltip_android_text));
        setTextAppearance(MaterialResources.getTextAppearance(context, a, R.styleable.Tooltip_android_textAppearance));
        int onBackgroundColor = com.google.android.material.color.MaterialColors.getColor(context,
            R.attr.colorOnBackground, TooltipDrawable.class.getCanonicalName());

        // The default fill layers onBackground, given alpha 153, over the background color given
        // alpha 229; a backgroundTint attribute replaces it.
        int defaultFillColor = com.google.android.material.color.MaterialColors.layer(
            androidx.core.graphics.ColorUtils.setAlphaComponent(com.google.android.material.color.MaterialColors.getColor(context, android.R.attr.colorBackground,
                TooltipDrawable.class.getCanonicalName()), 229),
            androidx.core.graphics.ColorUtils.setAlphaComponent(onBackgroundColor, 153));
        setFillColor(ColorStateList.valueOf(a.getColor(R.styleable.Tooltip_backgroundTint, defaultFillColor)));


        // The variable is reused here for the stroke, which takes colorSurface.
        defaultFillColor = com.google.android.material.color.MaterialColors.getColor(context,
            R.attr.colorSurface, TooltipDrawable.class.getCanonicalName());
        setStrokeColor(ColorStateList.valueOf(defaultFillColor));
        this.padding =
            a.getDimensionPixelSize(R.styleable.Tooltip_android_padding, 0);
        this.minWidth = (a.getDimensionPixelSize(R.styleable.Tooltip_android_minWidth, 0));
        this.minHeight = a.getDimensionPixelSize(R.styleable.Tooltip_android_minHeight, 0);
        this.layoutMargin = a.getDimensionPixelSize(R.styleable.Tooltip_android_layout_margin, 0);
        a.recycle();
    }


    public void setText(CharSequence text)
    {
        // TextUtils.equals treats two nulls as equal, so setting the same text skips remeasuring
        // and redrawing. A change marks the helper's width stale so getIntrinsicWidth measures
        // again.
        if (!TextUtils.equals(this.text, text))
        {
            this.text = text;
            textDrawableHelper.setTextWidthDirty(true);
            invalidateSelf();
        }
    }


    public void setTextAppearance(TextAppearance textAppearance)
    {
        this.textDrawableHelper.setTextAppearance(textAppearance, this.context);
    }

    /**
     * A null view is ignored. The location is read once before the listener is added, so the first
     * draw already has it.
     */
    public void attachToView(View view)
    {
        if (view == null)
        {
            return;
        }
        updateViewLocation(view);
        view.addOnLayoutChangeListener(this.layoutChangeListener);
    }


    /**
     * Stops further updates; the last recorded viewX and display frame stay in use.
     */
    public void detachFromView(View view)
    {
        if (view == null)
        {
            return;
        }
        view.removeOnLayoutChangeListener(this.layoutChangeListener);
    }

    @Override
    public int getIntrinsicWidth()
    {
        // Example: padding 16 and text 120 px wide give 152, kept unless minWidth is larger.
        float width = this.padding * 2 + this.getTextWidth();
        return (int) Math.max(width, this.minWidth);
    }

    @Override
    public int getIntrinsicHeight()
    {
        // Height comes from the text size alone, with no padding or line metrics, raised to
        // minHeight when smaller.
        return (int) Math.max(this.textDrawableHelper.getTextPaint().getTextSize(), this.minHeight);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // save and restore keep the translation from leaking into the caller's canvas.
        canvas.save();
        float translationX = this.getHorizontalOffset();
        // Shifts up by arrowSize times (√2 − 1), the difference between a square's diagonal and
        // its side; for arrowSize 10 that is about 4.14 px.
        canvas.translate(translationX, (float) -(this.arrowSize * Math.sqrt(2d) - this.arrowSize));
        super.draw(canvas);
        this.drawText(canvas);
        canvas.restore();
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);
        // The arrow offset depends on the bounds width and the current horizontal offset, so it is
        // recomputed whenever the bounds change.
        setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(this.createArrowEdge()).build());
    }

    @Override
    public boolean onStateChange(int[] state)
    {
        return super.onStateChange(state);
    }

    @Override
    public void onTextSizeChange()
    {
        // Callback from the text helper; redraws so the new text size takes effect.
        this.invalidateSelf();
    }


    private void updateViewLocation(View anchorView)
    {
        int[] pos = new int[2];
        // Only the x coordinate of the two-element result is kept.
        anchorView.getLocationOnScreen(pos);
        this.viewX = pos[0];
        anchorView.getWindowVisibleDisplayFrame(this.displayFrame);
    }

    /**
     * Treats the bounds as relative to the anchor's screen x and returns the shift that keeps
     * layoutMargin between the bubble and the frame edges, checking the right edge first. Example:
     * frame right 1080, bounds right 300, viewX 800 and margin 16 give 1080 − 300 − 800 − 16 =
     * −36, a 36 px move left.
     */
    private float getHorizontalOffset()
    {
        if (this.displayFrame.right - this.getBounds().right - this.viewX - this.layoutMargin < 0)
        {
            return this.displayFrame.right - this.getBounds().right - this.viewX - this.layoutMargin;
        }
        else if (this.displayFrame.left - this.getBounds().left - this.viewX + this.layoutMargin
            > 0)
        {
            return this.displayFrame.left - this.getBounds().left - this.viewX + this.layoutMargin;
        }
        else
        {
            return 0;
        }
    }

    private EdgeTreatment createArrowEdge()
    {
        // Negated so the arrow moves opposite to the bubble's shift and keeps pointing toward the
        // anchor.
        float horizontalOffset = -this.getHorizontalOffset();
        double originalArrowWidth = this.arrowSize;
        // Half the bottom edge's room left over after the arrow's diagonal; clamping to plus or
        // minus this keeps the arrow on the edge. Example: width 200 and arrowSize 10 give about
        // 92.9.
        float boundMultiplier = (float) ((this.getBounds().width() - originalArrowWidth * Math.sqrt(2d)) / 2);
        horizontalOffset = (float) Math.min(Math.max(horizontalOffset, -boundMultiplier), boundMultiplier);
        return new OffsetEdgeTreatment(
            new MarkerEdgeTreatment(arrowSize),
            horizontalOffset);
    }

    private void drawText(Canvas canvas)
    {
        if (this.text == null)
        {
            return;
        }
        int textBaseline = (int) this.getTextBaseline(this.getBounds());
        // State-dependent text color is applied only when a text appearance has been set.
        if (this.textDrawableHelper.getTextAppearance() != null)
        {
            this.textDrawableHelper.getTextPaint().drawableState = this.getState();
            this.textDrawableHelper.updateTextPaintDrawState(this.context);
        }

        canvas.drawText(
            this.text,
            0,
            this.text.length(),
            this.getBounds().centerX(),
            textBaseline,
            this.textDrawableHelper.getTextPaint());
    }

    private float getTextWidth()
    {
        // Absent text measures 0, so intrinsic width falls back to twice the padding or minWidth.
        if (this.text == null)
        {
            return 0;
        }

        return this.textDrawableHelper.getTextWidth(this.text.toString());
    }

    private float getTextBaseline(Rect bound)
    {
        return bound.centerY() - getTextVerticalOffset();
    }

    /**
     * The baseline is centerY minus (ascent + descent) / 2, and ascent is negative. With ascent
     * −28 and descent 8 the baseline lies 10 px below center, which centers the glyphs vertically.
     */
    private float getTextVerticalOffset()
    {
        textDrawableHelper.getTextPaint().getFontMetrics(fontMetrics);
        return (fontMetrics.descent + fontMetrics.ascent) / 2;
    }

}
