/*
 * Static helpers shared by the album screens: screen width in pixels, short or long toasts,
 * disposing several RxJava subscriptions in one call, and formatting the current time with a date
 * pattern.
 */
package com.zalveren.album;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

class CommonUtils {

  static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  static void showToast(Context context, CharSequence msg) {
    showToast(context, msg, false);
  }

  static void showToast(Context context, CharSequence msg, boolean lengthLong) {
    Toast.makeText(context, msg, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }

  static void disposeAll(Disposable... disposables) {
    // Null entries and subscriptions already disposed are skipped, so callers can pass fields that
    // were never assigned.
    if (disposables == null || disposables.length == 0) return;

    for (Disposable disposable : disposables) {
      if (disposable != null && !disposable.isDisposed()) {
        disposable.dispose();
      }
    }
  }

  static String formatDate(String pattern) {
    SimpleDateFormat dateFormat = createDateFormat(pattern);
    return dateFormat.format(new Date());
  }

  static SimpleDateFormat createDateFormat(String pattern) {
    // A new formatter is built on each call, using the default locale.
    return new SimpleDateFormat(pattern);
  }
}
