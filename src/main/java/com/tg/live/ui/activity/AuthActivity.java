/*
 * Keeps two values across the steps: authInfo, set by startAuth, is passed to both later
 * fragments, and authId, set by submitIdentity, is written to the user's info only on a successful
 * result. Each step replaces the single frame; the middle steps go on the back stack so back
 * returns to the previous step.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.ui.fragment.AuthErrorFragment;
import com.tg.live.ui.fragment.AuthFragment;
import com.tg.live.ui.fragment.AuthIdentityFragment;
import com.tg.live.ui.fragment.AuthPhotoFragment;
import com.tg.live.ui.fragment.AuthSuccessFragment;

/**
 * 实名认证页：协议说明（AuthFragment）→ 姓名和身份证号（AuthIdentityFragment）→ 证件照片上传
 * （AuthPhotoFragment）→ 成功或失败页。各步由所在的 fragment 调用 startAuth、submitIdentity、
 * showAuthResult 推进。
 */
public class AuthActivity extends BaseActivity {

    private String authId;
    private String authInfo;

    @Override
    public String getPageTitle() {
        return getString(R.string.auth_page_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // On recreation the fragment manager restores the shown fragment, so the first step is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            show(new AuthFragment(), false);
        }
    }

    /**
     * 开始认证：填写姓名和身份证号。
     *
     * @param zm true for the face check ("zm"), false for the manual review of the ID photos
     */
    public void startAuth(boolean zm) {
        authInfo = zm ? "zm" : "artificial";
        AuthIdentityFragment fragment = new AuthIdentityFragment();
        Bundle arguments = new Bundle();
        arguments.putString("auth_info", authInfo);
        fragment.setArguments(arguments);
        show(fragment, true);
    }

    /**
     * 姓名和身份证号已通过检查，接着上传证件照片。
     */
    public void submitIdentity(String name, String idNumber) {
        authId = idNumber;
        AuthPhotoFragment fragment = new AuthPhotoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("auth_name", name);
        arguments.putString("auth_id", idNumber);
        arguments.putString("auth_info", authInfo);
        fragment.setArguments(arguments);
        show(fragment, true);
    }

    /**
     * 上传结果：成功时记下提交的证件号（资料页在认证完成后显示它）。
     */
    public void showAuthResult(boolean success) {
        if (success) {
            AppHolder.getInstance().getUserInfo().setCertNo(authId);
        }
        // The result page replaces the steps: back from it leaves the page.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // popBackStackImmediate has already emptied the stack, so the result fragment is committed
        // onto an empty stack.
        show(success ? new AuthSuccessFragment() : new AuthErrorFragment(), false);
    }

    private void show(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            // A null name leaves the entry unnamed; showAuthResult pops all of them at once.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
