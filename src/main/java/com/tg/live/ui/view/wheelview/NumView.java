/*
 * Shows a non-negative integer as a row of one-digit wheels, with the leftmost wheel holding the
 * highest digit. setNum passes the old and new values to updateDigits, which adds or removes
 * wheels at the left when the digit count changes and scrolls each wheel to its digit. Newly added
 * leading wheels are scrolled later by the layout-change listener. Each update ends by calling the
 * end listener, either after a 500 ms delay or after a short scale pulse.
 */
package com.tg.live.ui.view.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.tg.live.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class NumView extends LinearLayout {
    private LayoutParams itemParams;
    private List<WheelView> wheels = new ArrayList();
    private Context context;
    /**
     * -1 means no value yet: updateDigits counts it as zero digits, and onLayoutChange does
     * nothing.
     */
    private int num = -1;
    /**
     * Change in digit count at the last update: positive when wheels were added at the left,
     * negative when wheels were removed.
     */
    private int digitDelta;//位数变化
    private boolean useAnimation;
    private NumView.OnAnimatorEndListener animatorEndListener;

    public NumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.itemParams = new LayoutParams(SystemUtils.dpToPx(16.0F), LayoutParams.WRAP_CONTENT);
        this.setOrientation(HORIZONTAL);
        addOnLayoutChangeListener(this::onLayoutChange);
    }

    public NumView(Context context) {
        this(context, null);
    }

    public NumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (num < 0) return;
        int childCount = getChildCount();
        int num2Len = String.valueOf(num).length();
        // Runs only once the child count matches the digit count, i.e. after the new wheels are
        // attached, and scrolls just the first digitDelta wheels.
        if (digitDelta > 0 && digitDelta <= num2Len && childCount == num2Len) {
            for (int i = 0; i < digitDelta; i++) {
                if (i < num2Len)
                    ((WheelView) getChildAt(i)).scrollToItem(Integer.valueOf(String.valueOf(num).substring(i, i + 1)),
                            useAnimation,
                            false);
            }
        }
    }

    public void setNum(int num2) {
        final int num1 = this.num;
        this.num = num2;
        if (getVisibility() == VISIBLE) {
            // Animates only on a rise of more than 9, e.g. 5 → 20 does and 5 → 12 does not; from
            // hidden, the new value alone decides.
            useAnimation = num2 - num1 > 9;
        } else {
            setVisibility(VISIBLE);
            useAnimation = num2 > 9;
        }
        updateDigits(num2, num1, useAnimation);
        if (useAnimation) {
            // The Handler uses the calling thread's looper.
            new Handler().postDelayed(NumView.this::notifyAnimatorEnd, 500);
        } else {
            playScaleAnimation();
        }
    }

    private void notifyAnimatorEnd() {
        if (animatorEndListener != null) {
            animatorEndListener.onAnimatorEnd();
        }
    }

    private synchronized void updateDigits(int num2, int num1, boolean anim) {
        if (num2 < 0) return;

        String numStr2 = String.valueOf(num2);
        String numStr1 = String.valueOf(num1);
        int len2 = numStr2.length();
        // The first value therefore takes the len2 > len1 branch and builds every wheel.
        int len1 = num1 == -1 ? 0 : numStr1.length();
        int firstChangedDigitIndex = findFirstChangedDigit(num2, num1);
        if (len2 == len1) {//无进位
            int wheelCount = wheels.size();
            for (int i = 0; i < wheelCount; i++) {
                if (i < len2) {
                    // wheelCount - i is the wheel's place counted from the right (1 = units); e.g.
                    // 123 → 150 gives firstChangedDigitIndex 2, so the tens and units wheels get
                    // true and the hundreds wheel gets false.
                    final boolean time = (wheelCount - i) <= firstChangedDigitIndex;
                    wheels.get(i).scrollToItem(Integer.valueOf(numStr2.substring(i, i + 1)), anim,
                            time);
                }
            }
        } else if (len2 > len1) {//有进位
            digitDelta = len2 - len1;
            for (int i = 0; i < digitDelta; i++) {
                // E.g. 99 → 100: one wheel is inserted at index 0, and the two old wheels shift to
                // indexes 1 and 2.
                if (wheels.size() <= len2) {
                    wheels.add(i, createWheel());
                    addView(wheels.get(i), i);
                }
            }

            int wheelCount = wheels.size();
            for (int i = 0; i < wheelCount; i++) {
                // New leading wheels are skipped here; onLayoutChange scrolls them after layout.
                if (i < digitDelta) {
                    continue;
                }
                if (i < len2) {
                    final boolean time = (wheelCount - i) <= firstChangedDigitIndex;
                    wheels.get(i).scrollToItem(Integer.valueOf(numStr2.substring(i, i + 1)), anim,
                            time);
                }
            }
        } else {//减
            digitDelta = len2 - len1;
            for (int i = 0; i < -digitDelta; i++) {
                // Surplus wheels are dropped from the left, e.g. 100 → 99 removes one.
                removeViewAt(0);
                wheels.remove(0);
            }

            for (int i = 0; i < wheels.size(); i++) {
                if (i < len2) {
                    wheels.get(i).scrollToItem(Integer.valueOf(numStr2.substring(i, i
                          + 1)), useAnimation, true);
                }
            }
        }
    }

    /**
     * 返回第一个要变化的位置
     * 比如：start=99 dest=100
     * 返回值就为3
     */
    private int findFirstChangedDigit(int num2, int num1) {
        // A drop or a negative value gives -1, so no wheel's flag in updateDigits is true.
        if (num2 < 0 || num2 < num1) return -1;
        String numStr2 = String.valueOf(num2);
        String numStr1 = String.valueOf(num1);
        final int len2 = numStr2.length();
        final int len1 = numStr1.length();
        if (num1 < 0) {
            return len2;
        }

        if (len2 == len1) {
            for (int i = 0; i < len2; i++) {
                int digit2 = Integer.valueOf(numStr2.substring(i, i + 1));
                int digit1 = Integer.valueOf(numStr1.substring(i, i + 1));
                if (digit2 > digit1) {
                    // Returns the place, counted from the right, of the first digit from the left
                    // that grew; e.g. 123 → 150 finds 5 > 2 at index 1 and returns 2, and equal
                    // values return -1.
                    return len2 - i;
                }
            }

        } else if (len2 > len1) {
            return len2;
        }

        return -1;
    }

    /**
     * 播放缩放动画
     */
    private void playScaleAnimation() {
        // Over 200 ms, both axes go together from double size to 0.8 and back to 1.
        ObjectAnimator oax = ObjectAnimator.ofFloat(NumView.this, "scaleX", 2f, 0.8f, 1f);
        ObjectAnimator oay = ObjectAnimator.ofFloat(NumView.this, "scaleY", 2f, 0.8f, 1f);
        AnimatorSet as = new AnimatorSet();
        as.play(oax).with(oay);
        as.setDuration(200);
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animatorEndListener != null) {
                    animatorEndListener.onAnimatorEnd();
                }
            }
        });
        as.start();
    }


    /**
     * 创建滚轮
     */
    private WheelView createWheel() {
        WheelView wv = new WheelView(context);
        wv.setLayoutParams(itemParams);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 9);
        numericWheelAdapter.setContext(context);
        wv.setAdapter(numericWheelAdapter);
        wv.setCyclic(true);// 可循环滚动
        wv.setVisibleItems(1);
        wv.setEnabled(false);//不可拖动
        wv.setInterpolator(new AccelerateDecelerateInterpolator());
        return wv;
    }


    @Override
    public void setVisibility(final int visibility) {
        // Hiding resets every wheel to 0, so the next setNum, finding the view not visible, starts
        // afresh.
        if (visibility != VISIBLE) {
            for (WheelView wheel : wheels) {
                wheel.setCurrentItem(0);
            }
        }
        super.setVisibility(visibility);
    }

    public void setOnAnimatorListener(NumView.OnAnimatorEndListener animatorEndListener) {
        this.animatorEndListener = animatorEndListener;
    }

    public interface OnAnimatorEndListener {
        void onAnimatorEnd();
    }
}
