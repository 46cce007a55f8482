/*
 * Hosts a voice chat room: it puts a talk fragment and a main fragment into one container, joins
 * the room over the socket, and routes room events to them. Socket messages arrive as
 * RoomMessageDeliver events on the main thread, and onEvent turns each code into a fragment
 * notification, a chat entry or a room change. State lives in the shared VoiceRoom singleton,
 * which this activity clears on switch and destroy. switchRoom tears down and rebuilds the
 * fragments for a new room without leaving the activity, while exitRoom releases resources and
 * finishes.
 */
package com.tg.live.ui.module.voice.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RidePetInfo;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserEnterInfo;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.entity.socket.VoiceRoomAdmin;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EmojiManager;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.LuckyWinManager;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.MobileActivity;
import com.tg.live.ui.df.MountsDF;
import com.tg.live.ui.module.voice.df.VoiceManagerDF;
import com.tg.live.ui.module.voice.df.VoicePwdFragment;
import com.tg.live.ui.module.voice.fragment.VoiceEmptyFragment;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.module.voice.fragment.VoiceTalkFragment;
import com.tg.live.ui.view.GiftView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragments are tagged by their simple class name, so at most one fragment of each class sits in
 * R.id.container at a time.
 */
public class VoiceActivity extends MobileActivity {

    /**
     * Receives most room notifications through notifyMainFragment and is null between a teardown
     * and the next initFragments call.
     */
    private VoiceMainFragment mainFragment;

    private VoiceTalkFragment talkFragment;

    /**
     * Holds the VoiceRoom singleton; switchRoom clears it and fetches it again.
     */
    private VoiceRoom voiceRoom;

    /**
     * Reassigned by each fragment helper before use; commitAddFragment reads it without setting
     * it.
     */
    private FragmentManager fragmentManager;

    /**
     * Non-null only after the room reports status 3, and set back to null once status 1 arrives or
     * the room is switched or destroyed.
     */
    private VoicePwdFragment pwdFragment;

