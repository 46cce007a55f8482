/*
 * Shows a bottom dialog in a voice room where the user picks a gift and its recipients, then hands
 * the choice to a GiftSendCallback. In single mode the panel targets one passed-in user and offers
 * profile, follow, mute and leave-mic buttons. Otherwise it lists the mic users from the room as
 * checkable items. Gift tabs come from GiftManager3, with GiftManager2's tabs appended, and are
 * reloaded whenever GiftManager2's gift-map LiveData changes. Coin balance changes are observed
 * and shown with a floating "+n" animation. Clicks do nothing until setCallback has been called.
 * Recipient wrappers come from a small static pool and go back into it on dismiss.
 */
package com.tg.live.ui.module.voice.df;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.GiftDialogBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.callback.GiftSendCallback;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.GiftManager3;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftRoomUser;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.ToastUtil;
import com.tg.live.net.ApiClient;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.GiftPanelMicroAdapter;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 语音房--礼物窗口
 */
public class VoiceGiftPanelDF extends BaseDialogFragment implements View.OnClickListener {

    /**
     * One wrapper per mic user, sorted by phoneNo, each with a check flag. It is built in
     * onCreateView and edited by onRoomUserChanged. In multi mode its checked entries are copied
     * into roomUsers before sending and on dismiss.
     */
    private List<GiftRoomUser> roomUserItems;
    private GiftPanelMicroAdapter adapter;
    /**
     * Picks between the single-user header (profile, follow and mic buttons) and the multi-user
     * mic picker.
     */
    private boolean singleMode;
    public GiftDialogBinding binding;
    /**
     * Recipients. In single mode index 0 is the target user. In multi mode the list is cleared and
     * refilled from the checked items.
     */
    private List<RoomUser> roomUsers;
    private GiftSendCallback callback;
    private LinkedHashMap<GiftTab, List<Gift>> giftMap;
    private List<GiftTab> giftTabs;
    /**
     * Last gift reported by the gift view. It only decides whether sending is attempted;
     * sendSelectedGift finds the gift to send by its isSelect flag.
     */
    private Gift selectedGift;
    /**
     * Last balance shown. updateBalance subtracts it from the new value to get the "+n" amount.
     */
    private long balance;
    /**
     * Alternates between 0 and 1 to pick which "+n" label and which AnimationSet plays next, so
     * two quick increases can animate at once.
     */
    private int animIndex;
    private AnimationSet[] animSets;
    /**
     * True when no users were passed, or when the first passed user is found as an anchor in
     * VoiceRoom.
     */
    private boolean hasAnchor;
    /**
     * Static, so it is shared by every instance of this dialog. It holds at most four reusable
     * wrappers, and access is synchronized on the array itself.
     */
    private static final GiftRoomUser[] userPool = new GiftRoomUser[4];

    public static VoiceGiftPanelDF newInstance(List<RoomUser> roomUsers, boolean singleMode) {
        VoiceGiftPanelDF df = new VoiceGiftPanelDF();
        Bundle arguments = new Bundle();
        arguments.putBoolean("voice_gift_style", singleMode);
        // The cast requires the caller's list to be Serializable, such as an ArrayList; otherwise
        // it throws ClassCastException.
        arguments.putSerializable("voice_gift_user", (Serializable) roomUsers);
        df.setArguments(arguments);
        return df;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments no observers are registered and roomUsers stays null.
        if (getArguments() == null) {
            return;
        }
        Bundle arguments = getArguments();
        roomUsers = (List<RoomUser>) arguments.getSerializable("voice_gift_user");
        singleMode = arguments.getBoolean("voice_gift_style");
        hasAnchor = isAnchorPresent();
        // The balance is read before observing so onCreateView can show it at once. If the
        // observer then delivers the same value, newBalance > balance is false and no animation
        // plays.
        balance = AppHolder.getInstance().getCoin();
        // These three observers use the fragment as owner, so they stop when the fragment is
        // destroyed.
        AppHolder.getInstance().getCoinLiveData().observe(this, this::onBalanceChanged);
        GiftManager2.getInstance().getGiftMapLiveData().observe(this, this::onGiftMapChanged);
        GiftManager.getInstance().getProgress().observe(this, this::onFirstRechargeChanged);
    }

