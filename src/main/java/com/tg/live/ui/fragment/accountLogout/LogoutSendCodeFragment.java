/*
 * Verification-code step of the logout flow. Once the view exists it reads the current user, wires
 * the buttons and a countdown, and requests an SMS code at once (pType 1 with the phone number and
 * idx). A successful send starts the countdown, which disables the resend button while it runs.
 * Submit needs a non-empty code and sends pType 2 with the code, number and idx; success replaces
 * this page with the checking page in R.id.frame, and any failure toasts the server message. The
 * countdown is cancelled in onDetach.
 */
package com.tg.live.ui.fragment.accountLogout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.binding.CaptchaBaseBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.BaseObserver;
import com.tg.live.entity.LogoutInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.util.SmsCountdown;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * 注销验证码页
 */

public class LogoutSendCodeFragment extends BaseFragment {
    private CaptchaBaseBinding binding;
    private SmsCountdown countdownTimer;
    private UserInfo user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_code, container, false);


        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user must be read before sendVerifyCode, which takes its phone number and idx.
        user = AppHolder.getInstance().getUserInfo();

        // Listeners and the countdown are set up before the first request, so handleSendCodeResult
        // finds countdownTimer already assigned.
        setupListeners();
        sendVerifyCode();
    }

    private void onResendClick(View view) {
        sendVerifyCode();
    }

    private void setupListeners() {
        binding.resendButton.setOnClickListener(this::onResendClick);

        countdownTimer = new SmsCountdown() {
            @Override
            public void onCountdownTick(boolean started, long remaining) {
                // While running, the button is disabled and shows the remaining count through the
                // resend format string; at the end it is re-enabled with the finish text.
                if (started) {
                    binding.resendButton.setEnabled(false);
                    binding.resendButton.setText(getString(R.string.resend, remaining));
                } else {
                    binding.resendButton.setEnabled(true);
                    binding.resendButton.setText(R.string.resend_finish);
                }
            }
        };

        binding.btnNext.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        submitVerifyCode();
    }

    private void sendVerifyCode() {


        // The (Object) casts select the add overload that takes an Object. RxLife.as(this) binds
        // the subscription to this fragment's lifecycle, so a late reply is not delivered after
        // the fragment is gone.
        RxHttp.get("Api/User/UserLogOut.aspx").setDomainToMobileIfAbsent().add("pType", 1)
                .add("number", (Object) user.getAllPhoneNum()).add("userIdx", user.getIdx()).asObject(LogoutInfo.class)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(new BaseObserver<LogoutInfo>() {
            @Override
            public void onNext(LogoutInfo verifyResult) {

                handleSendCodeResult(verifyResult);

            }
        });
    }

    private void handleSendCodeResult(LogoutInfo resultData) {

        LogoutInfo.DataBean.StateBean state = resultData.getData().getState();


        if (state.isSuccess()) {
            // Only a successful send starts the countdown, so after a failure the resend button
            // stays enabled for another try.
            countdownTimer.start();
        } else {
            ToastUtil.showMessage(String.valueOf(state.getMsg()));
        }

    }

    private void submitVerifyCode() {
        String verifyCode = binding.captcha.getText().toString();

        // An empty code is rejected locally with a toast, and no request is made.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showMessage("请输入验证码");
            return;
        }

        // Same endpoint as the send request, now with pType 2 and the entered code. This
        // subscription is not bound to the lifecycle, so the handler checks isActive() before
        // committing the transaction.
        RxHttp.get("Api/User/UserLogOut.aspx").setDomainToMobileIfAbsent().add("pType", 2)
                .add("code", (Object) verifyCode)
                .add("number", (Object) user.getAllPhoneNum()).add("userIdx", user.getIdx()).asObject(LogoutInfo.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<LogoutInfo>() {
            @Override
            public void onNext(LogoutInfo verifyResult) {
                handleVerifyResult(verifyResult);

            }
        });
    }

    private void handleVerifyResult(LogoutInfo resultData) {
        LogoutInfo.DataBean.StateBean state = resultData.getData().getState();


        if (state.isSuccess() && isActive()) {
            LogoutCheckingFragment fragment = new LogoutCheckingFragment();
            getParentFragmentManager().beginTransaction().replace(R.id.frame, fragment, LogoutCheckingFragment.class.getSimpleName()).commit();
        } else {
            ToastUtil.showMessage(String.valueOf(state.getMsg()));
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops further ticks from writing to the resend button after the fragment has
        // detached.
        countdownTimer.cancel();
    }
}
