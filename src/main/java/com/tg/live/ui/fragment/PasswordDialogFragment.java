/*
 * Password prompt: an AlertDialog with one text field whose OK and Cancel buttons each post one
 * EventPassword on the default EventBus. OK sends the typed text with cancel set to false; Cancel
 * sends cancel set to true. Callers receive the outcome by subscribing to that event rather than
 * through a return value.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.entity.event.EventPassword;
import com.tg.live.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public class PasswordDialogFragment extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.view_edit_view, null);
        EditText editView = layout.findViewById(R.id.edit_view);
        editView.setHint(R.string.hint_password);
        // One EventPassword is created per dialog and filled by whichever button is pressed before
        // it is posted.
        EventPassword password = new EventPassword();
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(layout).setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            // The keyboard is hidden before the text is read and the event posted.
            KeyboardUtils.hideKeyboard(editView);
            password.setPassword(editView.getText().toString());
            password.setCancel(false);
            EventBus.getDefault().post(password);

        }).setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
            password.setCancel(true);
            EventBus.getDefault().post(password);
        }).setCancelable(false).create();
        // A touch outside the dialog does not close it, so only a button tap reaches the posting
        // code.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
