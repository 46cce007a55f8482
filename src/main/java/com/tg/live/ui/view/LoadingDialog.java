/*
 * Centered loading dialog with the R.style.LoadDialog theme; instances are built only through
 * create, and the message can then be changed.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.charm.live.R;

public class LoadingDialog extends Dialog {

    /**
     * The constructor is private, so create is the only way to get an instance, and every instance
     * has its content and gravity set.
     */
    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadDialog);
        loadingDialog.setContentView(R.layout.loading);
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return loadingDialog;
    }

    /**
     * The text view is found because create has already set the layout. If the view is missing,
     * the message is ignored. Returns this so calls can be chained after create.
     */
    public LoadingDialog setMessage(String msg) {
        TextView tvLoading = findViewById(R.id.loading_msg);
        if (tvLoading != null)
            tvLoading.setText(msg);

        return this;
    }

}
