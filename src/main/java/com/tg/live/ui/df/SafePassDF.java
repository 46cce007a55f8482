/*
 * A centered 235 dp square dialog for entering the secondary password. The sure button validates
 * the text and, if it is valid, sends box command 130012 with the password. The forget link opens
 * ForgetPassActivity flagged as coming from the second-password setting. Every handled button
 * closes the dialog.
 */
package com.tg.live.ui.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.EditPhotoBinding;
import com.tg.live.entity.ForgetUserInfo;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.ui.activity.ForgetPassActivity;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

public class SafePassDF extends BaseDialogFragment implements View.OnClickListener {


    private EditPhotoBinding binding;

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(Gravity.CENTER, SystemUtils.dpToPx(235), SystemUtils.dpToPx(235));
        // getDialog is assumed non-null here; an outside tap cannot close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.safe_pass_layout, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    /**
     * A space anywhere is rejected first, so "ab c" shows the blank tip. Trim then strips only
     * other leading or trailing characters up to U+0020, such as tabs, before the format check.
     */
    private boolean isPasswordValid(String mPass) {

        if (mPass.contains(" ")) {
            ToastUtil.showResToast(R.string.contains_blank_tip);
            return false;
        } else if (PasswordUtils.isFormatInvalid(mPass.trim())) {
            ToastUtil.showResToast(R.string.password_format_error);
            return false;

        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pass:
                // init is called before setting the flag, so the from-second-setting mark is
                // applied on top of the initialized values.
                ForgetUserInfo info = new ForgetUserInfo();
                info.init();
                info.setFromSecondSetting(true);
                Intent intent = new Intent(getContext(), ForgetPassActivity.class);
                intent.putExtra("FORGET_USER_INFO_KEY", info);
                startActivity(intent);
                dismiss2();
                break;
            case R.id.tv_sure:
                String mPass = binding.editText.getText().toString();
                if (isPasswordValid(mPass)) {
                    // The untrimmed text is sent as entered, with 0 as the third argument.
                    MoneyBoxManager.getInstance().sendBoxCommand(130012, mPass, 0L);
                }
                // The dialog closes even when validation fails; the toast explains the reason and
                // the user must reopen it.
                dismiss2();
                break;
            case R.id.iv_close:
                dismiss2();
                break;
        }
    }
}
