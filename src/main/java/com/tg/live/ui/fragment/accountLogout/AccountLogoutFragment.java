/*
 * First page of the account logout flow. Tapping next sends a GET to the logout endpoint with
 * pType 2 and the current user's idx. On success it swaps in the verification-code page inside
 * R.id.frame through the parent fragment manager; on failure it toasts the server message.
 */
package com.tg.live.ui.fragment.accountLogout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.LogoutBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.BaseObserver;
import com.tg.live.entity.LogoutInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * 账号注销页
 */

public class AccountLogoutFragment extends BaseFragment {
    private LogoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_logout, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnNext.setOnClickListener(this::onLogoutClick);
    }

    private void onLogoutClick(View view) {
        requestLogout();
    }

    private void requestLogout() {
        // This assumes a user is logged in, because its idx is read with no null check.
        UserInfo user = AppHolder.getInstance().getUserInfo();

        // The response is parsed into LogoutInfo and delivered on the main thread, so the handler
        // can touch views and fragment transactions.
        RxHttp.get("Api/User/UserLogOut.aspx").setDomainToMobileIfAbsent().add("pType", 2).add("userIdx", user.getIdx())
                .asObject(LogoutInfo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<LogoutInfo>() {
            @Override
            public void onNext(LogoutInfo logoutInfo) {
                handleLogoutResult(logoutInfo);
            }
        });
    }

    private void handleLogoutResult(LogoutInfo resultData) {
        // The data block is expected in every response; only its state's success flag and message
        // are used.
        LogoutInfo.DataBean.StateBean state = resultData.getData().getState();

        // On success, and only while isActive() holds, the code page replaces this one inside
        // R.id.frame. Otherwise the server's message is shown as a toast.
        if (state.isSuccess() && isActive()) {
            LogoutSendCodeFragment fragment = new LogoutSendCodeFragment();

            // The simple class name is used as the tag, so the page can later be found with
            // findFragmentByTag.
            getParentFragmentManager().beginTransaction().replace(R.id.frame, fragment, LogoutSendCodeFragment.class.getSimpleName()).commit();
        } else {
            // String.valueOf turns a null message into text, so the toast always gets a string.
            ToastUtil.showMessage(String.valueOf(state.getMsg()));
        }
    }

}
