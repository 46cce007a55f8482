/*
 * Shows a confirmation dialog for one of several numbered room actions and, when the user
 * confirms, posts an EventAction on the default EventBus carrying the action code and the target
 * index. onCreate reads "action", "user" and "idx" from the arguments and picks the title and
 * message text for the code. onCreateDialog then builds the AlertDialog from those fields, so the
 * arguments must be set before the fragment is created. Tapping cancel posts nothing.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.entity.event.EventAction;

import org.greenrobot.eventbus.EventBus;

public class ActionTipDialogFragment extends DialogFragment {
    /**
     * Action code from the arguments; values 1 to 6 select the dialog text, and any other value
     * leaves both title and message null.
     */
    private int action;
    private String user;
    /**
     * Passed unchanged into the posted event so the receiver knows which target the action applies
     * to.
     */
    private int idx;
    private String title;
    private String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            //设置参数
            action = bundle.getInt("action", action);
            user = bundle.getString("user", user);
            idx = bundle.getInt("idx", idx);
        }
        // Codes 4 and 6 set both a title and a body; the others set only a message, and codes 2, 3
        // and 5 format the user string into it.
        if (action == 1) {
            message = getString(R.string.kick_out_confirm);
        } else if (action == 2) {
            message = getString(R.string.invite_live_confirm, user);
        } else if (action == 3) {
            message = getString(R.string.invite_to_be_admin_confirm, user);
        } else if (action == 4) {
            title = getString(R.string.forbidden_talk_confirm);
            message = getString(R.string.forbidden_talk_content);
        } else if (action == 5) {
            message = getString(R.string.set_main_mic_confirm, user);
        } else if (action == 6) {
            title = getString(R.string.off_live_confirm);
            message = getString(R.string.off_live_content);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog1, which) -> onConfirm(dialog1, which))
                .setNegativeButton(R.string.cancel,null)
                .setCancelable(false)
                .create();
        // Keeps taps outside the dialog from dismissing it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Runs only for the positive button; it sends a fresh event with the same action code and idx
     * this dialog was created with.
     */
    private void onConfirm(DialogInterface dialog, int which) {
        EventAction eventAction = new EventAction();
        eventAction.setAction(action);
        eventAction.setIdx(idx);
        EventBus.getDefault().post(eventAction);
    }
}
