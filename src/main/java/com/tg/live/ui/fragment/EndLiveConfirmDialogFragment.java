/*
 * Asks the user to confirm ending the live show in a dialog that back and outside touches cannot
 * cancel. Confirming posts an EventExitRoom with close set to true on the default EventBus; cancel
 * only closes the dialog.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.entity.event.EventExitRoom;

import org.greenrobot.eventbus.EventBus;

public class EndLiveConfirmDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.live_end_confirm_tip)
                .setPositiveButton(R.string.ok, (d, i) -> exitRoom(d, i))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static void exitRoom(DialogInterface dialog, int which) {
        EventExitRoom event = new EventExitRoom();
        // Here close is true, while GuestBindTipDF posts the same event type with false.
        event.setClose(true);
        EventBus.getDefault().post(event);
    }
}
