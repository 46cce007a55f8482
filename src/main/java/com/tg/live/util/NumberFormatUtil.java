package com.tg.live.util;

import android.content.Context;

import com.charm.live.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short forms of counts and amounts: below 10 000 the number itself, from 10 000 on the number of
 * ten-thousands with at most one decimal (rounded down), e.g. 12 345 gives "1.2w".
 */
public class NumberFormatUtil {

    private static final long TEN_THOUSAND = 10_000L;

    public static String formatCount(Context context, long count) {
        // Negatives keep their sign and round toward zero. For example, -12 345 gives "-1.2"
        // ten-thousands.
        if (Math.abs(count) < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        // Trailing zeros are dropped and toPlainString avoids exponent form. For example, 20 000
        // gives "2", 100 000 gives "10", and 19 999 gives "1.9".
        String tenThousands = BigDecimal.valueOf(count)
                .divide(BigDecimal.valueOf(TEN_THOUSAND), 1, RoundingMode.DOWN)
                .stripTrailingZeros()
                .toPlainString();
        return context.getString(R.string.count_ten_thousand, tenThousands);
    }

    /** A price from the room config (coins). */
    public static String formatPrice(Context context, int price) {
        return formatCount(context, price);
    }

    /** The user's coin balance. */
    public static String formatCash(Context context, long cash) {
        return formatCount(context, cash);
    }
}
