package com.zalveren.album.trim;

import java.util.Locale;

/**
 * Writes a length in whole seconds as a clock: "mm:ss", or "hh:mm:ss" when it is an hour or
 * longer or the hours are asked for.
 */
public class DurationFormatter {

  private DurationFormatter() {
  }

  public static String format(long seconds, boolean withHours) {
    // A negative length shows as 00:00.
    if (seconds < 0) {
      seconds = 0;
    }
    long hours = seconds / 3600;
    // Example: 3725 s is 1 h, 2 min and 5 s, so it shows as "01:02:05".
    long minutes = seconds % 3600 / 60;
    long secs = seconds % 60;
    if (withHours || hours > 0) {
      // Locale.US keeps the digits ASCII whatever the device language.
      return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
    return String.format(Locale.US, "%02d:%02d", minutes, secs);
  }
}
