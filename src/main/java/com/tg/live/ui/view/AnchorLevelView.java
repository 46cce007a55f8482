/*
 * The constructor styles the text as small white centred digits with the star icon on the left,
 * then shows level 0. setAnchorLevel writes the number and picks the badge background through
 * getBadgeDrawable.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.charm.live.R;
import com.tg.live.util.SystemUtils;

/**
 * The anchor's star level: a star and the level number on a badge whose colour deepens every ten
 * levels (1-9, 10-19, 20 and up).
 */
public class AnchorLevelView extends AppCompatTextView {

    public AnchorLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        int padding = SystemUtils.dpToPx(4);
        setPadding(padding, 0, padding, 0);
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_anchor_star, 0, 0, 0);
        setCompoundDrawablePadding(SystemUtils.dpToPx(2));
        // Starting at 0 means the low badge and "0" show until a caller sets the real level.
        setAnchorLevel(0);
    }

    public void setAnchorLevel(int level) {
        setText(String.valueOf(level));
        setBackgroundResource(getBadgeDrawable(level));
    }

    /**
     * Thresholds checked from the top: 9 gives the low badge, 10 and 19 the mid one, and 20 or 25
     * the high one; negative levels also fall to low.
     */
    static int getBadgeDrawable(int level) {
        if (level >= 20) {
            return R.drawable.bg_anchor_level_high;
        } else if (level >= 10) {
            return R.drawable.bg_anchor_level_mid;
        }
        return R.drawable.bg_anchor_level_low;
    }
}
