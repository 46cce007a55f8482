/*
 * Shows a non-cancelable update prompt built from an Update passed in through newInstance.
 * onCreateDialog shows the update notes with a download button and, unless the update is forced, a
 * later button. Both buttons report to an optional UpdateListener. Download starts an APK
 * download, shows a tip toast and reports the update's force flag, while later always reports
 * false.
 */
package com.tg.live.ui.df;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.Update;
import com.tg.live.util.ApkDownloader;
import com.tg.live.util.ToastUtil;

public class UpdateDF extends BaseDialogFragment {

    private Update update;

    UpdateDF.UpdateListener listener;

    public static UpdateDF newInstance(Update newVersion) {
        UpdateDF updateDialog = new UpdateDF();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Update.class.getSimpleName(), newVersion);
        updateDialog.setArguments(bundle);
        return updateDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            update = bundle.getParcelable(Update.class.getSimpleName());
        }

        // With this, the back key cannot dismiss the fragment. The dialog's own cancel flags also
        // block outside taps.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.have_update)
                .setMessage(update.getUpdateInfo())
                .setPositiveButton(R.string.download_update, this::onDownloadClicked)
                .setCancelable(false);

        // A forced update shows only the download button, so the user's only choice is to
        // download.
        if (!update.isForceUpdate()) {
            builder.setNegativeButton(R.string.next_time, this::onLaterClicked);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void onDownloadClicked(DialogInterface dialog, int which) {
        // The APK is downloaded from the update URL. The title is the app name string, and the
        // file name is fixed.
        new ApkDownloader().download(getActivity(),
                update.getUpdateUrl(),
                getString(io.agora.rtc.R.string.app_name),
                "maoliao.apk");
        ToastUtil.showResToast(R.string.download_tip);
        // The listener receives true only when the update is forced.
        notifyUpdateListener(update.isForceUpdate());
    }

    private void onLaterClicked(DialogInterface dialog, int which) {
        notifyUpdateListener(false);
    }

    private void notifyUpdateListener(boolean force) {
        // The listener is optional. It lives only in this field and is not saved in the arguments,
        // so it is lost if the fragment is recreated.
        if (listener != null)
            listener.onUpdate(force);
    }

    public void setUpdateListener(UpdateDF.UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void onUpdate(boolean force);
    }
}
