/*
 * Clips a video view to rounded corners. dispatchDraw renders the children into an offscreen
 * layer. It then erases a small wedge at each corner with a DST_OUT paint, and restoring the layer
 * composites the result onto the canvas. Each wedge lies between the corner point and a
 * quarter-circle arc whose bounding square is cornerRadius (5 dp) wide.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tg.live.util.SystemUtils;
import com.zalveren.rtmpplay.media.IjkVideoView;

public class HomeVideoCircularView extends IjkVideoView {

    /** 遮罩画笔 */
    private Paint maskPaint;
    /** 图层画笔 */
    private Paint layerPaint;
    /** 半径 */
    private float cornerRadius;

    public HomeVideoCircularView(Context context) {
        super(context);
        initPaints(context);
    }

    public HomeVideoCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // 创建遮罩画笔
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // With DST_OUT, drawing with this paint clears the layer wherever it paints. Only its
        // alpha matters, not its white color.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 创建图层画笔
        layerPaint = new Paint();
        layerPaint.setXfermode(null);

        // 创建半径
        cornerRadius = SystemUtils.dpToPx(5.0F);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 创建一个新图层
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);

        // The children are drawn into the layer first, so the corner masks drawn after them erase
        // video pixels. Without the layer, they would also clear whatever lies beneath the view.
        super.dispatchDraw(canvas);

        // 绘制四个圆角
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        // 恢复图层
        canvas.restore();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, 0);
        // The oval's square is cornerRadius wide, so the arc's radius is cornerRadius / 2. At 15
        // px, the wedge runs from (0,0) to (7.5,0), along the arc to (0,7.5), and back to the
        // corner.
        path.arcTo(new RectF(0, 0, cornerRadius, cornerRadius), -90, -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        int width = getWidth();
        Path path = new Path();
        path.moveTo(width, 0);
        // The arc starts at (width, r/2) and sweeps counterclockwise to (width - r/2, 0), where r
        // is cornerRadius. close then returns to the top-right corner.
        path.arcTo(new RectF(width - cornerRadius, 0, width, cornerRadius), 0, -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        int height = getHeight();
        Path path = new Path();
        path.moveTo(0, height);
        // The arc runs from (r/2, height) clockwise to (0, height - r/2), where r is cornerRadius.
        // This bounds the bottom-left wedge.
        path.arcTo(new RectF(0, height - cornerRadius, cornerRadius, height), 90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        Path path = new Path();
        path.moveTo(width, height);
        // The arc runs from (width, height - r/2) clockwise to (width - r/2, height), where r is
        // cornerRadius. close returns to the bottom-right corner.
        path.arcTo(new RectF(width - cornerRadius, height - cornerRadius, width, height), 0, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }
}
