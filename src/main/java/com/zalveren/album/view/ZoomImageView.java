/*
 * Shows its drawable through a matrix and lets the user pinch-zoom, double-tap zoom, drag and
 * fling the image. Every touch event goes to a ScaleGestureDetector and a GestureDetector. Their
 * callbacks edit the shared displayMatrix and apply it with setImageMatrix. On the first global
 * layout after a new image is set, initBaseMatrix fits and centres the drawable and records the
 * minimum and maximum scale, the margins and the fitted size that later clamping reads. Animated
 * moves (double-tap zoom, fling, snapping back into bounds) are run by the inner ZoomAnimator,
 * which reposts itself each frame while any of its scrollers is still moving.
 */
package com.zalveren.album.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

/**
 * 可放大、缩小、双击放大缩小照片、移动照片的{@linkplain ImageView}
 */
public class ZoomImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 滑动事件预留边界
     */
    private int flingThreshold;
    /**
     * 默认缩放手势
     */
    private ScaleGestureDetector scaleDetector;
    /**
     * 默认手势
     */
    private GestureDetector gestureDetector;
    /**
     * 手势回调
     */
    private View.OnClickListener clickListener;
    /**
     * Stored here instead of being passed to the superclass, because setOnLongClickListener is
     * overridden below; it is fired from the gesture detector's onLongPress.
     */
    private View.OnLongClickListener longClickListener;
    /**
     * 最小缩放倍率
     */
    private float minScale;
    /**
     * 最大缩放倍率
     */
    private float maxScale;
    /**
     * 当前图片在View正中央时，空白区域左上角x坐标
     */
    private float imageOffsetX;
    /**
     * 当前图片在View正中央时，空白区域左上角y坐标
     */
    private float imageOffsetY;
    /**
     * 当前图片最小缩放时，原始宽度
     */
    private float imageWidth;
    /**
     * 当前图片最小缩放时，原始高度
     */
    private float imageHeight;
    /**
     * 图像矩阵
     */
    private Matrix displayMatrix;
    /**
     * 图像初始化标志
     */
    private boolean imageInitialized;
    /**
     * 当前触屏模式：2 双指放大，3 双指缩小，4 拖动
     */
    private int touchMode;
    /**
     * 缩放时的中心点
     */
    private PointF focusPoint;
    /**
     * View宽度
     */
    private int viewWidth;
    /**
     * View高度
     */
    private int viewHeight;

    /**
     * 内置动画帮助器
     */
    private ZoomAnimator animator;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute; the three-argument constructor does all the
        // setup.
        this(context, attrs, -1);
    }

    public ZoomImageView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 30dp in pixels; startFling uses it as the over-fling allowance.
        flingThreshold = dipToPx(context, 30);
        // MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ImageView.ScaleType.MATRIX);
        displayMatrix = new Matrix();
        focusPoint = new PointF();

        animator = new ZoomAnimator();

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Blocking the parent at touch-down keeps a ViewPager from starting a page swipe
                // when the image is larger than the view.
                RectF r = getCurrentScaleRectF();
                disallowParentIntercept(r);
                return super.onDown(e);
            }

            /**
             * 拖动.
             * @param e1 第一次事件
             * @param e2 第二次事件
             * @param distanceX x轴滑动距离
             * @param distanceY y轴滑动距离
             * @return 是否处理了滑动事件
             */
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A new drag interrupts a running zoom or fling. The running flag stays set until
                // a later posted frame finds every scroller finished, so the drag is applied only
                // after that.
                if (animator.running) {
                    animator.stopAnimations();
                }
                if (e2.getPointerCount() == 1 && !animator.running) {
                    RectF r = getCurrentScaleRectF();
                    disallowParentIntercept(r);
                    touchMode = 4;
                    // GestureDetector reports the distance as previous position minus current
                    // position, so it is negated to move the image with the finger.
                    translateImage(-distanceX, -distanceY);
                    setImageMatrix(displayMatrix);
                    return true;
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            /**
             * 快速划动.
             * @param e1 第一次事件
             * @param e2 第二次事件
             * @param velocityX x方向初速度
             * @param velocityY y方向初速度
             * @return 是否处理了滑动事件
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (animator.running) {
                    return false;
                }
                if (e2.getPointerCount() > 1) {
                    return false;
                }
                RectF r = getCurrentScaleRectF();
                // Horizontal fling is cancelled if either side edge is already at or inside the
                // view. For example, a 600px-wide image in a 1080px view has left 240 >= 0, so
                // velocityX becomes 0.
                if (r.left >= 0 || r.right <= viewWidth) {
                    velocityX = 0;
                }
                if (r.top >= 0 || r.bottom <= viewHeight) {
                    velocityY = 0;
                }
                // Sets up the fling scroller, then posts the animator to play it.
                animator.startFling(velocityX, velocityY);
                animator.start();
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The small tolerance absorbs float error. If the image is already zoomed past
                // minScale it animates back to minScale; otherwise it zooms in to maxScale.
                if (animator.running) return true;
                animator.stopAnimations();
                float x = e.getX();
                float y = e.getY();
                // The tap point is set first because animateScale clamps it when zooming in.
                animator.setFocusPoint(new PointF(x, y));
                float scale = getCurrentScale();
                if (scale > minScale + 0.000001f) {
                    animator.animateScale(scale, minScale);
                } else {
                    animator.animateScale(minScale, maxScale);
                }
                animator.start();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed single taps arrive only after the double-tap timeout, so a double tap
                // never triggers the click listener.
                if (clickListener != null) clickListener.onClick(ZoomImageView.this);
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) longClickListener.onLongClick(ZoomImageView.this);
            }
        });

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A factor of at least 1 means the fingers are spreading (mode 2, zoom in); below
                // 1 means pinching (mode 3, zoom out).
                float sc = detector.getScaleFactor();
                if (sc >= 1.0f) {
                    touchMode = 2;
                } else {
                    touchMode = 3;
                }
                float currentScale = getCurrentScale();
                // The factor is trimmed so that the result lands exactly on the bound. For
                // example, at current 2.0 with max 3.0, a factor of 1.8 would give 3.6, so it is
                // reduced to 1.5.
                if (touchMode == 2 && currentScale < maxScale || touchMode == 3 && currentScale > minScale) {
                    float targetScale = currentScale * sc;
                    if (targetScale > maxScale) {
                        sc = maxScale / currentScale;
                    } else if (targetScale < minScale) {
                        sc = minScale / currentScale;
                    }
                    focusPoint = adjustFocusPoint(detector.getFocusX(), detector.getFocusY());
                    displayMatrix.postScale(sc, sc, focusPoint.x, focusPoint.y);
                    setImageMatrix(displayMatrix);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // A pinch can leave gaps at the edges or an off-centre image, so the image is
                // snapped back once the gesture ends.
                keepImageInBounds();
                super.onScaleEnd(detector);
            }
        });
    }

    private void disallowParentIntercept(RectF r) {
        // Sizes are truncated to int so that float noise at the fitted size does not count as
        // overflow.
        if ((int) r.width() > viewWidth || (int) r.height() > viewHeight) {
            if (getParent() instanceof ViewPager) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the whole gesture coming to
        // this view. The superclass touch handling is not used, so clicks come only from the
        // detectors.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The delta on each axis is how far the image sits from where it should be. An axis that fits
     * is centred; an overflowing axis has any gap at one edge closed. Example: view 1000 wide,
     * image 600 wide at left 100; the centred left is 200, so deltaX is -100 and the animation
     * moves the image right by 100.
     */
    private void keepImageInBounds() {
        RectF r = getCurrentScaleRectF();
        int deltaX = 0, deltaY = 0;
        if (r.width() <= viewWidth) {
            if (!isHorizontallyCentered(r)) {
                deltaX = -(int) ((viewWidth - r.width()) / 2 - r.left);
            }
        } else {
            if (r.left > 0) {
                deltaX = (int) r.left;
            } else if (r.right < viewWidth) {
                deltaX = (int) (r.right - viewWidth);
            }
        }
        if (r.height() <= viewHeight) {
            if (!isVerticallyCentered(r)) {
                deltaY = -(int) ((viewHeight - r.height()) / 2 - r.top);
            }
        } else {
            if (r.top > 0) {
                deltaY = (int) r.top;
            } else if (r.bottom < viewHeight) {
                deltaY = (int) (r.bottom - viewHeight);
            }
        }
        if (deltaX != 0 || deltaY != 0) {
            // Stops a running fling so it does not keep pushing against the snap-back.
            if (!animator.flingScroller.isFinished()) {
                animator.flingScroller.abortAnimation();
            }
            animator.animateTranslate(-deltaX, -deltaY);
            animator.start();
        }
    }

    private boolean isVerticallyCentered(RectF r) {
        // Rounds top and allows under 1px of difference, so float noise does not start a needless
        // snap animation.
        float deltaY = Math.abs(Math.round(r.top) - (viewHeight - r.height()) / 2);
        return deltaY < 1.0;
    }

    private boolean isHorizontallyCentered(RectF r) {
        float deltaX = Math.abs(Math.round(r.left) - (viewWidth - r.width()) / 2);
        return deltaX < 1.0;
    }

    /**
     * When zooming out, the pivot is the point that returns the image to its initial centred
     * layout. When zooming in, an axis narrower than the view pivots on the view centre so the
     * image stays centred on it; otherwise the pinch focus is used.
     */
    private PointF adjustFocusPoint(float originX, float originY) {
        PointF point = new PointF(originX, originY);
        RectF r = getCurrentScaleRectF();
        if (touchMode == 3) {
            point.set(calcScaleCenter());
        } else if (touchMode == 2) {
            if (r.width() < viewWidth) {
                point.x = viewWidth / 2;
            }
            if (r.height() < viewHeight) {
                point.y = viewHeight / 2;
            }
        }
        return point;
    }

    private PointF calcScaleCenter() {
        PointF point = new PointF();
        // Scaling about pivot p by 1/s moves left edge L to p + (L - p)/s. Setting that equal to
        // imageOffsetX gives p = (s*offset - L)/(s - 1). Example: s 2, offset 100, left -300 gives
        // p 500, and -300 scaled by 0.5 about 500 lands at 100. Callers reach here only when the
        // current scale is above minScale, so s - 1 is not zero.
        float scale = getCurrentScale() / minScale;
        RectF r = getCurrentScaleRectF();
        point.x = (scale * imageOffsetX - r.left) / (scale - 1);
        point.y = (scale * imageOffsetY - r.top) / (scale - 1);
        return point;
    }

    /**
     * Gives the pivot for a zoom-in. If the shown image spans less than a third of the view on an
     * axis, that axis uses the view centre. Otherwise the point is kept at least 1.5 margins from
     * each view edge; because the fitted image is centred, offset + imageWidth equals viewWidth -
     * offset. Example: a 600px fit in a 1080px view has a margin of 240, so taps left of 360
     * become 360.
     */
    private PointF clampPoint(float x, float y) {
        PointF point = new PointF();
        RectF r = getCurrentScaleRectF();
        if (r.width() * 3 < viewWidth) {
            point.x = viewWidth / 2;
        } else {
            if (x < imageOffsetX + imageOffsetX / 2) {
                point.x = imageOffsetX + imageOffsetX / 2;
            } else if (x > imageOffsetX + imageWidth - imageOffsetX / 2) {
                point.x = viewWidth - imageOffsetX - imageOffsetX / 2;
            } else {
                point.x = x;
            }
        }
        if (r.height() * 3 < viewHeight) {
            point.y = viewHeight / 2;
        } else {
            if (y < imageOffsetY + imageOffsetY / 2) {
                point.y = imageOffsetY + imageOffsetY / 2;
            } else if (y > imageOffsetY + imageHeight - imageOffsetY / 2) {
                point.y = viewHeight - imageOffsetY - imageOffsetY / 2;
            } else {
                point.y = y;
            }
        }
        return point;
    }

    /**
     * Clamps a drag so that an overflowing axis never shows a gap, and an axis that fits does not
     * move at all. Example: view 1000, image from -100 to 1400, drag +300 would give left 200, so
     * the drag is cut to 100.
     */
    private void translateImage(float distanceX, float distanceY) {
        RectF r = getCurrentScaleRectF();
        if (r.width() <= viewWidth && r.height() <= viewHeight) {
            return;
        }
        if (r.width() > viewWidth) {
            if (r.left + distanceX > 0) {
                distanceX = -r.left;
            }
            if (r.right + distanceX < viewWidth) {
                distanceX = viewWidth - r.right;
            }
        } else {
            distanceX = 0;
        }
        if (r.height() > viewHeight) {
            if (r.top + distanceY > 0) {
                distanceY = -r.top;
            }
            if (r.bottom + distanceY < viewHeight) {
                distanceY = viewHeight - r.bottom;
            }
        } else {
            distanceY = 0;
        }
        if (distanceX != 0 || distanceY != 0) {
            displayMatrix.postTranslate(distanceX, distanceY);
        }
    }

    private RectF getCurrentScaleRectF() {
        RectF r = new RectF();
        Matrix m = displayMatrix;
        Drawable d = ZoomImageView.this.getDrawable();
        if (d != null) {
            // Maps the drawable's intrinsic bounds through the matrix to get the image's on-screen
            // rectangle. With no drawable the rectangle is empty, so callers treat the image as
            // fitting.
            r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        } else {
            return r;
        }
        m.mapRect(r);
        return r;
    }

    private float getCurrentScale() {
        float f[] = new float[9];
        displayMatrix.getValues(f);
        // Index 0 is the x scale. It equals the zoom because the matrix here only ever gets
        // uniform scales and translations.
        return f[0];
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Not passed to the superclass; the tap is delivered from onSingleTapConfirmed instead.
        clickListener = l;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        longClickListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout callback is where the view's final size becomes known for fitting the image.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass; the flag limits fitting to once per newly set
        // image.
        if (!imageInitialized) {
            initBaseMatrix();
            imageInitialized = true;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Clearing the flag makes the next layout pass refit and recentre the new image.
        imageInitialized = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        imageInitialized = false;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        imageInitialized = false;
    }

    /**
     * Rebuilds the matrix from scratch: fit scale, then centring translation. A narrow, tall
     * drawable fits the height and a wide, short one fits the width. If both sides are smaller, or
     * both larger, it uses the smaller ratio, so small images are enlarged. If a side exactly
     * matches the view, the scale stays 1. Example: 2000x1000 in a 1000x1500 view gives scale 0.5,
     * a 1000x500 image and offsetY 500.
     */
    private void initBaseMatrix() {
        displayMatrix.reset();
        viewWidth = getWidth();
        // The view size is recorded before the drawable check, so the other methods have it even
        // when there is no image.
        viewHeight = getHeight();
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();
        float scale = 1.0f;
        if (dWidth < viewWidth && dHeight > viewHeight) {
            scale = 1.0f * viewHeight / dHeight;
        }
        if (dWidth > viewWidth && dHeight < viewHeight) {
            scale = 1.0f * viewWidth / dWidth;
        }
        if (dWidth < viewWidth && dHeight < viewHeight || (dWidth > viewWidth && dHeight > viewHeight)) {
            scale = Math.min(1.0f * viewWidth / dWidth, 1.0f * viewHeight / dHeight);
        }
        float offsetX = (viewWidth - dWidth * scale) / 2;
        float offsetY = (viewHeight - dHeight * scale) / 2;
        minScale = scale;
        // maxScale is always three times the fitted scale.
        maxScale = minScale * 3;
        imageOffsetX = offsetX;
        imageOffsetY = offsetY;
        displayMatrix.postScale(minScale, minScale);
        displayMatrix.postTranslate(offsetX, offsetY);
        // The fitted size is kept for clampPoint's edge bounds.
        imageWidth = dWidth * minScale;
        imageHeight = dHeight * minScale;
        setImageMatrix(displayMatrix);
    }

    /**
     * Drives three scrollers from one Runnable: zoom, fling and snap-back translation. Each frame
     * applies only the change since the last frame to displayMatrix, so the animation composes
     * with the image's current position.
     */
    private class ZoomAnimator implements Runnable {

        /**
         * Set by start and cleared only by run, once no scroller is still moving.
         */
        private boolean running;
        int lastTranslateX;
        int lastTranslateY;
        private PointF focusPoint;
        int lastFlingX;
        int lastFlingY;
        /**
         * A Scroller is used to interpolate the float scale, which is stored as an int multiplied
         * by 10^7.
         */
        private Scroller scaleScroller;
        private OverScroller flingScroller;
        private OverScroller translateScroller;

        public ZoomAnimator() {
            Context context = getContext();
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            scaleScroller = new Scroller(context, interpolator);
            flingScroller = new OverScroller(context, interpolator);
            translateScroller = new OverScroller(context, interpolator);
        }

        public void setFocusPoint(PointF focusPoint) {
            this.focusPoint = focusPoint;
        }

        /**
         * Zooming out pivots on calcScaleCenter so the animation ends at the initial layout;
         * zooming in pivots on the clamped tap point. Example: 0.5 to 1.5 starts the scroller at
         * 5000000 and moves it by 10000000. Scales must stay below about 214 to fit in an int.
         */
        public void animateScale(float startScale, float endScale) {
            if (startScale > endScale) {
                focusPoint = calcScaleCenter();
            } else {
                focusPoint = clampPoint(focusPoint.x, focusPoint.y);
            }
            scaleScroller.startScroll((int) (startScale * 10000000), 0, (int) ((endScale - startScale) * 10000000), 0);
        }

        public void animateTranslate(int startX, int startY) {
            // The scroll starts at 0, so the last positions are reset for the per-frame deltas.
            lastTranslateX = lastTranslateY = 0;
            translateScroller.startScroll(0, 0, startX, startY);
        }

        public void startFling(float velocityX, float velocityY) {
            RectF r = getCurrentScaleRectF();
            // Each axis gets a virtual range as long as the image can travel before an edge meets
            // the view. Positive velocity runs from 0 up to that distance; negative velocity
            // starts at Integer.MAX_VALUE and may fall by that distance. Example: image from -300
            // to 1200 in a 1000px view allows 300 to the right or 200 to the left.
            lastFlingX = velocityX < 0 ? Integer.MAX_VALUE : 0;
            int distanceX = (int) (velocityX > 0 ? Math.abs(r.left) : r.right - viewWidth);
            int minX = velocityX < 0 ? Integer.MAX_VALUE - distanceX : 0;
            int maxX = velocityX < 0 ? Integer.MAX_VALUE : distanceX;
            lastFlingY = velocityY < 0 ? Integer.MAX_VALUE : 0;
            int distanceY = (int) (velocityY > 0 ? Math.abs(r.top) : r.bottom - viewHeight);
            int minY = velocityY < 0 ? Integer.MAX_VALUE - distanceY : 0;
            int maxY = velocityY < 0 ? Integer.MAX_VALUE : distanceY;
            // A zeroed velocity pins that axis to a zero range.
            if (velocityX == 0) {
                minX = 0;
                maxX = 0;
            }
            if (velocityY == 0) {
                minY = 0;
                maxY = 0;
            }
            // The image may overshoot an edge by flingThreshold and spring back, but only when the
            // available travel is at least twice that allowance.
            int OVER_FLUNG = Math.abs(distanceX) < flingThreshold * 2 ? 0 : flingThreshold;
            int OVER_FLUNG_Y = Math.abs(distanceY) < flingThreshold * 2 ? 0 : flingThreshold;
            flingScroller.fling(lastFlingX, lastFlingY, (int) velocityX, (int) velocityY, minX, maxX, minY, maxY, OVER_FLUNG, OVER_FLUNG_Y);
        }

        /**
         * Leaves the translate scroller running and does not clear running.
         */
        public void stopAnimations() {
            scaleScroller.abortAnimation();
            flingScroller.abortAnimation();
        }


        void start() {
            running = true;
            // Posting runs the first frame on the UI thread's message queue.
            ZoomImageView.this.post(this);
        }

        @Override
        public void run() {
            // Stays true only if none of the three scrollers advanced this frame.
            boolean b = true;
            if (flingScroller.computeScrollOffset()) {
                // Applies only the movement since the previous frame, so the matrix is moved by
                // the scroller's increment.
                int distanceX = flingScroller.getCurrX() - lastFlingX;
                int distanceY = flingScroller.getCurrY() - lastFlingY;
                lastFlingX = flingScroller.getCurrX();
                lastFlingY = flingScroller.getCurrY();
                displayMatrix.postTranslate(distanceX, distanceY);
                b = false;
            }
            if (translateScroller.computeScrollOffset()) {
                int distanceX = translateScroller.getCurrX() - lastTranslateX;
                int distanceY = translateScroller.getCurrY() - lastTranslateY;
                lastTranslateX = translateScroller.getCurrX();
                lastTranslateY = translateScroller.getCurrY();
                displayMatrix.postTranslate(distanceX, distanceY);
                b = false;
            }
            if (scaleScroller.computeScrollOffset()) {
                float scale = scaleScroller.getCurrX() / 10000000f;
                // postScale multiplies, so the target absolute scale is divided by the current
                // one. Example: current 1.2 and target 1.35 give a factor of 1.125.
                scale = scale / getCurrentScale();
                displayMatrix.postScale(scale, scale, focusPoint.x, focusPoint.y);
                b = false;
            }
            // The matrix is applied once per frame, and the runnable reposts itself while anything
            // is still moving.
            if (!b) {
                setImageMatrix(displayMatrix);
                post(this);
            } else {
                running = false;
            }
        }
    }

    public static int dipToPx(Context context, int dip) {
        // Uses the display density and truncates to int; for example, 30dp at density 2.0 gives
        // 60px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

}
