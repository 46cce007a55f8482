/*
 * Builds the settings screen as a list of rows whose clicks all pass through one onClick switch.
 * Each click starts another activity, shows a dialog fragment, or swaps a fragment into the frame
 * view on the back stack. A back-stack listener keeps exactly one of the list and the frame
 * visible, so backing out of the last sub page brings the list back. The push, phone and logout
 * labels are recomputed on every resume. EventBus delivers guest events, which show bind dialogs
 * or refresh the labels, and a logout event for the current user, which tears down the session and
 * restarts at the login screen.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLogout;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.PushHelper;
import com.tg.live.manager.ShareManager;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.df.SafePassDF;
import com.tg.live.ui.fragment.ContactServiceDF;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.LogoutDialogFragment;
import com.tg.live.ui.fragment.accountLogout.AccountLogoutFragment;
import com.tg.live.util.ApkInstaller;
import com.tg.live.util.PrefUtils;
import com.zalveren.page.SecuritySettingFragment;
import com.zalveren.page.SecuritySettingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页：账号与权限安全、绑定手机、保险箱密码、聊天字号、推送通知、联系客服、注销账号和退出登录。
 * <p>
 * 权限安全页和注销账号页在本页的 frame 中打开，返回键逐级退回。退出登录经 LogoutDialogFragment
 * 确认后由房间服务器注销，服务器的注销消息（EventLogout）到达后回到登录页；游客退出时先提示绑定。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only one of settingList and frame is visible at a time, and showSubPageState is the only
     * place that switches them.
     */
    private View settingList;
    private View frame;
    /**
     * pushState, phoneState and logoutText are rewritten by refreshStates on each resume and after
     * a guest binds (EventGuest type 6); logoutText is also the clickable logout row.
     */
    private TextView pushState;
    private TextView phoneState;
    private TextView logoutText;

    @Override
    public String getPageTitle() {
        return getString(R.string.setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The matching unregister is in onDestroy, so guest and logout events still reach this
        // screen while it is paused behind PhoneActivity or a system settings page.
        EventBus.getDefault().register(this);

        settingList = findViewById(R.id.setting_list);
        frame = findViewById(R.id.frame);
        pushState = findViewById(R.id.tv_push_state);
        phoneState = findViewById(R.id.tv_phone_state);
        logoutText = findViewById(R.id.set_logout);
        TextView versionText = findViewById(R.id.tv_version);
        versionText.setText(getString(R.string.setting_version, ApkInstaller.getVersionName(this)));

        findViewById(R.id.set_account_security).setOnClickListener(this);
        findViewById(R.id.set_bind_phone).setOnClickListener(this);
        findViewById(R.id.set_safe_box).setOnClickListener(this);
        findViewById(R.id.set_font).setOnClickListener(this);
        findViewById(R.id.set_push).setOnClickListener(this);
        findViewById(R.id.set_contact).setOnClickListener(this);
        findViewById(R.id.set_account_logout).setOnClickListener(this);
        logoutText.setOnClickListener(this);

        // The listener fires after every back stack change, including the back key popping a sub
        // page, so openSubPage never has to set visibility itself.
        getSupportFragmentManager().addOnBackStackChangedListener(this::showSubPageState);
        // Called once directly because the listener only reports later changes; this way a back
        // stack that already exists at creation is shown too.
        showSubPageState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume, not once in onCreate, because the user may switch notifications in
        // the system settings or bind a phone in PhoneActivity and then return here.
        refreshStates();
    }

    private void refreshStates() {
        // The system's app-level notification switch is the source, so the label follows the
        // system setting rather than any stored preference.
        boolean pushEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        pushState.setText(pushEnabled ? R.string.setting_state_on : R.string.setting_state_off);
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        phoneState.setText(userInfo.isPhoneVerification() ? R.string.setting_phone_bound : R.string.setting_phone_unbound);
        // A guest sees an exit label here and, in onClick, gets the bind prompt instead of the
        // logout confirmation.
        logoutText.setText(AppHolder.getInstance().isGuest() ? R.string.setting_guest_exit : R.string.setting_logout);
    }

    /**
     * The list shows while no sub page is open in the frame.
     */
    private void showSubPageState() {
        // Any entry counts: with one sub page open the count is 1 and the list hides; popping back
        // to 0 shows it again.
        boolean subPage = getSupportFragmentManager().getBackStackEntryCount() > 0;
        frame.setVisibility(subPage ? View.VISIBLE : View.GONE);
        settingList.setVisibility(subPage ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces whatever is in the frame, tags it with the fragment's simple class name, and
     * records it on the back stack so back pops it. The commit is asynchronous, so the visibility
     * switch happens when the listener runs after the transaction executes.
     */
    private void openSubPage(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_account_security: {
                // The security page gets the app name and the listener below; both of its
                // callbacks lead to the system details page of this app.
                SecuritySettingFragment fragment = SecuritySettingFragment.newInstance(getString(R.string.app_name));
                fragment.setListener(securityListener);
                openSubPage(fragment);
                break;
            }
            case R.id.set_bind_phone: {
                Intent intent = new Intent(this, PhoneActivity.class);
                // The extra makes PhoneActivity run its bind flow; the bound label is updated by
                // refreshStates when this screen resumes.
                intent.putExtra("phone_action", "bind");
                startActivity(intent);
                break;
            }
            case R.id.set_safe_box:
                new SafePassDF().show(getSupportFragmentManager());
                break;
            case R.id.set_font:
                startActivity(new Intent(this, FontAdjustActivity.class));
                break;
            case R.id.set_push:
                openNotificationSettings();
                break;
            case R.id.set_contact:
                new ContactServiceDF().show(getSupportFragmentManager());
                break;
            case R.id.set_account_logout:
                // Opened inside the frame like the security page, so back returns to the list
                // rather than leaving the activity.
                openSubPage(new AccountLogoutFragment());
                break;
            case R.id.set_logout:
                if (AppHolder.getInstance().isGuest()) {
                    // A guest who leaves loses the account unless it is bound first.
                    GuestBindDF.newInstance(true).show(getSupportFragmentManager());
                } else {
                    new LogoutDialogFragment().show(getSupportFragmentManager(), LogoutDialogFragment.class.getSimpleName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * onLinkClicked ignores its type, so every link on the security page opens the same app
     * details page as onOpenSettings.
     */
    private final SecuritySettingListener securityListener = new SecuritySettingListener() {
        @Override
        public void onOpenSettings() {
            // A package: URI built from this app's own package name selects its details page,
            // where permissions can be changed.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }

        @Override
        public void onLinkClicked(int type) {
            onOpenSettings();
        }
    };

    private void openNotificationSettings() {
        Intent intent;
        // The per-app notification settings action exists only from Android O (API 26); older
        // systems fall back to the general app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }

    /**
     * Runs on the main thread because it shows dialogs. Type 1 shows the bind tip, type 2 shows
     * the bind dialog with false (the logout row passes true), and every other type except 6 is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest eventGuest) {
        FragmentManager manager = getSupportFragmentManager();
        switch (eventGuest.getType()) {
            case 1:
                GuestBindTipDF.newInstance().show(manager);
                break;
            case 2:
                GuestBindDF.newInstance(false).show(manager);
                break;
            case 6:
                // The guest account is bound now: it logs out like any account.
                refreshStates();
                break;
            default:
                break;
        }
    }

    /**
     * 服务器注销了本账号（退出登录的回应，或在别处被注销）：清掉本地的登录状态回到登录页。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogout eventLogout) {
        AppHolder appHolder = AppHolder.getInstance();
        // Logout events for another user index are dropped, so only a logout of the account now
        // held in AppHolder clears this session.
        if (eventLogout.getIdx() != appHolder.getUserIdx()) {
            return;
        }
        // Per-user state is torn down in sequence: the logout report, the push alias, follows,
        // user info, the stored chat list, the pending share task and finally the socket login.
        StatisticsReporter.reportLogout();
        PushHelper.unbindAlias();
        FollowManager.getInstance().clearFollows();
        appHolder.userInfo.clearUserInfo();
        ChatRoomDao.getInstance(this).setChatList(null);
        ShareManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        PrefUtils.put("flag_login", true);
        PrefUtils.put("need_skip", 0);
        // Other activities subscribed to EventFinish close themselves, and CLEAR_TASK below also
        // empties the task, so the login screen is left as the only screen.
        EventBus.getDefault().post(new EventFinish());

        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
