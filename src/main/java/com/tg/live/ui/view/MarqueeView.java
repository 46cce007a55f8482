/*
 * Makes one white, 12 sp, single-line TextView per message as a child of the flipper, which shows
 * one child at a time. Each switch moves the current child up and out and the next one in from
 * below over 500 ms. setMessages always clears first, so no view or flipping is left over from an
 * earlier list. Flipping starts only when at least two children were added.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A notice line that shows its messages one at a time, each new one sliding up from below every
 * 3 s. A single message just stays.
 */
public class MarqueeView extends ViewFlipper {

    static final int INTERVAL_MS = 3000;
    private static final int ANIMATION_MS = 500;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        // The values are fractions of the view's own height. The incoming text starts one full
        // height below (1 to 0), and the outgoing one ends one height above (0 to -1).
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_MS);
        return animation;
    }

    public void setMessages(List<String> messages) {
        clear();
        if (messages == null) {
            return;
        }
        for (String message : messages) {
            TextView textView = new TextView(getContext());
            textView.setText(message);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one message, or an empty list, no flipping starts; the clear() above has already
        // stopped any earlier flipping.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    /**
     * Removes all messages and stops switching.
     */
    public void clear() {
        // Flipping stops before the children are removed, so no switch is attempted on a flipper
        // that is being emptied.
        stopFlipping();
        removeAllViews();
    }
}
