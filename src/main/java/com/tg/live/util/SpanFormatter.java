package com.tg.live.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Styles part of a label, e.g. the number in "1234 fans".
 */
public class SpanFormatter {

    /**
     * The text with [start, end) in the given size (pixels) and colour ("#rrggbb"). The part of the
     * range outside the text is ignored; an empty colour leaves the text colour as it is.
     */
    public static SpannableString format(String text, int start, int end, String color, int size) {
        // Null text is styled as an empty string.
        SpannableString span = new SpannableString(text == null ? "" : text);
        PasswordUtils.setSpan(span, new AbsoluteSizeSpan(size), start, end);
        if (!TextUtils.isEmpty(color)) {
            // parseColor throws IllegalArgumentException for a colour string it does not know.
            PasswordUtils.setSpan(span, new ForegroundColorSpan(Color.parseColor(color)), start, end);
        }
        return span;
    }
}
