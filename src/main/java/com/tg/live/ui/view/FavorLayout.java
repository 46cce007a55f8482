/*
 * RelativeLayout that loads thirteen image drawables and four interpolators at construction and
 * records its measured size after each measure pass. It also builds one layout-params object that
 * sizes a view to the first heart image and pins it bottom-center. Within this class these
 * resources are only prepared and stored: nothing here adds children or starts an animation.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.charm.live.R;

import java.util.Random;

public class FavorLayout extends RelativeLayout {
    /**
     * A single shared instance: any view given it takes heart1's size and the bottom-center rules.
     */
    private RelativeLayout.LayoutParams heartLayoutParams;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Holds the four interpolators, indices 0 to 3, in the order linear, accelerate, decelerate,
     * accelerate-decelerate.
     */
    private Interpolator[] interpolators;
    private Drawable[] drawables;
    private Random random = new Random();
    /**
     * Width and height come from heart1 alone, so every image is sized as heart1 when these params
     * are used.
     */
    private int drawableWidth;

    private int drawableHeight;
    private int measuredWidth;
    private int measuredHeight;

    public FavorLayout(Context context) {
        super(context);
        // All three constructors call initResources, so the arrays and params exist whichever way
        // the view is created.
        initResources();
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public FavorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    private void initResources() {
        // The array length of 13 must match the assignments below: indices 0 to 4 are hearts and 5
        // to 12 are likes.
        drawables = new Drawable[13];
        Drawable heart1 = getResources().getDrawable(R.drawable.heart1);
        Drawable heart2 = getResources().getDrawable(R.drawable.heart2);
        Drawable heart3 = getResources().getDrawable(R.drawable.heart3);
        Drawable heart4 = getResources().getDrawable(R.drawable.heart4);
        Drawable heart5 = getResources().getDrawable(R.drawable.heart5);

        Drawable like1 = getResources().getDrawable(R.drawable.like1);
        Drawable like2 = getResources().getDrawable(R.drawable.like2);
        Drawable like3 = getResources().getDrawable(R.drawable.like3);
        Drawable like4 = getResources().getDrawable(R.drawable.like4);
        Drawable like5 = getResources().getDrawable(R.drawable.like5);
        Drawable like6 = getResources().getDrawable(R.drawable.like6);
        Drawable like7 = getResources().getDrawable(R.drawable.like7);
        Drawable like8 = getResources().getDrawable(R.drawable.like8);

        drawables[0] = heart1;
        drawables[1] = heart2;
        drawables[2] = heart3;
        drawables[3] = heart4;
        drawables[4] = heart5;

        drawables[5] = like1;
        drawables[6] = like2;
        drawables[7] = like3;
        drawables[8] = like4;
        drawables[9] = like5;
        drawables[10] = like6;
        drawables[11] = like7;
        drawables[12] = like8;

        //可以根据不同图片的大小来完善这里
        drawableHeight = heart1.getIntrinsicHeight();
        // The sizes are heart1's intrinsic pixels. A drawable with no intrinsic size reports -1,
        // which as a layout size equals MATCH_PARENT.
        drawableWidth = heart1.getIntrinsicWidth();
        heartLayoutParams = new RelativeLayout.LayoutParams(drawableWidth, drawableHeight);
        // CENTER_HORIZONTAL together with ALIGN_PARENT_BOTTOM places a view at the bottom center
        // of this layout.
        heartLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout
                .TRUE);
        heartLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached after the base class has measured. Both values are 0 until the first measure
        // pass.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }
}
