package com.tg.live.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident identity card number: 18 characters (17 digits and a check character,
 * digit or X, per GB 11643) or the older 15 digits, with a real birth date not in the future.
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(Context context, String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a lower-case check character 'x' pass.
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        // A 15-digit number holds a two-digit birth year at positions 6 to 11, read as 19yy.
        if (id.matches("\\d{15}")) {
            return isValidBirthday("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!isValidBirthday(id.substring(6, 14))) {
            return false;
        }
        // The weighted sum of the first 17 digits, mod 11, indexes CHECK_CODES. For example, a
        // remainder of 2 requires 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            // The strict parse rejects impossible dates such as 20230230. Dates before 1800 or
            // after now fail too.
            return birthday != null && !birthday.after(new Date()) && yyyyMMdd.compareTo("18000101") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
