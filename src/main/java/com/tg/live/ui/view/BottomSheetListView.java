/*
 * Keeps a list that is scrolled away from its top from losing drags to its parent, such as a
 * bottom sheet. On both interception and handling, the list checks whether it is at its top. If it
 * is not, it asks the parent chain not to intercept. A flag turns this behaviour off.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

// 列表未滚动到顶部时，禁止父布局拦截触摸事件
public class BottomSheetListView extends ListView {
    /**
     * When false, shouldDisallowParentIntercept always returns false, so the parent may intercept
     * as usual.
     */
    private boolean shouldIntercept=true;//是否拦截事件



    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shouldDisallowParentIntercept(this)) {//如果listview不在顶部，则禁止父布局拦截事件
            // The request is made before the list processes the event, so the parent sees it for
            // the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (shouldDisallowParentIntercept(this)) {//如果listview不在顶部，则禁止父布局拦截滑动事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    public boolean shouldDisallowParentIntercept(AbsListView listView) {
        // An empty list has no first child to test, so it reports false and lets the parent take
        // the gesture.
        if (listView != null && listView.getChildCount() > 0) {
            boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
            boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
            // True only when the flag is set and the list is not at its very top; the first
            // position must be 0 and its top edge at 0. For example, first position 0 with top -12
            // still returns true.
            return shouldIntercept && !(firstItemVisible && topOfFirstItemVisible);
        }
        return false;
    }


    public void setShouldIntercept(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }
}