    private void onBalanceChanged(Long balance) {
        if (balance != null) {
            updateBalance(balance);
        }
    }

    /**
     * The argument is ignored and the merged data is reloaded from both managers. Before
     * onCreateView, binding is null and the update is skipped.
     */
    private void onGiftMapChanged(LinkedHashMap<GiftTab, List<Gift>> tabListLinkedHashMap) {
        if (binding != null) {
            loadGiftData();
            binding.giftView.setGiftItemClickListener(this::setSelectedGift);
            binding.giftView.refreshGifts(giftTabs, giftMap);
        }
    }

    /**
     * A progress of 1 switches to the ordinary recharge icon and clears the user's first-recharge
     * flag. Any other value shows the first-recharge icon.
     */
    private void onFirstRechargeChanged(Integer progress) {
        ImageView tvRecharge = binding.ivRecharge;
        if (progress == 1) {
            tvRecharge.setImageResource(R.drawable.to_recharge);
            AppHolder.getInstance().getUserInfo().setFirstRecharge(false);
        } else {
            tvRecharge.setImageResource(R.drawable.icon_gift_first_recharge);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gift_panel_df, container, false);
        binding.setClickListener(this);
        binding.tvCash.setText(String.valueOf(balance));
        // This must run before the single-mode checks below, because isCurrentUserOnMic scans
        // roomUserItems and returns false while it is null.
        roomUserItems = buildGiftRoomUsers();
        if (AppHolder.getInstance().getUserInfo().isFirstRecharge()) {
            binding.ivRecharge.setImageResource(R.drawable.icon_gift_first_recharge);
        } else {
            binding.ivRecharge.setImageResource(R.drawable.to_recharge);
        }
        if (singleMode) {
            binding.tvNickname.setText(roomUsers.get(0).getNickname());
            binding.ivAvatar.setImage(roomUsers.get(0).getPhoto());
            binding.tvNickname.setSelected(true);
            binding.rechargeTipLayout.setVisibility(View.GONE);
            binding.giftLayout.setVisibility(View.VISIBLE);

            // When the target is the current user and they are on a mic, topButton1 becomes a
            // leave-mic button and ivFollow acts as an audio toggle, selected meaning audio off.
            if (roomUsers.get(0).getIdx() == AppHolder.getInstance().getUserIdx() && isCurrentUserOnMic()) {
                //已经在麦上，判断音频开关选中状态
                binding.ivFollow.setSelected(!roomUsers.get(0).isAudioOn());
                binding.topButton1.setImageResource(R.drawable.down_micro);
            } else {
                binding.topButton1.setImageResource(R.drawable.gift_panel_data);
                if (!FollowManager.getInstance().isFollowed(roomUsers.get(0).getIdx())) {
                    binding.ivFollow.setImageResource(R.drawable.gift_panel_follow);
                } else {
                    binding.ivFollow.setImageResource(R.drawable.gift_panel_unfollow);
                }
                // The target is the current user but not on a mic, so the follow slot is drawn
                // transparent.
                if (roomUsers.size() == 1 && roomUsers.get(0).getIdx() == AppHolder.getInstance().getUserIdx()) {
                    //当前用户自己在房间，隐藏关注按钮
                    binding.ivFollow.setImageResource(R.drawable.shape_transparent);
                }
            }
        } else {
            binding.rechargeTipLayout.setVisibility(View.VISIBLE);
            binding.giftLayout.setVisibility(View.GONE);
            // The icon shows all_micro only when every item is checked. An empty list counts as
            // not all checked.
            binding.ivSendAllMicro.setImageResource(isAllChecked() ? R.drawable.all_micro : R.drawable.cancel_all_micro);
            adapter = new GiftPanelMicroAdapter(roomUserItems, getActivity());
            binding.rvMicroUsers.setAdapter(adapter);

            adapter.setOnItemClickListener(this::onUserChecked);
        }
        return binding.getRoot();
    }

