/*
 * Dialog that reports the outcome of an account logout step. newInstance packs status and message
 * into the arguments, and onViewCreated reads them back after onCreateView has inflated the
 * binding. Status 1 selects the success title and any other value the failure title. The confirm
 * button hands the status to the host's callback and then dismisses. onStart sizes the window
 * 285dp wide and centres it.
 */
package com.tg.live.ui.fragment.accountLogout;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.binding.AbsButtonDialogBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.SystemUtils;

public class AccountLoginDF extends BaseDialogFragment {
    private AbsButtonDialogBinding binding;

    private int status;
    private String msg;
    private Callback callback;

    /**
     * Status and message travel in the arguments bundle so they are available when the view is
     * built.
     */
    public static AccountLoginDF newInstance(int status, String msg) {

        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("msg", msg);
        AccountLoginDF fragment = new AccountLoginDF();
        fragment.setOutsideCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog's window exists by then.
        setWindowLayout(Gravity.CENTER, SystemUtils.dpToPx(285.0F), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_account_logout, container, false);


        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the texts stay unset, the confirm button gets no listener, and status
        // remains 0.
        if (arguments != null) {
            status = arguments.getInt("status");
            msg = arguments.getString("msg");
            binding.titleText.setText(status == 1 ? R.string.account_logout_success : R.string.account_logout_fail);
            binding.messageText.setText(msg);

            binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }
    }

    private void onConfirmClick(View view){
        // The host learns the outcome once the user has read it (and, on success, logs out).
        if (callback != null) {
            callback.onResult(status);
        }
        dismiss2();
    }

    /**
     * Set this before the user taps confirm; with no callback set, confirm only dismisses the
     * dialog.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The confirm button was tapped on the dialog of this outcome.
     */
    public interface Callback {
        void onResult(int status);
    }

}
