/*
 * Draws the view's drawable clipped to a circle or a rounded rectangle, with an optional stroked
 * border, by filling the shape with a BitmapShader built from the drawable. Shape, corner radius
 * and border settings come from XML attributes at construction and can be changed later through
 * the setters. onMeasure squares the view in circle mode. onSizeChanged and the border and shape
 * setters compute the rectangles and border-circle radius that onDraw reads, and onDraw rebuilds
 * the scaled shader before every paint. Saved instance state keeps only the shape and corner
 * radius.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 自定义圆角圆形ImageView
 */
public class CircleImageView extends PhotoView {

    private static final int ROUND = 2;// 圆角
    private static final int CIRCLE = 1;// 圆形

    /**
     * Compared only against CIRCLE and ROUND, and onDraw treats any value other than ROUND as a
     * circle.
     */
    private int shapeType;
    /**
     * When true the picture fills the whole shape and the border is stroked on top of it; when
     * false the picture is shrunk by the border width on each side so the border surrounds it.
     */
    private boolean borderOverlay;
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int diameter;
    private float circleRadius;
    /**
     * Corner radius in pixels for ROUND; in circle mode onMeasure overwrites it with half the
     * diameter, so it becomes the picture circle's radius.
     */
    private int borderRadius;
    /**
     * Picture rectangle for ROUND, null until setRoundRects first runs.
     */
    private RectF drawRect;
    private final RectF contentRect = new RectF();

