/*
 * A RecyclerView that calls an optional listener for each touch event that passes through
 * interception, and then defers to the normal interception logic, so the listener never changes
 * which touches are intercepted.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TouchRecyclerView extends RecyclerView {

    private TouchListener touchListener;

    public TouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // This fires once per event that reaches interception, so a single gesture can trigger
        // onTouch many times; when no listener is set, the call is skipped.
        if(touchListener!=null)
            touchListener.onTouch();
        return super.onInterceptTouchEvent(e);
    }

    public void setOnTouchRecyclerViewListener(TouchListener listener){
        this.touchListener = listener;
    }

    public interface TouchListener {
        /**
         * 触摸RecyclerView事件
         */
        void onTouch();
    }
}
