/*
 * Runs the bottom-tab home screen. It keeps six tab fragments in one container, shows one at a
 * time and keeps the tab icons in step, and while kid mode is on it shows a kid-mode fragment for
 * every tab except the profile one. It is also an EventBus subscriber: it stores offline and live
 * private messages, handles guest-binding, sign-in, tab-switch and account-deletion events, and
 * recounts the unread badge. onCreate starts a three-minute statistics loop, handles the launch
 * intent's deep link, splash-ad and voice-room extras, and chooses between a phone-binding dialog
 * and kid-mode setup. onResume drives the recommendation and nightly voice-invite requests, and
 * onDestroy undoes the loop and the EventBus registration.
 */
package com.tg.live.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.charm.live.R;
import com.igexin.sdk.PushManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.binding.MainTabBaseBinding;
import com.tg.live.crypto.AesCipher;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.Chat;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.entity.RecommendRoom;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.SplashAd;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.event.EventAccountDestroy;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventFragment;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.socket.OfflineMsgList;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ReplyMessage;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.fragment.MessageFragment;
import com.tg.live.im.util.DateUtils;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.ElectronicManager;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.PushHelper;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.manager.ShareManager;
import com.tg.live.manager.SignManager;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.fragment.BindPhoneNumDF;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.HomeFragment;
import com.tg.live.ui.fragment.KidFragment;
import com.tg.live.ui.fragment.LiveFragment;
import com.tg.live.ui.fragment.MeFragment;
import com.tg.live.ui.fragment.NetworkTipDF;
import com.tg.live.ui.fragment.NewFollowFragment;
import com.tg.live.ui.fragment.RecommendAnchorDF;
import com.tg.live.ui.fragment.RecommendRoomDialogFragment;
import com.tg.live.ui.fragment.SignDialogFragment;
import com.tg.live.ui.fragment.VoiceInviteDialogFragment;
import com.tg.live.ui.fragment.accountLogout.AccountLoginDF;
import com.tg.live.util.AppInitializer;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.LocationHelper;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.StateHolder;
import com.tg.live.util.ToastUtil;
import com.zalveren.kid.KidUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomeActivity extends MobileActivity {
    /**
     * Key of the visible tab: "hot", "live", "message", "rank" or "me". It starts empty, so the
     * first tap on any tab is never treated as a repeat tap, and it is saved and restored with the
     * instance state.
     */
    private String currentTab = "";

    /**
     * Assigned in initFragments and again in showFragment; every tab transaction in this class is
     * built from it.
     */
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private LiveFragment liveFragment;
    /**
     * Created in onCreate before super.onCreate, so kid-mode checks below find it non-null once
     * creation has passed that line.
     */
    private KidFragment kidFragment;
    private NewFollowFragment newFollowFragment;
    private MessageFragment messageFragment;
    private MeFragment meFragment;

    private MainTabBaseBinding binding;

    /**
     * Sign-in day count read from SignManager's cached params in checkSignDay; it is reset to 0
     * when the cached date is not today.
     */
    private int dayCount;

    private int tabIndex = 1;
    /**
     * New-user recommendation task posted by handleNewUser; onResume cancels it when it loads
     * recommended anchors instead.
     */
    private RecommendRefreshTask recommendRefreshTask;
    private LoginHelper loginHelper;
    private RecommendRoomDialogFragment recommendRoomDialog;//推荐房间弹框
    /**
     * True from onStop until the next onResume; the EventGuest handler ignores most event types
     * while it is set.
     */
    private boolean stopped;

    /**
     * Created during construction on the main thread, so posted runnables run on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Reports online time every three minutes by reposting itself. onDestroy removes it so the
     * loop does not outlive the activity. AppHolder.onlineMillis is divided by 1000 to send
     * seconds: 540000 ms is sent as 540.
     */
    private Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            StatisticsReporter.reportSettle(HomeActivity.this, 1, AppHolder.onlineMillis / 1000);
            StatisticsReporter.reportExtension(HomeActivity.this, AppHolder.getInstance().getUserIdx(), 4, (int) AppHolder.onlineMillis / 1000, 0);
            // 3 * 60 * 1000 = 180000 ms, the same period as the first post in onCreate.
            handler.postDelayed(this, 3 * 60 * 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBar is only called on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBar(getWindow());
        }
        AppInitializer.init();

        kidFragment = new KidFragment();
        ConfigManager.getInstance().loadConfig();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity);
        // Registering here also delivers any pending sticky OfflineMsgList event at once, which is
        // standard EventBus sticky behaviour.
        EventBus.getDefault().register(this);
        ElectronicManager.getInstance().fetchUserInfo();
        // Only the launch intent is checked here; later intents reach handleNewUser through
        // onNewIntent.
        handleNewUser(getIntent());
        initFragments();

        // Removing before posting keeps a single pending copy of the loop, even if onCreate runs
        // again on the same handler.
        handler.removeCallbacks(keepAliveRunnable);
        handler.postDelayed(keepAliveRunnable, 3 * 60 * 1000);
        // The phone-binding dialog is offered once: need_skip is set to 1 before it is shown, and
        // only the account-deletion flow sets it back to 0. It also requires a user who is not
        // logged in and whose phone is not verified. Kid-mode setup waits for that dialog to be
        // dismissed; otherwise it runs at once.
        if (PrefUtils.get("need_skip", 0) == 0 &&
                !AppHolder.getInstance().isLoggedIn() &&
                !AppHolder.getInstance().userInfo.isPhoneVerification()) {
            PrefUtils.put("need_skip", 1);
            BindPhoneNumDF df = new BindPhoneNumDF();
            df.show(getSupportFragmentManager());
            df.setDismissListener(this::initKidMode);
        } else {
            initKidMode();
        }
        // The launch intent is read in three passes: data URI or splash ad, then the "custom"
        // extra, then the voice-room extra.
        handleIntentData();
        handleCustomIntent();
        handleVoiceIntent();
        // onResume sets this flag to true, so each resume recounts the unread badge through this
        // observer.
        StateHolder.getInstance().getFlagData().observe(this, aBoolean -> onMessageUpdate(aBoolean));
    }

    private void onMessageUpdate(Boolean aBoolean) {
        updateMessageBadge();
    }

    /**
     * Opens a voice room from the "voiceData" URI extra. It only does so when roomtype is "1" and
     * both roomid and serverid are present and numeric.
     */
    private void handleVoiceIntent() {

        Uri voiceData = getIntent().getParcelableExtra("voiceData");
        if (voiceData == null) {
            return;
        }

        String type = voiceData.getQueryParameter("roomtype");
        String roomId = voiceData.getQueryParameter("roomid");
        String serverId = voiceData.getQueryParameter("serverid");
        if (!TextUtils.equals(type, "1")) {
            return;
        }
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(serverId)) {
            return;
        }

        // Parse failures such as roomid "abc", and any exception from opening the room, are
        // swallowed, so the screen simply stays on the home tabs.
        try {

            int roomIdInt = Integer.parseInt(roomId);
            int serverIdInt = Integer.parseInt(serverId);
            VoiceOnline voiceOnline = new VoiceOnline();
            voiceOnline.setRoomid(roomIdInt);
            voiceOnline.setServerid(serverIdInt);
            voiceOnline.setRoomphoto("");

            RoomNavigator.openVoiceRoom(this, voiceOnline, true);
            // Removing the extra keeps a later read of the same intent from reopening the room.
            getIntent().removeExtra("voiceData");

        } catch (Exception exception) {
            // do nothing
        }


    }

    //初始化青少年模式
    private void initKidMode() {
        // showKidTipIfNeeded reports whether it showed the kid-mode tip. If it did, the network
        // check runs from the tip's callback; if not, it runs here.
        boolean showDialog = KidUtil.INSTANCE.showKidTipIfNeeded(this, getSupportFragmentManager(), () -> {
            checkNetworkTip();
        });
        if (!showDialog) {
            //需要显示网络提醒
            checkNetworkTip();
        }
        KidUtil.INSTANCE.setLimitMinutes(R.drawable.app_common_cbg);
        KidUtil.INSTANCE.setRemainMinutes(R.drawable.app_common_cbg);
        KidUtil.INSTANCE.setLockMinutes(R.color.white);
        KidUtil.INSTANCE.addModeListener(this::onKidModeChanged);
    }

    //青少年模式状态切换
    private kotlin.Unit onKidModeChanged(Boolean isKidMode) {
        PrefUtils.put(AppHolder.getInstance().getUserIdx() + "kid_model", isKidMode.booleanValue());
        if (!isKidMode && kidFragment != null && kidFragment.isAdded()) {
            showFragment(kidFragment);
            goToHomeTab();
        } else if (isKidMode && kidFragment != null) {
            goToHomeTab();
        }
        // This Java method is passed as a Kotlin callback that must return kotlin.Unit; null is
        // returned in its place.
        return null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // A settle report with zero values is sent before the base onPostCreate runs.
        StatisticsReporter.reportSettle(this, 0, 0);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
        // When AppHolder holds at least two recommended anchors, the pending new-user room refresh
        // is cancelled and the anchor list is requested instead.
        if (AppHolder.recommendAnchors != null && AppHolder.recommendAnchors.size() >= 2) {
            if (recommendRefreshTask != null) {
                handler.removeCallbacks(recommendRefreshTask);
                recommendRefreshTask = null;
            }
            loadRecommendAnchors();
        }
        LocationHelper.uploadLocation(this);

        // A room left pending in AppHolder is opened once and then cleared, so a later resume does
        // not open it again.
        if (AppHolder.pendingRoom != null) {
            RoomNavigator.openPendingRoom(this, AppHolder.pendingRoom);
            AppHolder.pendingRoom = null;
        }

        // The "install_install_app" flag defaults to true, so system messages are set up on the
        // first resume after install and never again.
        if (PrefUtils.get("install_install_app", true)) {
            ChatRepository.getInstance().initSystemMessagesAsync();
            PrefUtils.put("install_install_app", false);
        }
        // Setting this flag fires the observer registered in onCreate, which recounts the badge.
        StateHolder.getInstance().getFlagData().setValue(Boolean.valueOf(true));

        //是否开启青少年模式
        boolean kidModel = PrefUtils.get(AppHolder.getInstance().getUserIdx() + "kid_model", false);
        // The nightly voice-invite chain is skipped in protected mode or when this user's stored
        // kid flag is set.
        if (KidUtil.INSTANCE.isProtectedMode() || kidModel) {
            return;
        }
        loadNightVoiceOnline();
    }

    //进入首页加载语音匹配信息
    private void loadNightVoiceOnline() {


        // Fetches the online voice list and turns it into a delayed invite through
        // scheduleVoiceInvite. Both chains are bound to ON_STOP, so each resume starts one fresh
        // chain. The completion callback starts a new fetch.
        RxHttp.get("/live/GetNightVoiceOnlineList.aspx")
                .setDomainToLiveIfAbsent()
                .asResponsePageList(VoiceOnline.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this, androidx.lifecycle.Lifecycle.Event.ON_STOP))
                .flatMap(this::scheduleVoiceInvite)
                .subscribe(this::showVoiceInvite, Throwable::printStackTrace, this::loadNightVoiceOnline);

    }

    /**
     * interval(30, 180) emits tick 0 after 30 s and then one tick every 180 s. The filter lets
     * through only the tick whose index is the last list index. With 3 entries only tick 2 passes,
     * at 30 + 2 × 180 = 390 s. With an empty list no tick ever passes.
     */
    private ObservableSource<VoiceOnline> scheduleVoiceInvite(PageList pageList) throws Exception {
        return Observable.interval(30, 180, TimeUnit.SECONDS)
                .as(com.rxjava.rxlife.RxLife.as(this, androidx.lifecycle.Lifecycle.Event.ON_STOP))
                .filter((io.reactivex.functions.Predicate<Long>) aLong -> isLastIndex(pageList, aLong))
                .map((io.reactivex.functions.Function<Long, VoiceOnline>) aLong -> pickRandomVoice(pageList, aLong));
    }

    private static boolean isLastIndex(PageList pageList, Long aLong) throws Exception {
        return aLong.intValue() + 1 == pageList.getList().size();
    }

    /**
     * Shuffles the received list in place and picks the entry at the tick's index, so the chosen
     * user is random even though the index is fixed by the filter.
     */
    private static VoiceOnline pickRandomVoice(PageList pageList, Long aLong) throws Exception {
        List<VoiceOnline> onlineList = pageList.getList();
        Collections.shuffle(onlineList);
        return onlineList.get(aLong.intValue());
    }

    /**
     * The dialog fragment is added without a container and receives the chosen VoiceOnline as the
     * "voice_online" argument.
     */
    private void showVoiceInvite(VoiceOnline voiceOnline) throws Exception {
        VoiceInviteDialogFragment fragment = new VoiceInviteDialogFragment();
        FragmentTransaction transaction = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("voice_online", voiceOnline);
        fragment.setArguments(bundle);
        transaction.add(fragment, VoiceInviteDialogFragment.class.getSimpleName());
        // Committing allowing state loss lets the invite be added after state has been saved, when
        // a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示推荐房间
     *
     * @param roomHome 推荐的房间
     */
    private void showRecommendRoom(RoomHome roomHome) {
        // The dialog is kept in a field so its dismiss listener can stop its animation and release
        // it.
        recommendRoomDialog = new RecommendRoomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_room_home", roomHome);
        recommendRoomDialog.setArguments(bundle);
        recommendRoomDialog.show(getSupportFragmentManager(), "recommendRoomDialogFragment");
        recommendRoomDialog.setDismissListener(this::dismissRecommendRoom);
    }

    /**
     * The null check makes a second call a no-op, because the field is cleared after the first.
     */
    private void dismissRecommendRoom() {
        if (recommendRoomDialog != null) {
            recommendRoomDialog.dismiss();
            recommendRoomDialog.stopAnimation();
            recommendRoomDialog = null;
        }
    }

    private void showRecommendAnchors(List<RecommendAnchor> recommendAnchors) {
        RecommendAnchorDF df = new RecommendAnchorDF();
        df.setAnchors(recommendAnchors);
        df.show(getSupportFragmentManager());
        // Clearing the shared list after showing keeps onResume's size check from showing the same
        // anchors again.
        AppHolder.recommendAnchors = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab key is saved; the fragments themselves are restored by the FragmentManager.
        outState.putString("currentTab", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTab = savedInstanceState.getString("currentTab");
        // Fragments are found again by their class simple names, the same tags used when they were
        // added. kidFragment is not looked up here and keeps the instance made in onCreate.
        homeFragment = (HomeFragment) findFragment(HomeFragment.class.getSimpleName());
        liveFragment = (LiveFragment) findFragment(LiveFragment.class.getSimpleName());
        newFollowFragment = (NewFollowFragment) findFragment(NewFollowFragment.class.getSimpleName());
        messageFragment = (MessageFragment) findFragment(MessageFragment.class.getSimpleName());
        meFragment = (MeFragment) findFragment(MeFragment.class.getSimpleName());
        switchTab(currentTab);
    }

    //底部栏目，切换视图控件
    public void onClick(View view) {
        // In protected mode only the home and profile tabs respond; any other tab shows a toast
        // and nothing else happens.
        if (KidUtil.INSTANCE.isProtectedMode()) {//青少年模式下只允许点击首页和我的
            if (view.getId() != R.id.rl_me && view.getId() != R.id.rl_home) {
                ToastUtil.showResToast(R.string.kid_is_not_support);
                return;
            }
        }

        switch (view.getId()) {

            case R.id.rl_message:
                if ("message".equals(currentTab)) {
                    return;
                }
                switchTab("message");
                break;

            case R.id.rl_home:
                // A repeat tap on the home tab asks homeFragment to load again, except in
                // protected mode.
                if (!KidUtil.INSTANCE.isProtectedMode() && "hot".equals(currentTab)) {
                    homeFragment.onLazyLoad();//手动加载数据
                }
                switchTab("hot");
                break;
            case R.id.rl_live:
                if ("live".equals(currentTab)) {
                    return;
                }
                switchTab("live");
                break;

            case R.id.rl_follow:
                Log.i("", "onClick=" + PushManager.getInstance().getClientid(getApplicationContext()));
                // The follow tab uses the key "rank" and, unlike the other tabs, is switched again
                // even when it is already showing.
                switchTab("rank");
                break;
            case R.id.rl_me:
                if ("me".equals(currentTab)) {
                    return;
                }
                switchTab("me");
                break;
        }
    }


    /**
     * Creates and shows the home tab on a first start only.
     */
    private void initFragments() {


        //获取fragment管理器
        fragmentManager = getSupportFragmentManager();
        //判断首次进入，创建并显示主界面标签页
        String homeFragmentTag = HomeFragment.class.getSimpleName();
        // A fragment already tagged HomeFragment means the FragmentManager restored the tabs;
        // onRestoreInstanceState then rebinds the fields and reselects the tab.
        Fragment findResult = fragmentManager.findFragmentByTag(homeFragmentTag);
        if (findResult != null) {
            return;
        }

        //判断不存在，直接显示
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        homeFragment = new HomeFragment();
        showTabFragment(transaction, homeFragment);
        // commitNow adds the home fragment synchronously, so the isAdded checks in later switchTab
        // calls already see it.
        transaction.commitNowAllowingStateLoss();

    }

    /**
     * Hides every added tab fragment, shows the one for the given key (creating it on first use),
     * commits allowing state loss and records the key. A key that matches no case leaves every
     * fragment hidden.
     */
    private void switchTab(String tab) {
        highlightTab(tab);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // hideFragment ignores null or unadded fragments, so tabs not yet created can be passed
        // safely.
        hideFragment(transaction, homeFragment);
        hideFragment(transaction, liveFragment);
        hideFragment(transaction, kidFragment);
        hideFragment(transaction, newFollowFragment);
        hideFragment(transaction, messageFragment);
        hideFragment(transaction, meFragment);

        switch (tab) {
            case "hot":
                showTabFragment(transaction, homeFragment);
                break;
            case "live":
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                }
                showTabFragment(transaction, liveFragment);
                break;
            case "message":
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
                showTabFragment(transaction, messageFragment);
                break;

            case "rank":
                if (newFollowFragment == null) {
                    newFollowFragment = new NewFollowFragment();
                }
                showTabFragment(transaction, newFollowFragment);
                break;

            case "me":
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                showTabFragment(transaction, meFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
    }

    /**
     * Resets all five tabs to their normal icon and colour, then marks only the tab for the given
     * key as selected.
     */
    public void highlightTab(String tab) {
        resetTabIcons();
        MainTabBaseBinding tabBinding = binding;
        switch (tab) {
            case "hot":
                tabBinding.homeIcon.setImageResource(R.drawable.home);
                tabBinding.homeText.setTextColor(getResources().getColor(R.color.bottom_title_selected));
                break;
            case "live":
                tabBinding.liveIcon.setImageResource(R.drawable.live);
                tabBinding.liveText.setTextColor(getResources().getColor(R.color.bottom_title_selected));
                break;
            case "message":
                tabBinding.messageIcon.setImageResource(R.drawable.news);
                tabBinding.messageText.setTextColor(getResources().getColor(R.color.bottom_title_selected));
                break;

            case "rank":
                tabBinding.followIcon.setImageResource(R.drawable.follow);
                tabBinding.followText.setTextColor(getResources().getColor(R.color.bottom_title_selected));
                break;
            case "me":
                tabBinding.meIcon.setImageResource(R.drawable.my);
                tabBinding.meText.setTextColor(getResources().getColor(R.color.bottom_title_selected));
                break;

        }
    }

    private void resetTabIcons() {
        MainTabBaseBinding tabBinding = binding;
        tabBinding.homeIcon.setImageResource(R.drawable.bottom_icon_hot_tab);
        tabBinding.homeText.setTextColor(getResources().getColor(R.color.bottom_title_normal));

        tabBinding.followIcon.setImageResource(R.drawable.bottom_icon_follow_tab);
        tabBinding.followText.setTextColor(getResources().getColor(R.color.bottom_title_normal));


        tabBinding.messageIcon.setImageResource(R.drawable.bottom_icon_message_tab);
        tabBinding.messageText.setTextColor(getResources().getColor(R.color.bottom_title_normal));

        tabBinding.meIcon.setImageResource(R.drawable.bottom_icon_me_tab);
        tabBinding.meText.setTextColor(getResources().getColor(R.color.bottom_title_normal));

        tabBinding.liveIcon.setImageResource(R.drawable.bottom_icon_live_tab);
        tabBinding.liveText.setTextColor(getResources().getColor(R.color.bottom_title_normal));

    }

    /**
     * Removes the given fragment in its own committed transaction; onKidModeChanged uses it to
     * drop the kid fragment.
     */
    public void showFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Used only for the kid fragment. replace clears whatever is in the content container before
     * adding it. If it is already added, or a fragment with its tag exists, it is shown instead.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        if (transaction == null || fragment == null) {
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        Fragment tempFragment = fragmentManager.findFragmentByTag(tag);
        if (!fragment.isAdded() && tempFragment == null) {
            transaction.replace(R.id.home_content, fragment, tag);
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * While protected mode or this user's kid flag is on, every tab except MeFragment shows the
     * kid fragment instead of the requested one.
     */
    private void showTabFragment(FragmentTransaction transaction, Fragment fragment) {

        boolean kidModel = PrefUtils.get(AppHolder.getInstance().getUserIdx() + "kid_model", false);
        // This redirect runs before the null check below, so even a null fragment leads to the kid
        // fragment being shown.
        if ((KidUtil.INSTANCE.isProtectedMode() || kidModel) && !(fragment instanceof MeFragment) && kidFragment != null) {
            //开启青少年模式后点击任意标签都加载青少年界面
            addOrShowFragment(transaction, kidFragment);
            return;
        }

        if (transaction == null || fragment == null) {
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        Fragment tempFragment = fragmentManager.findFragmentByTag(tag);
        // A fragment is added only when it is not added and no fragment holds its tag; otherwise
        // the existing one is shown. This keeps duplicates out of the container after a restore.
        if (!fragment.isAdded() && tempFragment == null) {
            transaction.add(R.id.home_content, fragment, tag);
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * Only fragments that are already added are hidden, so null or unattached tab fields are
     * skipped.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment
            fragment) {
        if (transaction != null && fragment != null && fragment.isAdded()) {
            transaction.hide(fragment);
        }
    }

    /**
     * Shows the no-network dialog only outside a room, while offline, and when the formatted
     * current time differs from the value stored at the last showing.
     */
    private void checkNetworkTip() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("", Locale.CHINA);
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        if (!AppHolder.inRoom && !NetworkUtil.isNetworkConnected(this) && !dateString.equals(PrefUtils.get("show_network_tip_time", ""))) {
            // The new value is stored before the dialog is shown, so a second call with the same
            // value does not show it twice.
            PrefUtils.put("show_network_tip_time", dateString);
            NetworkTipDF networkTipDF = new NetworkTipDF();
            networkTipDF.show(getSupportFragmentManager());
        }
    }

    /**
     * The "custom" extra is passed on as is, even when it is absent.
     */
    private void handleCustomIntent() {
        String custom = getIntent().getStringExtra("custom");
        RoomNavigator.handleCustom(custom, this);
    }

    /**
     * An intent without a data URI may carry a SplashAd; it opens that ad's page in WebActivity
     * with an encrypted token appended. A data URI containing "openwith" opens the room named by
     * its roomid.
     */
    private void handleIntentData() {
        Uri data = getIntent().getData();
        if (data == null) {
            SplashAd ad = getIntent().getParcelableExtra(SplashAd.class.getSimpleName());
            if (ad == null) {
                return;
            }

            String url = ad.getBillingAddress();


            // Builds pipe-separated fields: user index, token, source and index. For user 42 with
            // token t this is "42|token=t|from=androidhotad|index=0".
            String params = "" + AppHolder.getInstance().getUserIdx() +
                    "|" +
                    "token=" +
                    AppHolder.getInstance().getToken() +
                    "|" +
                    "from=androidhotad" + "|" + "index=0";

            byte[] encrypted = AesCipher.encryptWithKey("".getBytes(), params.getBytes());
            // The encrypted bytes are Base64-encoded without line breaks and then URI-encoded. The
            // token is joined with "&" when the URL already has a query, as in
            // "page?id=1&token=...", and with "?" otherwise. If encryption returns null, the token
            // value is empty.
            String token = (url.contains("?") ? "&" : "?") + "token=" + (encrypted == null ? "" : Uri.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP)));
            url = url + token;


            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("web_type", "web_ad");
            intent.putExtra("web_title", ad.getTitle());
            intent.putExtra("web_url", url);
            startActivity(intent);
            return;
        }
        if (data.toString().contains("openwith")) {
            try {
                // A missing or non-numeric roomid throws NumberFormatException and is ignored.
                int roomId = Integer.valueOf(data.getQueryParameter("roomid"));
                RoomNavigator.openRoomById(this, roomId);
            } catch (NumberFormatException e) {
                return;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the new-user check runs for a new intent. setIntent is not called, so later
        // getIntent() calls still return the launch intent.
        super.onNewIntent(intent);
        handleNewUser(intent);
    }

    /**
     * For an intent with "new_user" set to true, schedules RecommendRefreshTask 300 ms later.
     */
    private void handleNewUser(Intent intent) {
        if (intent == null) {
            return;
        }

        boolean isNewUser = intent.getBooleanExtra("new_user", false);
        if (isNewUser) {
            recommendRefreshTask = new RecommendRefreshTask();
            handler.postDelayed(recommendRefreshTask, 300);
        }
    }

    @Override
    public void onBackPressed() {
        // In protected mode the kid fragment may consume Back; when its handleBack returns false,
        // nothing else happens.
        if (KidUtil.INSTANCE.isProtectedMode() && kidFragment != null && !kidFragment.handleBack()) {
            return;
        }
        // A press that ClickThrottle counts as a quick repeat moves the task to the background
        // rather than finishing it; any other press only shows the exit toast.
        if (ClickThrottle.isRapidClick()) {
            moveTaskToBack(true);
        } else {
            ToastUtil.showResToast(R.string.sure_exit);
        }
    }

    /**
     * Offline private messages arrive as raw JSON strings, and each one is stored in the local
     * chat database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(OfflineMsgList offlineChatMsg) {
        // This clears every sticky event, of every type, so the message list is handled once and
        // no other handler receives a sticky event afterwards.
        EventBus.getDefault().removeAllStickyEvents();
        List<String> lstChatRoom = offlineChatMsg.getMsgList();
        if (lstChatRoom.size() <= 0) {
            return;
        }
        // Entries are handled from last to first.
        for (int i = lstChatRoom.size() - 1; i >= 0; i--) {
            try {
                JSONObject jsonObject = new JSONObject(lstChatRoom.get(i));
                Chat chat;
                RoomUser roomUser;
                // Type 6 entries are stored as reply messages; all other types are stored as chat
                // detail entries with their time string parsed to milliseconds.
                if (jsonObject.getInt("Type") == 6) {
                    ReplyMessage replyMessage = JsonUtil.fromJson2(lstChatRoom.get(i), ReplyMessage.class);
                    ChatRepository.getInstance().saveReplyMessage(replyMessage);
                } else {
                    ChatDetailInfo info = JsonUtil.fromJson2(lstChatRoom.get(i), ChatDetailInfo.class);
                    info.setTimeRubs(DateUtils.parseToMillis(info.getTime()));
                    chat = new Chat(info);
                    // The boolean passed to RoomUser is true when the message came from someone
                    // other than the current user.
                    if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                        roomUser = new RoomUser(chat, true);
                    } else {
                        roomUser = new RoomUser(chat, false);
                    }
                    ChatRoomDao.getInstance(this).saveRecentChat(roomUser, chat.getContent(), false);
                    ChatRoomDao.getInstance(this).saveChatContent(chat);
                }

            } catch (JSONException e) {
                // A malformed entry is logged and skipped; the rest of the list is still stored.
                e.printStackTrace();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver roomMessageDeliver) {
        AppHolder appHolder = AppHolder.getInstance();
        // Only code 310003 is stored, and only while the user is neither locked nor kicked from
        // the room. Its payload is cast to ChatDetailInfo and saved like an offline message.
        if (roomMessageDeliver.getCode() == 310003
                && !appHolder.isRoomLocked()
                && !appHolder.isRoomKicked()) {
            ChatDetailInfo chatDetailInfo = (ChatDetailInfo) roomMessageDeliver.getData();
            Chat chat = new Chat(chatDetailInfo);
            RoomUser roomUser;
            if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                roomUser = new RoomUser(chat, true);
            } else {
                roomUser = new RoomUser(chat, false);
            }
            ChatRoomDao.getInstance(this).saveRecentChat(roomUser, chat.getContent(), false);
            ChatRoomDao.getInstance(this).saveChatContent(chat);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest eventGuest) {
        int type = eventGuest.getType();
        // While stopped, only type 6 (re-login) is handled, because the other types show dialogs
        // or start a login screen.
        if (stopped && type != 6) {
            return;
        }
        if (type == 1) {
            GuestBindTipDF.newInstance().show(getSupportFragmentManager());
        } else if (type == 2) {
            GuestBindDF.newInstance(false).show(getSupportFragmentManager());
        } else if (type == 3) {
            // LoginHelper is created on first use and kept, so onActivityResult can pass later
            // results to the same instance.
            if (loginHelper == null) {
                loginHelper = new LoginHelper(this);
            }
            loginHelper.loginWechat();
        } else if (type == 6) {
            if (loginHelper == null) {
                loginHelper = new LoginHelper(this);
            }
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            // Before re-login, the stored password is also copied into the socket handler's user
            // info, and the stored user name and password form the login params.
            RoomSocketHandler.getUserInfo().setPassword(userInfo.getPassword());
            LoginParams mLoginParams = new LoginParams(0, userInfo.getUserName(),
                    userInfo.getPassword());
            loginHelper.login2(mLoginParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFinish eventFinish) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFragment eventFragment) {
        // The event carries a tab key, which goes straight to switchTab.
        switchTab(eventFragment.getFragment());
    }

    /**
     * 调用后台接口，刷新出进入推荐房间的房间号和服务器id
     */
    private void refreshRecommendRoom() {
        // Requests a recommended room (type 1). checkRoomResponse turns a failed or empty reply
        // into an error, so onRecommendRoom only sees replies with data.
        addDisposable(RxHttp.get("/live/tuilist.aspx")
                .setDomainToLiveIfAbsent()
                .add("", AppHolder.getInstance().userInfo.getSex())
                .add("type", 1)
                .asObject(RecommendRoom.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HomeActivity::checkRoomResponse)
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(this::onRecommendRoom));
    }

    /**
     * Throwing here sends the reply to the error path instead of onNext.
     */
    private static void checkRoomResponse(RecommendRoom recommendRoom) throws Exception {
        if (!recommendRoom.isSuccess() || recommendRoom.getData() == null) {
            throw new IOException("");
        }
    }

    /**
     * Only the first room in the reply is used.
     */
    private void onRecommendRoom(RecommendRoom recommendRoom) throws Exception {
        RoomHome roomHome = recommendRoom.getData().get(0);
        // The server decides whether the user enters the room at once or is first shown the
        // recommendation dialog.
        if (recommendRoom.isAutoIntoRoom()) {
            RoomNavigator.openRoom(this, roomHome);
        } else {
            //新用户引导进入推荐房间
            showRecommendRoom(roomHome);
        }

    }

    /**
     * Posted by handleNewUser; onResume removes it from the handler if it has not run yet.
     */
    private class RecommendRefreshTask implements Runnable {
        @Override
        public void run() {
            refreshRecommendRoom();
            // Sets the shared anchor list to a new empty list after starting the room request.
            AppHolder.recommendAnchors = new ArrayList<>();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventElectronic eventElectronic) {
        // Codes 100 and 101 only show a toast. Code 102 shows the signing dialog when the star
        // level is positive, electronicSign is 0 and a real name is present; otherwise it checks
        // sign-in, as code 103 always does.
        switch (eventElectronic.getCode()) {
            case 100:
                ToastUtil.showResToast(R.string.electronics_success);
                break;
            case 101:
                ToastUtil.showMessage(getString(R.string.electronics_error));
                break;
            case 102: {
                int electronicSign = AppHolder.getInstance().userInfo.getElectronicSign();
                if (eventElectronic.getStarLevel() > 0 && electronicSign == 0 && eventElectronic.getRealName().length() > 0) {
                    SignDialogFragment.newInstance(eventElectronic.getRealName()).show(getSupportFragmentManager());
                } else {
                    checkSignDay();
                }
            }
            break;
            case 103: {
                checkSignDay();
                break;
            }
        }
    }


    /**
     * Requests recommended anchors (type 2) and shows them in RecommendAnchorDF on the main
     * thread.
     */
    private void loadRecommendAnchors() {
        addDisposable(RxHttp.get("/live/tuilist.aspx")
                .setDomainToLiveIfAbsent()
                .add("", AppHolder.getInstance().userInfo.getSex())
                .add("type", 2)
                .asResponseList(RecommendAnchor.class)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(this::showRecommendAnchors)
        );
    }

    //签到请求
    private void checkSignDay() {
        // Decides from SignManager's cached params whether the sign-in list must be fetched again.
        Map<String, String> signParams = SignManager.getInstance().getSignParams(getApplicationContext());
        String date = signParams.get("day_date");
        if (signParams.get("day_count") != null) {
            dayCount = Integer.parseInt(signParams.get("day_count"));
        }
        try {
            // A cached date that is not today clears the cache, resets the count and fetches the
            // list again. A date that cannot be parsed is logged, and the count check below still
            // runs.
            if (date != null && !DateFormatUtil.isToday(date)) {
                SignManager.getInstance().clearSignCache(getApplicationContext());
                dayCount = 0;
                SignManager.getInstance().loadSignList(AppHolder.getInstance().getUserIdx());
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // With today's count at 2 the list is fetched; at 3 or more nothing happens. If no count
        // is cached, the previous field value, 0 at first, is used.
        if (dayCount < 3) {
            SignManager.getInstance().loadSignList(AppHolder.getInstance().getUserIdx());
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is stopped and the total online time reported before unregistering from
        // EventBus and calling the base onDestroy.
        handler.removeCallbacks(keepAliveRunnable);
        StatisticsReporter.reportOnlineTime(this, AppHolder.onlineMillis);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CardJumpEvent cardJumpEvent) {
        // Only card type 1 is handled; it jumps to the home tab.
        if (cardJumpEvent.getType() == 1) {
            switchTab("hot");
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAccountDestroy eventAccountDestroy) {

        //账号注销
        AccountLoginDF df = AccountLoginDF.newInstance(eventAccountDestroy.getIsSuc(), eventAccountDestroy.getTip());

        // The callback's result is not read. Local state is cleared only when the event reports
        // success (isSuc 1): database login, sockets, push alias, user info and follows. need_skip
        // is set back to 0 so the phone-binding dialog can show again. Then the login screen
        // starts and this activity finishes.
        df.setCallback((result) -> {
            if (eventAccountDestroy.getIsSuc() != 1) {
                return;
            }
            ChatRoomDao.getInstance(this).clearLogin();
            BaseSocket.getInstance().loginOut1V1();
            AppHolder appHolder = AppHolder.getInstance();
            PushHelper.unbindAlias();
            appHolder.userInfo.clearUserInfo();
            FollowManager.getInstance().clearFollows();
            PrefUtils.put("flag_login", true);
            PrefUtils.put("need_skip", 0);
            Intent intent = new Intent(this, com.tg.live.ui.activity.LoginActivity.class);
            startActivity(intent);
            ChatRoomDao.getInstance(this).setChatList(null);
            ShareManager.getInstance().setShareTask(null);
            BaseSocket.getInstance().exitLogin();


            finish();

        });
        df.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to LoginHelper only if a guest-login event has created it.
        if (loginHelper != null) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
        // The result is also passed to the Tencent tauth SDK, with a listener whose callbacks do
        // nothing.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRedHotEvent event) {
        updateMessageBadge();
    }

    /**
     * Sums system unread messages and the unread count of each recent chat. Two system messages
     * plus chats with 1 and 3 unread give 6, so the badge is shown. Only the badge's visibility
     * changes; no number is set.
     */
    public void updateMessageBadge() {
        int count = 0;
        //系统消息未读
        int systemMessageUnRead = ChatRepository.getInstance().getUnreadCount();
        count += systemMessageUnRead;
        //用户消息未读
        List<RoomUser> roomUserList = ChatRoomDao.getInstance(this).getChatList();
        for (RoomUser roomUser : roomUserList) {
            count += roomUser.getUnreadCount();
        }
        TextView redHot = binding.unreadBadge;
        if (count > 0) {
            redHot.setVisibility(View.VISIBLE);
        } else {
            redHot.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the home tab, then selects inner tab 0 of homeFragment.
     */
    public void goToHomeTab() {
        switchTab("hot");
        homeFragment.selectTab(0);
    }
}