    /**
     * The viewType argument is used as the position in roomUserItems; obj is not used. The tapped
     * item's check flag is flipped, then the all-selected icon is refreshed.
     */
    private void onUserChecked(ViewGroup viewGroup, View view, GiftRoomUser obj, int viewType) {
        roomUserItems.get(viewType).setCheck(!roomUserItems.get(viewType).isCheck());
        binding.ivSendAllMicro.setImageResource(isAllChecked() ? R.drawable.all_micro : R.drawable.cancel_all_micro);
        adapter.notifyDataSetChanged();
    }

    private boolean isAllChecked() {
        if (roomUserItems == null || roomUserItems.size() == 0) return false;
        for (GiftRoomUser roomUser : roomUserItems) {
            if (!roomUser.isCheck()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadGiftData();
        // If GiftManager3 has no data yet, a refresh is requested and setup stops. In that case
        // the mute observer below is not registered for this view.
        if (giftTabs == null || giftMap == null) {
            GiftManager3.getInstance().refresh();
            return;
        }
        // Clears the auto-select flag on every gift shown, so no gift starts out selected
        // automatically in this panel.
        clearAutoSelect(giftMap, giftTabs);
        bindGiftPanel();
        // Observed with the view lifecycle as owner, so the observer is removed with this
        // dialog's view.
        VoiceRoom.getInstance().getMuteLiveData().observe(getViewLifecycleOwner(), this::onMuteChanged);
    }

    /**
     * Mirrors the mute state onto ivFollow only when the single recipient is the current user,
     * where that button is the audio toggle.
     */
    private void onMuteChanged(Boolean muted) {
        if (muted != null) {
            //当前用户自己在麦位上时，更新音频按钮。
            if (roomUsers.size() == 1 && roomUsers.get(0).getIdx() == AppHolder.getInstance().getUserIdx()) {
                binding.ivFollow.setSelected(muted);
            }
        }
    }

    /**
     * GiftManager3's map and tab list are the base. GiftManager2's tabs and gifts are appended to
     * those same list objects. Tabs with id 999 are then removed from the tab list only; the map
     * keeps their entries. Example: tabs [A(1), B(999)] plus [C(5)] end as [A, C].
     */
    private void loadGiftData() {
        giftMap = GiftManager3.getInstance().getGiftMap();
        giftTabs = GiftManager3.getInstance().getGiftTabs();
        if (giftMap == null || giftTabs == null) return;
        LinkedHashMap<GiftTab, List<Gift>> giftsByTab = GiftManager2.getInstance().getGiftsByTab();
        List<GiftTab> titles = GiftManager2.getInstance().getGiftTabs();
        giftTabs.addAll(titles);
        giftMap.putAll(giftsByTab);
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        Iterator<GiftTab> iterator = giftTabs.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == 999) {
                iterator.remove();
            }
        }
    }

    /**
     * Tab i in the list is paired with its gift list in the map. The loop runs up to the map's
     * size and is guarded by the tab list's size. Tabs with id 999 are skipped.
     */
    private void clearAutoSelect(LinkedHashMap<GiftTab, List<Gift>> giftMap, List<GiftTab> giftTabs) {
        for (int i = 0; i < giftMap.size(); i++) {
            if (giftTabs.size() > i) {
                if (giftTabs.get(i).getId() != 999) {
                    List<Gift> gifts = giftMap.get(giftTabs.get(i));
                    if (gifts != null && gifts.size() != 0) {
                        for (int j = 0; j < gifts.size(); j++) {
                            Gift gift = gifts.get(j);
                            gift.setAutoSelect(false);
                        }
                    }
                }
            }
        }
    }

    private void setSelectedGift(Gift gift) {
        selectedGift = gift;
    }

