/*
 * Resets a password using a phone verification code. The phone number, user identifiers and mode
 * come from a ForgetUserInfo intent extra. A CodeEvent starts the code countdown and asks the view
 * model to send a code. Submitting checks the phone, code and both password fields, then calls
 * setSecondPwd or findBackPwdSecond depending on fromSecondSetting. The screen closes when the
 * view model's result live data reports true.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.BaseLoginBinding;
import com.tg.live.entity.ForgetUserInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.CodeEvent;
import com.tg.live.ui.module.voice.viewmodel.AccountSecurityViewModel;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密码
 */
public class ForgetPassActivity extends BaseActivity {

    private BaseLoginBinding binding;
    private AccountSecurityViewModel viewModel;

    /**
     * Picks which view model call a submit makes; it is set once from the intent extra.
     */
    private boolean fromSecondSetting;

    @Override
    public String getPageTitle() {
        return "忘记密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (BaseLoginBinding) bindContentView(R.layout.activity_forget_pass);
        EventBus.getDefault().register(this);
        viewModel = getViewModel(AccountSecurityViewModel.class);

        ForgetUserInfo forgetUserInfo = (ForgetUserInfo) getIntent().getSerializableExtra
                ("FORGET_USER_INFO_KEY");

        fromSecondSetting = forgetUserInfo.getFromSecondSetting();
        String phonenum = forgetUserInfo.getPhonenum();
        binding.passConfirmInput.setText(phonenum);
        // The phone number comes from the extra, and input type TYPE_NULL stops the soft keyboard
        // from opening to edit it.
        binding.passConfirmInput.getEditTextView().setInputType(InputType.TYPE_NULL);

        binding.overText.setOnClickListener(v -> onSubmitClick(forgetUserInfo, v));

        // A false result leaves the screen open so the user can try again.
        viewModel.getResultLiveData().observe(this, this::onResetSuccess);
    }

    /**
     * The binding names do not match the inputs: phoneInput holds the code, passConfirmInput the
     * phone and codeInput the confirmed password. The second-password path sends the user name as
     * useridx.
     */
    private void onSubmitClick(ForgetUserInfo forgetUserInfo, View v) {
        if (checkPhoneInput() && checkPasswordMatch()) {
            String code = binding.phoneInput.getEditTxt();
            String phone = binding.passConfirmInput.getEditTxt();
            String password = binding.codeInput.getEditTxt();
            if (fromSecondSetting) {
                UserInfo userInfo = AppHolder.getInstance().getUserInfo();
                String useridx = userInfo.getUserName();
                viewModel.setSecondPwd(useridx, code, phone, password);
            } else {
                viewModel.findBackPwdSecond(forgetUserInfo.getUseridx(), forgetUserInfo.getUserid(),
                        code, phone, password);
            }
        }
    }


    private void onResetSuccess(Boolean success) {
        if (success) {
            finish();
        }
    }

    /**
     * The phone must have 11 characters and start with "1"; an empty code then fails with no toast
     * of its own.
     */
    private boolean checkPhoneInput() {
        String phoneNum = binding.passConfirmInput.getEditTxt();
        if (phoneNum.length() != 11 || !phoneNum.startsWith("1")) {
            ToastUtil.showResToast(R.string.phone_format_error);
            return false;
        }

        return !TextUtils.isEmpty(binding.phoneInput.getEditTxt());
    }

    /**
     * A space anywhere rejects the password before the trimmed text is passed to PasswordUtils for
     * the format check.
     */
    private boolean checkPasswordFormat(String str) {
        if (str.contains(" ")) {
            ToastUtil.showResToast(R.string.contains_blank_tip);
            return false;
        }
        if (PasswordUtils.isInvalidFormat(str.trim())) {
            ToastUtil.showResToast(R.string.password_format_error);
            return false;
        }
        return true;
    }

    private boolean checkPasswordMatch() {
        String confirmPass = binding.codeInput.getEditTxt();
        String pass = binding.passInput.getEditTxt();

        // The confirm field is checked before the first password field, and the short-circuit
        // means only the first failing field shows a toast.
        if (!checkPasswordFormat(confirmPass) || !checkPasswordFormat(pass)) {
            return false;
        }
        boolean isEquals = confirmPass.equals(pass);
        if (!isEquals) {
            ToastUtil.showMessage(getString(R.string.password_different));
        }
        return isEquals;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeEvent codeEvent) {
        String phoneNum = binding.passConfirmInput.getEditTxt();
        if (!TextUtils.isEmpty(phoneNum)) {
            binding.phoneInput.startCountdown();
            viewModel.verifyPhone(phoneNum);
        } else {
            ToastUtil.showResToast(R.string.phone_format_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
