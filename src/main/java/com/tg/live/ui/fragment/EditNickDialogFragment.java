/*
 * Non-cancelable alert dialog with one text field for a new nickname. OK checks the weighted
 * length of the trimmed text and, when it is in range, posts an EventEditNick carrying that
 * trimmed text; Cancel just closes. The new name reaches the rest of the app only through that
 * event.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.entity.event.EventEditNick;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class EditNickDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_edit_view, null);
        EditText editText = view.findViewById(R.id.edit_view);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog1, which) -> onConfirmNick(editText, dialog1, which))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void onConfirmNick(EditText editText, DialogInterface dialog1, int which) {
        int nickLength = getNickLength(editText.getText().toString().trim());
        if(getActivity()==null)
            return;
        // The weighted length must be 4 to 21 inclusive: two CJK characters give 4 and pass, while
        // abc gives 3 and fails.
        if (TextUtils.isEmpty(editText.getText()) || nickLength < 4 || nickLength > 21) {
            ToastUtil.showResToast(R.string.nick_illegal);
            return;
        }
        EventEditNick eventEditNick = new EventEditNick();
        eventEditNick.setName(editText.getText().toString().trim());
        EventBus.getDefault().post(eventEditNick);
    }
    /**
     * Counts each char from U+4E00 up to but not including U+9FA5 as 2 and every other UTF-16 unit
     * as 1, so U+9FA5 itself counts 1 and a character outside the BMP counts 2.
     */
    public int getNickLength(String nick) {
        int length = 0;
        for (int i = 0; i < nick.length(); i++) {
            char temp = nick.charAt(i);
            if (0x4E00 <= temp && temp < 0x9FA5) length += 2;
            else
                length++;
        }
        return length;
    }
}
