/*
 * Shows the outcome of a registration and logs the new account in when the user taps enter. The
 * RegisterResult from the intent feeds the labels, a statistics report and the login parameters.
 * onEnterClick starts login2, and the outcome is handled when an EventLogin arrives on the main
 * thread through EventBus, registered from onCreate to onDestroy. On success the account is saved,
 * the task cleared and HomeActivity opened as a new user; on failure the button comes back with an
 * error.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.RegisterResult;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.third.login.LoginParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册结果页（extra register_result）：显示新账号，点击进入后以新账号登录，成功后作为新用户进入首页。
 */
public class RegisterResultActivity extends BaseActivity {

    private RegisterResult result;
    private LoginHelper loginHelper;
    private TextView enterButton;
    private TextView errorText;

    @Override
    public String getPageTitle() {
        return getString(R.string.register_result_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_result);
        EventBus.getDefault().register(this);
        loginHelper = new LoginHelper(this);
        // May be null when the extra is missing; the labels then keep their layout text and
        // tapping enter just closes the page.
        result = (RegisterResult) getIntent().getSerializableExtra("register_result");

        TextView messageText = findViewById(R.id.tv_register_msg);
        TextView accountText = findViewById(R.id.tv_register_account);
        enterButton = findViewById(R.id.btn_enter);
        errorText = findViewById(R.id.tv_login_error);

        if (result != null) {
            messageText.setText(result.getMsg());
            accountText.setText(getString(R.string.register_result_account, result.getUseridx()));
            StatisticsReporter.onRegisterSucceeded(this, String.valueOf(result.getUseridx()), String.valueOf(result.getUseridx()));
        }
        enterButton.setOnClickListener(this::onEnterClick);
    }

    private void onEnterClick(View v) {
        if (result == null) {
            finish();
            return;
        }
        errorText.setVisibility(View.GONE);
        // Stays disabled until a FAIL event arrives, so repeated taps cannot start a second login;
        // other event types leave it disabled.
        enterButton.setEnabled(false);
        loginHelper.login2(new LoginParams(0, String.valueOf(result.getUseridx()), result.getPwd()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        if (event.getType() == LoginResult.SUCCESS) {
            loginHelper.onLoginSuccess(true);
            // The saved credentials are the id and password from the registration result, the same
            // pair used for the login.
            loginHelper.saveLoginUser(String.valueOf(result.getUseridx()), result.getPwd());
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("new_user", true);
            // NEW_TASK with CLEAR_TASK drops every activity of the task, so back from home does
            // not return to the registration pages.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (event.getType() == LoginResult.FAIL) {
            enterButton.setEnabled(true);
            // An empty error in the event falls back to the generic login-failed text.
            errorText.setText(TextUtils.isEmpty(event.getError()) ? getString(R.string.login_failed) : event.getError());
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
