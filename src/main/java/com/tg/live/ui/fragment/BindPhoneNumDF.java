/*
 * Dialog offering to bind a phone number: a tap on the one-step image opens PhoneActivity with
 * phone_action set to bind, and every click handled here dismisses the dialog. A listener set
 * through setDismissListener hears each dismissal except those that happen after the state has
 * been saved. The window is centred at 264 by 291 dp once the dialog starts.
 */
package com.tg.live.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.util.SystemUtils;

import java.util.Objects;

public class BindPhoneNumDF extends BaseDialogFragment implements View.OnClickListener {
    private BindPhoneNumDF.DismissListener mDismissListener;

    public BindPhoneNumDF() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // requireNonNull makes a missing dialog fail here instead of at the later getDialog()
        // call.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.bind_phone_dialog, container, false);
        // requestWindowFeature only takes effect before the window's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog's window exists, so the size applies to the shown
        // window.
        setWindowLayout(Gravity.CENTER, SystemUtils.dpToPx(264), SystemUtils.dpToPx(291));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView bindOneStep  = view.findViewById(R.id.bind_one_step);
        bindOneStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bind_one_step){
            Intent bindPhone = new Intent(getContext(), PhoneActivity.class);
            bindPhone.putExtra("phone_action", "bind");
            startActivity(bindPhone);
        }
        // dismiss runs for any view id, so the dialog also closes when the phone screen is opened.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismiss while the screen is being stopped or made again is not the user's: the
        // listener's next step would be committed after the state was saved.
        if (this.mDismissListener != null && !isStateSaved()) {
            this.mDismissListener.onDismiss();
        }
    }

    public interface DismissListener{
        void onDismiss();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notification.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }
}
