/*
 * Shows a non-cancellable dialog with one text field for a sign. On the positive button it checks
 * the trimmed text and posts it as an EventEditSign on the default EventBus, where a subscriber
 * applies it.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.entity.event.EventEditSign;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class EditSignDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_edit_view, null);
        final TextView tv = (TextView) view.findViewById(R.id.edit_view);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog1, which) -> submitSign(tv, dialog1, which))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();

        // Together with setCancelable(false), this stops outside touches from closing the dialog,
        // so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void submitSign(TextView tv, DialogInterface dialog, int which) {
        if (getActivity() == null) return;
        // An empty field, or trimmed text longer than 21 characters, only shows the hint toast: a
        // 21-character sign passes and a 22-character one is rejected. The dialog's standard
        // button handling still closes it after this returns.
        if (TextUtils.isEmpty(tv.getText()) || tv.getText().toString().trim().length() > 21) {
            ToastUtil.showResToast(R.string.me_sign);
            return;
        }
        EventEditSign event = new EventEditSign();
        // Trimming here matches the length check above, so "  hi " is posted as "hi".
        event.setSign(tv.getText().toString().trim());
        EventBus.getDefault().post(event);
    }

}
