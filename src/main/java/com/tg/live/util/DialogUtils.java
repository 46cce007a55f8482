package com.tg.live.util;

import android.app.Dialog;

/**
 * Dialog helpers.
 */
public class DialogUtils {

    /**
     * Dismisses each dialog that is showing; null entries are skipped.
     */
    public static void dismiss(Dialog... dialogs) {
        // This is null only when a null array is passed; a call with no arguments gives an empty
        // array.
        if (dialogs == null) {
            return;
        }
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
