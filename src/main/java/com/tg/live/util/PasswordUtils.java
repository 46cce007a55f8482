package com.tg.live.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tg.live.crypto.HashUtil;
import com.tg.live.third.codec.Base64Codec;

import java.util.regex.Pattern;

/**
 * Text helpers of the account and room screens: the password rule, number and phone formats,
 * coloured ranges of a label, and small encodings.
 */
public class PasswordUtils {

    /** A password is 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]{6,16}");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * True when the password breaks the rule: 6 to 16 characters, letters and digits only.
     */
    public static boolean isInvalidFormat(String password) {
        // Null is invalid. matches needs the whole string, so a space or a non-ASCII letter fails.
        return password == null || !PASSWORD.matcher(password).matches();
    }

    public static boolean isFormatInvalid(String password) {
        return isInvalidFormat(password);
    }

    /** True for a non-empty run of digits 0-9. */
    public static boolean isDigits(String text) {
        // \d matches only ASCII 0-9 here, so full-width digits are not digits.
        return text != null && DIGITS.matcher(text).matches();
    }

    /** The bytes as Base64 text. */
    public static String encode(byte[] bytes) {
        return Base64Codec.encode(bytes);
    }

    /**
     * Chat text ready to show: control characters (other than line breaks) removed and the ends
     * trimmed; null gives "".
     */
    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Tab and carriage return are control characters and are removed; only '\n' survives.
            // For example, "a\r\nb" becomes "a\nb".
            if (c == '\n' || !Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        // Trimming comes after filtering, so leading and trailing line breaks go too.
        return sb.toString().trim();
    }

    /**
     * A cache file name made from the url: the prefix, the MD5 of the url and the extension, so the
     * same url always maps to the same file and another url to another.
     */
    public static String hashFileName(String url, String prefix, String extension) {
        // A null url is hashed as "", so every null url maps to one and the same file name.
        return prefix + "_" + HashUtil.md5(url == null ? "" : url) + extension;
    }

    public static String formatCount(Context context, long count) {
        return NumberFormatUtil.formatCount(context, count);
    }

    public static String formatValue(Context context, long value) {
        return NumberFormatUtil.formatCount(context, value);
    }

    public static String formatAmount(Context context, int amount) {
        return NumberFormatUtil.formatCount(context, amount);
    }

    /**
     * An 11-digit mobile number grouped 3-4-4 ("138 0013 8000"); anything else is returned as it
     * is ("" for null).
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // A number with a country code, spaces or a dash is returned unchanged.
        if (phone.length() != 11 || !isDigits(phone)) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Shows the agreement text with [firstStart, firstEnd) in the first colour and [secondStart,
     * end) in the second.
     */
    public static void highlightAgreement(TextView textView, String text, int firstStart, int firstEnd,
                                          int firstColor, int secondStart, int secondColor) {
        SpannableString span = new SpannableString(text);
        setSpan(span, new ForegroundColorSpan(firstColor), firstStart, firstEnd);
        // The second colour runs to the end of the text. Bounds outside the text are clipped by
        // setSpan rather than throwing.
        setSpan(span, new ForegroundColorSpan(secondColor), secondStart, text.length());
        textView.setText(span);
    }

    /**
     * Shows the text with [0, splitIndex) in the first size (sp) and colour and the rest in the
     * second.
     */
    public static void highlightText(TextView textView, String text, int splitIndex, int firstSize,
                                     int firstColor, int secondSize, int secondColor) {
        SpannableString span = new SpannableString(text);
        setSpan(span, new AbsoluteSizeSpan(firstSize, true), 0, splitIndex);
        setSpan(span, new ForegroundColorSpan(firstColor), 0, splitIndex);
        setSpan(span, new AbsoluteSizeSpan(secondSize, true), splitIndex, text.length());
        setSpan(span, new ForegroundColorSpan(secondColor), splitIndex, text.length());
        textView.setText(span);
    }

    /** Sets the span on the part of [start, end) that lies inside the text, if any. */
    static void setSpan(SpannableString span, Object what, int start, int end) {
        // Clipping keeps SpannableString.setSpan from throwing on out-of-range bounds. For
        // example, start -3 and end 99 on 10 characters give [0, 10). An empty or reversed range
        // sets nothing.
        int from = Math.max(0, start);
        int to = Math.min(span.length(), end);
        if (from < to) {
            span.setSpan(what, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