    /**
     * Kept so that showAdminInvite can drop a new invite while this one is still on screen.
     */
    private Dialog inviteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the room is open; onDestroy clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MobclickAgent.onEvent(this, "voice_room_get_into");
        // Registered before the fragments are built, so socket replies to the enter request sent
        // in initFragments can reach onEvent.
        EventBus.getDefault().register(this);
        SystemUtils.setTransparentStatusBar(getWindow());
        EventChatNoCoin.getInstance().setType(3);
        // Sets a global flag that onDestroy sets back to false.
        AppHolder.getInstance().setInVoiceRoom(true);
        DataBindingUtil.setContentView(this, R.layout.activity_voice);
        voiceRoom = VoiceRoom.getInstance();
        // Starts with an empty public chat list so messages from an earlier room don't show up.
        voiceRoom.getPublicChatList().clear();
        // Drops any fragments the manager already holds, such as ones restored with
        // savedInstanceState, so initFragments finds no tags in the way and adds fresh instances.
        removeAllFragments();
        initFragments();
    }

    /**
     * Builds fresh fragment instances, wires the seat click callback, sends the enter request for
     * the room and server ids now on the singleton, and observes the user count. Both onCreate and
     * switchRoom call it after the old fragments have been removed.
     */
    private void initFragments() {
        mainFragment = new VoiceMainFragment();
        talkFragment = new VoiceTalkFragment();
        // The talk fragment is added first and the main fragment second, so the main fragment's
        // view comes later in the container.
        addFragmentIfAbsent(talkFragment);
        addFragmentIfAbsent(mainFragment);
        setTalkUserClickListener();
        BaseSocket.getInstance().enterVoiceRoom(voiceRoom.getRoomId(), voiceRoom.getServerId());
        // The observer is bound to this activity's lifecycle, so it stops once the activity is
        // destroyed.
        voiceRoom.getRoomUserNumberData().observe(this, integer -> onRoomUserNumberChanged(integer));
    }

    /**
     * A null count is ignored; any other value goes to the main fragment as message type 7.
     */
    private void onRoomUserNumberChanged(Integer integer) {
        if (integer != null) {
            notifyMainFragment(7, integer);
        }
    }

    private void setTalkUserClickListener() {
        talkFragment.setUserInfoCallback((user, i) -> onTalkUserClicked(user, i));
    }

    /**
     * Chooses the action for a tap on a seat. A locked seat is unlocked when the tapper is a room
     * manager, otherwise a toast is shown. An empty seat (idx 0) opens the manager dialog for a
     * manager, and for anyone else it requests the seat with a 1-based number, so position 0 asks
     * for seat 1. On a taken seat, a manager who taps someone else sees the user card; in every
     * other case, including a manager's own seat, the gift panel opens for that user.
     */
    private void onTalkUserClicked(RoomUser user, int position) {
        // me is null when the current user is not in the room's user list, and then the user is
        // treated as a non-manager.
        RoomUser me = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        if (user.isLock()) {
            if (me != null && me.isVoiceManager()) {
                BaseSocket.getInstance().voiceMicLock(user.getPhoneNo(), false);
            } else {
                ToastUtil.showResToast(R.string.voice_is_lock);
            }
            return;
        }
        if (user.getIdx() == 0) {
            if (me != null && me.isVoiceManager()) {
                VoiceManagerDF.newInstance(user, true).showDialog(getSupportFragmentManager());
            } else {
                BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), position + 1, true);
            }
        } else {
            if (me != null && me.isVoiceManager() && me.getIdx() != user.getIdx()) {
                mainFragment.showUserInfo(user);
            } else {
                mainFragment.showGiftPanel(true, user);
            }
        }
    }

    /**
     * Skips the add if a fragment with the same class tag is already attached; it also stores the
     * manager in the field that commitAddFragment reads.
     */
    private void addFragmentIfAbsent(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName()) != null) {
            return;
        }
        commitAddFragment(fragmentManager.beginTransaction(), fragment);
    }

    /**
     * Adds the fragment under its class-name tag and commits at once with commitNow, so a
     * findFragmentByTag call right after sees it. Null arguments or an existing tag make this a
     * no-op.
     */
    public void commitAddFragment(FragmentTransaction ft, Fragment fragment) {
        if (ft == null || fragment == null) {
            return;
        }
        final String name = fragment.getClass().getSimpleName();
        if (fragmentManager.findFragmentByTag(name) != null) {
            return;
        }
        ft.add(R.id.container, fragment, name);
        ft.commitNow();
    }


    /**
     * Removes every attached fragment from last to first, each in its own committed transaction,
     * so the container is empty on return.
     */
    public void removeAllFragments() {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments().size() > 0) {
            final List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                fragmentManager.beginTransaction().remove(fragments.get(i)).commitNow();
            }
        }
    }

    /**
     * Removes the given fragment in a transaction that is committed at once.
     */
    public void removeFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().remove(fragment).commitNow();
    }

    /**
     * 全服语音房弹幕，询问是否传送到该房间
     */
    public void onBarrageReceived(Barrage barrage) {
        // Only full-server barrages of type 3 that carry a positive room id lead anywhere; every
        // other barrage is ignored here.
        if (barrage.isFullServer() && barrage.getType() == 3 && barrage.getRoomId() > 0) {
            if (barrage.getRoomId() == voiceRoom.getRoomId()) {
                ToastUtil.showToast(getString(R.string.live_already_in));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.transport));
                builder.setMessage(getString(R.string.transport_msg, barrage.getFromName()));
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> VoiceActivity.ignoreDialogClick(dialog, which));
                builder.setPositiveButton(R.string.transport_go, (dialog, which) -> transportToBarrageRoom(barrage, dialog, which));
                builder.show();
            }
        }
    }

    /**
     * Cancel does nothing beyond the default dismissal of the dialog.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {

    }

    /**
     * Runs when the user accepts the transport prompt. While voiceRoom.isUp() is true the move is
     * refused with a toast. A barrage with msgType 10 leaves this activity and opens the target
     * through RoomNavigator with only the ids and video type filled in. Any other msgType switches
     * voice rooms inside this activity.
     */
    private void transportToBarrageRoom(Barrage barrage, DialogInterface dialog, int which) {
        if (voiceRoom.isUp()) {
            ToastUtil.showResToast(R.string.voice_trans_msg);
            return;
        }

        if (barrage.getMsgType() != 10) {
            VoiceOnline voiceOnline = new VoiceOnline(barrage.getRoomId(), barrage.getServerId());
            voiceOnline.setServerid(barrage.getServerId());
            // The room photo is set to a single space, not left empty.
            voiceOnline.setRoomphoto(" ");
            switchRoom(voiceOnline);
        } else {
            exitRoom();
            RoomHome roomHome = new RoomHome();
            roomHome.setRoomId(barrage.getRoomId());
            roomHome.setNickname("");
            roomHome.setHeadImg("");
            roomHome.setVideoType(barrage.getVideoType());
            roomHome.setUserIdx(barrage.getToIdx());
            RoomNavigator.openRoom(this, roomHome);
        }
    }

    /**
     * 从一个房间切换到另一个房间
     */
    private void switchRoom(VoiceOnline voiceOnline) {
        // Releases the main fragment's room resources before its fragment is removed, while
        // mainFragment is still non-null.
        mainFragment.releaseRoomResources();
        removeAllFragments();
        if (pwdFragment != null) {
            pwdFragment = null;
        }
        mainFragment = null;
        talkFragment = null;
        // Clears the old room state on the singleton before the new room and server ids are
        // written, so initFragments joins the new room with no data left over from the old one.
        voiceRoom.clear();
        voiceRoom = VoiceRoom.getInstance();
        VoiceRoom.getInstance().setRoomId(voiceOnline.getRoomid());
        VoiceRoom.getInstance().setServerId(voiceOnline.getServerid());
        initFragments();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Switches to whatever room and server ids are already on the singleton, so the caller has
        // to set them before starting this activity again.
        VoiceOnline voiceOnline = new VoiceOnline();
        voiceOnline.setRoomid(VoiceRoom.getInstance().getRoomId());
        voiceOnline.setServerid(VoiceRoom.getInstance().getServerId());
        switchRoom(voiceOnline);
    }

    @Override
    protected void onDestroy() {
        // Undoes the global state set in onCreate: the gift selection, the in-room flag, the
        // keep-screen-on flag, the room data and the EventBus registration.
        super.onDestroy();
        GiftView.resetSelection();
        AppHolder.getInstance().setInVoiceRoom(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mainFragment != null) {
            mainFragment = null;
        }
        if (talkFragment != null) {
            // Only the talk fragment gets an explicit release call here; the main fragment's
            // release happens in exitRoom.
            talkFragment.releaseAgoraRoom();
            talkFragment = null;
        }
        if (pwdFragment != null) {
            pwdFragment = null;
        }
        if (voiceRoom != null) {
            voiceRoom.clear();
        }
        EventBus.getDefault().unregister(this);
        LuckyWinManager.getInstance().clear2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver deliver) {
        if (voiceRoom == null) {
            return;
        }
        switch (deliver.getCode()) {
            case 17:
                exitRoom();
                break;
            case 1128:
                updateGiftLevels((Gift) deliver.getArg1());
                break;
            case 20014:
                notifyMainFragment(21, deliver.getArg1());
                break;
            case 60004:
                // Code 60004 carries the room open status as an int in arg1. Any nonzero status
                // loads the chat user list from the local database. Status 3 shows the password
                // fragment, 4 shows the empty-room fragment, 1 marks the room as entered, and 2 or
                // 5 show a toast and exit.
                int isOpenRoom = (int) deliver.getArg1();
                if (isOpenRoom != 0) {
                    voiceRoom.setChatUserList(ChatRoomDao.getInstance(this).getChatList());
                }
                if (isOpenRoom == 3) {
                    if (pwdFragment == null) {
                        pwdFragment = VoicePwdFragment.newInstance();
                        // Added at most once, because of the class-name tag check, even if status
                        // 3 arrives again.
                        addFragmentIfAbsent(pwdFragment);
                    }
                    voiceRoom.getIsPwsRoom().postValue(true);
                } else if (isOpenRoom == 4) {
                    addFragmentIfAbsent(VoiceEmptyFragment.newInstance());
                } else if (isOpenRoom == 1) {
                    voiceRoom.setEnterVoiceRoom(true);
                    if (pwdFragment != null) {
                        // The keyboard is released before the fragment is removed, and the field
                        // is cleared so that a later status 3 builds a new fragment.
                        pwdFragment.releaseKeyboard();
                        removeFragment(pwdFragment);
                        pwdFragment = null;
                    }
                    if (talkFragment != null) {
                        talkFragment.showAgoraRoom();
                    }
                    // The guide is shown only while the "first_into_voice" preference is still
                    // false.
                    if (!PrefUtils.getBoolean("first_into_voice", false)) {
                        mainFragment.showVoiceGuide();
                    }
                } else if (isOpenRoom == 2 || isOpenRoom == 5) {
                    ToastUtil.showResToast(isOpenRoom == 5 ? R.string.room_lock : R.string.room_delete);
                    exitRoom();
                }
                // Room controls are enabled only for status 0 or 1. For example, status 3
                // (password) and status 4 (empty) both leave them disabled.
                if (isOpenRoom != 0 && isOpenRoom != 1) {
                    if (mainFragment != null) {
                        mainFragment.setRoomControlsEnabled(false);
                    }
                } else {
                    if (mainFragment != null) {
                        mainFragment.setRoomControlsEnabled(true);
                    }
                }
                break;
            case 60007:
                notifyMainFragment(2, null);
                break;
            case 60008:
                notifyMainFragment(2, null);
                break;
            case 60009:
                notifyMainFragment(3, null);
                break;
            case 60011:
                notifyMainFragment(2, null);
                addUserEnterChat((RoomUser) deliver.getArg1());
                break;
            case 60018:
                notifyTalkFragment(12, deliver.getArg1());
                notifyMainFragment(12, deliver.getArg1());
                notifyMainFragment(10, null);
                break;
            case 60020:
                notifyMainFragment(10, null);
                break;
            case 60022:
                showAdminInvite((VoiceRoomAdmin) deliver.getArg1());
                break;
            case 60048:
                notifyTalkFragment(13, deliver.getArg1());
                notifyMainFragment(13, deliver.getArg1());
                break;
            case 60049:
                notifyTalkFragment(11, null);
                break;
            case 60067:
                notifyMainFragment(3, deliver.getArg1());
                break;
            case 60032:
                notifyMainFragment(9, deliver.getArg1());
                break;
            case 60042:
                notifyTalkFragment(20, null);
                break;
            case 60045:
                notifyTalkFragment(19, deliver.getArg1());
                break;
            case 60037:
                notifyMainFragment(2, null);
                notifyMainFragment(10, null);
                break;
            case 60046:
                Chat chat = (Chat) deliver.getArg1();
                // Gift chats need both sender and receiver in the room, while plain chats need
                // only the sender.
                if (!chat.isGiftMsg()) {
                    addPublicChat((Chat) deliver.getArg1());
                } else {
                    addGiftChat(chat);
                }
                break;
            case 60054:
                // The reward object comes from getData and the receiving user's idx from arg1.
                addRewardChat((Reward) deliver.getData(), (int) deliver.getArg1());
                break;
            case 60055:
                addSystemChat((String) deliver.getArg1());
                break;
            case 60204:
                switchRoom((VoiceOnline) deliver.getArg1());
                break;
            case 60205:
                // A room-closing message exits only when voiceRoom.isUp() is false.
                if (!voiceRoom.isUp()) {
                    exitRoom();
                }
                break;
            case 60206:
                // postValue is used, so observers of the mute state get the value on the main
                // thread.
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().postValue(true);
                break;
            case 60207:
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().postValue(false);
                break;
            case 60208:
                addEmojiChat((Emoji) deliver.getArg1());
                break;
            case 310003:
                ChatDetailInfo lp = (ChatDetailInfo) deliver.getData();
                // The chat detail from getData is wrapped in a new Chat and passed to the main
                // fragment as type 4.
                notifyMainFragment(4, new Chat(lp));
                break;
            case 268539449:
                showRideMount((RidePetInfo) deliver.getArg1());
                break;
            case 60210:
                voiceRoom.addChat((Chat) deliver.getArg1());
                notifyMainFragment(3, null);
                break;
        }
    }

    /**
     * 更新收礼用户的等级并刷新麦位列表
     */
    private void updateGiftLevels(Gift gift) {
        // Sets each receiver's level to the gift's level type, skipping receivers not in the room,
        // and refreshes the seats once after the loop. An empty or null list leaves everything
        // unchanged.
        List<VoiceGiftUser> getGiftList = gift.getToUseList();
        if (getGiftList != null && getGiftList.size() > 0) {
            for (VoiceGiftUser giftUser : getGiftList) {
                RoomUser roomUser = voiceRoom.getRoomUserWithId(giftUser.getToIdx());
                if (roomUser == null) {
                    continue;
                }
                roomUser.setLevel(gift.getLevelType());
            }
            notifyMainFragment(2, null);
        }
    }

    /**
     * Shows the mount effect only when both the car config and the riding user are found;
     * otherwise the message is dropped.
     */
    private void showRideMount(RidePetInfo ridePetInfo) {
        VipCarInfo carInfo = ConfigManager.getInstance().getVipCarInfo(ridePetInfo.getRideId());
        RoomUser roomUser = voiceRoom.getRoomUserWithId(ridePetInfo.getUserId());
        if (carInfo != null && roomUser != null) {
            FragmentManager manager = getSupportFragmentManager();
            final Fragment fragment = manager.findFragmentByTag(MountsDF.class.getSimpleName());
            // If a mount effect is already showing, it is given the new user and car instead of a
            // second one being added. A new one is committed allowing state loss, unlike the
            // commitNow() used elsewhere.
            if (fragment instanceof MountsDF) {
                ((MountsDF) fragment).setUserAndCar(roomUser, carInfo);
            } else {
                MountsDF df = MountsDF.newInstance(carInfo, roomUser, 1);
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(R.id.container, df, MountsDF.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Does nothing while mainFragment is null, for example between removeAllFragments and
     * initFragments during a switch.
     */
    private void notifyMainFragment(int type, Object object) {
        if (mainFragment != null) {
            mainFragment.onRoomMessage(type, object);
        }
    }

    /**
     * Forwards to the talk fragment, and does nothing while talkFragment is null.
     */
    private void notifyTalkFragment(int type, Object object) {
        if (talkFragment != null) {
            talkFragment.onRoomEvent(type, object);
        }
    }

    /**
     * Builds a system chat line with a gift look for a reward given to a user in the room. The
     * reward's prop id and count fill the gift fields, and the gift type is fixed at 1.
     */
    private void addRewardChat(Reward reward, int toUserIdx) {
        RoomUser user = voiceRoom.getRoomUserWithId(toUserIdx);
        if (user == null || reward == null) {
            return;
        }
        Chat chat = new Chat();
        chat.setToUserName(user.getNickname());
        chat.setToUserIdx(user.getIdx());
        chat.setToLevel(user.getLevel());
        chat.setGiftId(reward.getPropId());
        chat.setGiftType(1);
        chat.setSystemMsg(true);
        chat.setGiftCount(reward.getPropNum());
        chat.setSystemProperty(true);
        voiceRoom.addChat(chat);
        notifyMainFragment(3, null);
    }

    /**
     * Adds a text line marked as both a system message and an activity message, then refreshes the
     * chat list.
     */
    private void addSystemChat(String chatString) {
        Chat chat = new Chat();
        chat.setContent(chatString);
        chat.setSystemMsg(true);
        chat.setActivityMsg(true);
        voiceRoom.addChat(chat);
        notifyMainFragment(3, null);
    }

    /**
     * Only chats of type 0 from a user still in the room are added, with name and levels taken
     * from the room's user entry. Any other type is dropped without notice.
     */
    private void addPublicChat(Chat chat) {
        RoomUser fromUser = voiceRoom.getRoomUserWithId(chat.getFromUserIdx());
        if (fromUser == null) {
            return;
        }
        if (chat.getType() == 0) {
            chat.setFromUserName(fromUser.getNickname());
            chat.setFromLevel(fromUser.getLevel());
            chat.setFromGrandLevel(fromUser.getGrandLevel());
            chat.setPublicChat(true);
            voiceRoom.addChat(chat);
            notifyMainFragment(3, null);
        }
    }

    /**
     * Fills the sender and receiver details from the room's user list, then passes the chat itself
     * with type 3 so the main fragment gets the gift line.
     */
    private void addGiftChat(Chat chat) {
        RoomUser fromUser = voiceRoom.getRoomUserWithId(chat.getFromUserIdx());
        RoomUser toUser = voiceRoom.getRoomUserWithId(chat.getToUserIdx());
        if (fromUser == null || toUser == null) {
            return;
        }
        fillChatUserInfo(chat, fromUser, toUser);
        voiceRoom.addChat(chat);
        notifyMainFragment(3, chat);
    }

    /**
     * Copies the display fields of sender and receiver onto the chat. nShortLevel comes from the
     * sender only.
     */
    private void fillChatUserInfo(Chat chat, RoomUser fromUser, RoomUser toUser) {
        chat.setFromUserName(fromUser.getNickname());
        chat.setFromHead(fromUser.getPhoto());
        chat.setFromSex(fromUser.getSex());
        chat.setFromLevel(fromUser.getLevel());
        chat.setFromGrandLevel(fromUser.getGrandLevel());

        chat.setToUserName(toUser.getNickname());
        chat.setToHead(toUser.getPhoto());
        chat.setToSex(toUser.getSex());
        chat.setToLevel(toUser.getLevel());
        chat.setnShortLevel(fromUser.getnShortLevel());
    }

    /**
     * Chooses which animation of an emoji to play, passes the emoji to the talk fragment, then
     * logs a chat line for it. Types 1 and 3 use the first entry. Other types use nums[0] as the
     * index, so with 6 entries and nums[0] = 4 entry 4 plays. With nums[0] = 6 nothing is set, yet
     * the emoji is still forwarded and logged.
     */
    private void addEmojiChat(Emoji emoji) {
        Chat chat = new Chat();
        RoomUser fromUser = voiceRoom.getRoomUserWithId(emoji.getFromidx());
        if (fromUser == null) {
            return;
        }
        List<String> imgs = EmojiManager.getInstance().getEmojiById(emoji.getEmojidx()).getSvgalist();
        if (imgs == null || imgs.size() < 1) { // 如果小于1 则不播放
            return;
        }
        // 类型为1或3时只播放第一个
        if (emoji.getType() == 3 || emoji.getType() == 1) {
            emoji.setEmojiSvga(imgs.get(0));
        } else {
            int[] nums = emoji.getNums();
            if (imgs.size() > nums[0]) {
                emoji.setEmojiSvga(imgs.get(nums[0]));
            }
        }
        notifyTalkFragment(18, emoji);
        chat.setEmoji(emoji);
        chat.setEmoji(true);

        chat.setFromUserIdx(fromUser.getIdx());
        chat.setFromUserName(fromUser.getNickname());
        chat.setFromHead(fromUser.getPhoto());
        chat.setFromSex(fromUser.getSex());
        chat.setFromLevel(fromUser.getLevel());
        chat.setFromGrandLevel(fromUser.getGrandLevel());
        chat.setnShortLevel(emoji.getnShortLevel());
        voiceRoom.addChat(chat);
        notifyMainFragment(3, null);

    }

    private void addUserEnterChat(RoomUser roomUser) {
        // When the user who entered is the current user and the room is a web room, a follow-up
        // socket message is sent before the usual enter handling.
        if (roomUser.getIdx() == AppHolder.getInstance().getUserIdx() && voiceRoom.isWeb()) {
            BaseSocket.getInstance().sendMsg(60065, 12, voiceRoom.getRoomId(), 0, 4, 1);
        }
        if (roomUser.getLevel() == 130) {
            return;
        }
        Chat chat = new Chat();
        // Users who match this test go to the VIP entry list instead of the chat. The test is
        // level 30 or more except 31 and 36, or an idx of 9999 or less, or a goodId from 1 to
        // 9999. For example, level 31 with idx 123456 and no goodId falls through to a plain chat
        // line, while idx 5000 is VIP at any level.
        if ((roomUser.getLevel() >= 30 && roomUser.getLevel() != 31 && roomUser.getLevel() != 36) || roomUser.getIdx() <= 9999
                || (roomUser.getGoodId() > 0 && roomUser.getGoodId() < 10000)) {
            UserEnterInfo userEnterInfo = new UserEnterInfo();
            userEnterInfo.setIsForYou(false);
            roomUser.setEnterInfo(userEnterInfo);
            voiceRoom.addVipUser(roomUser);
            notifyMainFragment(8, null);
            return;
        }
        chat.setContent(getString(R.string.user_enter));
        chat.setUserEnterMsg(true);
        // 是否是特殊进场
        chat.setEnterForYou(false);
        chat.setType(45);

        Chat lastChat = voiceRoom.findLastChat();
        // If the newest chat is also a plain enter line whose sender's grand level is 1 or less,
        // it is removed first, so a run of such entries leaves only the latest line.
        if (lastChat != null && lastChat.getType() == chat.getType() && lastChat.isUserEnterMsg() && lastChat.getFromGrandLevel() <= 1) {
            voiceRoom.removeChat(lastChat);
        }

        chat.setFromUserIdx(roomUser.getIdx());
        chat.setFromUserName(roomUser.getNickname());
        chat.setFromLevel(roomUser.getLevel());
        chat.setFromGrandLevel(roomUser.getGrandLevel());
        chat.setnShortLevel(roomUser.getnShortLevel());

        voiceRoom.addChat(chat);
        notifyMainFragment(3, null);
    }

    private void showAdminInvite(VoiceRoomAdmin admin) {
        // While an invite dialog is showing, later invites are dropped. A lead value other than 50
        // or 60 leaves name null. An invite from a user not in the room is dropped, and this code
        // assumes the announcement is present.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            return;
        }
        VoiceRoomInfo voiceRoomInfo = voiceRoom.getAnnouncement();
        RoomUser roomUser = voiceRoom.getRoomUserWithId(admin.getFromIdx());
        if (roomUser == null) {
            return;
        }
        String name = null;
        if (admin.getLead() == 50) {
            name = this.getString(R.string.voice_room_manager);
        } else if (admin.getLead() == 60) {
            name = this.getString(R.string.voice_froom_manager);
        }
        String message = this.getString(R.string.voice_invite_content, roomUser.getNickname(), voiceRoomInfo.getRoomName(), name);
        inviteDialog = DialogHelper.getInstance().createDialog(this,
                this.getString(R.string.voice_invite_manager),
                message,
                () -> acceptAdminInvite(admin),
                () -> rejectAdminInvite(admin));
    }

    /**
     * Tells the server the invite was accepted, echoing the inviter's idx and the lead value.
     */
    private static void acceptAdminInvite(VoiceRoomAdmin admin) {
        BaseSocket.getInstance().voiceAddRoomAdminResponse(admin.getFromIdx(), admin.getLead(), true);
    }

    /**
     * Tells the server the invite was declined, echoing the same idx and lead value.
     */
    private static void rejectAdminInvite(VoiceRoomAdmin admin) {
        BaseSocket.getInstance().voiceAddRoomAdminResponse(admin.getFromIdx(), admin.getLead(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to both fragments, main first and then talk.
        mainFragment.onActivityResult(requestCode, resultCode, data);
        talkFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the soft input is open, Back only asks the main fragment (type 14) to close it and
        // stays in the room.
        if (voiceRoom != null && voiceRoom.isIfSoftKey()) {
            notifyMainFragment(14, null);
            return;
        }
        boolean isUp = voiceRoom != null && voiceRoom.isUp();
        if (isUp) {
            // When voiceRoom.isUp() is true, leaving needs confirmation; otherwise the room closes
            // at once.
            DialogHelper.getInstance().showOkCancelDialog(this, "是否退出", this::exitRoom);
        } else {
            exitRoom();
        }
    }

    /**
     * Resets two voice preference flags, releases room resources, and finishes. The rest of the
     * cleanup happens in onDestroy.
     */
    public void exitRoom() {
        PrefUtils.putBoolean("voice_gift_count", false);
        PrefUtils.putBoolean("voice_boss", false);
        mainFragment.releaseRoomResources();
        if (talkFragment != null) {
            talkFragment.releaseAgoraRoom();
        }
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the soft input is open, a touch-down outside the input view closes it (type 14).
        // Returning false there means this touch never reaches the views.
        if (voiceRoom.isIfSoftKey() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getWindow().getDecorView().findViewById(R.id.vinput_view);
            if (v != null && !isTouchInside(v, ev)) {
                notifyMainFragment(14, null);
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tests the raw touch point against the view's position from getLocationInWindow plus its
     * size, edges included. For example, a view at (0, 1500) sized 1080×200 counts a raw y of 1600
     * as inside and 1750 as outside.
     */
    private boolean isTouchInside(View v, MotionEvent ev) {
        int[] position = new int[2];
        v.getLocationInWindow(position);
        int x = position[0];
        int y = position[1];
        int w = v.getWidth();
        int h = v.getHeight();
        return ev.getRawX() >= x && ev.getRawX() <= x + w && ev.getRawY() >= y && ev.getRawY() <= y + h;
    }
}
