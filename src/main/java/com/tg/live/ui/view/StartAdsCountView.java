/*
 * Counts down on the view's own message queue: startCount resets secondsLeft and posts tick, and
 * each tick lowers it, updates the text and posts itself again until it reaches 0, then calls the
 * listener once. Detaching removes the pending tick so it cannot fire after the view has left the
 * window.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.charm.live.R;
import com.tg.live.util.SystemUtils;

/**
 * The skip button of the splash ad: it counts COUNT_SECONDS down once a second ("Skip 3s") and
 * tells its listener when it reaches 0. Tapping it is left to its click listener.
 */
public class StartAdsCountView extends AppCompatTextView {

    public interface CountFinishListener {
        void onCountFinish();
    }

    static final int COUNT_SECONDS = 3;

    private CountFinishListener countFinishListener;
    private int secondsLeft;

    /**
     * Traced: startCount shows 3; ticks after 1, 2 and 3 seconds show 2, 1 and then 0, and only
     * that last tick calls the listener and stops reposting.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                showSeconds(0);
                // Without a listener the count simply stops at 0.
                if (countFinishListener != null) {
                    countFinishListener.onCountFinish();
                }
            } else {
                showSeconds(secondsLeft);
                postDelayed(this, 1000);
            }
        }
    };

    public StartAdsCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartAdsCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setGravity(Gravity.CENTER);
        int h = SystemUtils.dpToPx(12);
        int v = SystemUtils.dpToPx(5);
        setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(SystemUtils.dpToPx(15));
        setBackground(background);
        // Shows the full count before startCount is called.
        showSeconds(COUNT_SECONDS);
    }

    public void setCountFinishListener(CountFinishListener listener) {
        this.countFinishListener = listener;
    }

    /**
     * Starts (or restarts) the countdown from COUNT_SECONDS.
     */
    public void startCount() {
        // Removing any pending tick first means a restart never leaves two ticks running, which
        // would count down twice as fast.
        removeCallbacks(tick);
        secondsLeft = COUNT_SECONDS;
        showSeconds(secondsLeft);
        postDelayed(tick, 1000);
    }

    private void showSeconds(int seconds) {
        setText(getResources().getString(R.string.skip_ad_count, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
