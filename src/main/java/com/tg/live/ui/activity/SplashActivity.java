package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.charm.live.R;
import com.tg.live.base.DialogDismissListener;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.SplashAd;
import com.tg.live.entity.Update;
import com.tg.live.entity.User;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.net.ApiClient;
import com.tg.live.net.NetworkMonitor;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.df.NetworkErrorDF;
import com.tg.live.ui.df.SplashAdDF;
import com.tg.live.ui.df.UpdateDF;
import com.tg.live.ui.df.UpdateTipDF;
import com.tg.live.ui.fragment.SplashTipDF;
import com.tg.live.util.AppInitializer;
import com.tg.live.util.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * The launcher. On the first start it shows the privacy tip and goes on only once the user
 * agrees (disagreeing twice ends the app). Then: the network check (the network error dialog
 * when there is none), the update check (an update dialog; a forced update stays on its download
 * tip), the splash ad, and the silent login of the last saved account. When the ad is over and
 * the login has answered, the home screen opens with this screen's extras and data (push payload,
 * voice room, the ad the user tapped, an openwith link), or the login screen when there is no
 * saved account or its login fails.
 */
public class SplashActivity extends MobileActivity implements SplashTipDF.SplashTipListener,
        DialogDismissListener {

    /** Set once the user agreed to the privacy tip. */
    public static final String PRIVACY_AGREED = "privacy_agreed";
    /** The request code of the Wi-Fi settings the network error dialog opens. */
    private static final int REQUEST_NETWORK_SETTINGS = 0x100;
    /** How long the silent login may take before the login screen opens instead. */
    private static final long LOGIN_TIMEOUT_MS = 15_000;

    private static final int LOGIN_PENDING = 0;
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_NONE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loginTimeout = this::onLoginTimeout;
    private LoginHelper loginHelper;
    private int loginState = LOGIN_PENDING;
    private boolean loginStarted;
    private boolean adDone;
    private boolean left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity tracker closes a second splash and one that opened an openwith link.
        if (isFinishing()) {
            // Returning before register leaves EventBus unregistered; onDestroy checks for that
            // before unregistering.
            return;
        }
        setContentView(R.layout.activity_splash);
        EventBus.getDefault().register(this);

        // The flag is saved in agree(), so the tip shows only until the user agrees once.
        if (PrefUtils.get(PRIVACY_AGREED, false)) {
            start();
        } else {
            showTip(0);
        }
    }

    /**
     * dismissTips looks tips up by class simple name plus type, and only for types 0 and 1.
     */
    private void showTip(int type) {
        SplashTipDF tip = SplashTipDF.newInstance();
        Bundle args = new Bundle();
        args.putInt(SplashTipDF.getTipKey(), type);
        tip.setArguments(args);
        tip.setListener(this);
        tip.showOnce(getSupportFragmentManager(), type);
    }

    private void dismissTips() {
        for (int type = 0; type <= 1; type++) {
            SplashTipDF tip = (SplashTipDF) findFragment(SplashTipDF.class.getSimpleName() + type);
            if (tip != null) {
                tip.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onAgree() {
        agree();
    }

    /**
     * The agree answer of either tip leads to the same start.
     */
    @Override
    public void onConfirm() {
        agree();
    }

    /** First refusal: the tip asks once more, with "exit" in place of "disagree". */
    @Override
    public void onDisagree() {
        dismissTips();
        showTip(1);
    }

    @Override
    public void onExit() {
        dismissTips();
        finish();
    }

    private void agree() {
        PrefUtils.put(PRIVACY_AGREED, true);
        dismissTips();
        start();
    }

    /** The part of the start that waits for the user's agreement. */
    private void start() {
        AppInitializer.init();
        // Without a network the start stops here. It runs again when the Wi-Fi settings return
        // with REQUEST_NETWORK_SETTINGS.
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            NetworkErrorDF.showIfNeeded();
            return;
        }
        checkUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the Wi-Fi settings the network error dialog opened: check again.
        if (requestCode == REQUEST_NETWORK_SETTINGS) {
            start();
        }
    }

    private void checkUpdate() {
        addDisposable(ApiClient.getAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVersion, e -> afterUpdateCheck()));
    }

    private void onVersion(Update update) {
        if (update == null || !update.hasUpdate()) {
            afterUpdateCheck();
            return;
        }
        UpdateDF dialog = UpdateDF.newInstance(update);
        dialog.setUpdateListener(this::onUpdateChosen);
        dialog.showSafely(getSupportFragmentManager());
    }

    /** A forced update keeps the app on its download tip; otherwise the start goes on. */
    private void onUpdateChosen(boolean force) {
        if (force) {
            // A forced update never reaches afterUpdateCheck, so neither login nor ad starts and
            // the splash stays open.
            new UpdateTipDF().showSafely(getSupportFragmentManager());
            return;
        }
        afterUpdateCheck();
    }

    private void afterUpdateCheck() {
        // Login and ad load run side by side; leaveIfReady waits for both.
        startLogin();
        loadAd();
    }

    private void loadAd() {
        addDisposable(RxHttp.get("/live/get_start_ad.aspx")
                .setDomainToLiveIfAbsent()
                .asResponseList(SplashAd.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAds, e -> onAdDone()));
    }

    private void onAds(List<SplashAd> ads) {
        // Only the first ad is used. No ad, no picture or an already left screen ends the ad step
        // at once.
        SplashAd ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        if (ad == null || TextUtils.isEmpty(ad.getPicUrl()) || left) {
            onAdDone();
            return;
        }
        // An ad that could not be shown ends the step now; a shown one ends it when its dismiss
        // arrives in onDismiss.
        if (!SplashAdDF.newInstance(ad).showSafely(getSupportFragmentManager())) {
            onAdDone();
        }
    }

    @Override
    public void onDismiss(String dialogTag) {
        // Matched on the dialog's tag; dismisses of other dialogs do not end the ad step.
        if (SplashAdDF.class.getSimpleName().equals(dialogTag)) {
            onAdDone();
        }
    }

    private void onAdDone() {
        adDone = true;
        leaveIfReady();
    }

    /** Logs the last saved account in over the room socket; without one, login is skipped. */
    private void startLogin() {
        // Runs only once, even if the update check ends more than once.
        if (loginStarted) {
            return;
        }
        loginStarted = true;
        User saved = ChatRoomDao.getInstance(this).loadLoginUser();
        if (saved == null || TextUtils.isEmpty(saved.getLoginName())
                || TextUtils.isEmpty(saved.getPassword())) {
            // With no saved name or password the login screen is the target.
            loginState = LOGIN_NONE;
            leaveIfReady();
            return;
        }
        loginHelper = new LoginHelper(this);
        // The timeout is posted before login2, so an answer that comes at once still finds it to
        // remove.
        handler.postDelayed(loginTimeout, LOGIN_TIMEOUT_MS);
        loginHelper.login2(new LoginParams(saved.getLoginType(), saved.getLoginName(),
                saved.getPassword()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        // Ignored once the login is decided (timeout or an earlier answer), and when this screen
        // started no login.
        if (loginState != LOGIN_PENDING || loginHelper == null) {
            return;
        }
        if (event.getType() == LoginResult.SUCCESS) {
            handler.removeCallbacks(loginTimeout);
            loginState = LOGIN_SUCCESS;
            // The finally still leaves when onLoginSuccess throws; the state is already
            // LOGIN_SUCCESS by then.
            try {
                loginHelper.onLoginSuccess(false);
            } finally {
                leaveIfReady();
            }
        } else if (event.getType() == LoginResult.FAIL) {
            handler.removeCallbacks(loginTimeout);
            loginState = LOGIN_NONE;
            leaveIfReady();
        }
    }

    private void onLoginTimeout() {
        // An answer before the 15 s removes this callback; the check covers one that comes too
        // late to remove it.
        if (loginState == LOGIN_PENDING) {
            loginState = LOGIN_NONE;
            leaveIfReady();
        }
    }

    private void leaveIfReady() {
        // Goes on only when the ad step is over and the login has an answer, and only once (left).
        if (left || !adDone || loginState == LOGIN_PENDING) {
            return;
        }
        left = true;
        if (loginState == LOGIN_SUCCESS) {
            Intent home = new Intent(this, HomeActivity.class);
            // The extras and data this screen was opened with (push payload, link) pass on to the
            // home screen.
            Intent own = getIntent();
            if (own.getExtras() != null) {
                home.putExtras(own.getExtras());
            }
            home.setData(own.getData());
            startActivity(home);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending login timeout so it cannot fire after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
