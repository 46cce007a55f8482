/*
 * Lays out children in one row from the left, reserving room for the last child so that it is
 * always shown. Earlier children that would crowd it out are skipped. Measuring takes the last
 * child's width including margins, then adds each earlier child only while the running total stays
 * under the available width. The measured height is the last child's height including margins.
 * Layout copies the children into childViews, computes the width reserved for the last child, and
 * places the others left to right, collapsing to a zero rectangle any child that does not fit.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FasterLayout extends ViewGroup {

    /**
     * Rebuilt on each layout pass and holds the children in index order.
     */
    private ArrayList<View> childViews = new ArrayList<>();

    public FasterLayout(Context context) {
        this(context, null);
    }

    public FasterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FasterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a default size, which the setMeasuredDimension call at the end
        // replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int selfWidth = 0;
        int selfHeight = 0;
        // With no children the index is -1 and getChildAt returns null. Both sizes then stay 0 and
        // fall back to the spec sizes.
        View lastView = getChildAt(getChildCount() - 1);
        if (lastView != null) {
            measureChild(lastView, widthMeasureSpec, heightMeasureSpec);
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) lastView.getLayoutParams();
            int width1 = params.leftMargin + params.rightMargin + lastView.getMeasuredWidth();
            int height1 = params.topMargin + params.bottomMargin + lastView.getMeasuredHeight();
            selfWidth = selfWidth + width1;
            selfHeight = selfHeight + height1;
        }
        // With widthSize 300 and a last child 100 wide, children of width 120, 90 and 60 give: 220
        // < 300, kept; 310, dropped; 280 < 300, kept. The measured width is 280.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int width = params.leftMargin + params.rightMargin + child.getMeasuredWidth();
            // The last child was counted above, so this loop stops before it.
            if (selfWidth + width < widthSize)
                selfWidth = selfWidth + width;

        }
        // 设置自己的宽高值（默认为测量规格中的宽高）
        setMeasuredDimension(selfWidth > 0 ? selfWidth : widthSize, selfHeight > 0 ? selfHeight :
                heightSize);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        childViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childViews.add(child);
        }

        if (childViews.size() <= 0) return;
        // Width reserved on the right for the last child, including its margins.
        int stack = 0;
        View lastChild = childViews.get(childViews.size() - 1);
        if (lastChild != null) {
            ViewGroup.MarginLayoutParams clp =
                    (ViewGroup.MarginLayoutParams) lastChild.getLayoutParams();
            stack = lastChild.getMeasuredWidth() + clp.leftMargin + clp.rightMargin;
        }
        // curTop never changes, so every child sits on one row at the top.
        int curLeft = 0, curTop = 0;
        // With a width of 300 and stack 100: 120 + 100 ≤ 300, so that child is placed; 120 + 90 +
        // 100 = 310, so that one is skipped; 120 + 60 + 100 = 280, so that one is placed at
        // 120..180. The last child then lands at 180.
        for (int i = 0; i < childViews.size(); i++) {
            View child = childViews.get(i);
            MarginLayoutParams clp = (MarginLayoutParams) child.getLayoutParams();
            int left = curLeft + clp.leftMargin;
            int top = curTop + clp.topMargin;
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();


            if (i == childViews.size() - 1) {
                // The last child is always placed, right after the children that fit.
                child.layout(left, top, right, bottom);
            } else {
                // 放不下的子View跳过，后面较窄的仍可放入
                if (curLeft + clp.leftMargin + child.getMeasuredWidth() + clp.rightMargin + stack <= r - l) {
                    // curLeft advances only past placed children, so a skipped child takes up no
                    // space.
                    curLeft = right + clp.rightMargin;
                    child.layout(left, top, right, bottom);
                } else {
                    // A zero rectangle hides the child without removing it from the hierarchy.
                    child.layout(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Margin params are returned by default so that the MarginLayoutParams casts in measure and
     * layout hold for children added in code.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML also get margin params built from their attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
