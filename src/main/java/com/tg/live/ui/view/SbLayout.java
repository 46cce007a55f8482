/*
 * Sends items with a fixed icon from near the left side of the layout along 3-second Bezier paths
 * to a point 85% across at its bottom edge, and removes each one when its animation ends. Each
 * addItem call creates a new image view, picks a random start offset and control point, and starts
 * its own animator, so several items can be in flight at once. The layout size comes from
 * onMeasure, so items should be added after the layout has been measured.
 */
package com.tg.live.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.charm.live.R;
import com.tg.live.callback.AnimatorEventListener;

import java.util.Random;

public class SbLayout extends RelativeLayout {
    private int layoutWidth;
    private int layoutHeight;

    private int itemWidth;
    private int itemHeight;

    private Random random = new Random();

    private Drawable icon;
    private Interpolator[] interpolators;

    private LayoutParams itemParams;

    /**
     * Vertical start of the next item; addItem sets it and buildAnimator reads it immediately.
     */
    private int startY;

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    public SbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    private void initItems() {

        icon = getResources().getDrawable(R.drawable.sb);

        itemWidth = 70;
        itemHeight = 70;

        // addItem replaces this with a new instance for each item, keeping only the left alignment
        // rule.
        itemParams = new LayoutParams(itemHeight, itemWidth);
        itemParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();
    }

    public void addItem(int startY) {
        this.startY = startY;

        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(icon);
        itemParams = new LayoutParams(itemHeight, itemWidth);
        itemParams.addRule(ALIGN_PARENT_LEFT, -1);
        iv.setLayoutParams(itemParams);
        addView(iv);

        ValueAnimator set = createAnimator(iv);
        // nextInt(2) chooses only the linear or the accelerating interpolator.
        set.setInterpolator(interpolators[random.nextInt(2)]);
        set.start();
    }

    private ValueAnimator createAnimator(ImageView iv) {
        return buildAnimator(iv);
    }

    private ValueAnimator buildAnimator(final ImageView iv) {
        // The end point is on the bottom edge, 85% across. Start x is 10% of the width plus 0 to
        // 199px, so a width of 1000 gives 100..299. Control x spans -0.3w to just under w, and
        // control y is 300 - height. nextInt(layoutWidth) throws IllegalArgumentException while
        // the width is still 0.
        PointF endP = new PointF(layoutWidth * 0.85f, layoutHeight);
        PointF controlP = new PointF(random.nextInt(layoutWidth) * 1.3f - layoutWidth * 0.3f, -layoutHeight + 300);
        PointF startP = new PointF(random.nextInt(200) + layoutWidth * 0.1f, startY);
        ValueAnimator va = ValueAnimator.ofObject(new BezierEvaluator(controlP, endP),
                startP,
                endP);
        va.addUpdateListener(valueAnimator -> updatePosition(iv, valueAnimator));
        // The AnimatorEventListener callback removes the item from this layout.
        va.addListener((AnimatorEventListener) animation -> removeView(iv));
        va.setTarget(iv);
        va.setDuration(3000);
        return va;
    }

    private static void updatePosition(ImageView iv, ValueAnimator valueAnimator) {
        // Places the item at the current curve point in layout coordinates.
        PointF p = (PointF) valueAnimator.getAnimatedValue();
        iv.setX(p.x);
        iv.setY(p.y);
    }

}
