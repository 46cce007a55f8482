package com.tg.live.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and sends them, in the default time zone. A formatter is made per call,
 * so none is shared between threads. (Relative times of chats are in im.util.DateUtils.)
 */
public class DateFormatUtil {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DAY = "yyyy-MM-dd";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(Date date) {
        // A null date throws here, unlike formatDay, which gives "".
        return format(DATE_TIME).format(date);
    }

    /** "yyyy-MM-dd"; "" for null. */
    public static String formatDay(Date date) {
        return date == null ? "" : format(DAY).format(date);
    }

    /** The current time as "yyyy-MM-dd HH:mm". */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * Today's date as the number yyyyMMdd (e.g. 20240501), comparable with a date typed as year,
     * month and day digits.
     */
    public static long getCurrentTimeStamp() {
        // The digits grow with the date, so days compare as numbers. For example, 20240501 <
        // 20240502 < 20240601.
        return Long.parseLong(format("yyyyMMdd").format(new Date()));
    }

    /** The date in the given pattern, or null when the text is null or does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return format(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds of the time in the given pattern, or 0 when it does not parse. */
    public static long parseToMillis(String text, String pattern) {
        Date date = parseDate(text, pattern);
        // 0 stands for "does not parse". That is also the epoch itself, so a real epoch time
        // cannot be told apart from a failure.
        return date == null ? 0L : date.getTime();
    }

    /** A time given as a milliseconds string, in the given pattern. */
    public static String formatMillisString(String millis, String pattern) {
        // This throws NumberFormatException when millis is null or not a whole number.
        return format(pattern).format(new Date(Long.parseLong(millis)));
    }

    /**
     * Whether the "yyyy-MM-dd" date is today.
     */
    public static boolean isToday(String date) throws ParseException {
        // This throws ParseException when the text does not begin with a date. Text after the date
        // is ignored by parse.
        Date day = format(DAY).parse(date);
        Calendar then = Calendar.getInstance();
        then.setTime(day);
        Calendar now = Calendar.getInstance();
        // Year and day of year together fix the calendar day in the default time zone.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
