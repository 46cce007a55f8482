/*
 * Checks the second password typed for the money box and, if it passes, hands it to
 * MoneyBoxManager with command 130012, then closes without waiting for a reply. The forget link
 * opens ForgetPassActivity with a ForgetUserInfo marked as coming from the second-password
 * setting. While this page is resumed it listens for CodeEvent and asks the view model to verify
 * the phone bound to the account.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.EditPhotoBinding;
import com.tg.live.entity.ForgetUserInfo;
import com.tg.live.entity.event.CodeEvent;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.ui.module.voice.viewmodel.AccountSecurityViewModel;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二级密码页：输入保险箱的二级密码开启保险箱，忘记时转到找回页重新设置。
 */
public class SecondPassActivity extends BaseActivity implements View.OnClickListener {

    private EditPhotoBinding binding;
    private AccountSecurityViewModel viewModel;

    @Override
    public String getPageTitle() {
        return getString(R.string.second_pass_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindContentView(R.layout.activity_second_pass);
        binding.setClickListener(this);
        viewModel = getViewModel(AccountSecurityViewModel.class);
    }

    /**
     * Registered only while in front: the reset page opened from here asks for its own code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pass: {
                ForgetUserInfo info = new ForgetUserInfo();
                info.init();
                info.setFromSecondSetting(true);
                Intent intent = new Intent(this, ForgetPassActivity.class);
                intent.putExtra("FORGET_USER_INFO_KEY", info);
                startActivity(intent);
                break;
            }
            case R.id.tv_sure: {
                String pass = binding.editText.getText().toString();
                if (isPasswordValid(pass)) {
                    // Sent as typed, spaces already excluded; the page closes right away, so no
                    // outcome is shown here.
                    MoneyBoxManager.getInstance().sendBoxCommand(130012, pass, 0L);
                    finish();
                }
                break;
            }
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    private boolean isPasswordValid(String pass) {
        // A space anywhere rejects the password before the format check, so "ab c123" fails here
        // with the blank-space tip.
        if (pass.contains(" ")) {
            ToastUtil.showResToast(R.string.contains_blank_tip);
            return false;
        }
        if (PasswordUtils.isFormatInvalid(pass.trim())) {
            ToastUtil.showResToast(R.string.password_format_error);
            return false;
        }
        return true;
    }

    /**
     * A code was asked for: it goes to the phone bound to the account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeEvent event) {
        // The phone comes from the logged-in user's info; an empty number stops with a toast, and
        // no verify request is made.
        String phone = AppHolder.getInstance().getUserInfo().getAllPhoneNum();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showResToast(R.string.phone_format_error);
            return;
        }
        viewModel.verifyPhone(phone);
    }
}