    private void bindGiftPanel() {
        binding.giftView.setGiftItemClickListener(this::setSelectedGift);
        binding.giftView.setGifts(giftTabs, giftMap, 2);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A dim amount of 0 leaves the room behind the panel undimmed.
            window.setDimAmount(0f);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        showAtBottom();
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until setCallback has been called, including a tap on the empty
        // area that would close the dialog.
        if (callback == null) return;
        switch (v.getId()) {
            case R.id.view_empty:
                dismiss2();
                break;
            case R.id.top_button_1:
                //用户信息界面
                if (singleMode && roomUsers.get(0).getIdx() == AppHolder.getInstance().getUserIdx() && isCurrentUserOnMic()) {
                    DialogHelper.getInstance().showOkCancelDialog(getActivity(), getActivity().getString(R.string.voice_down_lines_dialog), () -> requestPhoneCall());
                } else {
                    if (singleMode && getParentFragment() != null) {
                        ((VoiceMainFragment) getParentFragment()).showUserInfo(roomUsers.get(0));
                        dismiss2();
                    }
                }
                break;
            case R.id.top_button_2:
                // The button toggles mute unless exactly one other user is targeted in single
                // mode. It posts the inverse of its own selected state, and onMuteChanged then
                // updates the selection.
                if (!singleMode || roomUsers.size() != 1 || roomUsers.get(0).getIdx() == AppHolder.getInstance().getUserIdx()) {
                    VoiceRoom.getInstance().getMuteLiveData().postValue(!v.isSelected());
                } else {
                    // Guests get the bind dialog. An unfollowed target gets a follow request, and
                    // the icon changes at once without waiting for the reply. An already followed
                    // target gets no action.
                    if (AppHolder.getInstance().isGuest()) {
                        GuestBindDF.newInstance(false).showIfAllowed(getChildFragmentManager());
                    } else if (!FollowManager.getInstance().isFollowed(roomUsers.get(0).getIdx())) {
                        //关注
                        ApiClient.followUser2(roomUsers.get(0).getIdx(), 1, true)
                                .subscribe(VoiceGiftPanelDF::onFollowSuccess);
                        binding.ivFollow.setImageResource(R.drawable.gift_panel_unfollow);
                    }
                }
                break;
            case R.id.gift_send:
                EventTracker.getInstance().track(new ClickParam("give_gift_click"));
                // In multi mode the recipients are rebuilt from the checked items. Single mode
                // keeps the passed list.
                if (!singleMode) {
                    roomUsers.clear();
                    for (GiftRoomUser roomUser : roomUserItems) {
                        if (roomUser.isCheck()) {
                            roomUsers.add(roomUser.getRoomUser());
                        }
                    }
                }
                // A gift must have been tapped in the gift view before anything is sent.
                if (selectedGift != null) {
                    sendSelectedGift(giftMap);
                }
                break;
            case R.id.tv_recharge:
                // A bind-phone type of 1 with an unverified phone opens the bind dialog first, and
                // the panel is closed through the callback once binding is done. Otherwise the
                // panel closes straight away.
                if (AppHolder.getInstance().getBindPhoneType() == 1 && !AppHolder.getInstance().userInfo.isPhoneVerification()) {
                    RechargeBindDF df = RechargeBindDF.newInstance();
                    df.showSafely(getActivity().getSupportFragmentManager());
                    df.setBindListener(this::notifyPanelClosed);
                } else {
                    callback.onToggle(false);
                }
                break;
            case R.id.send_all_micro:
                // When all items are checked, everything is unchecked. Otherwise everything is
                // checked, unless the list is empty, in which case the method returns without
                // refreshing.
                if (isAllChecked()) {
                    for (GiftRoomUser roomUser : roomUserItems) {
                        roomUser.setCheck(false);
                    }
                    binding.ivSendAllMicro.setImageResource(R.drawable.cancel_all_micro);
                } else {
                    if (roomUserItems == null || roomUserItems.size() == 0) return;
                    for (GiftRoomUser roomUser : roomUserItems) {
                        roomUser.setCheck(true);
                    }
                    binding.ivSendAllMicro.setImageResource(R.drawable.all_micro);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void notifyPanelClosed() {
        callback.onToggle(false);
    }

    /**
     * Sends the leave-mic request for the target user's seat, then sets the buttons to their
     * not-on-mic look locally without waiting for a reply.
     */
    private void requestPhoneCall() {
        //下麦操作
        BaseSocket.getInstance().voiceRequestPhone(roomUsers.get(0).getIdx(), roomUsers.get(0).getPhoneNo(), false);
        binding.topButton1.setImageResource(R.drawable.gift_panel_data);
        binding.ivFollow.setImageResource(R.drawable.shape_transparent);
    }

    private static void onFollowSuccess(String s) throws Exception {
        ToastUtil.showResToast(R.string.followed);
    }

    /**
     * Matches the current user's idx against the mic list built in buildGiftRoomUsers. It returns
     * false before that list exists.
     */
    private boolean isCurrentUserOnMic() {
        if (roomUserItems == null || roomUserItems.size() == 0) return false;
        for (GiftRoomUser roomUser : roomUserItems) {
            if (roomUser.getRoomUser().getIdx() == AppHolder.getInstance().getUserIdx()) return true;
        }
        return false;
    }

    /**
     * Sends only the first selected gift found, in map iteration order, stamped with its tab id.
     * Tabs whose list is null or empty are skipped, so gifts in later tabs are still reached.
     */
    private void sendSelectedGift(LinkedHashMap<GiftTab, List<Gift>> giftMap) {
        for (GiftTab tab : giftMap.keySet()) {
            List<Gift> gifts = giftMap.get(tab);
            if (gifts == null || gifts.size() == 0) continue;
            for (Gift gift : gifts) {
                if (gift.isSelect()) {
                    // The gift is stamped with the id of the tab it was found under before it is
                    // passed to the callback.
                    gift.setTabId(tab.getId());
                    callback.onGiftSent(gift, roomUsers);
                    //只发送一个
                    return;
                }
            }
        }
    }

    public void setCallback(GiftSendCallback sendCallback) {
        callback = sendCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Observers of the gift map are removed as soon as the dialog closes, so later updates no
        // longer reach this panel.
        GiftManager2.getInstance().getGiftMapLiveData().removeObservers(this);
        // Each item's checked state is read before it is recycled, and every item is returned to
        // the pool. The items still stay referenced by roomUserItems.
        if (!singleMode) {
            roomUsers.clear();
            for (GiftRoomUser roomUser : roomUserItems) {
                if (roomUser.isCheck()) {
                    roomUsers.add(roomUser.getRoomUser());
                }
                recycleRoomUser(roomUser);
            }
        }
        if (callback != null) {
            // The callback gets the final recipients and the last tapped gift, which may be null.
            callback.onGiftSentToUsers(roomUsers, selectedGift);
        }
    }

    /**
     * When the user has stopped talking, the list is scanned from the end and the first item with
     * the same phoneNo is removed. When the user is talking, a new unchecked wrapper is appended
     * without re-sorting and without using the pool.
     */
    public void onRoomUserChanged(RoomUser roomUser) {
        if (!roomUser.isTalk()) {
            for (int i = roomUserItems.size() - 1; i >= 0; i--) {
                GiftRoomUser roomUser1 = roomUserItems.get(i);
                if (roomUser1.getRoomUser() != null && roomUser1.getRoomUser().getPhoneNo() == roomUser.getPhoneNo()) {
                    roomUserItems.remove(roomUser1);
                    break;
                }
            }
        } else {
            roomUserItems.add(new GiftRoomUser(roomUser, false));
        }
        // Single mode creates no adapter, so only the list is updated.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    private void updateBalance(long newBalance) {
        GiftDialogBinding binding = this.binding;
        binding.tvCash.setText(String.valueOf(newBalance));
        StringBuffer buffer;
        // The animation plays only on an increase. For example, with balance 100, new 150 and
        // animIndex 0, tvCashAddFirst shows "+50" and animIndex becomes 1. A decrease only updates
        // the text.
        if (newBalance > balance) {
            buffer = new StringBuffer();
            if (animIndex == 0) {
                binding.tvCashAddFirst.setText(buffer.append("+").append(newBalance - balance));
                binding.tvCashAddFirst.startAnimation(obtainAnimation());
            } else {
                binding.tvCashAddSecond.setText(buffer.append("+").append(newBalance - balance));
                binding.tvCashAddSecond.startAnimation(obtainAnimation());
            }
            animIndex = (animIndex + 1) % 2;
        }
        balance = newBalance;
    }

    private AnimationSet obtainAnimation() {
        // Two identical sets are built on first use. Each fades from 1 to 0 and moves up 1.5 times
        // its own height over 1500 ms with a decelerating curve. setFillAfter keeps the label
        // faded out when the animation ends.
        if (animSets == null) {
            animSets = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                animSets[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1500);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1500);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
                animSets[i].addAnimation(alphaAnimation);
                animSets[i].addAnimation(translateAnimation);
                animSets[i].setInterpolator(interpolator);
                animSets[i].setFillAfter(true);
            }
        }
        return animSets[animIndex];
    }

    private boolean isAnchorPresent() {
        // An empty or null target list counts as anchor present.
        if (roomUsers == null || roomUsers.size() <= 0) return true;
        return VoiceRoom.getInstance().getAnchorWithId(roomUsers.get(0).getIdx()) != null;
    }

    private List<GiftRoomUser> buildGiftRoomUsers() {

        // The anchor list here is the set of users seated on mics.
        List<RoomUser> anchorList = VoiceRoom.getInstance().getAnchorList();

        // An empty result is still a mutable list, so onRoomUserChanged can add to it.
        if (anchorList == null || anchorList.size() <= 0) return new ArrayList<>();
        List<RoomUser> users = new LinkedList<>();
        for (int i = 0; i < anchorList.size(); i++) {
            RoomUser user = anchorList.get(i);
            // Users with idx 0 are skipped.
            if (user.getIdx() != 0) users.add(anchorList.get(i));
        }
        // Bubble sort by ascending phoneNo. For example, phone numbers 3, 1, 2 end up as 1, 2, 3.
        for (int i = 0; i < users.size(); i++) {
            for (int j = 0; j < users.size() - 1 - i; j++) {
                if (users.get(j).getPhoneNo() > users.get(j + 1).getPhoneNo()) {
                    RoomUser temp = users.get(j);
                    users.set(j, users.get(j + 1));
                    users.set(j + 1, temp);
                }
            }
        }
        List<GiftRoomUser> giftRoomUsers = new LinkedList<>();
        boolean alreadySelected = false;
        for (int i = 0; i < users.size(); i++) {
            GiftRoomUser roomUser = obtainRoomUser();
            roomUser.setRoomUser(users.get(i));
            roomUser.setCheck(false);
            giftRoomUsers.add(roomUser);
            // Every mic user whose idx is among the passed recipients starts checked.
            if (roomUsers != null && roomUsers.size() > 0) {
                for (int j = 0; j < roomUsers.size(); j++) {
                    if (roomUsers.get(j).getIdx() == users.get(i).getIdx()) {
                        roomUser.setCheck(true);
                        alreadySelected = true;
                    }
                }
            }
        }//默认选择第一个
        // If none of the passed recipients is on a mic, the first mic user is checked by default.
        if (!alreadySelected && giftRoomUsers.size() > 0) {
            giftRoomUsers.get(0).setCheck(true);
        }
        return giftRoomUsers;
    }

    /**
     * The wrapper goes into the first empty slot. When all four slots are full it is simply
     * dropped.
     */
    private void recycleRoomUser(GiftRoomUser roomUser) {
        roomUser.recycle();
        synchronized (userPool) {
            for (int i = 0; i < userPool.length; i++) {
                if (userPool[i] == null) {
                    userPool[i] = roomUser;
                    return;
                }
            }
        }
    }

    /**
     * Takes the first filled slot and empties it, so the same wrapper is never handed out twice.
     * When the pool is empty a new wrapper is created.
     */
    private GiftRoomUser obtainRoomUser() {
        synchronized (userPool) {
            for (int i = 0; i < userPool.length; i++) {
                GiftRoomUser roomUser = userPool[i];
                if (roomUser != null) {
                    userPool[i] = null;
                    return roomUser;
                }
            }
        }
        return new GiftRoomUser();
    }
}
