/*
 * Wraps a target view in a tagged FrameLayout that takes the target's slot in its parent, then
 * floats a small rounded text view in the frame's top end corner to show a count. The constructor
 * fixes the look and starts the badge hidden. setBadgeCount switches the text and visibility.
 * setTargetView can be called again to move the badge, and a target that is already wrapped reuses
 * its frame instead of getting a second one.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.tg.live.util.SystemUtils;

/**
 * A red count badge pinned to the top right of another view. Counts of 0 or less hide the badge,
 * counts above 99 show "99+".
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Padding is horizontal only. With the 16 dp minimum size and an 8 dp corner radius, a
        // short count draws as a circle and longer text stretches it into a pill.
        int padding = SystemUtils.dpToPx(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(SystemUtils.dpToPx(16));
        setMinHeight(SystemUtils.dpToPx(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(SystemUtils.dpToPx(8));
        setBackground(background);
        setVisibility(GONE);
    }

    public void setBadgeCount(int count) {
        if (count <= 0) {
            setText("");
            setVisibility(GONE);
        } else {
            // For example, 7 shows "7" and 150 shows "99+".
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(VISIBLE);
        }
    }

    /**
     * Puts the badge over the target: the target is moved into a frame that takes its place and
     * layout parameters, and the badge sits in the frame's top right corner.
     */
    public void setTargetView(View target) {
        // Detach from any earlier frame first, because a view can have only one parent. Calling
        // again then moves the badge, and a null target just removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        // The tag marks frames that this method made, so an already wrapped target gets the badge
        // added to its existing frame.
        if (target.getParent() instanceof FrameLayout && ((View) target.getParent()).getTag() == BadgeView.class) {
            ((FrameLayout) target.getParent()).addView(this, badgeParams);
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target outside any hierarchy has no slot to take over, so no badge is shown.
        if (parent == null) {
            return;
        }
        // The index and params are read before the target is removed, so the frame gets the
        // target's position and size rules in the parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setTag(BadgeView.class);
        parent.addView(frame, index, targetParams);
        frame.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The badge is added after the target so it draws on top.
        frame.addView(this, badgeParams);
    }
}
