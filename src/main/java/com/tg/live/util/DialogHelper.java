/*
 * Shows AlertDialogs with a message and two buttons, reporting clicks through DialogCallback. All
 * three methods report the positive click, and createDialog reports the negative click too. One
 * lazily created instance is shared. showConfirmDialog takes custom button texts,
 * showOkCancelDialog uses the app's OK and Cancel strings, and createDialog adds a title and
 * returns the shown dialog so the caller can dismiss it later. Every dialog is cancelable, so the
 * back key closes it without calling any callback.
 */
package com.tg.live.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.charm.live.R;
import com.tg.live.callback.DialogCallback;

public class DialogHelper {

    private static DialogHelper instance = null;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    private DialogHelper() {
    }

    public void showConfirmDialog(Context context, String message, String sure, String cancel, DialogCallback dialogCallback) {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context);
        // AlertDialog buttons dismiss the dialog themselves after the listener runs, so the
        // positive handler only fires the callback.
        alertDialog2.setMessage(message).setCancelable(true).setPositiveButton(sure, (dialog, which) -> positiveClicked(dialogCallback, dialog, which))
                .setNegativeButton(cancel, (dialog, which) -> cancelClick2(dialog, which)).show();
    }

    private static void positiveClicked(DialogCallback dialogCallback, DialogInterface dialog, int which) {
        dialogCallback.dialogEvent();
    }

    private static void cancelClick2(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() also fires any OnCancelListener set on the dialog.
        dialog.cancel();
    }

    public void showOkCancelDialog(Context context, String message, DialogCallback dialogCallback) {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context);
        alertDialog2.setMessage(message).setCancelable(true).setPositiveButton(context.getString(R.string.ok), (dialog, which) -> okClicked(dialogCallback, dialog, which))
                .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> cancelClick(dialog, which)).show();
    }

    private static void okClicked(DialogCallback dialogCallback, DialogInterface dialog, int which) {
        dialogCallback.dialogEvent();
    }

    private static void cancelClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public Dialog createDialog(Context context, String title, String message, DialogCallback callback, DialogCallback cancelCallback) {
        Dialog dialog;
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context);
        alertDialog2.setTitle(title).setMessage(message).setCancelable(true).setPositiveButton(context.getString(R.string.ok), (d, which) -> onConfirm(callback, d, which))
                .setNegativeButton(context.getString(R.string.cancel), (d, which) -> notifyCallback(cancelCallback, d, which));
        // show() both builds and displays the dialog, and its return value is handed back so the
        // caller keeps a handle to it.
        dialog = alertDialog2.show();
        return dialog;
    }

    private static void onConfirm(DialogCallback callback, DialogInterface dialog, int which) {
        callback.dialogEvent();
    }

    private static void notifyCallback(DialogCallback callback, DialogInterface dialog, int which) {
        // The cancel callback may be null, in which case the click just closes the dialog.
        if (callback != null) {
            callback.dialogEvent();
        }
    }


}
