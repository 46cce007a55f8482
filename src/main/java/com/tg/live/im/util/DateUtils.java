/*
 * Converts between timestamps and strings with SimpleDateFormat in the default time zone and
 * locale. It formats the current time, parses two date-time patterns into epoch milliseconds, and
 * renders a timestamp as a short label: time only for today, month and day for this year, and the
 * full date otherwise. Each method creates its own formatter, so the methods keep no shared state.
 */
package com.tg.live.im.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    /** 格式化现在时间 */
    public static String formatNow(String format) {
        // format is a SimpleDateFormat pattern; an invalid pattern makes the constructor throw an
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String time = sdf.format(new Date());
        return time;
    }

    /**
     * Formats the current time to whole seconds and parses it back, so the result is now with the
     * milliseconds dropped, for example 12:00:05.789 becomes 12:00:05.000.
     */
    public static long currentTimeMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(formatNow("yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();

    }

    /**
     * Tries "yyyy-MM-dd HH:mm:ss" first and falls back to "yyyy/MM/dd HH:mm:ss"; if neither
     * pattern matches, it returns 0.
     */
    public static long parseToMillis(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e1) {
            sdf =  new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                date = sdf.parse(time);
            } catch (ParseException e ) {
                e.printStackTrace();
            }
        }
        return date == null ? 0L : date.getTime();
    }

    /**
     * context is never read; the label depends only on time, the clock and the default zone.
     */
    public static String formatRelativeTime(Context context, long time) {
        long current = System.currentTimeMillis();
        // 解决时区问题
        long offset = Calendar.getInstance().getTimeZone().getRawOffset();

        // Whole-day counts since the epoch, shifted by the zone's raw offset, with daylight saving
        // ignored; at +8h, 23:30 and 00:30 local fall on different day numbers, so they count as
        // different days.
        long currentDays = (current + offset) / (24 * 3600 * 1000);
        long oldDays = (time + offset) / (24 * 3600 * 1000);
        if (oldDays - currentDays != 0) {
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            // Compares the current calendar year with the year of time: the same year gives "MM-dd
            // HH:mm", any other year gives "yyyy-MM-dd HH:mm".
            if (calendar.get(Calendar.YEAR) == Integer.parseInt(sdf.format(time))) {
                sdf = new SimpleDateFormat("MM-dd HH:mm");
                return sdf.format(time);
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return sdf.format(time);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long difference = current - time;

            long days = difference / (24 * 3600 * 1000);
            long leave1 = difference % (24 * 3600 * 1000);
            long hours = leave1 / (3600 * 1000);
            long leave2 = leave1 % (3600 * 1000);
            long minutes = leave2 / (60 * 1000);
            long leave3 = leave2 % (60 * 1000);
            long seconds = leave3 / 1000;
            //现在总是显示时间
            return new SimpleDateFormat("HH:mm").format(time);
        }
    }

}