    private Paint paint;
    private Paint borderPaint;
    private Matrix matrix;
    private BitmapShader shader;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Created before initAttributes because that method sets its style, colour and stroke
        // width.
        borderPaint = new Paint();
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, com.tg.live.R.styleable.CircleImageView);
        // 图片圆角弧度   注意转换为dp
        borderRadius = attributes.getDimensionPixelSize(7, dipToPx(10));
        // 图片形状  默认为圆形
        shapeType = attributes.getInt(8, CIRCLE);
        // 图片边框宽度
        borderWidth = attributes.getDimensionPixelSize(2, 0);
        // 图片边框颜色
        borderColor = attributes.getColor(0, Color.BLACK);
        // 图片边框是否覆盖图片
        borderOverlay = attributes.getBoolean(1, false);

        // Recycled only after every value has been read; the TypedArray must not be read after
        // this.
        attributes.recycle();

        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured size of 200 by 150 gives a diameter of 150, a radius of 75 and a
        // final size of 150 by 150. A zero side leaves the parent's measurement as it is.
        if (shapeType == CIRCLE) {
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            if (diameter == 0) {
                return;
            }
            borderRadius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (getDrawable() == null) {
            return;
        }

        // Rebuilt on every draw so the shader follows the current drawable and view size.
        updateShader();

        //圆角
        if (shapeType == ROUND) {
            //有边框
            if (borderWidth > 0) {
                //图片边框&内容
                if (borderOverlay) {
                    // The picture fills drawRect with the full radius and the border is stroked
                    // over its edge. The stroke radius is reduced by half a border because the
                    // stroke is centred on contentRect's outline, which is itself inset by half a
                    // border.
                    canvas.drawRoundRect(drawRect, borderRadius, borderRadius, paint);
                    int borderInset = borderRadius - borderWidth / 2;
                    canvas.drawRoundRect(contentRect, borderInset, borderInset, borderPaint);
                } else {//图片边框&内容（普通）
                    canvas.save();
                    // setRoundRects moved drawRect back to the origin, so this translation places
                    // it one border in from each edge and also shifts the shader, making the
                    // scaled picture start at the border's inner edge. Example: a 200 by 100 view
                    // with a 4 px border draws the picture from 4,4 to 196,96, with the corner
                    // radius reduced by 4.
                    canvas.translate(borderWidth, borderWidth);
                    int radius = borderRadius - borderWidth;
                    canvas.drawRoundRect(drawRect, radius, radius, paint);
                    canvas.restore();
                    int borderInset = borderRadius - borderWidth / 2;
                    canvas.drawRoundRect(contentRect, borderInset, borderInset, borderPaint);
                }
            } else {//一般
                canvas.drawRoundRect(drawRect, borderRadius, borderRadius, paint);
            }
        } else {// 圆形
            canvas.save();
            float translation = borderWidth;
            float centerX = diameter / 2;
            float centerY = diameter / 2;
            float radius = borderRadius;
            // Translating by the border shifts the picture's origin to the inner edge, and pulling
            // the centre back by the same amount keeps the circle centred at diameter/2 on screen.
            // Example: a diameter of 150 and a border of 5 give a circle of radius 70 centred at
            // 75, filled by a picture scaled to 140 px that starts at 5.
            if (!borderOverlay) {
                if (translation > 0) {
                    canvas.translate(translation, translation);
                    centerX -= translation;
                    centerY -= translation;
                    radius -= translation;
                }
            }
            canvas.drawCircle(centerX, centerY, radius, paint);
            canvas.restore();
            // The stroke straddles circleRadius around the centre of the content square. A 150 px
            // square with a 6 px border gives radius 72, so the stroke spans 69 to 75 and touches
            // the square's edge.
            if (translation > 0.0f) {
                canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), circleRadius, borderPaint);
            }
        }
    }

    /**
     * 更新着色器
     */
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return;
        Bitmap bitmap = getBitmapFromDrawable(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        float scale = 1.0f;
        if (shapeType == CIRCLE) {
            // Example: a diameter of 150, a 5 px border without overlay and a 300 by 600 bitmap
            // give 140/300, about 0.47, so the short side spans the picture circle exactly.
            int minScale = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // 按图片短边缩放到圆的直径
            scale = 1.0f * (borderOverlay ? diameter : diameter - borderWidth * 2) / minScale;
        } else if (shapeType == ROUND) {
            // A bitmap of the view's own size stays unscaled. Otherwise the larger ratio is used,
            // so the content is covered in both directions and cropped in the other. Example: a
            // 200 by 100 view with a 4 px border has 192 by 92 of content, and a 96 by 96 bitmap
            // gets max(2.0, 0.96) = 2.0.
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                final int contentWidth = borderOverlay ? getWidth() : getWidth() - borderWidth * 2;
                final int contentHeight = borderOverlay ? getHeight() : getHeight() - borderWidth * 2;
                scale = Math.max(1.0f * contentWidth / bitmap.getWidth(), 1.0f * contentHeight / bitmap.getHeight());
            }
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shapeType == ROUND) {
            // drawRect only exists after the first size change in ROUND mode; onDraw in ROUND mode
            // relies on it having been set here, by updateBorder or by setType.
            setRoundRects(w, h);
        } else {
            // The picture circle comes from diameter and borderRadius set in onMeasure, so only
            // the border circle is computed here.
            contentRect.set(calculateContentRect());
            float borderSize = borderWidth;
            float circleDiameter = Math.min(contentRect.height() - borderSize, contentRect.width() - borderSize);
            circleRadius = circleDiameter / 2.0f;
        }
    }

    /**
     * The ROUND shape's rectangles for a w by h view: the outline, inside the border unless it
     * overlays, and the content, half a border in.
     */
    private void setRoundRects(int w, int h) {
        drawRect = new RectF(0, 0, w, h);
        // Without overlay the outline is shrunk by the border on each side and then moved back to
        // the origin, and onDraw translates it into place. Example: 200 by 100 with a 4 px border
        // becomes 0,0 to 192,92.
        if (borderWidth > 0 && !borderOverlay) {
            drawRect.inset(borderWidth, borderWidth);
            drawRect.offset(-borderWidth, -borderWidth);
        }
        contentRect.set(calculateContentRect());
        // Integer division, so a 5 px border insets by 2 px.
        contentRect.inset(borderWidth / 2, borderWidth / 2);
    }

    /**
     * 计算内容矩形
     *
     * @return 矩形区域
     */
    private RectF calculateContentRect() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Example: a 200 by 100 view without padding gives a 100 px side and the square 50,0 to
        // 150,100.
        int sideLength = Math.min(availableWidth, availableHeight);

        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;
        return new RectF(left, top, left + sideLength, top + sideLength);
    }

    /**
     * 转换 Drawable 为 Bitmap
     *
     * @param drawable 装载着资源的图片
     * @return 转换后的图片
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // A BitmapDrawable supplies its bitmap directly. Any other drawable is rendered into a new
        // ARGB_8888 bitmap on each call, and onDraw reaches this on every frame.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size returns -1 here, and createBitmap throws for sizes
        // that are not positive, so the view size is used instead.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0) {
            width = Math.max(getWidth(), 1);
        }
        if (height <= 0) {
            height = Math.max(getHeight(), 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", shapeType);
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable parcelable = bundle.getParcelable("state_instance");
            super.onRestoreInstanceState(parcelable);
            // In circle mode the next measure pass overwrites the restored radius.
            shapeType = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }

    }


    /**
     * 设置圆角弧度
     *
     * @param radius 弧度
     */
    public void setRadius(int radius) {
        // Ignored in circle mode because onMeasure derives the radius from the diameter. The
        // argument is in dp, so 8 at a density of 2 becomes 16 px. No rectangle depends on the
        // radius, so a redraw is enough.
        if (this.shapeType == CIRCLE) {
            return;
        }
        int finalRadius = dipToPx(radius);
        if (borderRadius != finalRadius) {
            borderRadius = finalRadius;
            invalidate();
        }
    }

    public int getBorderWidth() {
        return borderWidth;
    }


    /**
     * 设置边框颜色
     *
     * @param color 边框颜色
     */
    public void setBorderColor(int color) {
        updateBorder(borderWidth, color);
    }

    /**
     * 设置边框宽度
     *
     * @param width 边框宽度
     */
    public void setBorderWidth(int width) {
        updateBorder(width, borderColor);
    }

    /**
     * 更新边框
     *
     * @param borderWidth 边框宽度
     * @param color       边框颜色
     */
    public void updateBorder(int borderWidth, int color) {
        // Returns early when nothing changed, so no redraw is requested.
        if (this.borderWidth == borderWidth && this.borderColor == color) {
            return;
        }
        /*边框宽度*/
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            borderPaint.setStrokeWidth(this.borderWidth);
            float borderSize = this.borderWidth;
            // Uses contentRect as last computed. setRoundRects then recomputes drawRect and
            // contentRect for the current size, whatever the shape.
            float circleDiameter = Math.min(contentRect.height() - borderSize, contentRect.width() - borderSize);
            circleRadius = circleDiameter / 2.0f;
            setRoundRects(getWidth(), getHeight());
        }

        /*边框颜色*/
        if (this.borderColor != color) {
            this.borderColor = color;
            borderPaint.setColor(this.borderColor);
        }

        /*强制重绘*/
        this.invalidate();
    }

    /**
     * 设置图片形状
     *
     * @param shapeType CIRCLE or ROUND
     */
    public void setType(int shapeType) {
        if (this.shapeType != shapeType) {
            this.shapeType = shapeType;
            // ROUND needs its rectangles at once because onDraw reads drawRect. requestLayout lets
            // onMeasure start or stop squaring the view.
            if (this.shapeType != ROUND && this.shapeType != CIRCLE) {
                this.shapeType = CIRCLE;
            }
            if (this.shapeType == ROUND) {
                setRoundRects(getWidth(), getHeight());
            }
            requestLayout();
        }
    }


    /**
     * DIP to PX
     *
     * @param dipValue   DIP值
     * @return PX值
     */
    public int dipToPx(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The float result is truncated by the cast: 10 dp at a density of 1.5 gives 15 px, and 3
        // dp gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

}
