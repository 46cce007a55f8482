/*
 * One horizontal lane that scrolls a single barrage view from the screen's right edge until it is
 * fully off the left, over 10 seconds. startScroll binds and adds the view, then animates its
 * translationX with one reused ObjectAnimator. When that animation ends or is cancelled,
 * clearRunnable is posted; it removes the view and notifies the listener, so the owner can start
 * the next barrage. An empty road is a free one.
 */
package com.tg.barrageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public class BarrageRoadLayout extends LinearLayout {

    private ObjectAnimator animator;
    /**
     * Posted rather than run inline, so the view is removed after the animator or startScroll call
     * has returned.
     */
    Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            removeAllViews();
            if (endListener != null) {
                endListener.onBarrageEnd();
            }
        }
    };
    private OnBarrageEndListener endListener;
    /**
     * The last barrage started; it is still returned after the road empties.
     */
    private BarrageItem barrage;

    public BarrageRoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BarrageRoadLayout(Context context) {
        this(context, null);
    }

    public BarrageRoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public <T extends BarrageItem> void startScroll(T barrage, BaseBarrageLayout barrageLayout) {
        if (barrage == null) return;
        this.barrage = barrage;
        // The width comes from the bound view's own report, not from measuring.
        int contentWidth = (int) addContent(barrageLayout, barrage);
        // A zero width, which also covers a null view, empties the road on a later loop and fires
        // the listener, so the queue keeps moving.
        if (contentWidth == 0) {
            post(clearRunnable);
            return;
        }

        // Starts from the screen width in pixels, not this road's 3000 px measured width.
        int width = getResources().getDisplayMetrics().widthPixels;

        ObjectAnimator objectAnimator = animator;
        // Created once and reused, so the end listener is added only once and never stacks.
        if (objectAnimator == null) {
            objectAnimator = new ObjectAnimator();
            // The speed depends on the distance covered. With a 1080 px screen and a 400 px
            // barrage, it travels 1480 px in 10 s, or 148 px/s, so longer barrages move faster.
            objectAnimator.setDuration(10000).setPropertyName("translationX");
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android calls onAnimationEnd after a cancel too, so cancelling also empties
                    // the road.
                    post(clearRunnable);
                }
            });
            animator = objectAnimator;
        }
        // Child 0 is the view just added, because the owner only starts a scroll on an empty road.
        objectAnimator.setTarget(getChildAt(0));
        // Begins just past the right edge and ends when the view's right edge passes x = 0.
        objectAnimator.setFloatValues(width, -contentWidth);
        objectAnimator.start();
    }

    private <T extends BarrageItem> float addContent(BaseBarrageLayout barrageLayout, T barrage) {
        // A null view yields 0, which startScroll treats as nothing to show.
        if (barrageLayout == null) return 0.0f;
        barrageLayout.bindBarrage(barrage);
        addView(barrageLayout);
        return barrageLayout.getContentWidth();
    }

    public interface OnBarrageEndListener {
        void onBarrageEnd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the scroll when the road leaves the window.
        cancelAnimation();
    }

    public BarrageItem getBarrage() {
        return barrage;
    }

    public void cancelAnimation() {
        final ObjectAnimator objectAnimator = animator;
        // isRunning is false before start and after the end, so only a live scroll is cancelled.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
    }

    /**
     * Drops the barrage on this road at once. A running scroll is cancelled, and its end listener
     * empties the road; otherwise the road is emptied here. Either way the next barrage may start.
     */
    public void clear() {
        final ObjectAnimator objectAnimator = animator;
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        } else {
            // Drops any clear already posted, so the listener is not notified twice.
            removeCallbacks(clearRunnable);
            clearRunnable.run();
        }
    }

    public void setOnBarrageEndListener(OnBarrageEndListener endListener) {
        this.endListener = endListener;
    }
}
