/*
 * Asks the user to confirm logging out in a dialog that neither back nor an outside tap can
 * dismiss, then resets the stored login and session state.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.manager.GiftManager2;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.RoomActivity;
import com.zalveren.kid.KidUtil;

public class LogoutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancel has no listener and only closes the dialog, so only the positive button runs
        // logout.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.logout_tip)
                .setPositiveButton(R.string.ok, this::logout).setNegativeButton(R.string.cancel, null).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Resets KidUtil, clears the saved login, logs out of the socket and resets GiftManager2. It
     * does not finish the activity.
     */
    private void logout(DialogInterface dialogInterface, int i) {

        KidUtil.reset(getContext());
        ChatRoomDao.getInstance(getContext()).clearLogin();
        BaseSocket.getInstance().loginOut1V1();
        GiftManager2.getInstance().reset();
        RoomActivity.rtmpId = 1;

    }
}
