/*
 * Plays a three-step countdown in which each step shows the current number, grows its text size
 * from 40 to 140 while fading it over one second, and then hides it. The end of each step starts
 * the next. When the count reaches zero the done callback runs and the count resets to 3, so the
 * view can run again. cancelCountdown stops the chain and leaves count at the step where it
 * stopped.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;

import com.tg.live.callback.OnDoneCallback;

public class CountAnimatorView extends LinearLayout {

    private TextView countText;
    private int count = 3;
    private AnimatorSet animatorSet;
    private OnDoneCallback endListener;

    public CountAnimatorView(Context context) {
        this(context, null);
    }

    public CountAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Inflated straight into this layout, so the returned view is the layout itself.
        View view = LayoutInflater.from(context).inflate(com.charm.live.R.layout.view_count_animator, this, true);
        countText = (TextView) view.findViewById(R.id.text);
    }

    /**
     * 倒计时动画
     */
    public void runCountdown() {
        // endListener is called without a check, so setListener must come before a run reaches
        // zero.
        if (count <= 0) {
            endListener.onDone();
            count = 3;
            return;
        }

        countText.setText(String.valueOf(count));

        ObjectAnimator sca = ObjectAnimator.ofFloat(countText, "textSize", 40f, 140f)
                .setDuration(1000);
        ObjectAnimator fa1 = ObjectAnimator.ofFloat(countText, "alpha", 1f, .2f)
                .setDuration(1000);
        ObjectAnimator fa2 = ObjectAnimator.ofFloat(countText, "alpha", .2f, 0)
                .setDuration(1);
        animatorSet = new AnimatorSet();
        // Size and fade run together for 1000 ms, then alpha drops from .2 to 0 in 1 ms, so each
        // step ends with the number invisible.
        animatorSet.play(sca).with(fa1).before(fa2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the next step. A cancelled AnimatorSet still reports onAnimationEnd, so
                // the step is only chained when the set was not cancelled.
                if (!cancelled) {
                    runCountdown();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        // Decremented after start because the listener fires only when the step ends. Showing 3
        // leaves count at 2, and once 1 has been shown count is 0, so the next call ends the run.
        count--;
    }

    /**
     * 取消倒计时动画
     */
    public void cancelCountdown() {
        if (animatorSet != null)
            animatorSet.cancel();
    }

    public void setListener(OnDoneCallback callback) {
        endListener = callback;
    }

}
