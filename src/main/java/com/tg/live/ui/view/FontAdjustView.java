/*
 * Horizontal font-size slider that draws evenly spaced tick marks on a track, small and large "A"
 * labels at the ends, a standard-size label over the default tick, and a bitmap thumb.
 * Constructor-read attributes fix the size range and step count; onLayout places ticks once, and
 * touch input goes through a GestureDetector that drags the thumb or animates it to a tick.
 * setPosition is the single point that clamps the thumb, updates its step index and reports the
 * new size to FontChangeListener.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.charm.live.R;
import com.tg.live.res.AppStyleable;

public class FontAdjustView extends View {

    private float minFontSize; //最小字号
    private float maxFontSize; //最大字号
    /**
     * Number of tick positions; divisions below use stepCount - 1, so a count of 1 divides by
     * zero.
     */
    private int stepCount;
    /**
     * One-based default step; the constructor resets values outside 1..stepCount to 1.
     */
    private int defaultStep;
    /**
     * One-based step used by onLayout to place the thumb; thumb.index itself is zero-based.
     */
    private int currentStep;
    /**
     * Text size for the standard label, interpolated at defaultStep between minFontSize and
     * maxFontSize.
     */
    private float selectedFontSize;
    private int sliderWidth; //滑动总长度
    private int strokeWidth;//画笔宽度
    private int lineColor;//画笔颜色

    private Paint paint;

    private int viewWidth; //整个view的宽度
    private int viewHeight; //整个view的高度
    /**
     * True only when the current gesture began within the thumb's hit radius; gates drag movement
     * and release snapping.
     */
    boolean dragging;
    private ThumbHandle thumb;
    private TickMark[] ticks;
    /**
     * Guards onLayout so tick coordinates and the initial thumb placement are computed once.
     */
    private boolean laidOut;
    /**
     * Integer pixel distance between adjacent ticks, shared by snapping and index calculation.
     */
    private int stepSpacing;   //两个步骤之间的间隔
    /**
     * Static, so every instance shares the string loaded by the most recently constructed one.
     */
    private static String standardText;
    private static final int trackColor = Color.parseColor("#66000000"); //滑块条的颜色


    private static  final  int  labelColor = Color.parseColor("#4d000000"); //标准字号字体颜色


    private GestureDetector gestureDetector;
    private Bitmap thumbBitmap;
    private FontChangeListener fontChangeListener;



    public FontAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FontAdjustView(Context context) {
        this(context, null);
    }

    public FontAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        standardText = context.getString(R.string.app_standard);
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.FontAdjustView);

        // Attribute indices follow AppStyleable.FontAdjustView; sizes default to 15dp and 25dp in
        // pixels.
        minFontSize = a.getDimension(4, dpToPx(context, 15));
        maxFontSize = a.getDimension(3, dpToPx(context, 25));

        stepCount = a.getInt(6, 6);
        defaultStep = a.getInt(5, 1);

        if (defaultStep < 1 || defaultStep > stepCount) {
            defaultStep = 1;
        }

        currentStep = defaultStep;


        sliderWidth = a.getDimensionPixelOffset(2, dpToPx(context, 295));
        strokeWidth = a.getDimensionPixelOffset(1, dpToPx(context, 1));
        lineColor = a.getColor(0,trackColor);

        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        viewWidth = metrics.widthPixels; //屏幕的宽度
        viewHeight = dpToPx(getContext(),140);


        // Example at density 2: a 295dp slider is 590px, and with 6 steps the spacing is 590 / 5 =
        // 118px.
        stepSpacing = ((sliderWidth ) / (stepCount - 1));
        // Example: 30px min, 50px max, 6 steps give 4px per step; defaultStep 1 yields 30px.
        selectedFontSize = minFontSize + (maxFontSize - minFontSize) / (stepCount - 1) * (defaultStep - 1);

        ticks = new TickMark[stepCount];
        for (int i = 0; i < ticks.length; i++) {
            ticks[i] = new TickMark();
        }
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.font_sliding_block);
        // Thumb radius is half the bitmap width, used both for centering the bitmap and for hit
        // testing.
        thumb = new ThumbHandle(thumbBitmap.getWidth() / 2);

        gestureDetector = new GestureDetector(context, gestureListener);



    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Defaults are the full screen width and 140dp; non-exact width modes cap the screen width
        // by the spec size, while an unspecified height keeps 140dp.
        int wantedWidth = viewWidth;
        int wantedHeight = viewHeight;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                wantedWidth = Math.min(wantedWidth, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                wantedWidth = widthSize;
        }
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                wantedHeight = Math.min(wantedHeight, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                wantedHeight = heightSize;
        }
        viewWidth = wantedWidth;
        viewHeight = wantedHeight;
        setMeasuredDimension(viewWidth, viewHeight);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (laidOut) {
            return;
        }
        laidOut = true;
        super.onLayout(changed, left, top, right, bottom);

        // Centers the slider horizontally and puts tick tops at 60% of the view height; each tick
        // is 8dp tall.
        int tickLeft = (viewWidth - sliderWidth) / 2;
        int tickTop = (int) (viewHeight * 0.6);
        // Integer division happens before the float conversion, matching stepSpacing.
        float dx = sliderWidth / (stepCount - 1);

        for (int i = 0, len = ticks.length; i < len; i++) {
            ticks[i].setX(tickLeft + dx * i);
            ticks[i].setTop(tickTop);
            ticks[i].setEndX(tickLeft + dx * i);
            ticks[i].setBottom(tickTop + dpToPx(getContext(), 8));

        }

        thumb.setIndex(currentStep - 1);
        // justMove is true so the initial placement does not change the index or notify the
        // listener.
        setPosition(ticks[currentStep - 1].x, true);
        // Thumb is vertically centered on the tick, which is also where the track line is drawn.
        thumb.setY(ticks[currentStep - 1].top + ticks[currentStep - 1].getLength() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TickMark start = ticks[0];
        TickMark end = ticks[stepCount - 1];

        paint.setColor(lineColor);
        for (TickMark tickMark : ticks) {
            canvas.drawLine(tickMark.x, tickMark.top, tickMark.endX, tickMark.bottom, paint);
        }

        // Track runs from the first to the last tick through the middle of the tick height.
        canvas.drawLine(start.x, start.top + start.getLength() / 2, end.x, start.top + start.getLength() / 2, paint);

        //最小字体标记
        paint.setColor(Color.BLACK);
        paint.setTextSize(minFontSize);
        float aWidth = paint.measureText("A");

        // Both "A" labels share a baseline 15dp above the tick tops.
        float aTop = start.top - dpToPx(getContext(), 15);

        canvas.drawText("A", start.x - aWidth / 2, aTop, paint);

        //最大字号

        paint.setTextSize(maxFontSize);
        float a1Width = paint.measureText("A");
        canvas.drawText("A", end.x - a1Width / 2, aTop, paint);

        //默认字号
        paint.setColor(labelColor);
        paint.setTextSize(selectedFontSize);
        float textWidth = paint.measureText(standardText);

        float standardTextX = ticks[defaultStep - 1].x - textWidth / 2;
        float standardTextY = aTop;
        // At the first or last tick the standard label would sit on an "A" label, so it is raised
        // by its own size plus 7dp.
        if (defaultStep == 1 || defaultStep == stepCount) {
            standardTextY = aTop - (dpToPx(getContext(), 7) + selectedFontSize);
        }


        canvas.drawText(standardText, standardTextX, standardTextY, paint);

        float r = thumb.getRadius();
        canvas.drawBitmap(thumbBitmap, thumb.getX() - r, thumb.getY() - r, null);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event))
            return true;

        // A release not consumed by the detector after dragging snaps to the nearest tick;
        // ignoreSame false forces an animation even if the index is unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
            animateToPosition(thumb.getX() - ticks[0].x, false);
        }
        return true;
    }


    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            dragging = thumb.hitTest(e.getX(), e.getY());
            // Stops parents such as scroll containers from taking over the gesture once it starts
            // here.
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onDown(e);
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (dragging) {
                float x = thumb.getX();
                // distanceX is old minus new position, so subtracting it follows the finger;
                // setPosition clamps to the track and may change the index.
                setPosition(x - distanceX, false);
                postInvalidate();
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float x = e.getX();
            // Taps outside the track ends are ignored.
            if (x >= ticks[0].x && x <= ticks[stepCount - 1].x) {
                animateToPosition(x - ticks[0].x, true);
            }
            return true;
        }
    };


    public void animateToPosition(float posX, final boolean ignoreSame) {

        // posX is measured from the first tick; rounds to the nearest tick. Example with spacing
        // 118: 180 gives 1 plus remainder 62 over 59, so index 2.
        int i = (int) posX / stepSpacing;

        if (posX % stepSpacing > stepSpacing / 2) {
            i++;
        }


        int duration = 0;
        // Duration is 30ms per step moved plus 100ms; an unchanged index returns for taps,
        // otherwise animates for 130ms.
        if ((duration = Math.abs(thumb.getIndex() - i)) == 0) {
            if (ignoreSame)
                return;
            duration = 1;
        }

        final int index = i;
        ValueAnimator animator = ValueAnimator.ofFloat(thumb.getX(), ticks[i].x);
        animator.setDuration(30 * duration + 100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            // For taps (ignoreSame true) frames only move the thumb, so the index changes once at
            // the end; for drag release frames may update it too.
            setPosition((Float) animation.getAnimatedValue(), ignoreSame);
            postInvalidate();
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Final call with justMove false commits the target index and notifies the
                // listener if it changed.
                setPosition(ticks[index].x, false);
            }
        });

        animator.start();

    }


    public void setPosition(float x, boolean justMove) {
        final float l = ticks[0].x;
        final float r = ticks[stepCount - 1].x;

        if (x < l) {
            x = l;
        } else if (x > r)
            x = r;

        thumb.setX(x);

        if (justMove)
            return;

        int oldIndex = thumb.getIndex();
        // Floors rather than rounds, so while dragging the index changes when the thumb crosses a
        // tick, not the midpoint.
        int index = (int) (x - l) / stepSpacing;
        if (oldIndex == index)
            return;

        thumb.setIndex(index);

        //回传字号
        if (fontChangeListener != null) {
            float step = (maxFontSize - minFontSize) / (stepCount - 1);
            float currentSizeSp = step * index + minFontSize;
            float density = getResources().getDisplayMetrics().scaledDensity;
            // Divides the pixel size by scaledDensity and truncates. Example: 34px at 2.0 reports
            // 17.
            int currentSizePx = (int) (currentSizeSp / density);

            fontChangeListener.onFontChanged(currentSizePx);
        }

    }

    /**
     * 设置当前字体   字号实际的大小
     * @param currentSizeSp 字体大小  sp
     */

    public void setFontSize(float currentSizeSp) {
        // Inverse of the listener conversion: scaled units to pixels, then to a clamped one-based
        // step; it only sets currentStep, which onLayout reads on its single run.
        float density = getResources().getDisplayMetrics().scaledDensity;
        float currentSizePx = currentSizeSp * density;
       float step = (maxFontSize - minFontSize) / (stepCount - 1);
       float tepPos = (currentSizePx - minFontSize) / step;

       currentStep = (int) tepPos+1;
       if(currentStep < 1) {
           currentStep = 1;
       }
       if(currentStep > stepCount) {
           currentStep = stepCount;
       }

    }


    class ThumbHandle {
        float x;
        float y;
        float radius;
        int index;

        public ThumbHandle(float r) {
            this.radius = r;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getRadius() {
            return radius;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean hitTest(float x, float y) {
            // Counts a touch as a hit within the thumb radius plus a 20dp margin around its
            // center.
            return Math.sqrt((this.x - x) * (this.x - x) + (this.y - y) * (this.y - y)) < radius + dpToPx(getContext(), 20);
        }
    }

    class TickMark {

        float x;
        float top;
        float endX;
        float bottom;

        public void setX(float x) {
            this.x = x;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setEndX(float stopX) {
            this.endX = stopX;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public float getLength() {
            // Tick height; callers use half of it to find the track's vertical center.
            return Math.abs(bottom - top);
        }
    }


    public int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // Adds 0.5 before truncating so positive values round to the nearest pixel.
        int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()) + 0.5f);
        return px;
    }


    /**
     * 字体大小改变监听器
     */
    public interface FontChangeListener {
        void onFontChanged(int newFontSizePx);
    }

    /**
     * 设置字体大小改变监听器
     */
    public void setOnFontChangeListener(FontChangeListener listener) {
        fontChangeListener = listener;
    }

}
