/*
 * Shows a buttonless "downloading" dialog with the download tip message. It cannot be cancelled,
 * so it stays until code dismisses it.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;

public class UpdateTipDF extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.downloading)
                .setMessage(R.string.download_tip)
                .setCancelable(false)
                .create();
        // Together with setCancelable(false) in onCreate, this blocks both the back key and
        // outside taps.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
