/*
 * Runs one live-video room screen, either watching anchors or broadcasting as one, around a single
 * MobileRoom model. onCreate registers with EventBus and enters a room through the BaseSocket
 * singleton; when AppHolder.currentRoom is null it instead marks the model live and fetches a room
 * id over HTTP. Playback, push, main overlay and end-page fragments are added and removed around
 * that model. Socket traffic arrives as EventBus events, mostly RoomMessageDeliver, whose code
 * picks a branch that updates users, anchors, chats or red packets and forwards numbered notices
 * through notifyMainFragment. Leaving goes through clearRoomData and exitRoom2, which exit the
 * socket room, reset shared holders and finish the activity.
 */
package com.tg.live.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.charm.live.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.callback.MessageCallback;
import com.tg.live.callback.RoomStateCallback;
import com.tg.live.crypto.HashUtil;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.manager.BlockManager;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EmojiManager;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.GiftSelection;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.manager.ShareManager;
import com.tg.live.entity.AdBarrage;
import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.ChangeMainMic;
import com.tg.live.entity.ChangeUserCDNResult;
import com.tg.live.entity.Chat;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.ClickParamType;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.ExperienceInfo;
import com.tg.live.entity.ForbiddenTalk;
import com.tg.live.entity.GameLucky;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.IPLocation;
import com.tg.live.entity.LeaveInfo;
import com.tg.live.entity.LiveActionStatus;
import com.tg.live.entity.LiveParameter;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.NewSystemMsg;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.RedPacketRank;
import com.tg.live.entity.RedPacketRanks;
import com.tg.live.entity.RidePetInfo;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.ShareTask;
import com.tg.live.entity.SuperManageBox;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.UserEnterInfo;
import com.tg.live.entity.UserEnterRoom;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.entity.WelcomeMsg;
import com.tg.live.entity.event.EventChangeAnchor;
import com.tg.live.entity.event.EventChangeRoom;
import com.tg.live.entity.event.EventChangeState;
import com.tg.live.entity.event.EventChangeTransIP;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.entity.event.EventExInfo;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventIP;
import com.tg.live.entity.event.EventLiveAction;
import com.tg.live.entity.event.EventMonitor;
import com.tg.live.entity.event.EventNoPermission;
import com.tg.live.entity.event.EventPassword;
import com.tg.live.entity.event.EventReadyLive;
import com.tg.live.entity.event.EventRedPacket;
import com.tg.live.entity.event.EventRoom;
import com.tg.live.entity.event.EventRoomMessage;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventWatermark;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.AdminToUserMsg;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.LuckyAllWinInfo;
import com.tg.live.entity.socket.MobileMicDown;
import com.tg.live.entity.socket.OffLiveResponse;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.PhoneLuckyWin;
import com.tg.live.entity.socket.RoomEnterFail;
import com.tg.live.entity.socket.RoomEnterSuccess;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.net.ApiClient;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.ping.PingManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.permission.EasyPermissions;
import com.tg.live.third.share.QqShare;
import com.tg.live.third.share.QZoneShare;
import com.tg.live.third.share.ShareHelper;
import com.tg.live.third.share.WeChatShare;
import com.tg.live.ui.df.MountsDF;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.fragment.EndLiveConfirmDialogFragment;
import com.tg.live.ui.fragment.EndLiveFragment;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.LivePreviewDialogFragment;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.PasswordDialogFragment;
import com.tg.live.ui.fragment.RedPacketRainDialogFragment;
import com.tg.live.ui.fragment.RedPacketRankDialogFragment;
import com.tg.live.ui.fragment.RtmpLiveFragment;
import com.tg.live.ui.fragment.RtmpVideoFragment;
import com.tg.live.ui.fragment.SVGAAnimFragment;
import com.tg.live.ui.view.GiftView;
import com.tg.live.ui.view.RoomSlideLayout;
import com.tg.live.util.AppChannel;
import com.tg.live.util.DialogUtils;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.ListUtils;
import com.tg.live.util.LocationHelper;
import com.tg.live.util.LuckyWinManager;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import io.reactivex.schedulers.Schedulers;
import com.rxjava.rxlife.RxLife;

public class RoomActivity extends MobileActivity implements RoomStateCallback, MessageCallback, EndLiveFragment.EndLiveListener, RtmpVideoFragment.PlayStateListener {

    /**
     * Set true in onCreate and false in onDestroy; being static, it is one flag shared by every
     * instance of this activity.
     */
    public static boolean isRunning = false;
    /**
     * Starts at 1 and is overwritten with the RTMPID from a CDN-change result (code 268539424)
     * that names the current user; LiveParameter's nID is updated in the same step.
     */
    public static int rtmpId = 1; //cdn中转

    /**
     * Room model shared by every handler here; it is put into the arguments of the playback, main
     * and end fragments, so branches that mutate it are followed by a notifyMainFragment call to
     * refresh the overlay.
     */
    private MobileRoom room;
    private RoomSlideLayout slideLayout; //滑动切换房间

    /**
     * Holds the activity weakly; it is used only to post the delayed exit message, and onDestroy
     * removes its pending messages.
     */
    private ActivityHandler handler;

    private LoginHelper guestManager; //游客绑定
    /**
     * True between onStop and onResume; gift animations, red packet rain and guest login prompts
     * are skipped while it is set.
     */
    private boolean inBackground; //是否后台运行

    /**
     * Set when the broadcaster picks a share platform in onStateChanged; the next onResume,
     * reached when the user returns from the share app, clears it and continues with
     * prepareAnchorRoom.
     */
    private boolean pendingShare; //分享未完成
    /**
     * Set by startPushLive; the EventExitRoom handler uses it to tell a broadcaster who never
     * pushed (plain exit) from one who did (close or confirm path).
     */
    public boolean liveStarted; //直播状态

    /**
     * Becomes true only when fetchRoomId returns a room id; onStateChanged ignores preview choices
     * until then unless isAnchorMode is set.
     */
    private boolean hasRoomInfo; //获取到房间信息
    /**
     * Created once by hashing room id plus user idx with the current time; later videoLiveOpen
     * calls, including the one in RoomEnterSuccess, reuse the same key instead of creating a new
     * one.
     */
    private String streamKey; //流标识
    private LiveParameter liveParameter;
    private Location location;

    /**
     * Checked by handleExitMessage before the delayed exit; handleLeaveDeliver sets it false when
     * the watched anchor leaves, and nothing in this class sets it back to true.
     */
    private boolean allowExit = true;
    /**
     * Makes the permission request in onResume happen on the first resume only, not after every
     * return from another screen.
     */
    private boolean hasResumed; //是否回到界面

    /**
     * Set by switchToLive when the user accepts an invite to go live; showLiveFragment then skips
     * the preview, and prepareAnchorRoom rewrites the room so the current user is its anchor.
     */
    private boolean isAnchorMode; //是否已预开播
    /**
     * Set by initLiveCapture once camera, audio and location are granted; showLiveFragment does
     * nothing while it is false.
     */
    private boolean permissionGranted; //是否获得权限
    /**
     * True once startPushLive has run and false again after clearRoomData; while true, code 1244
     * keeps the existing PingManager instead of creating a new one.
     */
    private boolean liveReady;
    /**
     * The three dialogs are kept so a request arriving while one is showing is dropped, and so
     * dismissDialogs can close all of them when the room ends or is cleared.
     */
    private AlertDialog inviteDialog; //允许上麦
    private AlertDialog adminDialog; //设置管理员
    private AlertDialog currencyDialog; //余额不足

    /**
     * Created from the socket handler's trans-IP list on code 1244; each EventIP asks it to ping
     * the next address.
     */
    private PingManager transIpTask; //cdn轮询
    /**
     * Room id returned by fetchRoomId for a user opening their own broadcast.
     */
    private int roomId;
    private MainDialogFragment mainFragment;
    private LivePreviewDialogFragment livePreviewFragment;
    private RtmpVideoFragment videoFragment;
    private RtmpLiveFragment liveFragment;
    private EndLiveFragment endLiveFragment;

    private RedPacketRainDialogFragment redPacketRainFragment;
    private RedPacketRankDialogFragment redPacketRankFragment;

