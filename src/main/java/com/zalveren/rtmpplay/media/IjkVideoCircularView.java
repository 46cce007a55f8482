/*
 * Draws the video view's children into an offscreen layer, strokes a border circle when the view
 * is square, then erases each corner outside a quarter arc, so the content appears round or, for
 * non-square views, stadium-shaped. drawBorder sets cornerRadius to half the width, so it has to
 * run before the four corner methods, which read that value.
 */
package com.zalveren.rtmpplay.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

public class IjkVideoCircularView extends IjkVideoView {

    private float cornerRadius;
    private float borderWidth;
    private int borderColor;

    private Paint maskPaint;
    private Paint layerPaint;

    public IjkVideoCircularView(Context context) {
        super(context);
        initPaints();
    }

    public IjkVideoCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public IjkVideoCircularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public IjkVideoCircularView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints(){
        borderWidth = 1f;
        borderColor = Color.WHITE;

        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever the mask paints, so the white colour itself
        // never shows; only the painted coverage matters.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {

        // The layer keeps the DST_OUT erasing to what this view drew; on restore the layer, with
        // its corners cleared, is composited using layerPaint's default blending.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        drawBorder(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();


    }

    private void drawBorder(Canvas canvas) {

        // Integer division halves the size, so a 200x200 view gives center and radius 100, and a
        // 201x200 view also gives 100 and 100 and still counts as square.
        int viewWidth = getWidth() / 2;
        int viewHeight = getHeight() / 2;
        cornerRadius = viewWidth;

        // The stroke is centred on the circle's edge, so its outer half lies outside the radius,
        // where the corner masks drawn afterwards erase it.
        if (borderWidth != 0) {
            if (viewWidth == viewHeight && cornerRadius == viewWidth) {//正圆形
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(borderWidth);
                paint.setColor(borderColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(viewWidth, viewHeight, viewWidth, paint);
            }
        }
    }

    /**
     * Cuts the region between the top-left corner and the arc of the oval (0,0,2r,2r): the path
     * runs from (0,r) to the corner, to (r,0), then sweeps counterclockwise back to (0,r).
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            Path path = new Path();
            path.moveTo(0, cornerRadius);
            path.lineTo(0, 0);
            path.lineTo(cornerRadius, 0);
            path.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, maskPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, cornerRadius);
            path.arcTo(new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, maskPaint);
        }
    }

    /**
     * Uses the full height, so for a 200x300 view with r 100 the bottom masks use the oval from y
     * 100 to 300, and the straight sides between y 100 and 200 stay uncut.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - cornerRadius);
            path.lineTo(0, height);
            path.lineTo(cornerRadius, height);
            path.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90);
            path.close();

            canvas.drawPath(path, maskPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - cornerRadius);
            path.arcTo(new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, maskPaint);
        }
    }
}
