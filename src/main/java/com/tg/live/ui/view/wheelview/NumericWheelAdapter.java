package com.tg.live.ui.view.wheelview;

import android.content.Context;
import android.graphics.Color;

/**
 * The items of a number wheel: the whole numbers from min to max, shown as text.
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private int textColor = Color.parseColor("#FFDF2A");
    private float textSizeSp = 22;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * The context the wheel shows in; the wheel sizes the text with its own resources.
     */
    public void setContext(Context context) {
    }

    public int getItemsCount() {
        // Both ends are included: min 0 and max 9 give 10 items. With max below min the count is 0
        // or less, and then no index has text.
        return maxValue - minValue + 1;
    }

    /**
     * The text of item index (0 is min); null outside the range.
     */
    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.valueOf(minValue + index);
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSizeSp() {
        return textSizeSp;
    }
}
