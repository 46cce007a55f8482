/*
 * Hides and reveals a bottom bar view in answer to nested vertical scrolls from its content. The
 * bar is looked up lazily on the first pre-scroll, and each pre-scroll adds its dy to scrollDelta,
 * which is reset when a nested scroll starts and after every toggle. A single step above about
 * 1dp, or an accumulated travel above about 10dp, hides the bar when moving one way and shows it
 * when moving the other. The hidden flag turns repeated calls into no-ops. Both directions share
 * one ValueAnimator, whose updates are written into the bar's layout params, and each toggle
 * cancels a running animation before it starts the new one.
 */
package com.tg.live.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.tg.live.util.SystemUtils;

public class ExtendCoordinatorLayout extends CoordinatorLayout {
    private View targetView;
    //最小滚动距离
    private static int minDeltaPx;
    //累计滚动距离的阈值
    private static int maxDeltaPx;

    //判断 底部导航栏是否已经隐藏 默认false:出现 true:隐藏
    private boolean hidden;
    /**
     * Net dy summed since the last nested-scroll start or the last show/hide, so slow drags can
     * still cross the accumulated threshold.
     */
    private int scrollDelta;
    private ValueAnimator offsetAnimator;
    private int hideOffset;

    public ExtendCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Thresholds use this class's own rounding dpToPx. At density 3, 10dp becomes (int) 30.5 =
        // 30px and 1dp becomes 3px. Both fields are static, so the most recently constructed
        // instance sets them for all instances.
        maxDeltaPx = dpToPx(context, 10);
        minDeltaPx = dpToPx(context, 1);


        // The animator drives the guide end of the bar's ConstraintLayout params between this
        // value (shown) and 0 (hidden).
        hideOffset = SystemUtils.dpToPx(65f);
        // A single animator serves both directions. Its update listener is attached once here, so
        // show and hide only change its values and restart it.
        offsetAnimator = new ValueAnimator();
        offsetAnimator.setInterpolator(new androidx.interpolator.view.animation.LinearOutSlowInInterpolator());
        offsetAnimator.addUpdateListener(
                animator -> applyAnimatedOffset(animator));
    }

    private void applyAnimatedOffset(ValueAnimator animator) {
        // The animated value is an Integer because the animator is only ever fed through
        // setIntValues.
        int animatedOffset = (Integer) animator.getAnimatedValue();
        setViewOffset(targetView, animatedOffset);
    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        //注意 dy>0向上滑 dy < 0 向下滑
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        // The bar is taken as child 1 of the grandparent. If the grandparent has fewer than two
        // children, targetView stays null and the lookup is retried on the next pre-scroll.
        if (targetView == null) {
            ViewGroup viewPager = (ViewGroup) getParent().getParent();
            if (viewPager != null && viewPager.getChildCount() > 1) {
                targetView = viewPager.getChildAt(1);
            }
        }
        // At density 3 (min 3px, max 30px): dy of 5 hides at once because 5 > 3. Repeated dy of 2
        // keeps adding until the delta reaches 32 > 30, then hides, and hide resets the delta to
        // 0.
        scrollDelta += dy;
        if (dy > 0) {
            if (dy > minDeltaPx || scrollDelta > maxDeltaPx) {
                hide(targetView);
            }
        } else if (dy < 0) {
            if (dy < -minDeltaPx || scrollDelta < -maxDeltaPx) {
                show(targetView);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Starts every gesture from zero so leftover travel from an earlier gesture cannot trigger
        // a toggle.
        scrollDelta = 0;
        //注意你要求监听的滚动类型，否则不会回调onNestedPreScroll方法
        return super.onStartNestedScroll(child, target, axes, type);
    }

    /**
     * For a ViewGroup, only its direct children are enabled or disabled and the group keeps its
     * own state. A plain view is toggled itself.
     */
    private void setChildrenEnabled(View view, boolean enabled) {
        if (view == null)
            return;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            //遍历子View设置enable
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setEnabled(enabled);
            }
        } else {
            view.setEnabled(enabled);
        }
    }


    /**
     * 显示
     */
    public void show(View targetViewFixed) {
        // A null target leaves hidden unchanged, so a later call with a real view can still act.
        if (hidden && targetViewFixed != null) {
            hidden = false;
            setChildrenEnabled(targetViewFixed, true);
            scrollDelta = 0;
            // Cancelling stops a half-finished hide from writing further updates. The show then
            // restarts from 0, not from where the hide stopped.
            if (offsetAnimator != null && offsetAnimator.isRunning()) {
                offsetAnimator.cancel();
            }
            offsetAnimator.setIntValues(0, hideOffset);
            offsetAnimator.setDuration(300);
            offsetAnimator.start();
        }
    }


    /**
     * 隐藏
     */
    public void hide(View targetViewFixed) {
        if (!hidden && targetViewFixed != null) {
            hidden = true;
            setChildrenEnabled(targetViewFixed, false);
            scrollDelta = 0;
            if (offsetAnimator != null && offsetAnimator.isRunning()) {
                offsetAnimator.cancel();
            }
            offsetAnimator.setIntValues(hideOffset, 0);
            offsetAnimator.setDuration(300);
            offsetAnimator.start();
        }
    }


    /**
     * 控件设置偏移
     */
    private void setViewOffset(View view, int offset) {
        if (view == null) {
            return;
        }
        // The bar must carry ConstraintLayout params. Setting them back triggers a new layout, so
        // the new guideEnd is applied.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        params.guideEnd = offset;
        view.setLayoutParams(params);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 1.4dp at density 2
     * gives 3.3, which becomes 3.
     */
    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