    /**
     * Time of the last message passed to sendChatWithDelay and the delay it was given; together
     * they space bursts of system messages 2000 ms apart.
     */
    long lastChatTime;
    long chatDelay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the app as inside a room before anything else, so shared code sees that state
        // while this activity sets up; onDestroy and exitRoom2 clear it.
        AppHolder.getInstance().setInRoom(true);
        // Registers for event-bus delivery. The matching unregister is in onDestroy; every @Subscribe
        // handler below depends on this.
        EventBus.getDefault().register(this);
        SystemUtils.setTransparentStatusBar(getWindow());
        setContentView(R.layout.room_activity);
        slideLayout = findViewById(R.id.room_root);
        isRunning = true;
        liveParameter = LiveParameter.getInstance();
        handler = new ActivityHandler(this);
        room = new MobileRoom();
        // Room entry must happen before the anchor search below, because enterRoom2 sets the
        // watched anchor id that the search compares against.
        enterRoom2();
        // Finds the slide position of the anchor being watched; for example, with a watched id of
        // 500 and anchorHomes ids [300, 500] the index becomes 1. With no match or no list it
        // stays 0.
        int anchorIndex = 0;
        if (AppHolder.anchorHomes != null && room != null) {
            for (int i = 0; i < AppHolder.anchorHomes.size(); i++) {
                if (room.getWatchAnchorId() == AppHolder.anchorHomes.get(i).getUserIdx()) {
                    anchorIndex = i;
                    break;
                }
            }
        }
        // The start index is set before the anchor list so the slide layout positions on the
        // current room when the list arrives; slides then go to onSlideTo.
        slideLayout.setAnchorIndex(anchorIndex);
        slideLayout.setAnchors(AppHolder.anchorHomes);
        slideLayout.setOnSlideListener(this::onSlideTo);
    }

    /**
     * Maps a slide position to an anchor entry and switches to its room. An empty list, an index
     * at or past the end, or a null entry is ignored; switchRoom itself refuses while
     * broadcasting.
     */
    private void onSlideTo(int newIndex) {
        List<RoomHome> anchors = AppHolder.anchorHomes;
        if(ListUtils.isEmpty(anchors)){
            return;
        }
        if(newIndex>=anchors.size()){
            return;
        }
        RoomHome roomHome = anchors.get(newIndex);
        if(roomHome==null){
            return;
        }
        switchRoom(roomHome);
    }

    /**
     * Starts watching or broadcasting in the current room. With AppHolder.currentRoom set, the
     * model takes its room data, picks the anchor to watch and sends the socket enter request;
     * without it, the user is opening their own broadcast, so the model is marked live and a room
     * id is fetched asynchronously.
     */
    private void enterRoom2() {
        // Stores the entry time in preferences each time a room is entered, including after a
        // slide or room switch.
        PrefUtils.putLong("enter_room_time", System.currentTimeMillis());
        if (AppHolder.currentRoom != null) {
            room.setRoomVideoTransIp(AppHolder.currentRoom);
            // Enter type 1 watches the first anchor in the socket handler's anchor map, as its
            // iterator yields it; any other type watches the room's own anchor idx. An empty map
            // on type 1 leaves the watched id unchanged.
            if (room.getRoom().getEnterType() != 1) {
                room.setWatchAnchorId(room.getRoom().getAnchorIdx());
            } else {
                Map<String, UserInfo> mapAnchorList = RoomSocketHandler.getRoomInfo().mapAnchorList;
                if (mapAnchorList != null && !mapAnchorList.isEmpty()) {
                    Iterator<UserInfo> itItem = mapAnchorList.values().iterator();
                    if (itItem.hasNext()) {
                        UserInfo tempInfo = itItem.next();
                        room.setWatchAnchorId(tempInfo.getIdx());
                        room.setWatchGoodId(tempInfo.getGoodId());
                    }
                }
            }
            BaseSocket.getInstance().enterRoom(AppHolder.currentRoom.getRoomId(),
                    AppHolder.currentRoom.getPassword(), AppHolder.currentRoom.isMobileRoom(), AppHolder.currentRoom.isHide());
        } else {
            room.setLive(true);
            fetchRoomId();
        }

        // The saved chat-user list is loaded from the database on every entry, before any fragment
        // reads the model.
        room.setChatUserList(ChatRoomDao.getInstance(this).getChatList());
        // Viewers get one playback fragment for the life of the activity; on later entries it only
        // re-lays out for the new room. Broadcasters get no playback or main fragment here; those
        // come after permissions and the preview.
        if (!room.isLive()) {
            if (videoFragment == null) {
                videoFragment = new RtmpVideoFragment();
                videoFragment.setPlayStateListener(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("anchor", room);
                videoFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.video_container, videoFragment)
                        .commit();
            } else {
                videoFragment.updateLayout();
            }
            showMainFragment();
        }
    }

    /**
     * Creates the main overlay once, tagged with its class name and given the room model; later
     * calls only tell the existing fragment whether anchor mode is on.
     */
    private void showMainFragment() {
        if (mainFragment == null) {
            mainFragment = new MainDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("live_room", room);
            mainFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.main_container, mainFragment, MainDialogFragment.class.getSimpleName());
            transaction.commit();
        } else {
            mainFragment.onLiveStateChanged(isAnchorMode);
        }
    }

    /**
     * Forwards the audio on/off state to the main overlay's small-window control; does nothing
     * before the overlay exists.
     */
    public void setMainAudio(boolean isOn) {
        if (mainFragment != null) {
            mainFragment.setCloseSmallHidden(isOn);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
        MobclickAgent.onResume(this);
        // A broadcaster is asked for permissions on the first resume only; the grant leads to
        // initLiveCapture and then the push fragment.
        if (!hasResumed) {
            if (room.isLive()) {
                requestPermissions();
            }
            hasResumed = true;
        }
        // Returning from a share app finishes the preview step that onStateChanged left pending.
        if (pendingShare) {
            pendingShare = false;
            prepareAnchorRoom();
        }
        // Each resume refreshes the balance shown by the main overlay with code 8, the same notice
        // sent after gifts, lucky wins and balance updates.
        notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
    }

    /**
     * Adds the push fragment once permissions are granted. Accepted invites go straight to
     * onStateChanged(0, true), which prepares the anchor room without a share; a new broadcaster
     * first sees the preview dialog, whose share listener is this activity and which calls
     * onStateChanged when the user chooses.
     */
    private void showLiveFragment() {
        if (!permissionGranted) {
            return;
        }
        if (room == null) {
            return;
        }
        liveFragment = new RtmpLiveFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.video_container, liveFragment)
                .commit();
        if (isAnchorMode) {
            onStateChanged(0, true);
        } else {
            livePreviewFragment = new LivePreviewDialogFragment();
            livePreviewFragment.setShareListener(this);
            getSupportFragmentManager().beginTransaction()
                    .add(livePreviewFragment, "LiveDialogFragment")
                    .commit();
        }
    }


    /**
     * Leaves the preview and brings up the main overlay. In anchor mode the room's Room is
     * rewritten to name the current user as anchor, with their head image and as a mobile room,
     * before the overlay reads it.
     */
    private void prepareAnchorRoom() {
        if (livePreviewFragment != null) {
            livePreviewFragment.dismissPreview();
            livePreviewFragment = null;
        }

        if (isAnchorMode) {
            Room roomInfo = room.getRoom();
            UserInfo currentUser = AppHolder.getInstance().userInfo;
            roomInfo.setAnchorIdx(currentUser.getIdx());
            roomInfo.setIcon(currentUser.getHeadUrl());
            roomInfo.setMobileRoom(true);
            room.setWatchAnchorId(currentUser.getIdx());
            room.setWatchGoodId(currentUser.getGoodId());
            room.setRoomVideoTransIp(roomInfo);
        }
        showMainFragment();
    }

    /**
     * Turns an invited viewer into a broadcaster: the model is marked live and the playback
     * fragment is removed, then the permission request leads through initLiveCapture to
     * showLiveFragment.
     */
    private void switchToLive() {
        isAnchorMode = true;
        room.setLive(true);
        if (videoFragment != null) {
            videoFragment.hideMainLoading();
            getSupportFragmentManager().beginTransaction()
                    .remove(videoFragment)
                    .commit();
            videoFragment = null;
        }
        requestPermissions();
    }

    /**
     * Starts the broadcast when EventReadyLive arrives. It returns unless the model is live, marks
     * the model up, tells the server the stream is open and hands the push address and key to the
     * push fragment.
     */
    private void startPushLive() {
        if (!room.isLive()) {
            return;
        }
        liveStarted = true;
        liveReady = true;
        if (mainFragment != null) {
            mainFragment.notifyTopLayerStart();
        }
        room.setUp(true);
        if (TextUtils.isEmpty(streamKey)) { //开播标识
            // The parentheses add room id and user idx as numbers before string concatenation; for
            // room 1001 and user 23 the hash input is "1024" followed by the current millisecond
            // time.
            streamKey = HashUtil.hash("" + (room.getRoom().getRoomId() + AppHolder.getInstance().getUserIdx())
                    + System.currentTimeMillis());
        }
        int pushId = liveParameter.getnID();
        Log.i("LIVE", "pushInfo=readyPushLive=" + pushId);
        // A missing location is sent as 0 longitude and 0 latitude; onStateChanged also zeroes a
        // known location when the user declines to share it.
        BaseSocket.getInstance().videoLiveOpen(
                location == null ? 0 : location.getLongitude(),
                location == null ? 0 : location.getLatitude(), pushId, streamKey.getBytes());
        if (liveFragment != null) {
            // LiveActionStatus is reset just before each push starts.
            LiveActionStatus.init();
            liveFragment.pushToUrl(liveParameter.getSzRtmp(), streamKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
    }

    @Override
    protected void onDestroy() {
        // Cleans up static and singleton state that outlives the activity: the gift selection, the
        // lucky-win manager, the in-room flag and the EventBus registration. Pending handler
        // messages are removed so a delayed exit cannot run after destruction.
        super.onDestroy();
        GiftView.resetSelection();
        if (room != null) {
            room.setLive(false);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoFragment != null) {
            videoFragment.hideMainLoading();
        }
        if(endLiveFragment!=null){
            endLiveFragment  = null;
        }
        isRunning = false;
        AppHolder.getInstance().setInRoom(false);
        GiftSelection.getInstance().clear();
        EventBus.getDefault().unregister(this);
        LuckyWinManager.getInstance().clear2();
    }


    /**
     * Plays a given anchor. Creating the playback fragment here switches the model to viewing (not
     * live, no quick show) and passes the anchor idx in the arguments; an existing fragment is
     * just told to play that anchor.
     */
    public void showAnchorVideo(RoomUser roomUser) {
        if (videoFragment == null) {
            videoFragment = new RtmpVideoFragment();
            videoFragment.setPlayStateListener(this);
            room.setLive(false);
            room.getRoom().setQuickShowVideo(false);
            Bundle bundle = new Bundle();
            bundle.putInt("idx", roomUser.getIdx());
            bundle.putSerializable("anchor", room);
            videoFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_container, videoFragment)
                    .commit();
        } else {
            videoFragment.playAnchor(roomUser.getIdx());
        }
    }

    /**
     * Tells the overlay to leave the room before removing it, and nulls the field so later notices
     * are dropped by notifyMainFragment.
     */
    private void closeMainFragment() {
        if (mainFragment != null) {
            mainFragment.leaveRoom();
            removeFragment(mainFragment);
            mainFragment = null;
        }
    }

    /**
     * Removes any fragment with a plain commit; null is ignored.
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .remove(fragment)
                .commit();
    }

    /**
     * Takes down the end page, if shown, and makes the playback fragment visible again.
     */
    private void removeEndLiveFragment() {
        if (endLiveFragment != null) {
            removeFragment(endLiveFragment);
            endLiveFragment = null;
            if (videoFragment != null) {
                videoFragment.onFragmentVisible(true);
            }
        }
    }

    /**
     * Shows the end page for an ended live. Dialogs are closed, pushing stops and playback is
     * hidden even when the end page already exists, so a repeated leave notice still stops media
     * but does not stack a second page.
     */
    private void showEndLive(LeaveInfo leaveInfo) {
        dismissDialogs();
        if (liveFragment != null) {
            liveFragment.stopLive();
        }
        if (videoFragment != null) {
            videoFragment.hideMainLoading();
            videoFragment.onFragmentVisible(false);
        }
        if (endLiveFragment != null) {
            return;
        }
        // The overlay is closed before the end page is added, so it goes into the same container
        // with nothing else there.
        closeMainFragment();
        endLiveFragment = EndLiveFragment.newInstance(room, leaveInfo);
        endLiveFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_container, endLiveFragment, EndLiveFragment.class.getSimpleName());
        transaction.commit();

        // An open red packet rain is started and dismissed so it does not stay above the end page.
        if (redPacketRainFragment != null) {
            redPacketRainFragment.startRain();
            redPacketRainFragment.dismiss();
            redPacketRainFragment = null;
        }
    }

    private void dismissDialogs() {
        DialogUtils.dismiss(adminDialog, inviteDialog, currencyDialog);
        EventBus.getDefault().post(new EventDismissWindow());
    }


    /**
     * End-page callback to keep watching. The first anchor in mobileRoom with a non-zero online
     * state is played; with an overlay the overlay switches to it, and without one the socket
     * re-enters both the live room and the room.
     */
    @Override
    public void onLiveEnd(MobileRoom mobileRoom) {
        removeEndLiveFragment();
        for (RoomUser user : mobileRoom.getAnchorList()) {
            if (user.getOnline() != 0) {
                showAnchorVideo(user);
                if (mainFragment != null) {
                    mainFragment.switchAnchor(user);
                    if (room.getRoom().getEnterType() == 1) {
                        mainFragment.updateWatchInfo();
                    }
                    notifyMainFragment(3, null);
                } else { //重开主界面
                    mobileRoom.setWatchAnchorId(user.getIdx());

                    BaseSocket.getInstance().enterLiveRoom(user.getIdx(), -1);
                    BaseSocket.getInstance().enterRoom(mobileRoom.getRoom().getRoomId(),
                            mobileRoom.getRoom().getPassword(), mobileRoom.getRoom().isMobileRoom(),
                            mobileRoom.getRoom().isHide());
                }
                break;
            }
        }
        // When no overlay exists after the loop, the model's anchor and user lists are emptied and
        // a new overlay is created, so the refilled lists from the next room entry repopulate it.
        if (mainFragment == null) {
            this.room.getAnchorList().clear();
            this.room.getRoomUserList().clear();
            showMainFragment();
        }
    }

    /**
     * End-page callback that, despite its name, takes down the end page and push fragment and then
     * leaves through exitRoom2, which finishes the activity.
     */
    @Override
    public void onStayRoom() {
        removeEndLiveFragment();
        if (liveFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(liveFragment).commit();
            liveFragment = null;
        }
        exitRoom2();
    }

    /**
     * End-page callback; shows the guest bind dialog with false, letting the fragment decide
     * whether it may appear.
     */
    @Override
    public void onFollowRequired() {
        GuestBindDF.newInstance(false).showIfAllowed(getSupportFragmentManager());
    }

    @Subscribe
    public void onEvent(EventRoom event) {
        // This local shadows the room field. Playback is paused and the old room cleared first,
        // because clearRoomData sets AppHolder.currentRoom to null; the new Room is set afterwards
        // so enterRoom2 finds it.
        Room room = event.getRoom();
        if (room == null) {
            return;
        }
        pauseVideo();
        clearRoomData();
        AppHolder.currentRoom = new Room(room);
        if (videoFragment != null) {
            videoFragment.hideMainLoading();
        }
        if (mainFragment != null) {
            mainFragment.restoreLayout();
        }
        // Sliding is turned off for the new room by giving the slide layout no anchors.
        if (slideLayout != null) {
            slideLayout.setAnchors(null);
        }
        enterRoom2();
    }

    /**
     * A broadcaster always goes through EventExitRoom. A viewer's first back press only flips a
     * preference, which defaults to true, and sends code 25 to the overlay; later back presses
     * exit.
     */
    @Override
    public void onBackPressed() {
        if (room.isLive()) {
            EventBus.getDefault().post(new EventExitRoom());
        } else if (PrefUtils.getBoolean("PrefsFile_Slide", true)) {
            PrefUtils.putBoolean("PrefsFile_Slide", false);
            notifyMainFragment(25, null);
        } else {
            EventBus.getDefault().post(new EventExitRoom());
        }
    }


    /**
     * Leaves for good: room data is cleared, an EventMonitor with action 6 is posted, fragment
     * references are dropped and the activity finishes.
     */
    public void exitRoom2() {
        clearRoomData();
        AppHolder.getInstance().setInRoom(false);
        EventMonitor eventMonitor = new EventMonitor();
        eventMonitor.setAction(6);
        EventBus.getDefault().post(eventMonitor);
        if (videoFragment != null) {
            videoFragment.hideMainLoading();
            videoFragment = null;
        }
        if (liveFragment != null) {
            liveFragment = null;
        }
        finish();
    }

    /**
     * Resets room state in a fixed order: the socket leaves the room, dialogs close, the model
     * clears, the overlay gets code 26, the shared current room is nulled, liveReady drops and the
     * socket handler clears its copy. switchRoom and the EventRoom handler rely on currentRoom
     * being null afterwards.
     */
    private void clearRoomData() {
        BaseSocket.getInstance().exitRoom();
        dismissDialogs();
        if (room != null) {
            room.clearRoomData();
        }
        notifyMainFragment(26, null);
        AppHolder.currentRoom = null;
        liveReady = false;
        RoomSocketHandler.getInstance().clearRoomData();
    }

    /**
     * Handles room notices by message type; most cases change one anchor in the model and send
     * code 3 so the overlay redraws the anchor list.
     */
    private void handleRoomMessage(EventRoomMessage roomMessage) {
        UserInfo userInfo = AppHolder.getInstance().userInfo;
        switch (roomMessage.getMsgType()) {
            case 10021:
                exitRoom2();
                break;
            case 20045: {
                // The content here is the anchor id as a string; the anchor is switched to only if
                // it is online.
                int busyAnchorId = Integer.valueOf(((String) roomMessage.getMsgContent()));
                RoomUser user = room.getAnchorWithId(busyAnchorId);
                if (user.getOnline() != 0) {
                    if (mainFragment != null) {
                        mainFragment.switchAnchor(user);
                    }
                }
                break;
            }
            // Parameters come as a string map: roomFirstParam is the anchor idx and
            // roomSecondParam is 1 for audio on. An unknown anchor stops handling without a
            // redraw.
            case 20030: {
                Map<String, String> params = (Map<String, String>) roomMessage.getMsgContent();
                int roomFirstParam = Integer.valueOf(params.get("roomFirstParam"));
                RoomUser rtcAnchor = room.getAnchorWithId(roomFirstParam);
                if (rtcAnchor == null) {
                    return;
                }
                boolean isOn = Integer.valueOf(params.get("roomSecondParam")) == 1;
                rtcAnchor.setAudioOn(isOn);
                room.sortAnchorList();
                notifyMainFragment(3, null);
                break;
            }
            // Here roomSecondParam names the anchor to drop from the anchor list.
            case 20029: {
                Map<String, String> params2 = (Map<String, String>) roomMessage.getMsgContent();
                int anchorId = Integer.valueOf(params2.get("roomSecondParam"));
                RoomUser anchor = room.getAnchorWithId(anchorId);
                if (anchor != null) {
                    room.getAnchorList().remove(anchor);
                    notifyMainFragment(3, null);
                }
                break;
            }
            // Public-mic change: an unknown anchor or the same public anchor is ignored. The new
            // one is flagged and the old one unflagged; the overlay either shows the new public
            // anchor or restores its layout when it is the watched one. Only mobile rooms store
            // the new public anchor and re-sort.
            case 20037: {
                int publicAnchorId = Integer.valueOf((String) roomMessage.getMsgContent());
                RoomUser publicAnchor = room.getAnchorWithId(publicAnchorId);
                if (publicAnchor == null) {
                    return;
                }
                if (room.getPublicAnchor() != null) {
                    if (publicAnchor.getIdx() == room.getPublicAnchor().getIdx()) {
                        return;
                    }
                }
                publicAnchor.setPublicMic(true);
                if (room.getPublicAnchor() != null) {
                    room.getPublicAnchor().setPublicMic(false);
                }

                if (publicAnchor.getIdx() != room.getWatchAnchorId()) {
                    if(mainFragment!=null){
                        mainFragment.onPublicAnchorChanged(publicAnchor);
                    }
                } else {
                    if(mainFragment!=null){
                        mainFragment.restoreLayout();
                    }
                }

                if (room.getRoom().isMobileRoom()) {
                    room.setPublicAnchor(publicAnchor);
                    room.sortAnchorList();
                }
                notifyMainFragment(3, null);
                break;
            }
            // Experience update for a room user: the grade level is stored on the user, and only
            // for the current user an EventExInfo with current and next experience is posted.
            case 20047: {
                ExperienceInfo userExEntity = (ExperienceInfo) roomMessage.getMsgContent();
                RoomUser roomUser = (RoomUser) room.getUserIndexMap().get("" + userExEntity.getUserIdx());
                if(roomUser!=null){
                    roomUser.setGrandLevel(userExEntity.getGradeLevel());
                    if(userInfo.getIdx() == roomUser.getIdx()){
                        EventExInfo eventExInfo = new EventExInfo();
                        eventExInfo.setGradeLevel(roomUser.getGrandLevel());
                        eventExInfo.setCurExp(userExEntity.getCurExp());
                        eventExInfo.setNextExp(userExEntity.getNextExp());
                        EventBus.getDefault().post(eventExInfo);
                    }
                }
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventExitRoom event) {
        if (event.isChatClose()) {
            if (room.isLive()) {
                BaseSocket.getInstance().videoLiveClose();
            }
            exitRoom2();
            return;
        }
        if (room.isLive() && !liveStarted) {
            // On this path mainFragment and liveFragment may still be null.
            if (mainFragment != null) {
                mainFragment.releaseCountView();
            }
            if (liveFragment != null) {
                liveFragment.stopLive();
            }
            exitRoom2();
            return;
        }
        // A system close stops pushing, closes the broadcast and exits 3000 ms later through the
        // handler; handleExitMessage skips the exit if allowExit has been cleared meanwhile.
        if (event.isClose()) { //系统关闭直播
            liveFragment.stopLive();
            AppHolder.getInstance().setInRoom(false);
            BaseSocket.getInstance().videoLiveClose();
            Message message = handler.obtainMessage();
            message.what = ActivityHandler.MESSAGE_EXIT;
            handler.sendMessageDelayed(message, 3000);
        } else if (room.isLive() && AppHolder.getInstance().isLiveConfirmEnabled()) {
            new EndLiveConfirmDialogFragment().show(getSupportFragmentManager(), "EndLiveConfirmDialogFragment");
        } else {
            exitRoom2();
        }
    }

    @Subscribe
    public void onEvent(EventIP event) {
        transIpTask.pingNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage roomMessage) {
        handleRoomMessage(roomMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeRoom event) {
        if (room.isLive()) {
            ToastUtil.showMessage(getString(R.string.live_contact_service));
            return;
        }
        RoomHome roomHome = event.getRoomHome();
        if (roomHome.getUserIdx() == room.getWatchAnchorId()) {
            return;
        }
        switchRoom(roomHome);
    }

    @Subscribe
    public void onEvent(EventPassword eventPassword) {
        if (eventPassword.isCancel()) {
            exitRoom2();
        } else {
            Room roomInfo = room.getRoom();
            roomInfo.setPassword(eventPassword.getPassword());
            BaseSocket.getInstance().enterRoom(roomInfo.getRoomId(),
                    roomInfo.getPassword(), AppHolder.currentRoom.isMobileRoom(),
                    AppHolder.currentRoom.isHide());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWatermark watermark) {
        if (mainFragment != null) {
            if (watermark.isShow()) {
                mainFragment.showLoading();
            } else {
                mainFragment.hideLoading();
            }
        }
    }

    @Subscribe
    public void onEvent(EventLiveAction action) {
        if (action.getAction() == 1) {
            liveFragment.pauseLive();
        } else if (action.getAction() == 2) {
            liveFragment.resumeLive();
        } else if (action.getAction() == 3) {
            liveFragment.setMuted(action.isValue());
        } else if (action.getAction() == 4) {
            if (action.isValue()) {
                EventTracker.getInstance().track(new ClickParamType("broadcast_talkMessageFilter", "me"));
                ToastUtil.showToast(getString(R.string.filter_on_tip));
            } else {
                ToastUtil.showToast(getString(R.string.filter_off_tip));
                EventTracker.getInstance().track(new ClickParamType("broadcast_talkMessageFilter", "all"));
            }
        }
    }

    @Subscribe
    public void onEvent(EventReadyLive readyLive) {
        startPushLive();
    }

    @Subscribe
    public void onEvent(EventChangeState changeState) {
        BaseSocket.getInstance().changeState(changeState.isBackground());
    }

    @Subscribe
    public void onEvent(EventChangeTransIP changeTransIP) {
        BaseSocket.getInstance().changeUserCDN(room.getWatchAnchorId(), changeTransIP.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNoPermission noPermission) {
        if (livePreviewFragment != null) {
            livePreviewFragment.dismissPreview();
            livePreviewFragment = null;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.no_permission_live))
                .setPositiveButton(getString(R.string.ok), this::onNoPermissionConfirm)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Closes any running broadcast before onStayRoom takes down the fragments and leaves the
     * activity.
     */
    private void onNoPermissionConfirm(DialogInterface dialog, int which) {
        if (room.isLive()) {
            if (liveFragment != null) {
                liveFragment.stopLive();
            }
            BaseSocket.getInstance().videoLiveClose();
        }
        onStayRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        if (inBackground) {
            return;
        }
        if (guestManager == null) {
            guestManager = new LoginHelper(this);
        }
        int type = event.getType();
        // Type 1 shows the bind tip only when no overlay exists; types 3, 4 and 5 start a WeChat,
        // QQ or saved-account login.
        if (type == 1 && mainFragment == null) {
            GuestBindTipDF.newInstance().showIfAllowed(getSupportFragmentManager());
        } else if (type == 3) {
            guestManager.loginWechat();
        } else if (type == 4) {
            guestManager.loginQq();
        } else if (type == 5) {
            guestManager.loginSaved();
        }
    }

    @Override
    public void onStateChanged(int shareType, boolean shareLocation) {
        if (!hasRoomInfo && !isAnchorMode) {
            return;
        }
        // Declining to share the location zeroes a known fix so videoLiveOpen sends 0, 0 just as
        // it does when no fix exists.
        if (!shareLocation && location != null) { //回收权限
            location.setLatitude(0);
            location.setLongitude(0);
        }
        if (shareType == 0) {
            prepareAnchorRoom();
        } else {   // 分享房间
            pendingShare = true;
            shareToPlatform(shareType);
        }
    }

    /**
     * Shares the broadcast to the chosen platform with a random text. Types 1 to 5 are WeChat
     * session, WeChat timeline, QQ, QZone and the Weibo share activity; each reports bonus index 0
     * to 4 and tracks its click. Other types do nothing.
     */
    private void shareToPlatform(int shareType) {
        int[] shareContent = {R.string.share_content1, R.string.share_content2, R.string.share_content3, R.string.share_content4, R.string.share_content5,
                R.string.share_content6, R.string.share_content7, R.string.share_content8, R.string.share_content9};
        final int userIdx = AppHolder.getInstance().getUserIdx();
        // The share link is built from the room domain helper with the current user's idx.
        final String shareUrl = DomainConfig.buildRoomUrl("/Share/fenxiang.aspx") + ("?useridx=" + userIdx + "&vediotype=1");
        String headUrl = AppHolder.getInstance().userInfo.getHeadUrl();
        // Falls back to the share helper's stored image path when the user has no head URL.
        final String shareImage = TextUtils.isEmpty(headUrl) ? ShareHelper.imagePath : headUrl;
        final String content;
        // nextInt(9) gives 0 to 8, one per template; templates 1 and 4 take no arguments, the
        // others are formatted with the user's nickname and idx.
        int index = new Random().nextInt(9);
        if (index == 1 || index == 4) {
            content = getString(shareContent[index]);
        } else {
            content = getString(shareContent[index], AppHolder.getInstance().userInfo.getNick(), userIdx);
        }

        if (shareType == 1) {
            final IWXAPI iwxapi = (IWXAPI) ShareHelper.createApi("weixin", this);
            // Both WeChat types need the app installed; otherwise a toast shows, but the click is
            // still tracked.
            if (iwxapi != null && iwxapi.isWXAppInstalled()) {
                WeChatShare weChatShare = new WeChatShare(false);
                weChatShare.shareWebpage(this, "示例直播", content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", shareUrl, shareImage);
                StatisticsReporter.reportBonus(0);
            } else {
                ToastUtil.showResToast(R.string.register_weixin_fail);
            }
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "weixin"));
        } else if (shareType == 2) {
            final IWXAPI iwxapi = (IWXAPI) ShareHelper.createApi("weixin", this);
            if (iwxapi != null && iwxapi.isWXAppInstalled()) {
                WeChatShare weChatShare = new WeChatShare(true);
                weChatShare.shareWebpage(this, content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", shareUrl, shareImage);
                StatisticsReporter.reportBonus(1);
            } else {
                ToastUtil.showResToast(R.string.register_weixin_fail);
            }
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "timeline"));
        } else if (shareType == 3) {
            // QQ and QZone create the QQ API and share without an install check; their results
            // come back through onActivityResult and ShareListener.
            ShareHelper.createApi("qq", this);
            QqShare qqShare = new QqShare();
            qqShare.shareWebpage(RoomActivity.this, "示例直播", content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", shareUrl, shareImage);
            StatisticsReporter.reportBonus(2);
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "qq"));
        } else if (shareType == 4) {
            ShareHelper.createApi("qq", this);
            QZoneShare qzoneShare = new QZoneShare();
            qzoneShare.shareWebpage(RoomActivity.this, "示例直播", content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", shareUrl, shareImage);
            StatisticsReporter.reportBonus(3);
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "qzone"));
        } else if (shareType == 5) {
            Intent intent = new Intent(this, WeiBoShareActivity.class);
            intent.putExtra("share_type", "wb_normal");
            intent.putExtra("share_room_title", AppHolder.getInstance().userInfo.getUserName());
            intent.putExtra("share_content", content);
            intent.putExtra("share_url", shareUrl);
            intent.putExtra("share_Image_url", shareImage);
            startActivity(intent);
            StatisticsReporter.reportBonus(4);
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "weibo"));
        }
    }

    @Override
    public void onRelease() {
        exitRoom2();
    }

    @Override
    public void onMessage(String from, int fromIdx, int redPacketIndex, String photo, int roomId) {
        BaseSocket.getInstance().redPacketEnd(redPacketIndex);
        if (redPacketRainFragment != null) {
            redPacketRainFragment.startRain();
            redPacketRainFragment.dismiss();
            redPacketRainFragment = null;
        }
        if (roomId != room.getRoom().getRoomId()) {
            return;
        }
        Chat chat = new Chat();
        chat.setRedPacket(true);
        chat.setRedPacketIndex(redPacketIndex);
        chat.setFromUserIdx(fromIdx);
        // The sender's name and photo are kept on the model so showRedPacketRank can put them on
        // the rank dialog later.
        room.setRedPacketName(from);
        room.setRedPacketPhoto(photo);
        chat.setFromHead(photo);
        chat.setContent(getString(R.string.packet_message, from));
        addChat(chat);
        showNextRedPacket();
    }

    @Override
    public void onCode(int index) {
        BaseSocket.getInstance().openRedPacket(index);
    }


    /**
     * Exits only for MESSAGE_EXIT and only while allowExit is still true.
     */
    private void handleExitMessage(Message message) {
        if (message.what == ActivityHandler.MESSAGE_EXIT) {
            if (allowExit) {
                exitRoom2();
            }
        }
    }

    @Subscribe
    public void onEvent(RoomEnterSuccess success) {
        boolean forbidPublic = success.getBlockSysInfo() != 0;
        room.setForbidPublicChat(forbidPublic);
        // When the model is up (set by startPushLive) the broadcast is announced again with the
        // same stream key, so each successful entry while broadcasting reopens it.
        if (room.isUp()) {
            if (TextUtils.isEmpty(streamKey)) { //开播标识
                streamKey = HashUtil.hash("" + (room.getRoom().getRoomId() + AppHolder.getInstance().getUserIdx())
                        + System.currentTimeMillis());
            }
            int pushId = liveParameter.getnID();
            BaseSocket.getInstance().videoLiveOpen(
                    location == null ? 0 : location.getLongitude(),
                    location == null ? 0 : location.getLatitude(), pushId, streamKey.getBytes());
        }
        // Viewers ask for the watched anchor's rank information; a broadcaster watching themself
        // does not.
        if (room.getWatchAnchorId() != AppHolder.getInstance().getUserIdx()) {
            BaseSocket.getInstance().requestAnchorRankInfo(room.getRoom().getRoomId(), room.getWatchAnchorId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterFail fail) {
        switch (fail.getCode()) {
            case 2:
                BaseSocket.getInstance().exitRoom();
                PasswordDialogFragment passwordFragment = new PasswordDialogFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(passwordFragment, "PassWordDialogFragment");
                transaction.commit();
                break;
            case 6:
            case 8:
            case 10:
            case 20:
            case 35:
            case 100:
            case 38:
            case 37:
                // The message starts as the generic entry error and is replaced for codes 6, 8,
                // 10, 20, 35, 37 and 38; code 100 keeps the generic one. Code 38 stays in the room
                // after the toast, the rest finish.
                String message = getString(R.string.login_room_error);
                if (fail.getCode() == 6) {
                    message = getString(R.string.room_you_are_in_black_list);
                } else if (fail.getCode() == 8) {
                    message = getString(R.string.room_full_vip);
                } else if (fail.getCode() == 10) {
                    message = getString(R.string.remote_login);
                } else if (fail.getCode() == 20) {
                    message = getString(R.string.room_num_reach_limit);
                } else if (fail.getCode() == 35) {
                    message = getString(R.string.login_room_error_35);
                } else if (fail.getCode() == 37) {
                    message = getString(R.string.login_room_error_37);
                } else if (fail.getCode() == 38) {
                    message = getString(R.string.enter_room_error_38);
                }
                ToastUtil.showToast(message);
                if (fail.getCode() == 38) {
                    return;
                }
                finish();
                break;
            // Code 9 shows the end page with no leave info.
            case 9:
                ToastUtil.showToast(getString(R.string.admin_close_room));
                showEndLive(null);
                break;
            // Code 11 closes any red packet rain, shows the kick toast and exits, the same steps
            // as kick type 0 in code 1174.
            case 11:
                if(mainFragment!= null){
                    KeyboardUtils.hideKeyboard(this);
                }
                final String content = getString(R.string.room_kicked_by_admin_0);
                if (redPacketRainFragment != null) {
                    redPacketRainFragment.startRain();
                    redPacketRainFragment.dismiss();
                    redPacketRainFragment = null;
                }
                ToastUtil.showToastWithDuration(content, 1);
                exitRoom2();
                break;
            case 12:
                ToastUtil.showToast(getString(R.string.is_kicked_out));
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver messageDeliver) {
        switch (messageDeliver.getCode()) {
            case 1137:
                // The RTMP address for a user; PC rooms also add that user to playback.
                updateRtmpAddress((Integer) messageDeliver.getArg1(), (String) messageDeliver.getArg2());
                break;
            case 1138:
                onVideoIndexChanged((Integer) messageDeliver.getArg1());
                break;
            case 1250:
            case 1233:
                handleBarrage(messageDeliver);
                break;
            case 1251:
                // re-dispatch as a system message, then show as barrage unless it is message-only
                messageDeliver.setCode(2975);
                EventBus.getDefault().post(messageDeliver);
                // sendMessage 2 stops here, so that ad shows only as a system chat; sendMessage 0
                // reaches handleBarrage but the 2975 branch drops it, so it shows only as a
                // barrage; other values show as both.
                if (((AdBarrage) messageDeliver.getArg1()).getSendMessage() == 2) {
                    break;
                }
                handleBarrage(messageDeliver);
                break;
            case 1124: {
                // Chat-send results: 1, -2 and -3 become local chat lines; any other value adds
                // nothing.
                int result = (Integer) messageDeliver.getArg1();
                String content;
                if (result == 1) {
                    content = getString(R.string.room_talk_be_blocked);
                } else if (result == -2) {
                    content = getString(R.string.room_talk_length_limit_5);
                } else if (result == -3) {
                    content = getString(R.string.room_talk_length_limit_20);
                } else {
                    content = "";
                }
                if (content.length() > 0) {
                    Chat chat = new Chat();
                    chat.setContent(content);
                    addChat(chat);
                }
                break;
            }
            case 1125:
            case 1126: {
                // A chat is a PC chat only for code 1125 with arg1 equal to 0.
                boolean isPcChat = messageDeliver.getCode() == 1125 && (Integer) messageDeliver.getArg1() == 0;
                handleSocketChat((ChatMessage) messageDeliver.getArg2(), isPcChat);
                break;
            }
            case 1127: {
                if (room == null) {
                    break;
                }
                // The user list is copied from the socket handler only while the model's list is
                // empty, so repeated 1127 notices do nothing after the first fill.
                if (room.getRoomUserList().size() == 0) {
                    room.copyUserList(RoomSocketHandler.getRoomInfo());
                    // A PC room with no anchor idx watches the first positive id of the three
                    // compere slots; for slots {0, 812, 0} the watched anchor becomes 812.
                    if (!room.getRoom().isMobileRoom() && room.getRoom().getAnchorIdx() == 0) {
                        for (int i = 0; i < 3; i++) {
                            if (RoomSocketHandler.getRoomInfo().compereID[i] > 0) {
                                room.setWatchAnchorId(RoomSocketHandler.getRoomInfo().compereID[i]);
                                break;
                            }
                        }
                    }
                    // The current user's head URL is synced from their room entry.
                    RoomUser self = (RoomUser) room.getUserIndexMap()
                            .get(String.valueOf(AppHolder.getInstance().getUserIdx()));
                    if (self != null && AppHolder.getInstance().userInfo != null) {
                        AppHolder.getInstance().userInfo.setHeadUrl(self.getPhoto());
                    }
                    notifyMainFragment(2, null);
                    notifyMainFragment(3, null);
                    notifyMainFragment(9, String.valueOf(room.getRoomUserList().size()));
                }
                break;
            }
            case 1128: {
                // The gift notice is sent to the overlay first, then the receiver's level is
                // handled.
                handleGiftMessage(messageDeliver);
                GiftItem giftItem = (GiftItem) messageDeliver.getArg2();
                // A level of -1 carries no level change. When the receiver is the current user and
                // the level rises, both the account and the room entry are raised; otherwise the
                // receiver's room entry takes the level as sent.
                if(giftItem.level == -1)break;
                UserInfo userInfo = AppHolder.getInstance().userInfo;
                if (giftItem != null && giftItem.toUserID == userInfo.getIdx() && userInfo.getLevel() < giftItem.level) {
                    RoomUser user = room.getRoomUserWithId(giftItem.toUserID);
                    if (user != null) {
                        userInfo.setLevel(giftItem.level);
                        user.setLevel(giftItem.level);
                        notifyMainFragment(2, null);
                    }
                    break;
                }
                RoomUser user = room.getRoomUserWithId(giftItem.toUserID);
                if (user != null) {
                    user.setLevel(giftItem.level);
                    notifyMainFragment(2, null);
                }
                break;
            }
            case 1130: {
                UserInfo anchorUser = (UserInfo) messageDeliver.getArg1();
                // Enter notices show for client types 3 and 4, and for every client in a PC room.
                if (anchorUser.getClientType() == 3 || anchorUser.getClientType() == 4 || !room.getRoom().isMobileRoom()) {
                    final Chat userEnterMessage = new Chat();
                    userEnterMessage.setContent(getString(R.string.user_enter));
                    userEnterMessage.setUserEnterMsg(true);
                    userEnterMessage.setFromUserIdx(anchorUser.getIdx());
                    userEnterMessage.setFromUserName(anchorUser.getNick());
                    userEnterMessage.setFromLevel(anchorUser.getLevel());
                    userEnterMessage.setFromGrandLevel(anchorUser.getIsVip());
                    userEnterMessage.setnShortLevel(anchorUser.getShortLevel());
                    // A previous user-enter line at the end of the chat is removed first, so
                    // consecutive entries collapse into one line.
                    if (userEnterMessage.isUserEnterMsg()) {
                        Chat previewLast = room.findLastChat();
                        if (previewLast != null) {
                            if (previewLast.isUserEnterMsg()) {
                                room.removeChat(previewLast);
                            }
                        }
                    }
                    // Special entrants: level 30 or more except 31, 36 and 130, any good id, or
                    // idx 1 to 999. Level 35 goes to the VIP list with code 12; level 31 without a
                    // good id gets a chat line.
                    if ((anchorUser.getLevel() >= 30
                            && anchorUser.getLevel() != 31 && anchorUser.getLevel() != 36
                            && anchorUser.getLevel() != 130)
                            || anchorUser.getGoodId() > 0 || (anchorUser.getIdx() < 1000 && anchorUser.getIdx() > 0)) {
                        final RoomUser vipUser = new RoomUser();
                        vipUser.setNickname(anchorUser.getNick());
                        vipUser.setIdx(anchorUser.getIdx());
                        vipUser.setLevel(anchorUser.getLevel());
                        vipUser.setGrandLevel(anchorUser.getIsVip());
                        vipUser.setSex(anchorUser.getSex());
                        vipUser.setGoodId(anchorUser.getGoodId());
                        vipUser.setnShortLevel(anchorUser.getShortLevel());
                        vipUser.setEnterInfo(new UserEnterInfo());
                        room.addVipUser(vipUser);
                        notifyMainFragment(12, null);
                    } else {
                        addChat(userEnterMessage);
                    }
                }
                // The user is added to the list once, keyed by idx. A repeated record does not
                // duplicate them; it carries their new rank (a member made an admin).
                final RoomUser roomUser = new RoomUser(anchorUser);
                if (!room.getUserIndexMap().containsKey(anchorUser.getIdx() + "")) {
                    room.getRoomUserList().add(roomUser);
                    room.getUserIndexMap().put(anchorUser.getIdx() + "", roomUser);
                    room.sortUserList();
                    notifyMainFragment(2, anchorUser);
                    notifyMainFragment(9, String.valueOf(room.getRoomUserList().size()));
                } else {
                    room.getUserIndexMap().get(anchorUser.getIdx() + "").setLed(anchorUser.getLeader());
                }
                break;
            }
            case 1131: {
                // A leaving user is removed only if indexed in the model. The socket handler's
                // user, admin and singer lists are changed under its lock, then the model's list
                // and index.
                String mCurrentUserLeave = (String) messageDeliver.getArg1();
                if (mCurrentUserLeave != null && room.getUserIndexMap().containsKey(mCurrentUserLeave)) {
                    synchronized (RoomSocketHandler.getInstance().lock) {
                        int indexLeave = Integer.valueOf(mCurrentUserLeave);
                        RoomSocketHandler.getRoomInfo().deleteUser(indexLeave);
                        RoomSocketHandler.getRoomInfo().deleteAdmin(indexLeave);
                        RoomSocketHandler.getRoomInfo().deleteSinger(indexLeave);
                    }
                    RoomUser userLeave = (RoomUser) room.getUserIndexMap().get(mCurrentUserLeave);
                    room.getRoomUserList().remove(userLeave);
                    room.getUserIndexMap().remove(mCurrentUserLeave);
                    // In PC rooms the leaving user is also removed from playback.
                    if (!room.getRoom().isMobileRoom() && videoFragment != null) {
                        videoFragment.removeMainAnchor(Integer.valueOf(mCurrentUserLeave));
                    }
                    notifyMainFragment(2, null);
                    notifyMainFragment(9, String.valueOf(room.getRoomUserList().size()));
                }
                break;
            }
            case 1132:
                handleBalanceUpdate(messageDeliver);
                break;
            case 1162: {
                // Voice state for one user. Flag 1 makes them the voice anchor; any other flag
                // clears the voice anchor only if it was them.
                int userIdx = (Integer) messageDeliver.getArg1();
                int voiceFlag = (Integer) messageDeliver.getArg2();
                if (voiceFlag == 1) {
                    room.setVoiceAnchorId(userIdx);
                } else if (room.getVoiceAnchorId() == userIdx) {
                    room.setVoiceAnchorId(0);
                }
                List<RoomUser> usersToRefresh = room.getAnchorList();
                // Every anchor is reset: only the named user with flag 1 ends with audio on. For
                // user 7 with flag 1, anchor 7 is on and all others off; with flag 0 all are off.
                for (int i = 0; i < usersToRefresh.size(); i++) {
                    RoomUser mUserRefresh = usersToRefresh.get(i);
                    if (mUserRefresh.getIdx() == userIdx && voiceFlag == 1) {
                        mUserRefresh.setAudioOn(true);
                    } else {
                        mUserRefresh.setAudioOn(false);
                    }
                }
                notifyMainFragment(3, null);
                break;
            }
            case 1167:
                handleBarrage(messageDeliver);
                break;
            case 1174: {
                // Kicks: type 2 finishes straight away. Type 0 shows the plain message, type 1 a
                // duration and any other type an IP block with arg2.
                int kickType = (Integer) messageDeliver.getArg1();
                if (kickType == 2) {
                    ToastUtil.showToast(getString(R.string.is_kicked_out));
                    finish();
                    break;
                }
                if (mainFragment != null) {
                    KeyboardUtils.hideKeyboard(this);
                }
                String content;
                if (kickType == 0) {
                    content = getString(R.string.room_kicked_by_admin_0);
                } else if (kickType == 1) {
                    // arg2 is in seconds and shown in minutes; 150 seconds shows 2, while under a
                    // minute shows the seconds, so 45 shows 45.
                    int minutes = (Integer) messageDeliver.getArg2() / 60;
                    content = getString(R.string.room_kicked_by_admin,
                            minutes == 0 ? (Integer) messageDeliver.getArg2() : minutes);
                } else {
                    content = getString(R.string.room_kicked_block_ip_by_admin, (Integer) messageDeliver.getArg2());
                }
                if (redPacketRainFragment != null) {
                    redPacketRainFragment.startRain();
                    redPacketRainFragment.dismiss();
                    redPacketRainFragment = null;
                }
                ToastUtil.showToastWithDuration(content, 1);
                exitRoom2();
                break;
            }
            case 1180:
                handleForbidTalk((ForbiddenTalk) messageDeliver.getArg1());
                break;
            case 1215: {
                // A clone goes to reportLuckyWin so the names it fills do not change the object
                // sent to the overlay.
                PhoneLuckyWin mPhoneLuckyWin = (PhoneLuckyWin) messageDeliver.getArg1();
                LuckyWin mGameLucky = new LuckyWin(mPhoneLuckyWin);
                try {
                    reportLuckyWin(mGameLucky.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                notifyMainFragment(1215, mGameLucky);
                // The balance is refreshed when the current user sent or received the win.
                if(mPhoneLuckyWin.fromUserIdx == AppHolder.getInstance().getUserIdx() || mPhoneLuckyWin.getToUserIdx() == AppHolder.getInstance().getUserIdx()){
                    notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
                }
                break;
            }
            case 1216: {
                // Stores an anchor's cash count from arg2; the overlay hears of it only for the
                // watched anchor.
                int mUserIdx = (Integer) messageDeliver.getArg1();
                RoomUser mUserCount = room.getAnchorWithId(mUserIdx);
                if (mUserCount != null) {
                    mUserCount.setCashCount((Long) messageDeliver.getArg2());
                    if (mUserIdx == room.getWatchAnchorId()) {
                        notifyMainFragment(7, mUserCount);
                    }
                }
                break;
            }
            case 1217: {
                // Targeted entry notice. A sender not indexed in the model stops handling.
                final UserEnterRoom userEnterRoom = (UserEnterRoom) messageDeliver.getArg1();
                final RoomUser enterUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(userEnterRoom.getFromUserIdx()));
                if (enterUser == null) {
                    return;
                }
                final Chat userEnterRoomMessage = new Chat();
                // Same special-entrant rule as code 1130, except that the good id must also be
                // under 10000.
                if ((enterUser.getLevel() >= 30
                        && enterUser.getLevel() != 31 && enterUser.getLevel() != 36
                        && enterUser.getLevel() != 130)
                        || (enterUser.getGoodId() > 0 && enterUser.getGoodId() < 10000)
                        || (enterUser.getIdx() < 1000 && enterUser.getIdx() > 0)) {
                    final UserEnterInfo enterInfo = new UserEnterInfo();
                    enterInfo.setNextAnchorId(room.getWatchAnchorId());
                    enterInfo.setToAnchorId(userEnterRoom.getToUserIdx());
                    enterInfo.setLastUserIdx(userEnterRoom.getLastUserIdx());

                    if (userEnterRoom.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                        enterInfo.setIsForYou(true);
                    } else {
                        enterInfo.setIsForYou(false);
                    }
                    enterUser.setEnterInfo(enterInfo);
                    // A special entrant with no last user goes to the VIP list; one with a last
                    // user goes there only when the entry is aimed at the current user. Others
                    // fall through to the chat path.
                    if (userEnterRoom.getLastUserIdx() == 0) {
                        room.addVipUser(enterUser);
                        notifyMainFragment(12, null);
                        break;
                    } else {
                        if (userEnterRoom.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                            enterInfo.setIsForYou(true);
                            room.addVipUser(enterUser);
                            notifyMainFragment(12, null);
                            break;
                        }
                    }
                }
                // A broadcaster gets a joined line for entries aimed at them. Otherwise only fresh
                // entries in mobile rooms show, as type 45, replacing a previous type-45 line
                // whose grand level is 1 or less; the rest are dropped.
                if (room.isLive() && userEnterRoom.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    userEnterRoomMessage.setContent(getString(R.string.user_join));
                    userEnterRoomMessage.setUserEnterMsg(true);
                    userEnterRoomMessage.setEnterForYou(true);
                } else {
                    if (userEnterRoom.getLastUserIdx() == 0 && room.getRoom().isMobileRoom()) {
                        userEnterRoomMessage.setContent(getString(R.string.user_enter));
                        userEnterRoomMessage.setUserEnterMsg(false);
                        userEnterRoomMessage.setEnterForYou(false);
                        userEnterRoomMessage.setType(45);
                        Chat lastChat = room.findLastChat();
                        if (lastChat != null) {
                            if (lastChat.getType() == userEnterRoomMessage.getType() && lastChat.getFromGrandLevel() <= 1) {
                                room.removeChat(lastChat);
                            }
                        }
                    } else {
                        return;
                    }
                }

                userEnterRoomMessage.setnShortLevel(enterUser.getnShortLevel());
                userEnterRoomMessage.setFromUserIdx(enterUser.getIdx());
                userEnterRoomMessage.setFromUserName(enterUser.getNickname());
                userEnterRoomMessage.setFromLevel(enterUser.getLevel());
                userEnterRoomMessage.setFromGrandLevel(enterUser.getGrandLevel());
                // The joined line likewise replaces a previous enter line whose grand level is 1
                // or less.
                if (userEnterRoomMessage.isUserEnterMsg()) {
                    Chat lastChat = room.findLastChat();
                    if (lastChat != null) {
                        if (lastChat.isUserEnterMsg() && lastChat.getFromGrandLevel() <= 1) {
                            room.removeChat(lastChat);
                        }
                    }
                }
                addChat(userEnterRoomMessage);
                break;
            }
            case 1218: {
                // Applies only when no end page is shown, playback exists and the notice is about
                // the watched anchor. arg2 0 shows the leaving message; any other value replays
                // the anchor if listed.
                if (endLiveFragment == null && videoFragment != null && (Integer) messageDeliver.getArg1() == room.getWatchAnchorId()) {
                    if ((Integer) messageDeliver.getArg2() == 0) {
                        videoFragment.hideMainLoading();
                        videoFragment.showMessage(getString(R.string.anchor_leaving));
                        return;
                    }
                    RoomUser anchor = room.getAnchorWithId(room.getWatchAnchorId());
                    if (anchor == null) {
                        return;
                    }
                    videoFragment.playAnchor(anchor.getIdx());
                }
                break;
            }
            case 1219: {
                // Server codes: 5 goes to the overlay with code 10, 200 becomes a system chat, 300
                // a system chat with code 33, 301 sends code 30 and 302 opens the top panel. 0 is
                // ignored and other codes go to handleRoomError.
                int code = (Integer) messageDeliver.getArg1();
                String msg = (String) messageDeliver.getArg2();
                if (code == 5) {
                    Chat chat = new Chat();
                    chat.setContent(msg);
                    notifyMainFragment(10, chat);
                } else if (code == 200) { //系统消息聊天
                    Chat chat = new Chat();
                    chat.setFromUserIdx(-1);
                    chat.setType(1);
                    chat.setContent(msg);
                    chat.setSystemMsg(true);
                    chat.setRewardMsg(false);
                    dispatchChat(chat);
                } else if (code == 300) {
                    Chat chat = new Chat();
                    chat.setFromUserIdx(0);
                    chat.setToUserIdx(0);
                    chat.setType(1);
                    chat.setContent(msg);
                    chat.setSystemMsg(true);
                    chat.setRewardMsg(false);
                    notifyMainFragment(33, chat);
                } else if (code == 301) {
                    notifyMainFragment(30, null);
                } else if (code == 302) {
                    if (mainFragment != null) {
                        mainFragment.showTopLayerPanel();
                    }
                } else if (code != 0) {
                    handleRoomError(code, msg);
                }
                break;
            }
            case 1220: {
                // Summarises a user's lucky wins: counts for the 10x and 50x tiers, and for the
                // third tier 500x when type is 0 and 1000x otherwise, then the total. Counts of 2,
                // 0 and 1 with type 0 and cash 900 give the 10x and 500x parts and a total of 900.
                LuckyAllWinInfo luckyAllWinInfo = (LuckyAllWinInfo) messageDeliver.getArg1();
                Chat chat = new Chat();
                chat.setFromUserName(getString(R.string.system_name));
                chat.setToUserIdx(AppHolder.getInstance().getUserIdx());
                String text = "";
                if (luckyAllWinInfo.allNum1 > 0) {
                    text = "中10倍" + luckyAllWinInfo.allNum1 + "次，";
                }
                if (luckyAllWinInfo.allNum2 > 0) {
                    text = text + "中50倍" + luckyAllWinInfo.allNum2 + "次，";
                }
                if (luckyAllWinInfo.type == 0) {
                    if (luckyAllWinInfo.allNum3 > 0) {
                        text = text + "中500倍" + luckyAllWinInfo.allNum3 + "次，";
                    }
                } else {
                    if (luckyAllWinInfo.allNum3 > 0) {
                        text = text + "中1000倍" + luckyAllWinInfo.allNum3 + "次，";
                    }
                }
                text = text + "一共" + luckyAllWinInfo.cash + "币";
                chat.setContent(text);
                chat.setGiftId(luckyAllWinInfo.index);
                chat.setSysLucky(true);
                chat.setSystemMsg(true);
                dispatchChat(chat);
                break;
            }
            case 1221:
                // Gift animations are skipped in the background.
                if (!inBackground) {
                    showGiftAnimation(((Gift) messageDeliver.getArg1()));
                }
                break;
            case 1222: {
                // arg2 holds two addresses joined by ';', the trans address first and the user
                // address second; both are looked up for location and the overlay gets the box
                // with code 27.
                String[] ips = String.valueOf(messageDeliver.getArg2()).split(";");
                final SuperManageBox managerInfo = new SuperManageBox();
                managerInfo.setIdx(String.valueOf(messageDeliver.getArg1()));
                managerInfo.setClientType("3");
                managerInfo.setTransIP(ips[0]);
                managerInfo.setUserIP(ips[1]);
                resolveTransIp(ips[0]);
                resolveCdnIp(ips[1]);
                notifyMainFragment(27, managerInfo);
                break;
            }
            case 1223: {
                // Own entry for PC rooms, using the socket handler's user; the special-entrant
                // rule matches code 1130.
                if (RoomSocketHandler.getUserInfo() == null) {
                    break;
                }
                if (!room.getRoom().isMobileRoom()) {
                    if ((RoomSocketHandler.getUserInfo().getLevel() >= 30
                            && RoomSocketHandler.getUserInfo().getLevel() != 31 && RoomSocketHandler.getUserInfo().getLevel() != 36
                            && RoomSocketHandler.getUserInfo().getLevel() != 130)
                            || RoomSocketHandler.getUserInfo().getGoodId() > 0
                            || (RoomSocketHandler.getUserInfo().getIdx() < 1000 && RoomSocketHandler.getUserInfo().getIdx() > 0)) {
                        UserEnterInfo enterInfo = new UserEnterInfo();
                        RoomUser userMine = new RoomUser(RoomSocketHandler.getUserInfo());
                        userMine.setEnterInfo(enterInfo);
                        room.addVipUser(userMine);
                        notifyMainFragment(12, null);
                    } else {
                        Chat userEnterMessageSelf = new Chat();
                        userEnterMessageSelf.setContent(getString(R.string.user_enter));
                        userEnterMessageSelf.setUserEnterMsg(true);
                        userEnterMessageSelf.setFromUserIdx(RoomSocketHandler.getUserInfo().getIdx());
                        userEnterMessageSelf.setFromUserName(RoomSocketHandler.getUserInfo().getNick());
                        userEnterMessageSelf.setFromLevel(RoomSocketHandler.getUserInfo().getLevel());
                        userEnterMessageSelf.setFromGrandLevel(RoomSocketHandler.getUserInfo().getIsVip());
                        userEnterMessageSelf.setnShortLevel(RoomSocketHandler.getUserInfo().getShortLevel());
                        if (userEnterMessageSelf.isUserEnterMsg()) {
                            Chat previewLast = room.findLastChat();
                            if (previewLast != null) {
                                if (previewLast.isUserEnterMsg()) {
                                    room.removeChat(previewLast);
                                }
                            }
                        }
                        addChat(userEnterMessageSelf);
                    }
                }
                break;
            }
            case 1244: {
                // A non-empty trans-IP list sets the model's list, makes its first entry the trans
                // IP and copies it to the shared current room. A new PingManager is created only
                // while no broadcast is ready, then pinging starts.
                if (RoomSocketHandler.getRoomInfo().transIpListWithPort != null
                        && RoomSocketHandler.getRoomInfo().transIpListWithPort.size() != 0) {
                    room.setTransIpList(RoomSocketHandler.getRoomInfo().transIpListWithPort);
                    if (room.getTransIpList().size() > 0) {
                        room.setTransIP((String) room.getTransIpList().get(0));
                        AppHolder.currentRoom.setTransIpWithPort(room.getTransIP());
                    }
                    if (!liveReady) {
                        transIpTask = new PingManager(RoomSocketHandler.getRoomInfo().transIpListWithPort);
                    }
                    transIpTask.startPing();
                }
                break;
            }
            case 1253: {
                // The gift is animated only when both sender and receiver are in the model, with
                // their names and pictures filled in.
                Gift gift = (Gift) messageDeliver.getArg1();
                RoomUser fromUser = room.getRoomUserWithId(gift.getFromUserIdx());
                RoomUser toUser = room.getRoomUserWithId(gift.getToUserIdx());
                if (fromUser != null && toUser != null) {
                    gift.setFromName(fromUser.getNickname());
                    gift.setHeadUrl(fromUser.getPhoto());
                    gift.setShortLevel(fromUser.getnShortLevel());
                    gift.setFromLevel(fromUser.getLevel());
                    gift.setFromGrandLevel(fromUser.getGrandLevel());
                    gift.setToName(toUser.getNickname());
                    gift.setToHeadUrl(toUser.getPhoto());
                    if (!inBackground) {
                        showGiftAnimation(gift);
                    }
                }
                break;
            }
            case 2975: {
                // System messages, either an ad barrage in arg1 or a NewSystemMsg in data. An ad
                // with sendMessage 0 is dropped; others show only when their package limit
                // contains the app's channel code, and go through the delayed queue.
                NewSystemMsg data = (NewSystemMsg) messageDeliver.getData();
                Chat chat = new Chat();
                String packageLimit;
                if (messageDeliver.getArg1() instanceof AdBarrage) {
                    AdBarrage adBarrage = (AdBarrage) messageDeliver.getArg1();
                    if (adBarrage.getSendMessage() == 0) {
                        return;
                    }
                    chat.setContent(adBarrage.getContent());
                    chat.setUrl(adBarrage.getLinkAddress());
                    packageLimit = adBarrage.getPackagelimit();
                    chat.setAdBarrage(true);
                } else {
                    chat.setContent(data.getContent());
                    chat.setUrl(data.getUrl());
                    packageLimit = data.getPackagelimit();
                    chat.setFromUserName(getString(R.string.system_name));
                }
                chat.setSystemMsg(true);
                chat.setToUserIdx(AppHolder.getInstance().getUserIdx());
                if (AppChannel.containsChannelCode(packageLimit)) {
                    sendChatWithDelay(chat);
                }
                break;
            }
            case 310003: {
                ChatDetailInfo data = (ChatDetailInfo) messageDeliver.getData();
                notifyMainFragment(6, new Chat(data));
                break;
            }
            // Three-hour rank data goes to the overlay with code 35.
            case 268539416:
                notifyMainFragment(35, (ThreeHourRank) messageDeliver.getArg1());
                break;
            case 268539424: {
                // A CDN change for the current user updates the push parameters; while
                // broadcasting, the push fragment switches URL and the result is echoed to the
                // server with the FLV, RTMP and push addresses as bytes.
                ChangeUserCDNResult data = (ChangeUserCDNResult) messageDeliver.getData();
                if (data.getUseridx() == AppHolder.getInstance().getUserIdx()) {
                    rtmpId = data.getRTMPID();
                    LiveParameter.getInstance().setnID(data.getRTMPID());
                    LiveParameter.getInstance().setSzRtmp(data.getSzPush());
                    if (room.isLive() && liveFragment != null) {
                        liveFragment.changeCdnUrl(data.getSzPush());
                        BaseSocket.getInstance().changeUserCDNResult(data.getRet(), data.getUseridx(),
                                data.getRTMPID(), data.getPos(), data.getSzFLV().getBytes(),
                                data.getSzRTMP().getBytes(), data.getSzPush().getBytes());
                    }
                }
                break;
            }
            case 268539425: {
                // A new RTMP address for another anchor; playback reloads it only when that anchor
                // is watched. Notices about the current user are ignored.
                int anchorIdx = (Integer) messageDeliver.getArg1();
                if (anchorIdx != AppHolder.getInstance().getUserIdx()) {
                    RoomUser anchor = room.getAnchorWithId(anchorIdx);
                    if (anchor == null) {
                        return;
                    }
                    anchor.setRtmpAddress((String) messageDeliver.getData());
                    if (videoFragment != null && anchorIdx == room.getWatchAnchorId()) {
                        videoFragment.onAnchorUpdated(anchorIdx);
                    }
                }
                break;
            }
            case 268539426:
                // arg1 1 sends the data with code 36, any other value with code 37.
                if ((Integer) messageDeliver.getArg1() == 1) {
                    notifyMainFragment(36, messageDeliver.getData());
                } else {
                    notifyMainFragment(37, messageDeliver.getData());
                }
                break;
            case 268539429: {
                // A welcome line from a listed anchor, shown only to the user it names, with the
                // anchor's name, levels, good id and recharge badge.
                WelcomeMsg data = (WelcomeMsg) messageDeliver.getData();
                RoomUser anchor = room.getAnchorWithId(data.getAnchoridx());
                if (anchor != null && data.getUseridx() == AppHolder.getInstance().getUserIdx()) {
                    data.setFromName(anchor.getNickname());
                    Chat chat = new Chat(data);
                    chat.setFromLevel(anchor.getLevel());
                    chat.setFromGrandLevel(anchor.getGrandLevel());
                    chat.setnShortIdx(anchor.getGoodId());
                    chat.setPaymedel(anchor.getfRecharge());
                    chat.setnShortLevel(anchor.getnShortLevel());
                    addChat(chat);
                }
                break;
            }
            case 268539446: {
                // A prop reward becomes a system chat line naming the receiving room user, prop id
                // and count.
                final Reward ownReward = (Reward) messageDeliver.getData();
                final RoomUser rewardUser = room.getRoomUserWithId((Integer) messageDeliver.getArg1());
                if (rewardUser != null && ownReward != null) {
                    final Chat chatSystemReward = new Chat();
                    chatSystemReward.setToUserName(rewardUser.getNickname());
                    chatSystemReward.setToUserIdx(rewardUser.getIdx());
                    chatSystemReward.setToLevel(rewardUser.getLevel());
                    chatSystemReward.setGiftId(ownReward.getPropId());
                    chatSystemReward.setGiftCount(ownReward.getPropNum());
                    chatSystemReward.setGiftType(1);
                    chatSystemReward.setSystemMsg(true);
                    chatSystemReward.setSystemProperty(true);
                    addChat(chatSystemReward);
                }
                break;
            }
            case 268539447: {
                Chat chat = new Chat();
                chat.setContent((String) messageDeliver.getArg1());
                chat.setSystemMsg(true);
                chat.setActivityMsg(true);
                addChat(chat);
                break;
            }
            case 268539449:
                // Mount animations play only while the watched anchor is listed and the keyboard
                // is closed.
                if (room.getAnchorWithId(room.getWatchAnchorId()) != null && !room.isOpenKeyBoard()) {
                    handleRidePet((RidePetInfo) messageDeliver.getArg1());
                }
                break;
            case 268539462: {
                // Fills in sender and receiver before adding the gift chat, then sends the raw
                // gift with code 39.
                final Gift gift = (Gift) messageDeliver.getArg1();
                sendGiftToChat(gift);
                notifyMainFragment(39, gift);
                break;
            }
            // Balance changes refresh the overlay's cash display.
            case 1203:
            case 1204:
                notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
                break;
            case 1205: {
                // Microphone list. It is skipped until the socket handler has a room name; every
                // listed user indexed in the model is marked an online anchor with audio on and
                // added to the anchor list if missing.
                if (RoomSocketHandler.getRoomInfo().roomName == null) {
                    break;
                }
                for (int i = 0; i < RoomSocketHandler.getRoomInfo().listMicList.size(); i++) {
                    UserInfo microUser = RoomSocketHandler.getRoomInfo().listMicList.get(i);
                    RoomUser user = (RoomUser) room.getUserIndexMap().get(String.valueOf(microUser.getIdx()));
                    if (user != null) {
                        user.setOnline(1);
                        user.setUserType(1);
                        user.setAudioOn(true);
                        user.setMainMic(microUser.isMainMic());
                        user.setCashCount(microUser.getIntimacy());
                        user.setRtmpAddress(microUser.getRtmpAddress());
                        if(!room.getAnchorList().contains(user)){
                            room.getAnchorList().add(user);
                        }
                    }
                }
                // A viewer in a mobile room with no anchors is sent to the leave path, which shows
                // the end page; with anchors the end page is removed and the watched anchor
                // rechecked. PC-room playback shows its prepare count.
                if (room.getRoom().isMobileRoom() && !room.isLive()) {
                    if (room.getAnchorList().size() == 0) {
                        handleLeaveDeliver(messageDeliver);
                        break;
                    }
                    removeEndLiveFragment();
                    refreshAnchorList();
                } else if (videoFragment != null) {
                    videoFragment.showPrepareCount();
                }
                notifyMainFragment(3, null);
                // Enter type 1 then selects the room's own anchor through selectQuickAnchor.
                if (room.getRoom().getEnterType() == 1) {
                    selectQuickAnchor();
                }
                if (room.getRoom().isMobileRoom() && !room.isLive()) {
                    if (videoFragment != null) {
                        videoFragment.onAnchorUpdated(room.getWatchAnchorId());
                    }
                }
                break;
            }
            case 1206:
                handleBeginShow((BeginShow) messageDeliver.getArg1());
                break;
            case 1207:
                handleLeaveDeliver(messageDeliver);
                break;
            case 1208: {
                // A failed message from the current user is toasted and dropped.
                PhoneChatInfo info = (PhoneChatInfo) messageDeliver.getArg2();
                if (info.result != 0 && info.fromUserIdx == AppHolder.getInstance().getUserIdx()) {
                    ToastUtil.showToast(info.text);
                    return;
                }
                // Type 2 is a barrage. Type 1 from idx -1 is a system reward line sent with code
                // 10; other messages become room chats.
                if(info.type == 2){
                    handleBarrage(messageDeliver);
                    return;
                }else if (info.type == 1) {
                    if (info.fromUserIdx == -1) {
                        final Chat chatSystem = new Chat();
                        chatSystem.setType(info.type);
                        chatSystem.setFromUserIdx(info.fromUserIdx);
                        chatSystem.setContent(info.message);
                        chatSystem.setRewardMsg(true);
                        dispatchChat(chatSystem);
                        return;
                    }
                }
                final Chat chatRoom = new Chat();
                chatRoom.setFromUserIdx(info.fromUserIdx);
                chatRoom.setToUserIdx(info.toUserIdx);
                chatRoom.setType(info.type);
                RoomUser toUser = (RoomUser) room.getUserIndexMap().get("" + chatRoom.getToUserIdx());
                chatRoom.setContent(info.message);
                // Type 0 chats with a known receiver get an at prefix: a special form when the
                // current user is addressed by someone else, otherwise the receiver's nickname.
                if (toUser != null && info.type == 0) {
                    if (toUser.getIdx() == AppHolder.getInstance().getUserIdx() && chatRoom.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                        chatRoom.setContent(getString(R.string.at_for_you, chatRoom.getContent()));
                    } else {
                        chatRoom.setContent(getString(R.string.at_user_content, toUser.getNickname(), chatRoom.getContent()));
                    }
                }
                if(chatRoom.getType()==0){
                    chatRoom.setPublicChat(true);
                }
                dispatchChat(chatRoom);
                break;
            }
            case 1209:
                showAttentionMsg((Integer) messageDeliver.getArg1(), (Integer) messageDeliver.getArg2());
                break;
            case 1211: {
                // Admin requests. The requester is looked up by arg2 and unknown users are
                // ignored. When the current user is that requester, operations 1, 3 and 5 toast a
                // failure and stop.
                final int operate = (Integer) messageDeliver.getArg1();
                final int adminIdx = (Integer) messageDeliver.getArg2();
                final RoomUser currentAdmin = (RoomUser) room.getUserIndexMap().get(String.valueOf(adminIdx));
                if (currentAdmin == null) {
                    return;
                }
                if (AppHolder.getInstance().getUserIdx() == currentAdmin.getIdx()) {
                    if (operate == 3 || operate == 5) {
                        ToastUtil.showToast(getString(R.string.request_admin_fail));
                        return;
                    }
                    if (operate == 1) {
                        ToastUtil.showToast(getString(R.string.add_admin_fail));
                        return;
                    }
                }
                // Operation 0 from another user opens one accept or reject dialog at a time; the
                // answer is sent by acceptAdmin or rejectAdmin.
                if (operate == 0 && AppHolder.getInstance().getUserIdx() != currentAdmin.getIdx()) { //正常请求
                    if (adminDialog != null && adminDialog.isShowing()) {
                        return;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.request_admin, currentAdmin.getNickname()));
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> rejectAdmin(adminIdx, dialog, which));
                    builder.setPositiveButton(R.string.ok, (dialog, which) -> acceptAdmin(adminIdx, dialog, which));
                    adminDialog = builder.show();
                }
                break;
            }
            case 1212: {
                final int operate2 = (Integer) messageDeliver.getArg1();
                // Result of the current user's admin action: operation 0 toasts success, anything
                // else failure.
                if ((Integer) messageDeliver.getArg2() == RoomSocketHandler.getUserInfo().getIdx()) {
                    if (operate2 == 0) {
                        ToastUtil.showToast(getString(R.string.add_admin_success));
                    } else {
                        ToastUtil.showToast(getString(R.string.add_admin_fail));
                    }
                }
                break;
            }
            case 1213: {
                // A like from an indexed user becomes a like line in the chat.
                String likeIdx = String.valueOf(messageDeliver.getArg1());
                RoomUser likeUser = (RoomUser) room.getUserIndexMap().get(likeIdx);
                if (likeUser != null) {
                    Chat chat = new Chat();
                    chat.setLikeMsg(true);
                    chat.setFromLevel(likeUser.getLevel());
                    chat.setFromUserIdx(likeUser.getIdx());
                    chat.setFromUserName(likeUser.getNickname());
                    chat.setContent(getString(R.string.love_press));
                    chat.setFromGrandLevel(likeUser.getGrandLevel());
                    addChat(chat);
                }
                break;
            }
            case 1229:
                notifyMainFragment(20, messageDeliver.getArg1());
                break;
            case 1230: {
                // Invite responses: 0 toasts success and 1 failure; other values show nothing.
                final int responseValue = (Integer) messageDeliver.getArg1();
                if (responseValue == 0) {
                    ToastUtil.showToast(getString(R.string.live_invite_success));
                } else if (responseValue == 1) {
                    ToastUtil.showToast(getString(R.string.live_invite_fail));
                }
                break;
            }
            case 1231: {
                // currentUser holds the target (toIdx) and targetUser the sender (fromIdx). The
                // sender sees the target's name with a success text, or the server's reason on
                // failure; the target sees the sender's name only on success. Operation 0 uses the
                // off-live texts, others the close-live texts.
                final OffLiveResponse response = (OffLiveResponse) messageDeliver.getArg1();
                int currentUid = response.fromIdx;
                int targetUid = response.toIdx;
                int operation = response.operation;
                RoomUser currentUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(targetUid));
                RoomUser targetUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(currentUid));
                if (currentUser == null || targetUser == null) {
                    return;
                }
                if (currentUid == AppHolder.getInstance().getUserIdx()) {
                    if (response.result == 0) {
                        final String text2 = operation == 0 ?
                                getString(R.string.off_live_success, currentUser.getNickname()) :
                                getString(R.string.close_live_success, currentUser.getNickname());
                        ToastUtil.showToast(text2);
                    } else {
                        ToastUtil.showToast(response.failReason);
                    }
                }
                if (targetUid == AppHolder.getInstance().getUserIdx() && response.result == 0) {
                    final String text2 = operation == 0 ?
                            getString(R.string.be_off_live_success, targetUser.getNickname()) :
                            getString(R.string.be_close_live_success, targetUser.getNickname());
                    ToastUtil.showToast(text2);
                }
                break;
            }
            case 1232: {
                // A main-mic change is handled as public-mic notice 20037 for the new holder, then
                // sent with code 22; both only with an overlay.
                final ChangeMainMic changeMainMic = (ChangeMainMic) messageDeliver.getArg1();
                if (mainFragment != null) {
                    handleRoomMessage(new EventRoomMessage(20037, String.valueOf(changeMainMic.getToIdx())));
                    notifyMainFragment(22, changeMainMic);
                }
                break;
            }
            case 1234: {
                // A share reward line is added for any user; the sender's name is filled in only
                // when indexed. The current user's own reward also sends code 11.
                final ShareTask shareTask = (ShareTask) messageDeliver.getArg1();
                final RoomUser mUser = (RoomUser) room.getUserIndexMap().get("" + shareTask.getUserIdx());
                final String strContent = getString(R.string.share_cash, shareTask.getAddCash());
                final Chat chatShare = new Chat();
                chatShare.setShareCash(true);
                chatShare.setFromUserIdx(shareTask.getUserIdx());
                if (mUser != null) {
                    chatShare.setFromUserName(mUser.getNickname());
                }
                chatShare.setContent(strContent);
                addChat(chatShare);
                if (shareTask.getUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    notifyMainFragment(11, null);
                }
                break;
            }
            case 1235: {
                // Live invites. A viewer without a visible end page who is the addressee gets one
                // dialog at a time; other viewers only refresh the slide layout. A broadcaster, or
                // a viewer on the end page, rejects through the socket.
                final int fromUid = (Integer) messageDeliver.getArg1();
                final int toUid = (Integer) messageDeliver.getArg2();
                if (!room.isLive()) {
                    if (endLiveFragment == null || !endLiveFragment.isVisible()) {
                        RoomUser fromUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(fromUid));
                        if (fromUser == null) {
                            return;
                        }
                        if (AppHolder.getInstance().getUserIdx() == toUid) {
                            if (inviteDialog != null && inviteDialog.isShowing()) {
                                return;
                            }
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(getString(R.string.request_invite_live, fromUser.getNickname()));
                            builder.setNegativeButton(R.string.live_invite_ignore, (dialog, which) -> rejectInvite(fromUid, toUid, dialog, which));
                            builder.setPositiveButton(R.string.live_invite_accept, (dialog, which) -> acceptInvite(fromUid, toUid, dialog, which));
                            inviteDialog = builder.show();
                        }
                        slideLayout.refresh();
                        break;
                    }
                }
                BaseSocket.getInstance().responseInviteLiveRequest(false, fromUid, toUid);
                break;
            }
            case 1236:
                notifyMainFragment(23, (AdminToUserMsg) messageDeliver.getArg1());
                break;
            case 1238: {
                // The box arrives as a string parsed by SuperManageBox; both addresses are
                // located, then code 24 is sent.
                SuperManageBox entity = SuperManageBox.getEntity((String) messageDeliver.getArg1());
                resolveTransIp(entity.getTransIP());
                resolveCdnIp(entity.getUserIP());
                notifyMainFragment(24, entity);
                break;
            }
            case 1239: {
                // Each red packet is tagged with the current room id and queued; showNextRedPacket
                // shows it unless another is already raining.
                EventRedPacket redPacket = (EventRedPacket) messageDeliver.getArg1();
                redPacket.setCurRoomId(room.getRoom().getRoomId());
                room.addRedPacket(redPacket);
                showNextRedPacket();
                break;
            }
            case 1240:
                showRedPacketRank((RedPacketRanks) messageDeliver.getArg1());
                break;
            case 1241: {
                // Updates the open rain dialog with the cash count.
                int count = (Integer) messageDeliver.getArg1();
                if (redPacketRainFragment != null) {
                    redPacketRainFragment.setCash(count);
                }
                break;
            }
            case 60209:
                addEmojiChat((Emoji) messageDeliver.getArg1());
                break;
            case 60210:
                addChat((Chat) messageDeliver.getArg1());
                break;
            default:
                break;
        }
    }

    /**
     * Dialog callbacks that send the admin or invite answer to the socket; the dialog and button
     * arguments are unused.
     */
    private static void acceptAdmin(int adminIdx, DialogInterface dialog, int which) {
        BaseSocket.getInstance().responseAdminRequest(true, adminIdx);
    }

    private static void rejectAdmin(int adminIdx, DialogInterface dialog, int which) {
        BaseSocket.getInstance().responseAdminRequest(false, adminIdx);
    }

    private static void rejectInvite(int fromUid, int toUid, DialogInterface dialog, int which) {
        BaseSocket.getInstance().responseInviteLiveRequest(false, fromUid, toUid);
    }

    /**
     * Accepting an invite first checks the device: results[0] false rejects with the unsupported
     * toast, results[1] false rejects with the memory toast. Only when both pass is acceptance
     * sent and this viewer switched to broadcasting.
     */
    private void acceptInvite(int fromUid, int toUid, DialogInterface dialog, int which) {
        boolean[] results = SystemUtils.checkDeviceLevel(this);
        if (!results[0]) {
            BaseSocket.getInstance().responseInviteLiveRequest(false, fromUid, toUid);
            ToastUtil.showToast(getString(R.string.live_not_support));
            return;
        }
        if (!results[1]) {
            BaseSocket.getInstance().responseInviteLiveRequest(false, fromUid, toUid);
            ToastUtil.showToast(getString(R.string.live_memory_not_enough));
            return;
        }
        BaseSocket.getInstance().responseInviteLiveRequest(true, fromUid, toUid);
        EventBus.getDefault().post(new EventDismissWindow());
        switchToLive();
    }

    /**
     * Mount animation. It is skipped while the end page shows. An open one is reused with the new
     * user and car. commitAllowingStateLoss() commits even after state save.
     */
    private void handleRidePet(RidePetInfo ridePetInfo) {
        // Unknown ride ids and users not in the room are dropped before any fragment work.
        VipCarInfo vipCarInfo = ConfigManager.getInstance().getVipCarInfo(ridePetInfo.getRideId());
        RoomUser roomUser = room.getRoomUserWithId(ridePetInfo.getUserId());
        if (vipCarInfo == null || roomUser == null){
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment endLiveFragment = manager.findFragmentByTag(EndLiveFragment.class.getSimpleName());
        if (endLiveFragment != null){
            return;
        }
        Fragment carDialog = manager.findFragmentByTag(MountsDF.class.getSimpleName());
        if(carDialog instanceof MountsDF){
            ((MountsDF) carDialog).setUserAndCar(roomUser,vipCarInfo);
        }else{
            MountsDF mountsDF = MountsDF.newInstance(vipCarInfo,roomUser,1);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.main_container, mountsDF, MountsDF.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only wins of 500 or more are reported, and only when sender and receiver are both in the
     * room; their names and the sender's photo are filled in first.
     */
    private void reportLuckyWin(LuckyWin mGameLucky) {
        if (mGameLucky.getWinCount() < 500) {
            return;
        }
        RoomUser fromUser = room.getRoomUserWithId(mGameLucky.getFromUserIdx());
        RoomUser toUser = room.getRoomUserWithId(mGameLucky.getToUserIdx());
        if(fromUser == null || toUser == null){
            return;
        }
        mGameLucky.setFromUserName(fromUser.getNickname());
        mGameLucky.setFromUserHead(fromUser.getPhoto());
        mGameLucky.setToUserName(toUser.getNickname());
        LuckyWinManager.getInstance().addLuckyWin(mGameLucky);
    }

    /**
     * The single path to the overlay; notices are dropped while it is null, for example during the
     * end page or before it is created.
     */
    private void notifyMainFragment(int msg, Object arg1) {
        if (mainFragment == null) {
            return;
        }
        mainFragment.handleRoomEvent(msg, arg1);
    }

    /**
     * Emoji chat from an indexed user. The emoji's animation list must be non-empty.
     */
    private void addEmojiChat(Emoji emojiChat) {
        Chat chat = new Chat();
        RoomUser user = (RoomUser) room.getUserIndexMap().get(String.valueOf(emojiChat.getFromidx()));
        if(user==null){
            return;
        }
        List<String> emojiList = EmojiManager.getInstance().getEmojiById(emojiChat.getEmojidx()).getSvgalist();
        if (emojiList == null || emojiList.size()<1) {
            return;
        }
        // Types 1 and 3 use the first animation. Others use nums[0] as an index: nums[0] 2 picks
        // the third of 3 entries, while with 2 entries no animation is set.
        if(emojiChat.getType() == 3 || emojiChat.getType() == 1){
            emojiChat.setEmojiSvga(emojiList.get(0));
        }else{
            int[] nums = emojiChat.getNums();
            if(emojiList.size() > nums[0]){
                emojiChat.setEmojiSvga(emojiList.get(nums[0]));
            }
        }
        emojiChat.setnShortIdx(user.getGoodId());
        chat.setnShortIdx(user.getGoodId());
        chat.setEmoji(emojiChat);
        chat.setEmoji(true);
        chat.setFromUserIdx(user.getIdx());
        chat.setFromUserName(user.getNickname());
        chat.setFromHead(user.getPhoto());
        chat.setFromSex(user.getSex());
        chat.setFromLevel(user.getLevel());
        chat.setnShortLevel(user.getnShortLevel());
        chat.setFromGrandLevel(user.getGrandLevel());
        // The line goes straight to the model and code 4 is sent with null, without the return
        // check that addChat makes.
        room.addChat(chat);
        notifyMainFragment(4, null);
    }

    /**
     * Red packet ranks, sorted with Collections.sort. A rank dialog already showing keeps the new
     * ranks from being shown.
     */
    private void showRedPacketRank(RedPacketRanks redPacketRanks) {
        int index = redPacketRanks.getIndex();
        int cash = redPacketRanks.getOwnCash();
        List list = redPacketRanks.getRanks();
        Collections.sort(list);
        String nickname = room.getRedPacketName();
        String photo = room.getRedPacketPhoto();
        if (redPacketRankFragment != null) {
            if (redPacketRankFragment.getDialog() != null) {
                if (redPacketRankFragment.getDialog().isShowing()) {
                    return;
                }
            }
        }
        redPacketRankFragment = new RedPacketRankDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        bundle.putString("photo", photo);
        bundle.putInt("red_packet_own_cash", cash);
        bundle.putInt("red_packet_index", index);
        // Each rank takes the photo of the matching room user, or an empty string when the user is
        // not indexed.
        for (RedPacketRank redPacketRank : (List<RedPacketRank>) list) {
            RoomUser roomUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(redPacketRank.getUserIdx()));
            if (roomUser != null) {
                redPacketRank.setPhoto(roomUser.getPhoto());
            } else {
                redPacketRank.setPhoto("");
            }
        }

        // The whole sorted list is added as the single element of the list put under the rank key.
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(list);
        bundle.putParcelableArrayList("red_packet_rank_list", arrayList);
        redPacketRankFragment.setArguments(bundle);
        redPacketRankFragment.show(getSupportFragmentManager(), "RedPacketRankDialogFragment");
    }

    /**
     * Adds a chat line and notifies the overlay with code 4 only when the model accepted the line.
     */
    public void addChat(Chat chat) {
        if (room.addChat(chat)) {
            notifyMainFragment(4, chat);
        }
    }

    /**
     * A per-user preference keyed by "gift_type" plus the user idx turns animations off. Props
     * (from 1) need a property with SVGA files; gifts need a cocos gift with a cartoon; others are
     * dropped before the chat line.
     */
    public void showGiftAnimation(Gift gift) {
        if (PrefUtils.getBoolean("gift_type" + AppHolder.getInstance().getUserIdx(), false)) {
            return;
        }
        if (gift.getFrom() == 1) {
            PropertyInfo propertyInfo = GiftManager2.getInstance().getPropertyInfoById(gift.getGiftId());
            if (propertyInfo == null || ListUtils.isBlank(propertyInfo.getSvga())) {
                return;
            }
            gift.setPropertyInfo(propertyInfo);

        } else {
            Gift giftInfo = GiftManager.getInstance().findGiftById(gift.getGiftId());
            if (giftInfo == null || !giftInfo.isCocosGift() || ListUtils.isBlank(giftInfo.getGiftCartoon())) {
                return;
            }
            gift.setUnit(giftInfo.getUnit());
            gift.setName(giftInfo.getName());
            gift.setGiftCartoon(giftInfo.getGiftCartoon());
        }
        addChat(new Chat(gift));

        final String tag = SVGAAnimFragment.class.getSimpleName();
        final FragmentManager manager = getSupportFragmentManager();
        // The chat line is added even when the end page stops the animation.
        Fragment fragment = manager.findFragmentByTag(EndLiveFragment.class.getSimpleName());
        if (fragment != null){
            return;
        }
        // An existing animation fragment queues the gift; otherwise a new one is added and
        // committed even after state save.
        fragment = manager.findFragmentByTag(tag);
        if (fragment instanceof SVGAAnimFragment) {
            ((SVGAAnimFragment) fragment).queueGift(gift);
        } else {
            SVGAAnimFragment svgaAnimFragment = SVGAAnimFragment.newInstance(gift);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.main_container, svgaAnimFragment, tag);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Shows the next queued red packet unless the end page, a rain dialog or the background state
     * blocks it. The overlay's top layer is paused before the rain dialog appears.
     */
    private void showNextRedPacket() {
        if (endLiveFragment != null) {
            return;
        }
        if (redPacketRainFragment != null) {
            return;
        }
        if (inBackground) {
            return;
        }
        EventRedPacket eventRedPacket = room.getNextRedPacket();
        if (eventRedPacket == null) {
            return;
        }
        if (mainFragment != null) {
            mainFragment.pauseTopLayer();
        }
        RoomUser roomUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(eventRedPacket.getFromIdx()));
        if (roomUser != null) {
            String nickname = roomUser.getNickname();
            String photo = roomUser.getPhoto();

            redPacketRainFragment = new RedPacketRainDialogFragment();
            redPacketRainFragment.setRainListener(this);
            Bundle bundle = new Bundle();
            bundle.putInt("idx", eventRedPacket.getFromIdx());
            bundle.putString("nickname", nickname);
            bundle.putString("photo", photo);
            bundle.putInt("red_packet_index", eventRedPacket.getIndex());
            bundle.putInt("red_packet_room_id", eventRedPacket.getCurRoomId());

            redPacketRainFragment.setArguments(bundle);
            redPacketRainFragment.show(getSupportFragmentManager(), "RedPacketRainDialogFragment");
        } else {
            showNextRedPacket();
        }
    }

    /**
     * Strips a port before the lookup, so "host:8080" becomes "host"; the region, city and ISP
     * text goes to the overlay with code 28. RxLife ties the request to this activity.
     */
    private void resolveTransIp(String transIp) {
        String transIp2 = transIp.contains(":") ? transIp.substring(0, transIp.indexOf(":")) : transIp;
        ApiClient.getIpLocation(transIp2)
                .as(RxLife.as(this))
                .subscribe((Consumer<IPLocation>) this::onTransIpLocated);
    }

    private void onTransIpLocated(IPLocation location) throws Exception {
        String result = location.getRegion() + location.getCity() + location.getIsp();
        notifyMainFragment(28, result);
    }

    /**
     * Same lookup for the CDN address, passed unchanged, with the text sent as code 29.
     */
    private void resolveCdnIp(String cdnIp) {
        ApiClient.getIpLocation(cdnIp)
                .as(RxLife.as(this))
                .subscribe((Consumer<IPLocation>) this::onCdnIpLocated);
    }

    private void onCdnIpLocated(IPLocation location) throws Exception {
        String result = location.getRegion() + location.getCity() + location.getIsp();
        notifyMainFragment(29, result);
    }

    /**
     * Stores a user's RTMP address; in PC rooms the user is also added to playback.
     */
    private void updateRtmpAddress(int userIdx, String rtmpAddress) {
        RoomUser user = (RoomUser) room.getUserIndexMap().get(String.valueOf(userIdx));
        if (user != null) {
            user.setRtmpAddress(rtmpAddress);
            if (!room.getRoom().isMobileRoom()) {
                videoFragment.addPcAnchor(user);
            }
            notifyMainFragment(3, null);
        }
    }

    /**
     * Index 0 is ignored; PC rooms remove that index from playback before the redraw.
     */
    public void onVideoIndexChanged(int lastIndex) {
        if (lastIndex == 0) {
            return;
        }
        if (!room.getRoom().isMobileRoom()) {
            videoFragment.removePcAnchor(lastIndex);
        }
        notifyMainFragment(3, null);
    }

    /**
     * Rechecks the watched anchor after the microphone list. When the watched anchor is not
     * online, onLiveEnd picks another, with a toast if an anchor had been watched; otherwise the
     * overlay refreshes and the socket re-enters that anchor's live room.
     */
    private void refreshAnchorList() {
        RoomUser watchAnchor = null;
        for (RoomUser user : room.getAnchorList()) {
            if (user.getIdx() == room.getWatchAnchorId() && user.getOnline() != 0) {
                watchAnchor = user;
            }
        }

        room.sortAnchorList();
        if (watchAnchor == null) {
            int anchorId = room.getWatchAnchorId();
            onLiveEnd(room);
            if (anchorId > 0) {
                ToastUtil.showToast(getString(R.string.anchor_left));
            }
        } else {
            room.setWatchAnchorId(watchAnchor.getIdx());
            room.setWatchGoodId(watchAnchor.getGoodId());
            if (mainFragment != null) {
                mainFragment.updateRoomInfo();
            }
            BaseSocket.getInstance().enterLiveRoom(watchAnchor.getIdx(), -1);
        }
    }

    /**
     * Show start. A failure for the current user toasts and exits.
     */
    private void handleBeginShow(BeginShow packet) {
        int anchorId = packet.nUserIdx;
        if (packet.nResult == -1 && anchorId == AppHolder.getInstance().userInfo.getIdx()) {
            ToastUtil.showToast(packet.szText);
            exitRoom2();
            return;
        }
        RoomUser anchorUser = room.getAnchorWithId(anchorId);
        RoomUser info = (RoomUser) room.getUserIndexMap().get("" + anchorId);
        // An indexed user not yet an anchor is marked online and added, at the front in mobile
        // rooms and at the end in PC rooms.
        if (info != null) {
            info.setRtmpAddress(packet.szAddress);
            if (anchorUser != null) {
                anchorUser.setLed(info.getLed());
            } else {
                info.setOnline(1);
                info.setUserType(1);
                if (room.getRoom().isMobileRoom()) {
                    room.getAnchorList().add(0, info);
                } else {
                    room.getAnchorList().add(info);
                }
                anchorUser = info;
            }
        }
        if (anchorUser != null) {
            anchorUser.setRtmpAddress(packet.szAddress);
            anchorUser.setOnline(1);
            anchorUser.setAudioOn(true);
            // A viewer sees a default mark of 50 when the anchor has none; otherwise the mark
            // comes from the user entry. The public-mic flag is cleared.
            if (anchorUser.getLed() == 0 && !isAnchorMode) {
                anchorUser.setLed(50);
            } else if (info != null) {
                anchorUser.setLed(info.getLed());
            }
            anchorUser.setPublicMic(false);
            if (room.getRoom().isMobileRoom()) {
                room.sortAnchorList();
            } else {
                videoFragment.showPrepareCount();
            }
            notifyMainFragment(3, null);
        }
    }

    /**
     * Anchor leave. Code 1207 builds the leave info from arg1 (an id) or arg2 (a mic-down packet);
     * the anchor goes offline and is removed from the list unless it is the watched one.
     */
    private void handleLeaveDeliver(RoomMessageDeliver messageDeliver) {
        LeaveInfo leaveInfo = null;
        if (messageDeliver.getCode() == 1207) {
            if (messageDeliver.getArg2() == null) {
                leaveInfo = new LeaveInfo((Integer) messageDeliver.getArg1());
            } else {
                leaveInfo = new LeaveInfo((MobileMicDown) messageDeliver.getArg2());
            }
            for (RoomUser user : room.getAnchorList()) {
                if (leaveInfo.getAnchorId() != user.getIdx()) {
                    continue;
                }
                user.setOnline(0);
                user.setAudioOn(false);
                if (leaveInfo.getAnchorId() != room.getWatchAnchorId()) {
                    room.getAnchorList().remove(user);
                }
                if (room.getRoom().isMobileRoom()) {
                    room.sortAnchorList();
                } else {
                    videoFragment.showPrepareCount();
                }
                notifyMainFragment(3, null);
                break;
            }
            // If the leaving anchor held the public mic, the public anchor is cleared and the
            // overlay restores its layout.
            if(room.getPublicAnchor() != null && room.getPublicAnchor().getIdx() == leaveInfo.getAnchorId()){
                room.getPublicAnchor().setPublicMic(false);
                room.setPublicAnchor(null);
                room.sortAnchorList();
                if (mainFragment != null) {
                    mainFragment.restoreLayout();
                }
            }
        }
        // Without leave info (the 1205 path) or when the watched anchor left, the delayed exit is
        // disabled and the end page shown; with no anchors left, a current user with leader 50 or
        // more stays without an end page.
        if (leaveInfo == null || leaveInfo.getAnchorId() == room.getWatchAnchorId()) {
            allowExit = false;
            if (room.getAnchorList().size() == 0 && AppHolder.getInstance().userInfo.getLeader() >= 50) {
                return;
            }
            showEndLive(leaveInfo);
        }
    }

    /**
     * Shows a chat. Type 1 messages from blocked users are dropped; idx -1 is a system message
     * addressed to the current user.
     */
    private void dispatchChat(Chat chat) {
        if (chat.getType() == 1) {
            if (BlockManager.getInstance().isBlocked(chat.getFromUserIdx())) {
                return;
            }
            if (chat.getFromUserIdx() == -1) {
                chat.setFromUserName(getString(R.string.system_name));
                chat.setToUserIdx(AppHolder.getInstance().getUserIdx());
            } else if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                RoomUser user = (RoomUser) room.getUserIndexMap().get("" + chat.getFromUserIdx());
                if (user == null) {
                    return;
                }
                chat.setFromUserName(user.getNickname());
                chat.setFromHead(user.getPhoto());
                chat.setFromSex(user.getSex());
                chat.setFromLevel(user.getLevel());
                chat.setFromGrandLevel(user.getGrandLevel());
                chat.setToUserIdx(RoomSocketHandler.getUserInfo().getIdx());
                chat.setnShortLevel(user.getnShortLevel());
                if (mainFragment != null) {
                    // PC chats are sent with code 6 first and then, with an at prefix, added as a
                    // chat line; the at form names the addressee by the current user's nickname.
                    if (chat.isPcChat()) {
                        chat.setPublicChat(true);
                        chat.setContent(chat.getContent());
                        notifyMainFragment(6, chat);
                        if (chat.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                            chat.setContent(getString(R.string.at_for_you, chat.getContent()));
                        } else {
                            chat.setContent(getString(R.string.at_user_content, RoomSocketHandler.getUserInfo().getNick(), chat.getContent()));
                        }
                        addChat(chat);
                    } else {
                        chat.setContent(chat.getContent());

                    }
                }
            } else {
                RoomUser user = (RoomUser) room.getUserIndexMap().get("" + chat.getToUserIdx());
                if (user == null) {
                    return;
                }
                chat.setToUserName(user.getNickname());
                chat.setToHead(user.getPhoto());
                chat.setToSex(user.getSex());
                chat.setToLevel(user.getLevel());
                chat.setFromGrandLevel(user.getGrandLevel());
            }
            if (!chat.isPcChat()) {
                notifyMainFragment(6, chat);
            }
        } else {
            // Other types: public chats need the sender indexed for names and levels; reward
            // messages go with code 10, the rest to the chat list.
            if (chat.isPublicChat()) {
                RoomUser fromUser = (RoomUser) room.getUserIndexMap().get("" + chat.getFromUserIdx());
                if (fromUser == null) {
                    return;
                }
                chat.setnShortIdx(fromUser.getGoodId());
                chat.setFromUserName(fromUser.getNickname());
                chat.setFromLevel(fromUser.getLevel());
                chat.setFromGrandLevel(fromUser.getGrandLevel());
                chat.setnShortLevel(fromUser.getnShortLevel());
            }
            if (chat.isRewardMsg()) {
                notifyMainFragment(10, chat);
            } else {
                addChat(chat);
            }
        }
    }

    /**
     * Socket chat. The text is cleaned by PasswordUtils and empty results are dropped; non-PC
     * chats to an indexed user get an at prefix before dispatch.
     */
    private void handleSocketChat(ChatMessage socketMessage, boolean isPcChat) {
        final Chat chat = new Chat(socketMessage, isPcChat);
        String content = PasswordUtils.cleanText(chat.getContent());
        chat.setContent(content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (isPcChat) {
            chat.setPcChat(true);
        }
        if (!isPcChat) {
            final RoomUser toUser = (RoomUser) room.getUserIndexMap().get("" + chat.getToUserIdx());
            if (toUser != null) {
                if (toUser.getIdx() == AppHolder.getInstance().getUserIdx()) {
                    chat.setContent(getString(R.string.at_for_you, chat.getContent()));
                } else {
                    chat.setContent(getString(R.string.at_user_content, toUser.getNickname(), chat.getContent()));
                }
            }
        }
        dispatchChat(chat);
    }

    /**
     * One balance dialog at a time; its positive button leads to onGoCharge.
     */
    private void showNoMoneyDialog() {
        if (currencyDialog != null) {
            if (currencyDialog.isShowing()) {
                return;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.live_no_enough_currency));
        builder.setNegativeButton(R.string.live_no_money, RoomActivity::onIgnoreClicked);
        builder.setPositiveButton(R.string.live_go_charge, this::onGoCharge);
        currencyDialog = builder.show();
    }

    /**
     * Recharge bind type 1 without a verified phone shows the bind dialog first, whose callback
     * hides the top panel; otherwise the top panel is hidden at once.
     */
    private void onGoCharge(DialogInterface dialog, int which) {
        if (mainFragment == null) {
            return;
        }
        if (AppHolder.getInstance().getRechargeBindType() == 1 && !AppHolder.getInstance().userInfo.isPhoneVerification()) {
            RechargeBindDF rechargeBindDF = RechargeBindDF.newInstance();
            rechargeBindDF.showIfAllowed(getSupportFragmentManager());
            rechargeBindDF.setBindListener(this::rechargeCallback);
        } else {
            mainFragment.hideTopLayerPanel();
        }
    }

    private void rechargeCallback() {
        mainFragment.hideTopLayerPanel();
    }

    /**
     * arg1 -1 means too little balance: the dialog shows and the cash is refreshed; other results
     * toast arg2.
     */
    private void handleBalanceUpdate(RoomMessageDeliver messageDeliver) {
        if ((Integer) messageDeliver.getArg1() == -1) {
            showNoMoneyDialog();
            notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
        } else {
            ToastUtil.showToast((String) messageDeliver.getArg2());
        }
    }

    /**
     * Codes 102 and 2 show the balance dialog, 129 sends the text with code 14, 1000 exits and
     * then toasts, others toast.
     */
    private void handleRoomError(int code, String e) {
        if (code == 102 || code == 2) {
            showNoMoneyDialog();
        } else if (code == 129) {
            notifyMainFragment(14, e);
        } else if (code == 1000) {
            exitRoom2();
            ToastUtil.showToast(e);
        } else {
            ToastUtil.showToast(e);
        }
    }

    /**
     * Follow notices. The current user's own follows are ignored; only follows of the current user
     * or the watched anchor show.
     */
    private void showAttentionMsg(int fromIdx, int toIdx) {
        if (fromIdx == RoomSocketHandler.getUserInfo().getIdx()) {
            return;
        }
        if (toIdx != RoomSocketHandler.getUserInfo().getIdx() && toIdx != room.getWatchAnchorId()) {
            return;
        }
        final RoomUser roomUser = (RoomUser) room.getUserIndexMap().get("" + fromIdx);
        if (roomUser == null) {
            return;
        }
        final Chat followMessage = new Chat();
        followMessage.setFromUserIdx(fromIdx);
        followMessage.setFromUserName(roomUser.getNickname());
        followMessage.setFromLevel(roomUser.getLevel());
        followMessage.setFromGrandLevel(roomUser.getGrandLevel());
        followMessage.setToUserIdx(toIdx);
        if (toIdx == RoomSocketHandler.getUserInfo().getIdx()) {
            followMessage.setContent(getString(R.string.attention_you));
        } else if (toIdx == room.getWatchAnchorId()) {
            followMessage.setContent("关注了主播,引起了主播注意");
            followMessage.setNewAttend(true);
        }
        addChat(followMessage);
    }

    /**
     * Gift notices are dropped until the gift list has loaded. fromType 0 is a gift, other values
     * a property.
     */
    private void handleGiftMessage(RoomMessageDeliver deliver) {
        if(GiftManager.getInstance().getGiftList().size() == 0){
            return;
        }
        GiftItem item = (GiftItem) deliver.getArg2();
        Gift giftInfo;
        if (item.fromType == 0) {
            giftInfo = GiftManager.getInstance().findGiftById(item.itemIndex);
        } else {
            PropertyInfo info = GiftManager2.getInstance().getPropertyInfoById(item.itemIndex);
            giftInfo = new Gift(info);
        }
        // The balance refreshes for sender or receiver before the lookups, so it updates even when
        // the gift is unknown.
        if (item.fromUserID == AppHolder.getInstance().getUserIdx() || item.toUserID == AppHolder.getInstance().getUserIdx()) {
            notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
        }
        if(giftInfo == null){
            return;
        }
        final Gift gift = new Gift();
        gift.setFrom(item.fromType == 0 ? 0 : 1);
        gift.setGiftId(giftInfo.getGiftId());
        gift.setName(giftInfo.getName());
        gift.setCount(item.sendNum);
        gift.setEndNum(gift.getCount());
        gift.setUnit(giftInfo.getUnit());
        final RoomUser fromUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(item.fromUserID));
        final RoomUser toUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(item.toUserID));
        // Both users must be indexed; the built gift goes with code 1128.
        if (fromUser == null || toUser == null) {
            return;
        }
        gift.setFromUserIdx(fromUser.getIdx());
        gift.setFromName(fromUser.getNickname());
        gift.setFromLevel(fromUser.getLevel());
        gift.setHeadUrl(fromUser.getPhoto());
        gift.setShortLevel(fromUser.getnShortLevel());
        gift.setFromGrandLevel(fromUser.getGrandLevel());
        gift.setToUserIdx(toUser.getIdx());
        gift.setToName(toUser.getNickname());
        gift.setToHeadUrl(toUser.getPhoto());

        notifyMainFragment(1128, gift);
    }

    /**
     * The catalogue icon is copied onto the socket gift itself, which the 268539462 branch then
     * sends with code 39.
     */
    private void sendGiftToChat(Gift socketGift){
        Gift giftInfo = GiftManager.getInstance().findGiftById(socketGift.getGiftId());
        if (giftInfo == null) {
            return;
        }
        socketGift.setIcon(giftInfo.getIcon());
        final Gift gift = new Gift();
        gift.setFrom(0);
        gift.setGiftId(giftInfo.getGiftId());
        gift.setName(giftInfo.getName());
        gift.setCount(socketGift.getCount());
        gift.setEndNum(socketGift.getCount());
        gift.setUnit(giftInfo.getUnit());
        final RoomUser fromUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(socketGift.getFromUserIdx()));
        final RoomUser toUser = (RoomUser) room.getUserIndexMap().get(String.valueOf(socketGift.getToUserIdx()));
        if (fromUser == null || toUser == null) {
            return;
        }
        gift.setFromUserIdx(fromUser.getIdx());
        gift.setFromName(fromUser.getNickname());
        gift.setFromLevel(fromUser.getLevel());
        gift.setHeadUrl(fromUser.getPhoto());
        gift.setFromGrandLevel(fromUser.getGrandLevel());
        gift.setToUserIdx(toUser.getIdx());
        gift.setToName(toUser.getNickname());
        gift.setToHeadUrl(toUser.getPhoto());
        gift.setShortLevel(fromUser.getnShortLevel());
        notifyMainFragment(1128, gift);
    }

    /**
     * Barrages. An ad barrage goes straight with code 34.
     */
    private void handleBarrage(RoomMessageDeliver socketMessage) {
        if(socketMessage.getArg1() instanceof AdBarrage){
            notifyMainFragment(34, socketMessage.getArg1());
            return;
        }
        int code = (Integer) socketMessage.getArg1();
        Barrage barrage = new Barrage();
        // A phone chat stays in this room; its content gets an at prefix only when the receiver is
        // indexed and differs from the sender.
        if (socketMessage.getArg2() instanceof PhoneChatInfo){
            PhoneChatInfo chatInfo = (PhoneChatInfo) socketMessage.getArg2();
            barrage.setFromIdx(chatInfo.fromUserIdx);
            barrage.setToIdx(chatInfo.toUserIdx);
            barrage.setIsFullServer(false);
            RoomUser toUser = (RoomUser) room.getUserIndexMap().get(""+chatInfo.toUserIdx);
            if(toUser == null || chatInfo.fromUserIdx == chatInfo.toUserIdx){
                barrage.setContent(chatInfo.message);
            }else{
                barrage.setContent(getString(R.string.at_user_content, toUser.getNickname(), chatInfo.message));
            }
        } else if (code == 6) {
            final String content = (String) socketMessage.getArg2();
            barrage.setIsFullServer(true);
            barrage.setType(2);
            barrage.setContent(content);
        } else if (code == 20) {
            final String content = (String) socketMessage.getArg2();
            barrage.setIsFullServer(true);
            barrage.setType(11);
            barrage.setContent(content);
        } else if (code == 9) {
            GameLucky gameLucky = (GameLucky) socketMessage.getArg2();
            barrage.setIsFullServer(true);
            barrage.setType(4);
            barrage.setGameId(gameLucky.getType());
            barrage.setContent(gameLucky.getContent());
        } else if (code == 8) {
            barrage = (Barrage) socketMessage.getArg2();
        } else {
            ChatMessage chatMessage = (ChatMessage) socketMessage.getArg2();
            // Codes 1, 3 and 7 are chat barrages; others are dropped. Codes 1 and 7 become type 3
            // with a room id, which handleTransport can follow; 3 becomes type 1. A missing level
            // becomes 1.
            if(code != 1 && code != 3 && code != 7){
                return;
            }
            barrage.setFromIdx(chatMessage.fromIdx);
            barrage.setFromName(chatMessage.fromName);
            barrage.setFromHead(chatMessage.head);
            RoomUser toUser = (RoomUser) room.getUserIndexMap().get(""+chatMessage.toIdx);
            if(toUser == null){
                barrage.setContent(chatMessage.text);
            }else{
                barrage.setContent(getString(R.string.at_user_content, toUser.getNickname(), chatMessage.text));
            }
            if(chatMessage.mlevel > 0){
                barrage.setFromLevel(chatMessage.mlevel);
            }else{
                barrage.setFromLevel(1);
            }
            barrage.setFromGrandLevel(chatMessage.glevel);
            barrage.setToIdx(chatMessage.toIdx);
            barrage.setIsFullServer(true);
            if(code == 1 || code == 7){
                barrage.setRoomId(chatMessage.roomId);
                barrage.setType(3);
            }else{
                barrage.setType(1);
            }
        }
        RoomUser fromUser = (RoomUser) room.getUserIndexMap().get(""+barrage.getFromIdx());
        RoomUser toUser = (RoomUser) room.getUserIndexMap().get(""+barrage.getToIdx());
        // Shown when the sender is indexed or the barrage is server-wide; an indexed sender
        // overrides names and levels. Room-only barrages also become a chat line.
        if(fromUser != null || barrage.isFullServer()){
            if(fromUser != null){
                barrage.setFromLevel(fromUser.getLevel());
                barrage.setFromName(fromUser.getNickname());
                barrage.setFromGrandLevel(fromUser.getGrandLevel());
                barrage.setFromHead(fromUser.getPhoto());
                barrage.setSex(fromUser.getSex());
                if(toUser != null){
                    barrage.setToName(toUser.getNickname());
                }
            }
            notifyMainFragment(34, barrage);
            if(!barrage.isFullServer()){
                final Chat chat = new Chat();
                chat.setContent(barrage.getContent());
                chat.setFromUserIdx(barrage.getFromIdx());
                chat.setFromGrandLevel(barrage.getFromGrandLevel());
                if(toUser != null){
                    chat.setToUserIdx(barrage.getToIdx());
                    chat.setPublicChat(true);
                }
                if(fromUser != null){
                    chat.setFromUserName(fromUser.getNickname());
                    chat.setFromLevel(fromUser.getLevel());
                    chat.setFromGrandLevel(fromUser.getGrandLevel());
                }
                addChat(chat);
            }
        }
    }

    /**
     * Mute results. The muting user gets a success or failure toast; the muted user sees code 31
     * or an unmute toast. Other users with leader 50 or more get a toast, and the socket user list
     * is updated.
     */
    private void handleForbidTalk(ForbiddenTalk forbiddenTalk) {
        try {
            UserInfo userInfo = RoomSocketHandler.getUserInfo();
            if (forbiddenTalk.fromUserIdx == userInfo.getIdx()) {
                if(forbiddenTalk.isForbidden){
                    if (forbiddenTalk.res > 0) {
                        ToastUtil.showToast(getString(R.string.room_stop_talk_success));
                    } else {
                        ToastUtil.showToast(getString(R.string.room_stop_talk_fail));
                    }
                }else{
                    if (forbiddenTalk.res > 0) {
                        ToastUtil.showToast(getString(R.string.room_cancel_stop_talk_success));
                    } else {
                        ToastUtil.showToast(getString(R.string.room_cancel_stop_talk_fail));
                    }
                }
            }
            if(forbiddenTalk.toUserIdx == userInfo.getIdx() && forbiddenTalk.res > 0){
                UserInfo fromUser = RoomSocketHandler.getRoomInfo().mapUserList.get(String.valueOf(forbiddenTalk.fromUserIdx));
                if(forbiddenTalk.isForbidden){
                    notifyMainFragment(31,fromUser);
                    userInfo.setStopTextTalk(true);
                }else{
                    ToastUtil.showToast(getString(R.string.room_be_allow_talk));
                    userInfo.setStopTextTalk(false);
                }
            }else if(forbiddenTalk.toUserIdx != userInfo.getIdx() && userInfo.getLeader() >= 50){
                UserInfo toUser = RoomSocketHandler.getRoomInfo().mapUserList.get(String.valueOf(forbiddenTalk.toUserIdx));
                toUser.setStopTextTalk(forbiddenTalk.isForbidden);
                ToastUtil.showToast(forbiddenTalk.isForbidden?
                        getString(R.string.room_user_be_stop_talk,toUser.getNick())
                        :getString(R.string.room_user_be_allow_talk,toUser.getNick()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Room switch, refused while broadcasting. clearRoomData nulls the shared room, so the new
     * Room is set after it and before enterRoom2; the overlay gets code 38 and resets.
     */
    public void switchRoom(RoomHome roomHome) {
        if (room.isLive()) {
            return;
        }
        pauseVideo();
        clearRoomData();
        AppHolder.currentRoom = new Room(roomHome);
        if (videoFragment != null) {
            videoFragment.hideMainLoading();
        }
        if (mainFragment != null) {
            mainFragment.handleRoomEvent(38, null);
            mainFragment.restoreLayout();
        }
        GiftSelection.getInstance().clear();
        LuckyWinManager.getInstance().clear2();
        enterRoom2();
    }

    /**
     * Follows a barrage, for viewers only, when it is a server-wide type 3 with a room id. In this
     * room it toasts when the anchor is watched or posts anchor changes; another room gets a
     * confirm dialog.
     */
    public void handleTransport(Barrage barrage) {
        if (room.isLive()) { //直播者点击无效
            return;
        }
        if (!barrage.isFullServer()) {
            return;
        }
        if (barrage.getType() != 3) {
            return;
        }
        if (barrage.getRoomId() <= 0) {
            return;
        }
        if (barrage.getRoomId() == room.getRoom().getRoomId()) {
            if (barrage.getToIdx() == room.getWatchAnchorId()) {
                ToastUtil.showToast(getString(R.string.live_already_in));
            } else {
                for (RoomUser anchor : room.getAnchorList()) {
                    if (anchor.getIdx() == barrage.getToIdx()) {
                        EventChangeAnchor anchorChange = new EventChangeAnchor();
                        anchorChange.setRoomUser(anchor);
                        EventBus.getDefault().post(anchorChange);
                    }
                }
            }
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.transport));
        builder.setMessage(getString(R.string.transport_msg, barrage.getFromName()));
        builder.setNegativeButton(R.string.cancel, RoomActivity::onCancelClicked);
        builder.setPositiveButton(R.string.transport_go, (dialog, which) -> transportTo(barrage, dialog, which));
        builder.show();
    }

    /**
     * msgType 10 leaves and navigates elsewhere with the barrage; others switch room to the
     * barrage's room and anchor.
     */
    private void transportTo(Barrage barrage, final DialogInterface dialog, final int which) {
        if (barrage.getMsgType() != 10) {
            RoomHome roomHome = new RoomHome();
            roomHome.setRoomId(barrage.getRoomId());
            roomHome.setNickname("");
            roomHome.setHeadImg("");
            roomHome.setVideoType(barrage.getVideoType());
            roomHome.setUserIdx(barrage.getToIdx());
            switchRoom(roomHome);
            EventTracker.getInstance().track(new ClickParam("room_transportDanmaku_click"));
        } else {
            exitRoom2();
            RoomNavigator.navigate(this, barrage);
        }

    }

    /**
     * Turns sliding on with the shared anchor list or off with null.
     */
    public void setSlideAnchorsEnabled(boolean enabled) {
        if (slideLayout != null) {
            slideLayout.setAnchors(enabled ? AppHolder.anchorHomes : null);
        }
    }

    /**
     * Switches to a room from a model; video type 1 marks a mobile room.
     */
    public void sendRoomHome(MobileRoom mobileRoom) {
        RoomHome roomHome = new RoomHome();
        roomHome.setRoomId(mobileRoom.getRoom().getRoomId());
        roomHome.setNickname("");
        roomHome.setHeadImg("");
        roomHome.setRoomName(mobileRoom.getRoom().getRoomName());
        roomHome.setVideoType(mobileRoom.getRoom().isMobileRoom() ? 1 : 0);
        roomHome.setUserIdx(mobileRoom.getRoom().getAnchorIdx());
        switchRoom(roomHome);
    }

    /**
     * Playback mute and unmute helpers do nothing without playback; unmuting also restarts any
     * push.
     */
    public void pauseVideo() {
        if (videoFragment != null) {
            videoFragment.clearVoiceAnchor();
        }
    }

    public void setVideoAnchor(int anchorId) {
        if (videoFragment != null) {
            videoFragment.muteAnchor(anchorId);
        }
    }

    public void setVideoAudio(int anchorId) {
        if (videoFragment != null) {
            videoFragment.unmuteAnchor(anchorId);
        }
        if (liveFragment != null) {
            liveFragment.startLive();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioSwitch audioSwitch) {
        int type = audioSwitch.getAudioType();
        if (type == 0) {
            setVideoAnchor(room.getWatchAnchorId());
        } else if (type == 1) {
            setVideoAudio(room.getWatchAnchorId());
        }
    }

    /**
     * Fetches the broadcaster's room id. The reply is parsed as an integer on the main thread; a
     * parse or network failure reaches onRoomIdFailed.
     */
    private void fetchRoomId() {
        RxHttp.get("/live/get_userroom.aspx")
                .setDomainToLiveIfAbsent()
                .add("user", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .add("time", Long.valueOf(System.currentTimeMillis()))
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .map((Function<String, Integer>) Integer::valueOf)
                .as(RxLife.as(this))
                .subscribe((Consumer<Integer>) this::onRoomIdFetched, (Consumer<Throwable>) this::onRoomIdFailed);
    }

    /**
     * Makes the current user the anchor of a mobile room with the returned id, then sets
     * hasRoomInfo so onStateChanged proceeds.
     */
    private void onRoomIdFetched(Integer roomId) throws Exception {
        Room roomInfo = new Room();
        this.roomId = roomId;
        roomInfo.setRoomId(this.roomId);
        roomInfo.setAnchorIdx(AppHolder.getInstance().getUserIdx());
        roomInfo.setMobileRoom(true);
        room.setWatchAnchorId(AppHolder.getInstance().getUserIdx());
        room.setWatchGoodId(AppHolder.getInstance().getGoodUser().getGoodId());
        room.setRoomVideoTransIp(roomInfo);
        hasRoomInfo = true;
    }

    private void onRoomIdFailed(Throwable throwable) throws Exception {
        hasRoomInfo = false;
        ToastUtil.showResToast(R.string.live_room_id_fail);
    }

    /**
     * Quick entry. It watches the room's own anchor if listed, marking quick-show, and adds or
     * updates the playback. The empty slots of a PC room (idx 0) are no anchor.
     */
    private void selectQuickAnchor() {
        // With no anchors the overlay only updates its room id.
        if (room.getAnchorList().size() == 0) {
            if (mainFragment != null) {
                mainFragment.updateRoomIdx();
            }
            return;
        }
        for (RoomUser anchor : room.getAnchorList()) {
            // The loop stops at the first matching anchor, so at most one playback setup happens
            // per call.
            if (room.getRoom().getAnchorIdx() != anchor.getIdx() || anchor.getIdx() == 0) {
                continue;
            }
            room.getRoom().setQuickShowVideo(true);
            room.setWatchAnchorId(anchor.getIdx());
            room.setWatchGoodId(anchor.getGoodId());
            if (videoFragment == null) {
                videoFragment = new RtmpVideoFragment();
                videoFragment.setPlayStateListener(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("anchor", room);
                videoFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.video_container, videoFragment)
                        .commit();
                if (mainFragment != null) {
                    mainFragment.updateWatchInfo();
                }
            } else {
                videoFragment.updateLayout();
                if (mainFragment != null) {
                    mainFragment.updateWatchInfo();
                }
            }
            break;
        }
    }

    /**
     * Asks for camera, audio and fine location with request code 103; a grant runs
     * initLiveCapture, a denial shows the rationale.
     */
    private void requestPermissions() {
        EasyPermissions.with(RoomActivity.this)
                .setForceRequest(true)
                .requestCode(103)
                .permission("android.permission.CAMERA")
                .permission("android.permission.RECORD_AUDIO")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .onGranted(this::onPermissionsGranted)
                .onDenied(this::onPermissionsDenied)
                .request();
    }

    private void onPermissionsGranted(List list) {
        initLiveCapture();
    }

    private void onPermissionsDenied(List list) {
        showPermissionExplanation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Guest login results go to the helper, then to the Tencent SDK with an empty listener.
        if (guestManager != null) {
            guestManager.onActivityResult(requestCode, resultCode, data);
        }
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

        // Codes 10104 and 10103 with data are routed to ShareListener for the share result.
        if (requestCode == 10104 && data != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        }
        if (requestCode == 10103 && data != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        }

        // Code 16062 rechecks the three permissions on return from settings: granted starts
        // capture, otherwise a toast and finish.
        if (requestCode == 16062) {
            boolean granted = EasyPermissions.hasPermissionsSdk(this,
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.ACCESS_FINE_LOCATION");
            if (granted) {
                initLiveCapture();
            } else {
                ToastUtil.showResToast(R.string.setting_permission_fail);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The rationale dialog's button leads to onPermissionDenied, which finishes the activity.
     */
    private void showPermissionExplanation() {
        EasyPermissions.showRationaleDialog(this,
                R.string.live_permission_explanation,
                R.string.setting,
                R.string.cancel,
                this::onPermissionDenied);
    }

    private void onPermissionDenied(DialogInterface dialog, int which) {
        finish();
        ToastUtil.showResToast(R.string.no_permission);
    }

    /**
     * Starts location updates and takes the last known fix, which may be null, then shows the push
     * fragment for a broadcaster.
     */
    private void initLiveCapture() {
        permissionGranted = true;
        LocationHelper locationHelper = new LocationHelper(this);
        locationHelper.startLocationUpdates();
        location = locationHelper.getLastLocation();
        if (room.isLive()) {
            showLiveFragment();
        }
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        if (playing) {
            removeEndLiveFragment();
        }
    }

    /**
     * Spaces system messages: a gap over 2000 ms from the previous call resets the delay, a
     * shorter one adds 2000 ms. Calls at 0, 500 and 1200 ms after a quiet spell wait 0, 2000 and
     * 4000 ms; one at 3700 ms waits 0.
     */
    public void sendChatWithDelay(Chat msg) {
        long time = System.currentTimeMillis();
        if(time - lastChatTime > 2000){
            chatDelay = 0;
        }else {
            chatDelay += 2000;
        }
        msg.setSystemChatId(room.getWatchAnchorId());
        lastChatTime = time;
        Observable.just(msg)
                .delay(chatDelay,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe((Consumer<Chat>) chat -> onChatSent(msg, chat));
    }

    /**
     * Mobile rooms skip the message when isNewRoom reports true for the anchor watched at
     * delivery; its id was stamped when queued. PC rooms show it and send code 15.
     */
    private void onChatSent(Chat msg, Chat chat) throws Exception {
        if (room.getRoom().isMobileRoom()) {
            if (!msg.isNewRoom(room.getWatchAnchorId())) {
                dispatchChat(msg);
            }
        } else {
            dispatchChat(msg);
            notifyMainFragment(15, msg.getContent());
        }
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
    }

    private static void onIgnoreClicked(DialogInterface dialog, int which) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Share result listener. Success posts EventShareSuccess with code 1 only with a share task
     * and a count of 1; every outcome resets the count.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onComplete(Object arg0) {
            ToastUtil.showResToast(R.string.share_success);
            if (ShareManager.getInstance().getShareTask() != null && ShareManager.getInstance().getShareCount() == 1) {
                EventShareSuccess success = new EventShareSuccess();
                success.setCode(1);
                EventBus.getDefault().post(success);
                ShareManager.getInstance().setShareCount(0);
            }
        }

        @Override
        public void onError(UiError arg0) {
            ToastUtil.showResToast(R.string.share_fail);
            ShareManager.getInstance().setShareCount(0);
        }

        @Override
        public void onCancel() {
            ToastUtil.showResToast(R.string.share_cancel);
            ShareManager.getInstance().setShareCount(0);
        }
    }

    /**
     * The weak reference keeps a pending delayed exit from holding the activity.
     */
    private static class ActivityHandler extends Handler {
        /**
         * What value for the delayed exit, posted by the EventExitRoom handler and checked in
         * handleExitMessage.
         */
        private final static int MESSAGE_EXIT = 1237;
        private final WeakReference<RoomActivity> activityRef;

        public ActivityHandler(RoomActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoomActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleExitMessage(msg);
            }
        }
    }
}
