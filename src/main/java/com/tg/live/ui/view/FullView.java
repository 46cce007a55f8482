/*
 * RelativeLayout subclass that prepares a dot drawable with 80×80 pixel layout params, centered
 * vertically against the left edge, and records its measured size after each measure pass. A
 * listener can be stored through setOnGiftListener, but the interface declares no methods and
 * nothing calls it.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.charm.live.R;

import java.util.Random;

public class FullView extends RelativeLayout {
    private int containerHeight;
    private int containerWidth;
    private RelativeLayout.LayoutParams dotParams;
    private Drawable dotDrawable;
    private int dotHeight;
    private int dotWidth;
    private Random random =new Random();
    private Interpolator interpolator=new LinearInterpolator();
    private OnGiftListener onGiftListener;

    public FullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        dotDrawable= getResources().getDrawable(R.drawable.dot);
        dotHeight=80;
        dotWidth=80 ;
        // Sizes are raw pixels, not dp, so the dot's apparent size varies with screen density.
        dotParams=new RelativeLayout.LayoutParams(dotWidth, dotHeight);
        dotParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        dotParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        Interpolator[] interpolators = new Interpolator[4];
        interpolators[0] = interpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so the stored size matches this pass's measured dimensions.
        containerWidth = getMeasuredWidth();
        containerHeight = getMeasuredHeight();
    }

    public void setOnGiftListener(OnGiftListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    public interface OnGiftListener{
        
    }
}
