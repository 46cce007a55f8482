/*
 * Runs the sign-in screen: a typed account and password, a saved account picked from a popup, or a
 * QQ, WeChat or Weibo sign-in. Every path ends in login(), which keeps the credentials, sets
 * loginSent, shows the button as busy and hands LoginParams to LoginHelper. Answers come back as
 * EventLogin on the main thread and are filtered by loginSent. SUCCESS saves the user and opens
 * home with the newUser flag that EventUserLogin set earlier. A forgotten password is looked up
 * through the view model, and its LiveData answer opens the forget-password page.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.entity.AddUserInfo;
import com.tg.live.entity.ForgetUserInfo;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventActivation;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.third.login.AbstractThirdLogin;
import com.tg.live.third.login.LoginParams;
import com.tg.live.third.login.ThirdLoginFactory;
import com.tg.live.ui.fragment.LoginUserPopup;
import com.tg.live.ui.module.voice.viewmodel.AccountSecurityViewModel;
import com.tg.live.ui.view.wheelview.LoginEditView;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 登录页：账号密码登录、第三方登录（QQ、微信、微博）、已保存账号的选择，以及注册和找回密码入口。
 * <p>
 * 账号密码交给 LoginHelper 登录房间服务器，结果由 EventLogin 返回：成功进入首页，失败显示错误。
 * 第三方登录先由各 SDK 换取账号（EventLogin REAL_LOGIN），再以该账号登录。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LoginEditView accountEdit;
    private LoginEditView passwordEdit;
    private TextView loginButton;
    private TextView errorText;

    private LoginHelper loginHelper;
    private AbstractThirdLogin weiboLogin;
    private AccountSecurityViewModel viewModel;

    /**
     * Kept from the last login() call so that onLoggedIn saves the credentials that were actually
     * sent; for a third-party sign-in these come from the event, not from the fields.
     */
    private String account;
    private String password;
    /**
     * Stays false until an EventUserLogin sets it, and is read only when SUCCESS arrives, so that
     * event must come first to count.
     */
    private boolean newUser;
    /** A login of this screen is on its way: only its answer is this screen's. */
    private boolean loginSent;

    @Override
    public String getPageTitle() {
        return getString(R.string.login_page_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered before any login can start so that no answer is missed; this is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        loginHelper = new LoginHelper(this);
        viewModel = getViewModel(AccountSecurityViewModel.class);

        accountEdit = findViewById(R.id.login_account);
        passwordEdit = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.btn_login);
        errorText = findViewById(R.id.tv_login_error);

        accountEdit.editText.setHint(R.string.login_account_hint);
        accountEdit.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        accountEdit.setToggleIcon(R.drawable.icon_login_more);
        // The account field's toggle opens the saved accounts instead of showing a password.
        accountEdit.setListener(toggled -> showSavedUsers());
        accountEdit.deleteView.setOnClickListener(v -> accountEdit.editText.setText(""));

        passwordEdit.editText.setHint(R.string.login_password_hint);
        passwordEdit.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setToggleIcon(R.drawable.icon_password_hidden);
        passwordEdit.setListener(this::showPassword);
        passwordEdit.deleteView.setOnClickListener(v -> passwordEdit.editText.setText(""));

        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_clause).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);

        fillLastUser();
        // Observed for the life of the screen, so each user info that requestForgetUser's lookup
        // posts opens the forget-password page.
        viewModel.getUserInfoLiveData().observe(this, this::openForgetPassword);
    }

    /**
     * The last saved account is filled in, so a returning user only taps login.
     */
    private void fillLastUser() {
        // The saved users are a JSON array under "login_user"; an empty string means none have
        // been saved.
        String json = PrefUtils.get("login_user", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<AddUserInfo> users = JsonUtil.fromJsonList(json, AddUserInfo[].class);
        if (users == null || users.isEmpty()) {
            return;
        }
        // The list's last element is the one filled in: with saved entries [a, b], b's account and
        // password appear.
        AddUserInfo last = users.get(users.size() - 1);
        accountEdit.editText.setText(last.getUser());
        passwordEdit.editText.setText(last.getPwd());
    }

    private void showSavedUsers() {
        KeyboardUtils.hideKeyboard(this);
        // Choosing an entry fills both fields and submits at once, so a saved account passes the
        // same empty checks as a tap on the button.
        LoginUserPopup popup = new LoginUserPopup(this) {
            @Override
            public void login(String user, String pwd) {
                accountEdit.editText.setText(user);
                passwordEdit.editText.setText(pwd);
                submit();
            }
        };
        popup.showAsDropDown(accountEdit);
    }

    private void showPassword(boolean show) {
        // true shows the password as plain text and false masks it; the class stays
        // TYPE_CLASS_TEXT in both cases.
        int variation = show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
        passwordEdit.editText.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        // Puts the cursor back at the end of the text after the input type changes.
        passwordEdit.editText.setSelection(passwordEdit.editText.getText().length());
        passwordEdit.setToggleIcon(show ? R.drawable.icon_password_shown : R.drawable.icon_password_hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                submit();
                break;
            case R.id.tv_register: {
                Intent intent = new Intent(this, PhoneActivity.class);
                intent.putExtra("phone_action", "register");
                startActivity(intent);
                break;
            }
            case R.id.tv_forget:
                requestForgetPassword();
                break;
            case R.id.tv_clause:
                startActivity(new Intent(this, RegisterClauseActivity.class));
                break;
            case R.id.login_qq:
                loginHelper.loginQq();
                break;
            case R.id.login_weixin:
                loginHelper.loginWechat();
                break;
            case R.id.login_weibo:
                // A new Weibo login object is made on each tap and kept in the field so that
                // onActivityResult can pass the SDK's answer to it.
                weiboLogin = ThirdLoginFactory.create(this, 3);
                weiboLogin.login();
                break;
            default:
                break;
        }
    }

    /**
     * An empty account or password is refused here, before anything is sent.
     */
    private void submit() {
        KeyboardUtils.hideKeyboard(this);
        // Only the account is trimmed: a password such as " abc " is sent with its spaces.
        String inputAccount = accountEdit.editText.getText().toString().trim();
        String inputPassword = passwordEdit.editText.getText().toString();
        if (TextUtils.isEmpty(inputAccount)) {
            showError(getString(R.string.login_account_empty));
            return;
        }
        if (TextUtils.isEmpty(inputPassword)) {
            showError(getString(R.string.login_password_empty));
            return;
        }
        // Type 0 marks a typed account; third-party logins pass the type carried by their
        // REAL_LOGIN event.
        login(0, inputAccount, inputPassword);
    }

    private void login(int loginType, String loginAccount, String loginPassword) {
        account = loginAccount;
        password = loginPassword;
        // Set before the request goes out so that the SUCCESS or FAIL answering it passes the
        // filter in onEvent.
        loginSent = true;
        errorText.setVisibility(View.GONE);
        // Disables the button so that a second submit can't start while this one is pending; only
        // FAIL, THIRD_FAIL or the filtered FAIL enable it again.
        setLoggingIn(true);
        loginHelper.login2(new LoginParams(loginType, loginAccount, loginPassword));
    }

    private void setLoggingIn(boolean loggingIn) {
        loginButton.setEnabled(!loggingIn);
        loginButton.setText(loggingIn ? R.string.login_in_progress : R.string.login_button);
    }

    private void showError(String error) {
        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * 找回密码：账号栏填的是用户号，先向服务器查它绑定的手机号。
     */
    private void requestForgetPassword() {
        String inputAccount = accountEdit.editText.getText().toString().trim();
        // A user number must be digits only: "" and "12a" are refused, while "12345" is looked up.
        if (TextUtils.isEmpty(inputAccount) || !TextUtils.isDigitsOnly(inputAccount)) {
            showError(getString(R.string.login_forget_need_idx));
            return;
        }
        // The answer comes back through the LiveData observed in onCreate, which then calls
        // openForgetPassword.
        viewModel.requestForgetUser(inputAccount);
    }

    private void openForgetPassword(ForgetUserInfo info) {
        Intent intent = new Intent(this, ForgetPassActivity.class);
        intent.putExtra("FORGET_USER_INFO_KEY", info);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        // Another screen's login (registration, its result page) is not answered here.
        if (!loginSent && (event.getType() == LoginResult.SUCCESS || event.getType() == LoginResult.FAIL)) {
            // Unsent-login events: a FAIL still re-enables the button and a SUCCESS is dropped.
            // START_LOGIN, REAL_LOGIN and THIRD_FAIL pass through whether or not loginSent is set.
            if (event.getType() == LoginResult.FAIL) {
                setLoggingIn(false);
            }
            return;
        }
        switch (event.getType()) {
            case START_LOGIN:
                // Shows the button as busy even when the login began outside submit, such as in a
                // third-party flow.
                setLoggingIn(true);
                break;
            case REAL_LOGIN:
                // A third-party sign-in gave the account: it now logs in like a typed one.
                login(event.getLoginType(), event.getUsername(), event.getPassword());
                break;
            case SUCCESS:
                onLoggedIn();
                break;
            case THIRD_FAIL:
                setLoggingIn(false);
                showError(getString(R.string.login_third_failed));
                break;
            case FAIL:
            default:
                // Cleared so that later SUCCESS or FAIL events from elsewhere are ignored until
                // the next login(); any type not listed above ends the same way. The server's
                // error text is shown when it has one, or else a generic message.
                loginSent = false;
                setLoggingIn(false);
                showError(TextUtils.isEmpty(event.getError()) ? getString(R.string.login_failed) : event.getError());
                break;
        }
    }

    private void onLoggedIn() {
        // LoginHelper is told about the success with the newUser flag before the credentials kept
        // by login() are saved.
        loginHelper.onLoginSuccess(newUser);
        loginHelper.saveLoginUser(account, password);
        PrefUtils.put("flag_login", false);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("new_user", newUser);
        startActivity(intent);
        // The screen is finished so that Back from home does not return to sign-in.
        finish();
    }

    /**
     * A third-party account just created comes with newUser set; home then shows its welcome.
     */
    @Subscribe
    public void onEvent(EventUserLogin event) {
        // Posted without a thread mode, so this runs on the posting thread and only stores the
        // flag.
        newUser = event.isNewUser();
    }

    /**
     * The first login of this install activates it: the install is reported once.
     */
    @Subscribe
    public void onEvent(EventActivation event) {
        // Uses the application context, so the report does not depend on this screen staying
        // alive.
        StatisticsReporter.reportInstall(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the helper for QQ and WeChat, and also to the Weibo login once one
        // has been started on this screen.
        loginHelper.onActivityResult(requestCode, resultCode, data);
        if (weiboLogin != null) {
            weiboLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
