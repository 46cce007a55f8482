/*
 * A horizontal scroll view whose content slides sideways to reveal a delete button and then snaps
 * fully open or shut when the finger lifts. onMeasure looks up the button once. onLayout resets
 * the scroll position and sets maxScroll to the button's width, or to 0 when touch is disabled.
 * onTouchEvent reports each down and move to the listener and calls settleMenu on up or cancel. A
 * listener must be set before the first touch, because onTouchEvent and settleMenu call it
 * directly.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.charm.live.R;

public class SlidingButtonView extends HorizontalScrollView {

    /**
     * 侧滑菜单显示,默认关闭
     */
    private Boolean menuOpen = false;

    /**
     * Farthest open offset in pixels: the delete button's width, or 0 if touch was disabled at the
     * last layout that changed bounds.
     */
    private int maxScroll;

    /**
     * onMeasure runs many times, so this guard makes the button lookup happen only once.
     */
    private Boolean menuViewFound = false;

    private SlidingButtonListener listener;

    private TextView deleteButton;

    private boolean touchEnabled = true;

    //初始化
    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 关闭越界回弹效果
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 滑动结束时根据位置打开或关闭侧滑菜单
     */
    public void settleMenu() {
        int scrollX = getScrollX();
        // Halfway rule: with a 200px button, a release at scrollX 100 or more snaps open, and a
        // release at 99 or less snaps shut.
        if (scrollX >= maxScroll / 2) {
            smoothScrollTo(maxScroll, 0);
            menuOpen = true;
            // The listener is told on every settle that ends open, even if the menu was already
            // open.
            listener.onButtonClick(this);
        } else {
            smoothScrollTo(0, 0);
            menuOpen = false;
        }
    }

    /**
     * 关闭侧滑菜单
     */
    public void closeMenu() {
        // When the menu is already shut, this skips a redundant scroll animation.
        if (!menuOpen) return;
        smoothScrollTo(0, 0);
        menuOpen = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //初始化
        if (!menuViewFound) {
            //通过ID查找出了侧滑菜单
            deleteButton = findViewById(R.id.tv_delete);
            menuViewFound = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // maxScroll is recomputed only when the view's bounds change, so a setCanTouch call
        // affects the open distance only after the next such layout.
        if (changed) {
            //复位
            scrollTo(0, 0);
            //滑动距离为删除按钮宽度
            if (isTouchEnabled()) {
                maxScroll = deleteButton.getWidth();
            } else {
                maxScroll = 0;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //如果该控件touch功能不可用，则此次触摸无效
        if (!touchEnabled) {
            // Returning false leaves the gesture unconsumed, so no scrolling or listener call
            // happens in this view.
            return false;
        }

        switch (ev.getAction()) {
            //当手松开时
            case MotionEvent.ACTION_UP:
                if (isTouchEnabled()) {
                    // 根据scrollX 继续完成打开或关闭菜单
                    settleMenu();
                    return true;
                }
            case MotionEvent.ACTION_CANCEL:
                // A cancel, for example when a parent takes the gesture, also snaps the menu so it
                // does not stay half open.
                settleMenu();
                return true;
            case MotionEvent.ACTION_DOWN:
                // Down and move notify the listener, then fall through to the normal scroll
                // handling below.
                listener.onMenuSlide(this);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMenuSlide(this);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 滑动监听事件
     */
    public interface SlidingButtonListener {

        /**
         * 菜单打开
         */
        void onButtonClick(View view);

        /**
         * 滑动事件
         */
        void onMenuSlide(SlidingButtonView scrollView);
    }

    /**
     * 设置监听事件
     */
    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * 设置此控件的touch功能是否可用
     */
    public void setCanTouch(boolean touchEnabled) {
        // This blocks touches immediately, but maxScroll keeps its old value until a layout pass
        // changes the bounds.
        this.touchEnabled = touchEnabled;
    }
}
