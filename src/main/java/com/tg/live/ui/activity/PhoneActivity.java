/*
 * Hosts every step of registration and phone binding in a single frame. The first step depends on
 * phone_action: registration opens phone entry, and anything else opens security verification.
 * Each later step arrives as a PhoneAction event on the main thread; its step number picks the
 * fragment, and its action, phone and, for step 2, captcha and password become that fragment's
 * arguments. Each step is added to the back stack, so Back returns to the previous step.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.charm.live.R;
import com.tg.live.entity.PhoneAction;
import com.tg.live.ui.fragment.PhoneActionCaptchaFragment;
import com.tg.live.ui.fragment.PhoneActionFinishFragment;
import com.tg.live.ui.fragment.PhoneActionInitFragment;
import com.tg.live.ui.fragment.SecurityVerifyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号页：注册（phone_action "register"）和绑定手机（"bind"）的各步都在这里依次显示。
 * <p>
 * 绑定先过安全验证（SecurityVerifyFragment），注册直接从输入手机号开始。各步完成后发出
 * PhoneAction：step 0 输入手机号，step 1 输入验证码（注册时还有密码），step 2 选择性别完成注册。
 * 绑定的结果由 EventBindPhone 交回资料页。
 */
public class PhoneActivity extends BaseActivity {

    /**
     * Set in onCreate from the intent, and defaults to "bind" when the extra is missing.
     */
    private String phoneAction;

    @Override
    public String getPageTitle() {
        // Any action other than "register", including the default, gets the bind title.
        return getString("register".equals(phoneAction) ? R.string.phone_register_title : R.string.phone_bind_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        phoneAction = getIntent().getStringExtra("phone_action");
        if (phoneAction == null) {
            phoneAction = "bind";
        }
        EventBus.getDefault().register(this);
        // This runs only on a fresh start; after recreation the fragment manager restores the
        // current step, and adding one here would place a second first step on top of it.
        if (savedInstanceState == null) {
            // Registration starts at phone entry with a null phone; binding starts at verification
            // with no arguments.
            Fragment first = "register".equals(phoneAction)
                    ? withArguments(new PhoneActionInitFragment(), phoneArguments(phoneAction, null))
                    : new SecurityVerifyFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, first, first.getClass().getSimpleName())
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneAction action) {
        // Every step receives the event's action and phone; step 2 also receives the captcha and
        // password.
        Bundle arguments = phoneArguments(action.getAction(), action.getPhone());
        Fragment next;
        switch (action.getStep()) {
            case 0:
                next = new PhoneActionInitFragment();
                break;
            case 1:
                next = new PhoneActionCaptchaFragment();
                break;
            case 2:
                arguments.putString("captcha", action.getCaptcha());
                arguments.putString("password", action.getPassword());
                next = new PhoneActionFinishFragment();
                break;
            default:
                // An unknown step number is ignored and the current step stays on screen.
                return;
        }
        withArguments(next, arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, next, next.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    private static Bundle phoneArguments(String action, String phone) {
        Bundle arguments = new Bundle();
        arguments.putString("phone_action", action);
        arguments.putString("phone", phone);
        return arguments;
    }

    private static Fragment withArguments(Fragment fragment, Bundle arguments) {
        // Returns the same fragment so that the call can be used inline when the first step is
        // chosen.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
