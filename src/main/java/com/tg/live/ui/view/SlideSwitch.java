/*
 * Draws a toggle switch from two bitmaps: the "on" bitmap as the full track and the "off" bitmap
 * as a thumb drawn on top at a horizontal offset. Every touch-down flips the state, moves the
 * thumb to the left end when off or the right end when on, notifies the listener and redraws.
 * Sizes come from attributes, falling back to the bitmap sizes, and the view always measures to
 * exactly that size.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 选择开关
 * 1：点击时，选择开关的状态切换;
 * 2：提供监听接口，用于获取选择开关值
 */
public class SlideSwitch extends View implements View.OnTouchListener {

    private Bitmap onBitmap; // 开关onBitmap

    private Bitmap offBitmap; // 开关offBitmap

    private boolean checked = false; // 开关目前状态(true-on, false-off)

    private int thumbX = 0; // 开关通过offset移动的x点

    private Paint paint;
    private OnChangeListener listener = null;

    private int switchWidth;
    private int switchHeight;
    private int slideRange; // 滑动范围


    public SlideSwitch(Context context) {
        super(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        loadAttributes(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(switchWidth, switchHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(onBitmap, 0, 0, paint);
        // The thumb is drawn second so it covers the track at thumbX.
        canvas.drawBitmap(offBitmap, thumbX, 0, paint);

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        setOnTouchListener(this);
    }


    public void loadAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.tg.live.R.styleable.SlideSwitch);
        int onResourceId = a.getResourceId(0, 0);
        int offResourceId = a.getResourceId(1, 0);
        onBitmap = BitmapFactory.decodeResource(getResources(), onResourceId);
        offBitmap = BitmapFactory.decodeResource(getResources(), offResourceId);

        // Indices 5, 4 and 3 give width, height and thumb width; a zero or missing value falls
        // back to the decoded bitmap's size.
        switchWidth = (int) a.getDimension(5, 0);
        switchHeight = (int) a.getDimension(4, 0);
        int offWidth = (int) a.getDimension(3, 0);

        if (switchWidth == 0)
            switchWidth = onBitmap.getWidth();
        if (switchHeight == 0)
            switchHeight = onBitmap.getHeight();
        if (offWidth == 0)
            offWidth = offBitmap.getWidth();

        // Both bitmaps are scaled to the final height; the thumb keeps its own width.
        onBitmap = Bitmap.createScaledBitmap(onBitmap, switchWidth, switchHeight, true);
        offBitmap = Bitmap.createScaledBitmap(offBitmap, offWidth, switchHeight, true);
        // 设置滑动范围为滑动背景长宽差
        slideRange = switchWidth - offWidth;
        a.recycle();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.getX();
                thumbX = slideRange;
                toggle();
                break;
        }
        // Returning true consumes every touch event, so the view's own onTouchEvent, and with it
        // any click listener, is not called.
        return true;
    }

    public void toggle() {
        if (checked) {
            thumbX = 0;
        } else {
            thumbX = slideRange;
        }
        checked = !checked;
        // The final thumb position follows the new state: on puts it at slideRange, off at 0.
        if (checked) {
            thumbX = slideRange;
            checked = true;
        } else {
            thumbX = 0;
            checked = false;
        }
        //如果绑定了onChange监听器,则产生回调
        if (listener != null) {
            // The listener receives the state after the flip.
            listener.onChange(this, checked);
        }
        invalidate();
    }

    /**
     * 判断当前开关的状态
     */
    public boolean isChecked() {
        return checked;
    }

    public void setOnChangeListener(OnChangeListener onChange) {
        listener = onChange;
    }

    /**
     * 外部使用该SlideSwitch时实时获取checked的状态
     */
    public interface OnChangeListener {
        void onChange(SlideSwitch slideSwitch, boolean checked);
    }
}
