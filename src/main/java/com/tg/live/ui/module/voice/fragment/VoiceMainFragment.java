/*
 * Drives the main screen of a voice chat room. It binds the layout and wires view-model and global
 * LiveData to the header, banner, hot value and task icon. It also renders the chat, user, gift,
 * barrage and lucky-win traffic that the host pushes in through onRoomMessage with an integer
 * type. Shared room state lives in the VoiceRoom singleton, which this fragment reads for users,
 * chats, anchors and the request list, while it keeps its own unread counters and dialog
 * references. Setup runs in onCreateView, then onViewCreated, which stops early when no VoiceRoom
 * exists; EventBus is registered in onCreateView and unregistered in onDestroyView. Leaving the
 * room goes through releaseRoomResources, which drops socket talk requests, exits the room and
 * dismisses the gift panel, chat popups, recharge view, user card, queue and more dialogs.
 */
package com.tg.live.ui.module.voice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.barrageview.BarrageControlLayout;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.DialogDismissListener;
import com.tg.live.binding.LiveRoomBindingBase;
import com.tg.live.callback.GiftCallback;
import com.tg.live.callback.GiftSendCallback;
import com.tg.live.callback.RoomUserListener;
import com.tg.live.crypto.AesCipher;
import com.tg.live.crypto.CommandParser;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.ALInfo;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceLuck;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceShareInfo;
import com.tg.live.entity.event.ChatTop;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.entity.event.TakeEvent;
import com.tg.live.entity.mytask.Task;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.TaskManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.banner.BannerHolder;
import com.tg.live.ui.activity.SelectChatActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.RoomUserAdapter;
import com.tg.live.ui.df.BoxVipDF;
import com.tg.live.ui.df.FasterMsgDF;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.fragment.DivideCoinDialogFragment;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.TaskListDialogFragment;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.fragment.VoiceGuideDialogFragment;
import com.tg.live.ui.module.voice.activity.RoomSettingActivity;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.adapter.MessageAdapter;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.module.voice.df.TalkQueueDF;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;
import com.tg.live.ui.module.voice.df.VoiceManagerDF;
import com.tg.live.ui.module.voice.df.VoiceMoreDF;
import com.tg.live.ui.module.voice.df.VoiceTopicDF;
import com.tg.live.ui.module.voice.viewmodel.VoiceRoomInfoViewModel;
import com.tg.live.ui.view.ChatBottomSheet;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.GiftChannelLayout;
import com.tg.live.ui.view.PrivateChatDialog;
import com.tg.live.ui.view.QuickGiftLayout;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.ui.view.ShareDialog;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.VoiceInputView;
import com.tg.live.ui.view.VoiceLinearLayoutManager;
import com.tg.live.util.BarrageLayoutFactory;
import com.tg.live.util.BoxVipState;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.LuckyWinManager;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.NobleManager;
import com.tg.live.util.PasswordKeyboardHelper;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceMainFragment extends BaseFragment implements View.OnClickListener, DialogDismissListener, GiftCallback, GiftSendCallback,
        RoomUserListener, BarrageLayoutFactory.BarrageListener, FasterMsgDF.OnLabelClickListener, GiftChannelLayout.OnGiftActionListener,
        QuickRechargeView.RechargeListener, ShowFullEnterView.OnShowFullListener, VoiceInputView.VoiceLayerListener, ChatBottomSheet.OnChatActionListener, PrivateChatDialog.PrivateChatListener {
    /**
     * Data-binding object for fragment_voice_main, through which the views are reached; it is set
     * in onCreateView, so nothing that touches views may run before that.
     */
    private LiveRoomBindingBase binding;
    /**
     * Room singleton captured in onViewCreated; when it is null there, view wiring is skipped and
     * onRoomMessage ignores every message.
     */
    private VoiceRoom voiceRoom;
    private MessageAdapter chatAdapter;
    private RoomUserAdapter userAdapter;
    private UserDialogFragment userDialog;
    private QuickRechargeView rechargeView;
    private TalkQueueDF talkQueueDialog;
    private BarrageControlLayout barrageLayout;
    /**
     * Local copy of the room's request list, rebuilt by refreshTalkQueue; the queue dialog is
     * created with this same list instance and later handed it again through updateQueue.
     */
    private List<RoomUser> talkQueue = new LinkedList<>();
    /**
     * inTalkQueue tells whether the current user appears in talkQueue; chatTopReady turns true
     * once the ChatTop event has positioned the chat list, and refreshChatAdapter does nothing
     * before that.
     */
    private boolean inTalkQueue, chatTopReady;
    /**
     * One-based position of the current user in talkQueue, meaningful only while inTalkQueue is
     * true.
     */
    private int queuePosition;
    /**
     * Gift recipients: replaced by the selection in onGiftSent, reset to a single user when the
     * panel opens for a user, and pruned in onRoomMessage when a user change arrives while the
     * panel is closed.
     */
    private List<RoomUser> giftUsers;
    private VoiceGiftPanelDF giftPanel;
    /**
     * Gift stored by onGiftSent; onGiftSentToUsers ignores calls until this is non-null.
     */
    private Gift pendingGift;
    /**
     * Inflated lazily from viewStubB the first time a tab 2 or tab -1 gift reaches
     * onGiftSentToUsers.
     */
    private QuickGiftLayout quickGiftLayout;
    private PasswordKeyboardHelper softKeyboardWatcher;
    /**
     * controlsEnabled mirrors the last setRoomControlsEnabled call and gates openEventPage;
     * noticeShown keeps the room notice from entering the chat twice; unreadScrolled is true while
     * the chat list is scrolled away from position 0.
     */
    private boolean controlsEnabled, noticeShown, unreadScrolled;
    private VoiceRoomInfoViewModel viewModel;
    private PrivateChatDialog chatUserPopup;
    private ChatBottomSheet userMenu;
    private LoginHelper guestDialog;
    private VoiceMoreDF moreDialog;
    /**
     * Last value delivered with message type 7, shown in textView9.
     */
    private int lineCount;
    private FasterMsgDF fasterMsgDialog;
    /**
     * Chat count treated as already seen; the unread number is list size minus this value, and it
     * moves with scrolling, the unread button and full refreshes.
     */
    private int unreadBaseline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_main, container, false);
        binding.setClickListener(this);
        // Watches the root view for soft keyboard changes so SoftKeyboardListener can lift the
        // input view above the keyboard.
        softKeyboardWatcher = new PasswordKeyboardHelper(binding.getRoot());
        softKeyboardWatcher.setSoftKeyboardListener(new SoftKeyboardListener());
        viewModel = getViewModel(VoiceRoomInfoViewModel.class);
        viewModel.start(this);
        // Sticky events such as ChatTop that were posted before this call are delivered right
        // after it, so binding must already be set.
        EventBus.getDefault().register(this);
        // On KitKat and later the spacer view gets a top margin equal to the status bar height,
        // pushing the header below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.view.getLayoutParams();
            layoutParams.topMargin = SystemUtils.getStatusBarHeight(getContext());
            binding.view.setLayoutParams(layoutParams);
        }
        ALInfo info = NobleManager.getInstance().getInfo();
        // The VIP box dialog pops only when the noble info asks for it and the global BoxVipState
        // is 1; resetting the state to 0 first stops it from popping again on the next view
        // creation until something sets the state back to 1.
        if (info.getnNeedPop() != 0 && BoxVipState.state == 1) {
            BoxVipState.state = 0;
            BoxVipDF boxVipDF = BoxVipDF.newInstance(info);
            boxVipDF.showSafely(getChildFragmentManager());
        }
        return binding.getRoot();
    }

    /**
     * Shows the first-visit guide with the screen positions of the gift button, textView8 and the
     * talk button. The preference flag is written before the delayed post, so it is stored even
     * when the guide never appears because the fragment was detached by then.
     */
    public void showVoiceGuide() {
        PrefUtils.putBoolean("first_into_voice", true);
        VoiceGuideDialogFragment dialogFragment = new VoiceGuideDialogFragment();
        int[] firstLocal = new int[2];
        int[] secondLocal = new int[2];
        int[] thirdLocal = new int[2];
        // Six ints hold three x,y pairs: indices 0-1 for ivGift, 2-3 for textView8 and 4-5 for
        // imageView8.
        int[] location = new int[firstLocal.length + 4];
        // The one-second delay gives the layout time to settle so getLocationOnScreen reports
        // final positions.
        new Handler().postDelayed(() -> {
            // The user may have left the room in the meantime.
            if (!isAdded()) return;
            binding.ivGift.getLocationOnScreen(firstLocal);
            binding.textView8.getLocationOnScreen(secondLocal);
            binding.imageView8.getLocationOnScreen(thirdLocal);
            System.arraycopy(firstLocal, 0, location, 0, firstLocal.length);
            System.arraycopy(secondLocal, 0, location, 2, 2);
            System.arraycopy(thirdLocal, 0, location, 4, 2);
            dialogFragment.setLocation(location);
            dialogFragment.showIfAllowed(getChildFragmentManager());
        }, 1000);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        voiceRoom = VoiceRoom.getInstance();
        // Without a room nothing below runs, so the observers and lists never touch a null room.
        if(voiceRoom == null) return;
        binding.ivGift.setwebpAnim(R.drawable.icon_send_gift);
        binding.textView.setText(getString(R.string.voice_id, voiceRoom.getRoomId()));
        binding.textView7.setSelected(true);
        binding.showFullEnterView.setShowFullListener(this);
        binding.voiceInputView.setVoiceLayerListener(this);
        binding.voiceInputView.setFragment(this);
        binding.giftChannelLayout.setOnCurrentListener(this);
        binding.giftChannelLayout.setIsVoice(true);
        // Order matters: initRecyclerViews creates chatAdapter, and initChatList then attaches its
        // click listener to it.
        initRecyclerViews();
        initChatList();
        // Controls start disabled until the host calls setRoomControlsEnabled(true).
        setRoomControlsEnabled(false);
        updateUnreadBadge();
        observeViewModels();
        observeBroadcast();
    }

    private void observeViewModels() {
        // imageView2 starts visible when a preference keyed by the user's own index is set;
        // afterwards GiftManager2's success LiveData drives it.
        if (PrefUtils.getBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), false))
            binding.imageView2.setVisibility(View.VISIBLE);
        GiftManager2.getInstance().getSuccessLiveData().observe(getViewLifecycleOwner(), this::updateKickButton);
        // Observed with the fragment itself as owner, while the other observers here use the view
        // lifecycle.
        TaskManager.getInstance().getHasPending().observe(this, this::updateTaskIcon);
        viewModel.getRoomEventsLiveData().observe(getViewLifecycleOwner(), this::setupBanner);
        voiceRoom.getRoomInfoLiveData().observe(getViewLifecycleOwner(), this::updateRoomInfo);
        AppHolder.getInstance().getBalanceLiveData().observe(getViewLifecycleOwner(), this::setGiftTitle);
        voiceRoom.getRoomHotValueLiveData().observe(getViewLifecycleOwner(), this::onHotValueChanged);
        // A static handler, since it only touches the VoiceRoom singleton and not this fragment's
        // views.
        VoiceRoom.getInstance().getIsUpLiveData().observe(getViewLifecycleOwner(), VoiceMainFragment::muteOnLiveState);
        voiceRoom.getIsShareLiveData().observe(getViewLifecycleOwner(), this::onShareChanged);
        voiceRoom.getIsPwsRoom().observe(getViewLifecycleOwner(), this::setRoomPwdVisible);
    }

    private void updateKickButton(Boolean visible) {
        binding.imageView2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A pending task shows the animated webp icon; otherwise the static task icon is shown.
     */
    private void updateTaskIcon(Boolean aBoolean) {
        if (aBoolean)
            binding.photoView.setwebpAnim(R.drawable.voice_complete_task);
        else
            binding.photoView.setImageResource(R.drawable.voice_task_icon);
    }

    /**
     * Null room info is ignored. The password icon follows the room password only while
     * getIsPwsRoom has never received a value; once it has one, setRoomPwdVisible controls the
     * icon instead.
     */
    private void updateRoomInfo(VoiceRoomInfo roomInfo) {
        if (roomInfo != null) {
            if (voiceRoom.getIsPwsRoom().getValue() == null) {
                if (!TextUtils.isEmpty(roomInfo.getRoomPwd()))
                    binding.imageView7.setVisibility(View.VISIBLE);
                else
                    binding.imageView7.setVisibility(View.GONE);
            }
            binding.textView7.setText(roomInfo.getRoomName());
            binding.circleImageView.setImage(roomInfo.getRoomPhoto());
            // The notice becomes a system topic chat at most once per fragment instance; empty
            // notify content leaves noticeShown false, so a later update can still add it.
            if (!roomInfo.getRoomNotifyContent().isEmpty() && !this.noticeShown) {
                this.noticeShown = true;
                Chat chat = new Chat();
                chat.setSystemMsg(true);
                chat.setTopic(true);
                String title = roomInfo.getRoomNotifyTitle();
                if (TextUtils.isEmpty(title))
                    title = "暂未设置本期话题";
                // Title and notice are joined with a newline into one chat entry, which shows only
                // after ChatTop has opened refreshChatAdapter.
                chat.setContent(title + "\n" + roomInfo.getRoomNotifyContent());
                voiceRoom.addChat(chat);
                refreshChatAdapter(chatAdapter);
            }
        }
    }

    /**
     * Shows the balance as the quick-gift title; it does nothing until that layout has been
     * inflated.
     */
    private void setGiftTitle(Long balance) {
        if (quickGiftLayout != null && balance != null)
            quickGiftLayout.setTitleText(String.valueOf(balance));
    }

    /**
     * The delta from the previous value drives the floating text: lastHotValue 100 and hot 130
     * animates "+30". The first value does not animate, because lastHotValue is still 0 then.
     */
    private void onHotValueChanged(Long hot) {
        if (hot != null) {
            updateHotValueAnimation(hot - lastHotValue, lastHotValue);
            lastHotValue = hot;
            binding.textView6.setText(getString(R.string.hot_value, PasswordUtils.formatValue(getActivity(), hot)));
        }
    }

    /**
     * States 1 and 2 both post true to the room's mute LiveData; null and other values leave it
     * untouched.
     */
    private static void muteOnLiveState(Integer state) {
        if (state != null && (state == 1 || state == 2))
            VoiceRoom.getInstance().getMuteLiveData().postValue(true);
    }

    private void onShareChanged(Boolean result) {
        shareRoom();
    }

    private void setRoomPwdVisible(Boolean hasPwd) {
        binding.imageView7.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
    }

    private void initRecyclerViews() {
        if(getContext() == null) return;
        RecyclerView chatListView = binding.rvChat;
        VoiceLinearLayoutManager chatLayoutManager = new VoiceLinearLayoutManager(getContext());
        // Reverse layout puts adapter position 0 at the bottom; new chats are announced at
        // position 0 and scrolling to 0 reaches the latest one.
        chatLayoutManager.setReverseLayout(true);
        chatListView.setLayoutManager(chatLayoutManager);
        chatAdapter = new MessageAdapter(voiceRoom.getPublicChatList());
        chatListView.setAdapter(chatAdapter);
        RecyclerView userListView = binding.recyclerView2;
        VoiceLinearLayoutManager userLayoutManager = new VoiceLinearLayoutManager(getContext());
        // Room users run horizontally, with faded edges hinting at more entries.
        userLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userListView.setHorizontalFadingEdgeEnabled(true);
        userListView.setLayoutManager(userLayoutManager);
        userAdapter = new RoomUserAdapter(getContext(), voiceRoom.getRoomUserList());
        userListView.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener((view, user) -> showUserInfo(user));
    }

    private void initChatList() {
        TextView unreadView = binding.textView10;
        binding.rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int count = voiceRoom.getPublicChatList().size();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int findFirstVisibleItemPosition;
                if (layoutManager != null) {
                    findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                } else {
                    findFirstVisibleItemPosition = 0;
                }
                // Position 0 on screen means the latest chat is visible: everything counts as seen
                // and the unread button hides.
                if (findFirstVisibleItemPosition == 0) {
                    unreadScrolled = false;
                    unreadBaseline = count;
                    unreadView.setVisibility(View.GONE);
                } else {
                    unreadScrolled = true;
                    // Trace: 30 chats with lowest visible position 5 gives 30 - 5 + 1 = 26, which
                    // becomes the baseline if larger, so 30 - 26 = 4 is shown. The baseline only
                    // grows while scrolled.
                    int i = (count - findFirstVisibleItemPosition) + 1;
                    if (i > unreadBaseline) {
                        unreadBaseline = i;
                    }
                    int unread = count - unreadBaseline;
                    // Only the text changes here; the button's visibility is set by
                    // refreshChatAdapter, the unread click and the branch above.
                    if (unread > 0)
                        unreadView.setText(getString(R.string.num, unread));
                }
                // Second pass over the visible rows starts the type 1 emoji animations now on
                // screen; the bounds check keeps positions inside the chat list.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                List<Chat> items = voiceRoom.getPublicChatList();
                if (first < 0 || last >= items.size()) return;
                for (int i = first; i <= last; i++) {
                    Chat chat = items.get(i);
                    if (chat.isEmoji()) {
                        View view = layoutManager.findViewByPosition(i);
                        // Rows with no laid-out view yet are skipped.
                        if (view == null) continue;
                        EmojiWebpView emojiView = (EmojiWebpView) view.findViewById(R.id.iv_svga);
                        Emoji emoji = chat.getEmoji();
                        if (emojiView != null && emoji.getType() == 1) {
                            emojiView.loadEmoji(emoji);
                        }
                    }
                }
            }
        });
        // System and gift messages ignore taps. A message with a URL opens it in WebActivity and
        // then still opens the sender's card; a sender who has left shows a toast instead.
        chatAdapter.setOnMessageClickListener((view, position) -> {
            Chat chat = voiceRoom.getPublicChatList().get(position);
            if (chat.isSystemMsg() || chat.isGiftMsg()) return;
            if (!TextUtils.isEmpty(chat.getUrl()))
                WebActivity.startWithUrl(getActivity(), chat.getUrl());
            RoomUser user = voiceRoom.getRoomUserWithId(chat.getFromUserIdx());
            if (user == null) {
                ToastUtil.showToast(getString(R.string.user_leave));
                return;
            }
            showUserInfo(user);
        });
    }

    /**
     * Enabling shows the talk controls first; disabling only disables the views and leaves their
     * visibility as it was. The gift animation is set again on every call.
     */
    public void setRoomControlsEnabled(boolean enabled) {
        if (enabled)
            updateTalkState(true);
        controlsEnabled = enabled;
        binding.imageView6.setEnabled(enabled);
        binding.imageView5.setEnabled(enabled);
        binding.imageView4.setEnabled(enabled);
        binding.ivGift.setEnabled(enabled);
        binding.textView2.setEnabled(enabled);
        binding.imageView8.setEnabled(enabled);
        binding.textView6.setEnabled(enabled);
        binding.circleImageView.setEnabled(enabled);
        binding.textView7.setEnabled(enabled);
        binding.textView9.setEnabled(enabled);
        binding.imageView10.setEnabled(enabled);
        binding.textView8.setEnabled(enabled);
        binding.photoView.setEnabled(enabled);
        binding.imageView9.setEnabled(enabled);
        binding.ivGift.setwebpAnim(R.drawable.icon_send_gift);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fewer than 50 unread chats scroll smoothly to the latest; 50 or more jump straight
            // there. Afterwards everything counts as seen.
            case R.id.tv_unread_message:
                binding.textView10.setVisibility(View.GONE);
                int size = voiceRoom.getPublicChatList().size();
                if (size - unreadBaseline < 50)
                    binding.rvChat.smoothScrollToPosition(0);
                else
                    binding.rvChat.scrollToPosition(0);
                unreadBaseline = size;
                unreadScrolled = false;
                break;
            // Room number, room name and the user-list expand button all open the user picker.
            case R.id.tv_room_num:
            case R.id.tv_room_name:
            case R.id.iv_user_more:
                openSelectChat();
                break;
            // Public chat: marks the soft key as in use, hides the talk buttons and clears any
            // private target on the input.
            case R.id.iv_public_talk:
                voiceRoom.setIfSoftKey(true);
                updateTalkState(false);
                binding.voiceInputView.setRoomUser(null);
                break;
            // Guests must bind an account before private chat; the popup does not open for them.
            case R.id.iv_private_talk:
                if (AppHolder.getInstance().isGuest()) {
                    showGuestBindDialog();
                    return;
                }
                showChatUserPopup();
                break;
            case R.id.iv_gift:
                showGiftPanel(false, null);
                break;
            // The queue dialog is built once around talkQueue and shown again only when not
            // already showing.
            case R.id.iv_room_queue:
                MobclickAgent.onEvent(getContext(), "voice_button_on_wheat_click");
                if (talkQueueDialog == null) {
                    talkQueueDialog = TalkQueueDF.newInstance(talkQueue);
                    talkQueueDialog.showIfAllowed(getChildFragmentManager());
                } else if (!talkQueueDialog.isDialogShowing()) {
                    talkQueueDialog.showIfAllowed(getChildFragmentManager());
                }
                break;
            // The more dialog is created lazily, and the analytics event fires only on that first
            // creation.
            case R.id.iv_more_function:
                if (moreDialog == null) {
                    MobclickAgent.onEvent(getContext(), "voice_more_click");
                    moreDialog = VoiceMoreDF.newInstance();
                }
                if (!moreDialog.isDialogShowing())
                    moreDialog.showIfAllowed(getChildFragmentManager());
                break;
            case R.id.iv_room_talk:
                // 判断游客状态
                if (AppHolder.getInstance().isGuest()) {
                    showGuestBindDialog();
                    return;
                }
                // 在麦上就下麦，不在麦上就排麦
                if (voiceRoom.isUp()) {
                    // Leaving the mic needs the user's anchor entry for its idx and phone number;
                    // without it the tap does nothing. The confirmed dialog sends the request
                    // through requestPhone.
                    RoomUser anchor = voiceRoom.getAnchorWithId(AppHolder.getInstance().getUserIdx());
                    if (anchor == null) return;
                    DialogHelper.getInstance().showOkCancelDialog(getActivity(), getString(R.string.voice_down_lines_dialog), () -> { // 下麦提示
                        requestPhone(anchor);
                    });
                    return;
                }
                // A user who is not queued only triggers a posted TakeEvent; queued users fall
                // through to the queue dialog.
                if (!inTalkQueue) {
                    EventBus.getDefault().post(new TakeEvent());
                    return;
                }
                // 弹出排麦队列列表
                MobclickAgent.onEvent(getContext(), "voice_button_on_wheat_click");
                if (talkQueueDialog == null) {
                    talkQueueDialog = TalkQueueDF.newInstance(talkQueue);
                    talkQueueDialog.showIfAllowed(getChildFragmentManager());
                } else if (!talkQueueDialog.isDialogShowing()) {
                    talkQueueDialog.showIfAllowed(getChildFragmentManager());
                }
                break;
            // On the mic, leaving needs confirmation through a dialog with an empty message;
            // otherwise resources are released and the activity finishes at once.
            case R.id.iv_close:
                if (voiceRoom.isUp()) {
                    DialogHelper.getInstance().showOkCancelDialog(getContext(), "", this::exitAndFinish);
                } else {
                    releaseRoomResources();
                    getActivity().finish();
                }
                break;
            // Opens the hot-value ranking page with room and user indexes as query parameters and
            // a "voice_hot_coin" web type.
            case R.id.tv_room_coin:
                MobclickAgent.onEvent(getContext(), "voice_calorific_value_click");
                String url = DomainConfig.buildWebUrl("/rank/VoiceRank") + "?roomidx=" + voiceRoom.getRoomId() + "&useridx=" + AppHolder.getInstance().getUserIdx();
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("web_type", "voice_hot_coin");
                intent.putExtra("web_url", url);
                startActivity(intent);
                break;
            case R.id.tv_room_notice:
                MobclickAgent.onEvent(getContext(), "voice_announcement_click");
                VoiceTopicDF.newInstance().showIfAllowed(getChildFragmentManager());
                break;
            case R.id.iv_room_bg:
                // Only voice managers open room settings; isMaster and isOwner come from the
                // user's led and level values as written. A user missing from the room list does
                // nothing.
                RoomUser roomUser = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
                if (roomUser == null) return;
                if (roomUser.isVoiceManager()) {
                    Intent intent1 = new Intent(getActivity(), RoomSettingActivity.class);
                    intent1.putExtra("isMaster", roomUser.getLed() == 100 || roomUser.getLevel() == 130);
                    intent1.putExtra("isOwner", roomUser.getLed() == 100 || roomUser.getLed() == 60 || roomUser.getLevel() == 130);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_title:
                EventTracker.getInstance().track(new ClickParam("voice_bonus_entrance_click"));
                DivideCoinDialogFragment dialogFragment = new DivideCoinDialogFragment();
                dialogFragment.showIfAllowed(getChildFragmentManager());
                break;
            // The task dialog gets the centre of the gift button on screen as its offset, set
            // right after showIfAllowed is called.
            case R.id.icon_task:
                TaskListDialogFragment fragment = new TaskListDialogFragment();
                fragment.showIfAllowed(getChildFragmentManager());
                int[] locations = new int[2];
                binding.ivGift.getLocationOnScreen(locations);
                fragment.setOffset(locations[0] + binding.ivGift.getWidth() / 2, locations[1] + binding.ivGift.getHeight() / 2);
                break;
        }
    }

    /**
     * 关闭并退出房间
     */
    private void exitAndFinish() {
        releaseRoomResources();
        getActivity().finish();
    }

    // 下麦请求
    private static void requestPhone(RoomUser user) {
        // The same call with false is what cancelTalkRequests sends for a user on a mic seat.
        BaseSocket.getInstance().voiceRequestPhone(user.getIdx(), user.getPhoneNo(), false);
    }

    /**
     * Sticky, so a height posted before registration still arrives; removing it at once means it
     * is handled only once. The margin change is posted to the list's queue, then chatTopReady
     * opens refreshChatAdapter and pending chats are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ChatTop chatTop) {
        EventBus.getDefault().removeStickyEvent(chatTop);
        RecyclerView listView = binding.rvChat;
        listView.post(() -> {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) listView.getLayoutParams();
            // Top margin is the ChatTop height plus 10 dp; for example 200 px plus 30 px on a 3x
            // screen gives 230 px.
            params.topMargin = chatTop.getHeight() + SystemUtils.dpToPx(10f);
            listView.setLayoutParams(params);
            listView.invalidate();
            chatTopReady = true;
            refreshChatAdapter(chatAdapter);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatNoCoin event) {
        if (getContext() == null) return;
        // Only type 3 is handled, with a dialog whose confirm action goes through guardRecharge.
        if (event.getType() == 3) {
            //金额不足提示
            DialogHelper.getInstance().showConfirmDialog(getContext(), getString(R.string.live_no_enough_currency), getString(R.string.live_go_charge), getString(R.string.live_no_money), this::guardRecharge);
        }
    }

    /**
     * Login type 1 without a verified phone must bind first: the bind dialog opens on the
     * activity's fragment manager and onRechargeBound opens the recharge view once binding
     * finishes. Everyone else gets the recharge view at once.
     */
    private void guardRecharge(){
        if(AppHolder.getInstance().getLoginType() == 1 && !AppHolder.getInstance().userInfo.isPhoneVerification()){
            RechargeBindDF rechargeBindDF = RechargeBindDF.newInstance();
            rechargeBindDF.showIfAllowed(getActivity().getSupportFragmentManager());
            rechargeBindDF.setBindListener(this::onRechargeBound);
        }else{
            onToggle(false);
        }
    }

    private void onRechargeBound(){
        onToggle(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGift eventGift) {
        // "open_gift_from_web" replays a tap on the gift button so it goes through onClick; other
        // actions are ignored.
        switch (eventGift.getAction()) {
            case "open_gift_from_web":
                binding.ivGift.performClick();
                break;
        }
    }

    /**
     * Entry point for room traffic from the host. Data must have the type each case casts to, or a
     * ClassCastException follows; unknown types are ignored.
     */
    public void onRoomMessage(int type, Object data) {
        if(voiceRoom == null) return;
        switch (type) {
            // A lucky win takes the sender's level while the sender is still in the room. The
            // clone goes to broadcastLuckyWin, which writes names onto it, and the original goes
            // to the gift channel; a failed clone skips only the broadcast.
            case 21:
                VoiceLuck luck = (VoiceLuck) data;
                LuckyWin luckyWin = new LuckyWin(luck);
                RoomUser fromUser = voiceRoom.getRoomUserWithId(luckyWin.getFromUserIdx());
                if (fromUser != null) {
                    luckyWin.setLevel(fromUser.getLevel());
                }
                try {
                    broadcastLuckyWin(luckyWin.clone());
                } catch (CloneNotSupportedException ignored) {
                }
                binding.giftChannelLayout.addLuckyWin(luckyWin);
                break;
            // The user list changed: refresh the expand button, the manager queue count and all
            // user rows.
            case 2:
                updateExpandButton();
                updateManagerQueueCount();
                RoomUserAdapter roomUserAdapter = userAdapter;
                roomUserAdapter.notifyItemRangeChanged(0, roomUserAdapter.getItemCount());
                break;
            case 3:
                refreshChatAdapter(chatAdapter);
                break;
            case 4: // 房间聊天消息
                onChatReceived((Chat) data);
                break;
            // The cast unboxes, so data must be a non-null Integer.
            case 7:
                lineCount = (int) data;
                binding.textView9.setText(getActivity().getString(R.string.voice_num_lines, lineCount));
                break;
            case 8:
                // A VIP entrance starts only while the full-entry view reports 0 from
                // getIsShowFull.
                if (binding.showFullEnterView.getIsShowFull() == 0) {
                    RoomUser showOne = voiceRoom.getNextVipUser();
                    if (showOne != null)
                        binding.showFullEnterView.show(showOne);
                }
                break;
            case 9: // 弹幕
                Barrage barrage = (Barrage) data;
                if (barrage != null) {
                    // The barrage layer is inflated from its ViewStub on the first barrage; once
                    // inflated, getViewStub returns null, so later barrages reuse barrageLayout.
                    if (barrageLayout == null) {
                        ViewStub viewStub = binding.viewStubA.getViewStub();
                        if (viewStub != null) {
                            barrageLayout = (BarrageControlLayout) viewStub.inflate();
                            barrageLayout.setBarrageViewFactory(new BarrageLayoutFactory(this));
                        }
                    }
                    if (barrageLayout != null) {
                        barrageLayout.addBarrage(barrage);
                    }
                }
                break;
            case 10:
                refreshTalkQueue();
                break;
            case 12:
                // A changed user goes to the open gift panel. With the panel closed, stored
                // recipients with the same phone number are removed, walking backwards so removals
                // do not shift indexes still to be visited.
                if (giftPanel != null && giftPanel.isDialogShowing())
                    giftPanel.onRoomUserChanged((RoomUser) data);
                else if (giftUsers != null && giftUsers.size() > 0){
                    RoomUser user = (RoomUser) data;
                    for (int i = giftUsers.size() - 1; i >= 0; i--) {
                        RoomUser u = giftUsers.get(i);
                        if (u.getPhoneNo() == user.getPhoneNo()) {
                            giftUsers.remove(i);
                        }
                    }
                }
                break;
            case 13: // 礼物赠送成功
                dispatchGift((Gift) data);
                break;
            case 14:
                // Closes the quick-message dialog if it is open and resets the input area.
                if (fasterMsgDialog != null && fasterMsgDialog.isDialogShowing())
                    fasterMsgDialog.dismiss2();
                resetInputState();
                break;
        }
    }

    /**
     * Splits one gift event into one animation per recipient. Each clone takes the sender's name,
     * head and short level from the room list and the recipient's number as both count and end
     * count. A null recipient list or a sender who left shows nothing.
     */
    private void dispatchGift(Gift gift) {
        List<VoiceGiftUser> giftUsers = gift.getToUseList();
        if (giftUsers == null) return;
        RoomUser fromUser = voiceRoom.getRoomUserWithId(gift.getFromUserIdx());
        if (fromUser == null) return;
        for (VoiceGiftUser giftUser : giftUsers) {
            Gift sendGift = (Gift) gift.clone();
            sendGift.setFromName(fromUser.getNickname());
            sendGift.setHeadUrl(fromUser.getPhoto());
            sendGift.setShortLevel(fromUser.getnShortLevel());
            sendGift.setCount(giftUser.getToNumber());
            sendGift.setEndNum(giftUser.getToNumber());
            RoomUser toUser = voiceRoom.getRoomUserWithId(giftUser.getToIdx());
            if (toUser == null) return;
            sendGift.setToUserIdx(toUser.getIdx());
            sendGift.setToName(toUser.getNickname());
            sendGift.setToHeadUrl(toUser.getPhoto());
            binding.giftChannelLayout.addGift(sendGift);
        }
    }

    private void updateExpandButton() {
        List<RoomUser> list = voiceRoom.getRoomUserList();
        ImageView userMore = binding.imageView10;
        // The expand button shows only when the room list holds more than 4 users.
        if (list.size() > 4) {
            userMore.setVisibility(View.VISIBLE);
        } else {
            userMore.setVisibility(View.GONE);
        }
    }

    /**
     * bl is true when an open chat sheet is about either party of this message. The counterpart is
     * the recipient when the sender is the current user or -1, otherwise the sender; that user is
     * saved as a recent chat together with bl.
     */
    private void onChatReceived(Chat chatEntity) {
        boolean bl;
        bl = userMenu != null && userMenu.isShowing() && (userMenu.getUser().getIdx() == chatEntity.getFromUserIdx() || userMenu.getUser().getIdx() == chatEntity.getToUserIdx());

        RoomUser chatUser = new RoomUser();
        if (chatEntity.getFromUserIdx() == AppHolder.getInstance().getUserIdx() || chatEntity.getFromUserIdx() == -1) {
            chatUser.setIdx(chatEntity.getToUserIdx());
            chatUser.setNickname(chatEntity.getToUserName());
            chatUser.setPhoto(chatEntity.getToHead());
            chatUser.setSex(chatEntity.getToSex());
            chatUser.setLevel(chatEntity.getToLevel());
            chatUser.setGrandLevel(chatEntity.getToGrandLevel());
        } else {
            chatUser.setIdx(chatEntity.getFromUserIdx());
            chatUser.setNickname(chatEntity.getFromUserName());
            chatUser.setPhoto(chatEntity.getFromHead());
            chatUser.setSex(chatEntity.getFromSex());
            chatUser.setLevel(chatEntity.getFromLevel());
            chatUser.setGrandLevel(chatEntity.getFromGrandLevel());
        }
        ChatRoomDao.getInstance(getActivity()).saveRecentChat(chatUser, chatEntity.getContent(), bl);
        ChatRoomDao.getInstance(getActivity()).saveChatContent(chatEntity);
        // With the private chat list open, it is refreshed for the sender and the badge updates;
        // otherwise the badge updates only for messages from others, and an open sheet for this
        // conversation gets the message appended.
        if (chatUserPopup != null && chatUserPopup.isShowing()) {
            chatUserPopup.refreshLists(chatEntity.getFromUserIdx());
            updateUnreadBadge();
        } else {
            if (chatEntity.getFromUserIdx() != AppHolder.getInstance().getUserIdx())
                updateUnreadBadge();
            if (userMenu != null && bl) {
                userMenu.addChat(chatEntity);
            }
        }
    }

    /**
     * Request code 1; results come back to onActivityResult by result code. The user list is cast
     * to Serializable for the extra, so it must be a serializable List.
     */
    private void openSelectChat() {
        Intent intent = new Intent(getActivity(), SelectChatActivity.class);
        intent.putExtra("room", (Serializable) voiceRoom.getRoomUserList());
        intent.putExtra("room_user_list", 1);
        intent.putExtra("voice_isvoice", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Copies the room's request list into talkQueue, treating null as empty, and records where the
     * current user sits: the user at index 2 gets queuePosition 3.
     */
    private void refreshTalkQueue() {
        talkQueue.clear();
        inTalkQueue = false;
        List<RoomUser> list = voiceRoom.getRequestPhoneList();
        if (list == null)
            list = new LinkedList<>();
        for (int i = 0; i < list.size(); i++) {
            talkQueue.add(list.get(i));
            if (list.get(i).getIdx() == AppHolder.getInstance().getUserIdx()) {
                inTalkQueue = true;
                queuePosition = i + 1;
            }
        }
        // Talk buttons refresh only while their group is shown, so an open input panel is not
        // covered by them.
        if (binding.groupBottomBtn.getVisibility() != View.GONE) {
            updateTalkState(true);
        }
        // An open queue dialog closes once the user is no longer queued; otherwise it gets the new
        // queue.
        if (talkQueueDialog != null && talkQueueDialog.isDialogShowing()) {
            if (!inTalkQueue) {
                talkQueueDialog.dismiss2();
            } else {
                talkQueueDialog.updateQueue(talkQueue);
            }
        }
    }

    /**
     * A fresh panel is built on every call after dismissing the old one. Opening for a user
     * replaces the recipients with that user alone; opening from the gift button keeps the
     * previous selection. The quick-gift layout is hidden first.
     */
    public void showGiftPanel(boolean isInUser, RoomUser user) {
        if (giftUsers == null) {
            giftUsers = new LinkedList<>();
        }
        if (quickGiftLayout != null && quickGiftLayout.getVisibility() == View.VISIBLE) {
            quickGiftLayout.setVisibility(View.GONE);
        }
        if (isInUser) {
            giftUsers.clear();
            giftUsers.add(user);
        }
        if (giftPanel != null) {
            giftPanel.dismiss2();
        }
        giftPanel = VoiceGiftPanelDF.newInstance(giftUsers, isInUser);
        giftPanel.setCallback(this);
        giftPanel.showIfAllowed(getChildFragmentManager());
    }

    /**
     * false hides the talk button and bottom group. true shows them and picks the icon: unline for
     * a user found by getAnchorWithId, wait when queued, talk otherwise. updateManagerQueueCount
     * runs last and has the final say over textView2.
     */
    public void updateTalkState(boolean visible) {
        TextView newsText = binding.textView2;
        ImageView talkView = binding.imageView8;
        Group group = binding.groupBottomBtn;
        newsText.setVisibility(View.GONE);
        if (visible) {
            talkView.setVisibility(View.VISIBLE);
            group.setVisibility(View.VISIBLE);
            if (voiceRoom.getAnchorWithId(AppHolder.getInstance().getUserIdx()) != null) {
                talkView.setImageResource(R.drawable.icon_voice_unline);
            } else {
                if (inTalkQueue)
                    talkView.setImageResource(R.drawable.icon_voice_wait);
                else
                    talkView.setImageResource(R.drawable.icon_voice_talk);
                if (inTalkQueue) {
                    newsText.setText(String.valueOf(queuePosition));
                }
            }
            updateManagerQueueCount();
        } else {
            talkView.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
        }
    }

    /**
     * Managers get no talk button; while the bottom group is visible they see the queue size in
     * textView2. Non-managers and users missing from the room list end with textView2 hidden.
     */
    private void updateManagerQueueCount() {
        TextView newsText = binding.textView2;
        ImageView talkView = binding.imageView8;
        Group group = binding.groupBottomBtn;
        newsText.setVisibility(View.GONE);
        RoomUser roomUser = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        if (roomUser == null) return;
        if (roomUser.isVoiceManager()) {
            talkView.setVisibility(View.GONE);
            if (group.getVisibility() != View.GONE) {
                newsText.setVisibility(View.VISIBLE);
                newsText.setText(talkQueue != null ? String.valueOf(talkQueue.size()) : "0");
            }
        }
    }

    /**
     * At most one private chat popup: a popup already showing is kept, otherwise a new one is
     * built from the room's chat user list.
     */
    private void showChatUserPopup() {
        if (chatUserPopup != null && chatUserPopup.isShowing()) return;
        chatUserPopup = new PrivateChatDialog(getActivity(), this, voiceRoom.getChatUserList(), null, 0, true);
        chatUserPopup.setListener(this);
        chatUserPopup.show();
    }

    /**
     * Reloads the chat list from ChatRoomDao, stores it on the room, and shows textView5 with the
     * capped total when any user has unread messages.
     */
    private void updateUnreadBadge() {
        List<RoomUser> roomUserList = ChatRoomDao.getInstance(getActivity()).getChatList();
        voiceRoom.setChatUserList(roomUserList);
        for (RoomUser roomUser : roomUserList) {
            if (roomUser.getUnreadCount() != 0) {
                binding.textView5.setVisibility(View.VISIBLE);
                binding.textView5.setText(unreadTotalText());
                return;
            }
        }
        binding.textView5.setVisibility(View.GONE);
    }

    /**
     * Pages are built with BannerHolder. Several events rotate every 3000 ms; a single event loops
     * but never turns by itself. A tapped page opens through openEventPage.
     */
    private void setupBanner(List<RoomEvent> events) {
        ConvenientBanner banner = binding.banner;
        banner.setPages(BannerHolder::new, events).setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_indicator_select});
        if (events.size() > 1) {
            banner.setAutoTurnTime(3000);
            banner.setCanLoop(true);
            banner.setAutoTurning(true);
        } else {
            banner.setCanLoop(true);
            banner.setAutoTurning(false);
        }
        banner.setOnItemClickListener(p -> {
            MobclickAgent.onEvent(getContext(), "voice_shaky_click");
            openEventPage(events.get(p));
        });
    }

    /**
     * Path whose pages are never opened from the banner.
     */
    private static final String ROOM_EMCEE_GAME_CENTER_URL = "/game/index.aspx";

    // 打开活动界面
    private void openEventPage(RoomEvent event) {
        // Banner pages stay closed while room controls are disabled.
        if (!controlsEnabled)
            return;
        // The lower-cased event address is searched for the full room URL built from the
        // game-center path; a match skips the event.
        if (event.getAddress().toLowerCase().contains(DomainConfig.buildRoomUrl(ROOM_EMCEE_GAME_CENTER_URL)))
            return;
        String param;
        // The payload joins the user index, token and platform tag with "|". It is encrypted with
        // AesCipher, Base64-encoded without line breaks and URI-encoded into a token query
        // parameter; any exception drops the parameter and the page opens without it.
        String content = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getToken() + "|from=android";
        try {
            param = "?token=" + Uri.encode(Base64.encodeToString(AesCipher.encryptWithKey("".getBytes(), content.getBytes()), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            param = "";
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", event.getAddress() + param);
        intent.putExtra("web_title", event.getName());
        intent.putExtra("web_type", "web_default");
        if (getActivity() != null)
            getActivity().startActivity(intent);
    }

    public void sendChatText(String content, int emojiType, RoomUser user) {
        binding.voiceInputView.sendMessage3(content, emojiType, user);
    }

    /**
     * Shows the talk buttons again, hides the input panel and clears the room's soft-key flag;
     * used after the type 14 message, emoji clicks and finished input.
     */
    private void resetInputState() {
        updateTalkState(true);
        binding.voiceInputView.hidePanel();
        voiceRoom.setIfSoftKey(false);
    }

    /**
     * Does nothing until ChatTop has arrived. Scrolled away: only an insert at 0 is announced so
     * the view keeps its place, and the button shows size minus baseline, e.g. 40 items with
     * baseline 35 shows 5. At the latest chat: full refresh, everything counts as seen and the
     * list jumps to 0.
     */
    private void refreshChatAdapter(MessageAdapter adapter) {
        if (!chatTopReady)
            return;
        TextView unreadView = binding.textView10;
        if (adapter == null) return;
        if (unreadScrolled) {
            adapter.notifyItemInserted(0);
            int unread = adapter.getItemCount() - unreadBaseline;
            unreadView.setText(getString(R.string.num, unread));
            if (unread > 0)
                unreadView.setVisibility(View.VISIBLE);
            else
                unreadView.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            unreadBaseline = adapter.getItemCount();
            if (adapter.getItemCount() > 0)
                binding.rvChat.scrollToPosition(0);
        }
    }

    /**
     * Needs a user, an attached activity and an entered room. Anchors get the anchor card, guests
     * a toast, and only one card shows at a time. The viewer's own entry in the index map supplies
     * led for the dialog; without it nothing opens.
     */
    public void showUserInfo(RoomUser user) {
        if (user == null || getActivity() == null || !voiceRoom.isEnterVoiceRoom()) return;
        if (voiceRoom.getAnchorWithId(user.getIdx()) != null) {
            showAnchorInfo(user);
            return;
        }

        if (userDialog != null && userDialog.isDialogShowing()) return;
        if(user.isGuest()){
            ToastUtil.showResToast(R.string.no_info);
            return;
        }
        RoomUser me = voiceRoom.getUserIndexMap().get(AppHolder.getInstance().getUserIdx(), null);
        if (me == null) return;
        userDialog = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", user.getIdx());
        bundle.putSerializable("dialog_user", user);
        bundle.putInt("dialog_me", me.getLed());
        bundle.putBoolean("dialog_menu", true);
        bundle.putBoolean("voice_isvoice", true);
        bundle.putBoolean("dialog_is_room", true);
        userDialog.setArguments(bundle);
        userDialog.setCallback(this);
        // Added to the activity's fragment manager under a fixed tag, not to this fragment's child
        // manager.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        transaction.commit();
    }

    /**
     * Same card as showUserInfo with anchor flags set and the PC flag false.
     */
    private void showAnchorInfo(RoomUser user) {
        if (userDialog != null && userDialog.isDialogShowing()) return;
        RoomUser me = voiceRoom.getUserIndexMap().get(AppHolder.getInstance().getUserIdx(), null);
        if (me == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", user.getIdx());
        bundle.putSerializable("dialog_user", user);
        bundle.putBoolean("dialog_anchor", true);
        bundle.putBoolean("dialog_is_current_anchor", true);
        bundle.putInt("dialog_me", me.getLed());
        bundle.putBoolean("dialog_is_pc", false);
        bundle.putBoolean("dialog_menu", true);
        bundle.putBoolean("voice_isvoice", true);
        bundle.putBoolean("dialog_is_room", true);
        userDialog = new UserDialogFragment();
        userDialog.setArguments(bundle);
        userDialog.setCallback(this);
        if (getActivity() == null) return;
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        transaction.commit();
    }

    /**
     * A user on a mic seat sends the leave request; a user still in talkQueue cancels the queue
     * request. Both can apply in one call.
     */
    private void cancelTalkRequests() {
        RoomUser anchor = voiceRoom.getAnchorWithId(AppHolder.getInstance().getUserIdx());
        if (anchor != null) {
            BaseSocket.getInstance().voiceRequestPhone(anchor.getIdx(), anchor.getPhoneNo(), false);
        }
        if (talkQueue.size() <= 0) return;
        for (RoomUser r : talkQueue) {
            if (r.getIdx() == AppHolder.getInstance().getUserIdx()) {
                BaseSocket.getInstance().cancelRequestPhone();
                break;
            }
        }
    }

    /**
     * A running scroll is stopped first (state 0 is idle). Then the room is cleared, talk requests
     * dropped and the socket exits the room before the held dialogs are dismissed and their
     * references dropped. Both close paths call this before finishing the activity.
     */
    public void releaseRoomResources() {
        if (binding.rvChat.getScrollState() != 0)
            binding.rvChat.stopScroll();
        if (voiceRoom == null)
            return;
        voiceRoom.clear();
        cancelTalkRequests();
        BaseSocket.getInstance().exitRoom();
        if (giftPanel != null) {
            giftPanel.dismiss2();
            giftPanel = null;
        }
        if (chatUserPopup != null) {
            chatUserPopup.dismiss();
            chatUserPopup = null;
        }
        if (userMenu != null) {
            userMenu.dismiss();
            userMenu = null;
        }
        if (rechargeView != null) {
            rechargeView.dismiss2();
            rechargeView = null;
        }
        if (userDialog != null) {
            userDialog.dismiss2();
            userDialog = null;
        }
        if (talkQueueDialog != null) {
            talkQueueDialog.dismiss2();
            talkQueueDialog = null;
        }
        if(moreDialog != null){
            moreDialog.dismiss2();
            moreDialog = null;
        }
    }

    /**
     * Builds an entry chat from the user. A previous entry message sitting last in the chat is
     * removed first, so consecutive entries collapse into one line. The list refreshes only when
     * addChat reports success; then the next VIP, if any, gets the full entrance.
     */
    @Override
    public void onUserEnter(RoomUser user) {
        if(getActivity() == null) return;
        Chat chat = new Chat();
        chat.setContent(getString(R.string.user_enter));
        chat.setUserEnterMsg(true);
        chat.setEnterForYou(false);
        chat.setFromUserIdx(user.getIdx());
        chat.setFromUserName(user.getNickname());
        chat.setFromLevel(user.getLevel());
        chat.setFromGrandLevel(user.getGrandLevel());
        chat.setnShortIdx(user.getGoodId());
        chat.setPaymedel(user.getfRecharge());
        chat.setnShortLevel(user.getnShortLevel());
        Chat last = voiceRoom.findLastChat();
        if (last != null && last.isUserEnterMsg()) {
            voiceRoom.removeChat(last);
        }
        if (voiceRoom.addChat(chat)) {
            refreshChatAdapter(chatAdapter);
        }
        RoomUser showOne = voiceRoom.getNextVipUser();
        if (showOne != null)
            binding.showFullEnterView.show(showOne);
    }

    @Override
    public void onToggle(boolean p) {
        // Guests are sent to binding. The recharge view gets the user index and name, with room
        // and anchor set to "0".
        if(AppHolder.getInstance().isGuest()){
            showGuestBindDialog();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("web_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
        bundle.putString("user", AppHolder.getInstance().userInfo.getUserName());
        bundle.putString("web_room_id", String.valueOf(0));
        bundle.putString("web_anchor", String.valueOf(0));
        bundle.putBoolean("", true);
        rechargeView = QuickRechargeView.newInstance(bundle);
        if (rechargeView != null) {
            rechargeView.setListener(this);
            rechargeView.showIfAllowed(getChildFragmentManager());
        }
    }

    /**
     * The selection replaces giftUsers and must not be empty. Several recipients are sorted by
     * ascending phone number and their indexes joined with commas: idx 12 at phone 1 and idx 7 at
     * phone 3 gives "12,7". Panel gifts (from 0) use voiceRoomGift, with tab 200 sent as tab 2;
     * others use sendVoiceProperty with their fun type.
     */
    @Override
    public void onGiftSent(Gift gift, List<RoomUser> sendToWho) {
        if(AppHolder.getInstance().isGuest()){
            showGuestBindDialog();
            return;
        }
        if (sendToWho == null) return;
        this.giftUsers = sendToWho;
        if (giftUsers.size() <= 0) {
            ToastUtil.showToast(getString(R.string.select_gift_user));
            return;
        }
        pendingGift = gift;
        List<Integer> userIndexs = new ArrayList<>();
        if (giftUsers.size() > 1) {
            Collections.sort(giftUsers, (o1, o2) -> o1.getPhoneNo() - o2.getPhoneNo());
        }
        for (RoomUser user : giftUsers)
            userIndexs.add(user.getIdx());
        if (pendingGift.getFrom() == 0) { // 礼物面板的礼物
            if (pendingGift.getTabId() == 200)
                BaseSocket.getInstance().voiceRoomGift(pendingGift.getGiftId(), pendingGift.getCount(), 2, TextUtils.join(",", userIndexs));
            else
                BaseSocket.getInstance().voiceRoomGift(pendingGift.getGiftId(), pendingGift.getCount(), pendingGift.getTabId(), TextUtils.join(",", userIndexs));
        } else {
            BaseSocket.getInstance().sendVoiceProperty(1, pendingGift.getFuntype(), pendingGift.getGiftId(),
                    pendingGift.getCount(), TextUtils.join(",", userIndexs));
        }
    }

    /**
     * A selected gift is reset to count 9 and marked as a panel gift (from 0); intercepted gifts
     * take the same path.
     */
    @Override
    public void onGiftSelected(Gift gift) {
        gift.setCount(9);
        gift.setFrom(0);
    }

    @Override
    public void onInterceptGift(Gift gift) {
        onGiftSelected(gift);
    }

    /**
     * Ignored until onGiftSent has stored a gift. Tab 2 and -1 gifts show the quick-gift layout
     * with the recipients and start its countdown; other tabs only replace pendingGift.
     */
    @Override
    public void onGiftSentToUsers(List<RoomUser> users, Gift gift) {
        if(pendingGift == null) return;
        pendingGift = gift;
        if (pendingGift.getTabId() == 2 || pendingGift.getTabId() == -1) {
            QuickGiftLayout layout = quickGiftLayout;
            if (layout == null) {
                ViewStub stub = binding.viewStubB.getViewStub();
                if (stub != null) {
                    layout = (QuickGiftLayout) stub.inflate();
                    quickGiftLayout = layout;
                    layout.setOnGiftActionListener(this);
                    layout.setCountdownListener(VoiceMainFragment::onCountdownEnd);
                }
            }
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                layout.showGiftWithUsers(gift, users);
                layout.startCountdown();
            }
        }
    }


    /**
     * Countdown end handler; it does nothing.
     */
    private static void onCountdownEnd() {
    }

    /**
     * Finds the user with the card's index in the room list; with no match, showUserInfo receives
     * null and returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowCard card) {
        List<RoomUser> users = voiceRoom.getRoomUserList();
        RoomUser roomUser = null;
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getIdx() == card.getIdx()) {
                roomUser = users.get(i);
                break;
            }
        }
        showUserInfo(roomUser);
    }

    /**
     * Picking a user in the private chat list closes that list and opens the chat sheet for the
     * user.
     */
    @Override
    public void onItemClick2(RoomUser user, int position) {
        if (chatUserPopup != null) {
            chatUserPopup.dismiss();
            chatUserPopup = null;
        }
        userMenu = new ChatBottomSheet(getActivity(), this, user, this, position);
        userMenu.show();
    }

    @Override
    public void onMessagesCleared() {
        updateUnreadBadge();
    }

    /**
     * The private chat list reopens and the badge refreshes.
     */
    @Override
    public void onPositionChosen(int position) {
        showChatUserPopup();
        updateUnreadBadge();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * After input closes, requestFocus also opens the user picker with request code 1.
     */
    @Override
    public void onInputFinished(boolean requestFocus) {
        resetInputState();
        if (requestFocus) {
            Intent intent = new Intent(getActivity(), SelectChatActivity.class);
            intent.putExtra("room", (Serializable) voiceRoom.getRoomUserList());
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Resets the input before opening the emoji dialog.
     */
    @Override
    public void onEmojiClick() {
        resetInputState();
        MobclickAgent.onEvent(getContext(), "expression_button_click");
        EmojiDialogFragment.newInstance(false).showIfAllowed(getChildFragmentManager());
    }

    @Override
    public void onMicChanged(int position) {
    }

    @Override
    public void onDismiss2() {
    }

    /**
     * With no known keyboard height (0), imageView6's click runs instead. Otherwise an already
     * showing quick-message dialog brings the keyboard back; else the input view is lifted by the
     * keyboard height and the dialog, sized to that height, is shown. The dialog is built once and
     * reports its dismissal to onDismiss.
     */
    @Override
    public void onMoreLabelClick() {
        if (AppHolder.getInstance().softKeyboardHeight == 0) {
            binding.imageView6.callOnClick();
        } else {
            VoiceInputView v = binding.voiceInputView;
            if (fasterMsgDialog != null && fasterMsgDialog.isDialogShowing()) {
                v.showKeyboard();
                return;
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();
            layoutParams.bottomMargin = AppHolder.getInstance().softKeyboardHeight;
            v.setLayoutParams(layoutParams);

            if (fasterMsgDialog == null) {
                fasterMsgDialog = FasterMsgDF.newInstance(AppHolder.getInstance().softKeyboardHeight);
                fasterMsgDialog.addDismissListener(this);
                fasterMsgDialog.setListener(this);
            }
            if (!fasterMsgDialog.isDialogShowing())
                fasterMsgDialog.showIfAllowed(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Dialogs identify themselves by class simple name. Closing the chat sheet unregisters its
     * receiver, refreshes the badge when no private list is open and drops the sheet; closing the
     * private list clears its badges; closing the quick-message dialog drops the input view back
     * to the bottom.
     */
    @Override
    public void onDismiss(String flag) {
        if (ChatBottomSheet.class.getSimpleName().equals(flag)) {
            if (userMenu != null) {
                userMenu.unregisterScreenReceiver();
            }
            if (chatUserPopup == null) {
                updateUnreadBadge();
            }
            userMenu = null;
        } else if (PrivateChatDialog.class.getSimpleName().equals(flag)) {
            if (chatUserPopup != null)
                chatUserPopup.clearBadges();
        } else if (FasterMsgDF.class.getSimpleName().equals(flag)) {
            VoiceInputView roomSendView = binding.voiceInputView;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) roomSendView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            roomSendView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the bus subscriber added in onCreateView and stops the entrance view's hide
        // timer.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (binding.showFullEnterView != null)
            binding.showFullEnterView.cancelHideTimer();
    }

    @Override
    public void onUserClick(RoomUser user) {
        showGiftPanel(true, user);
    }

    @Override
    public void onUserAction(RoomUser user, int position) {
        userMenu = new ChatBottomSheet(getActivity(), this, user, this, position);
        userMenu.show();
    }

    @Override
    public void onUserFollow(RoomUser user) {
    }

    @Override
    public void onUserMute(RoomUser user) {
    }

    /**
     * Hides the talk buttons and sets this user as the input target.
     */
    @Override
    public void onUserKick(RoomUser user) {
        updateTalkState(false);
        binding.voiceInputView.setRoomUser(user);
    }

    @Override
    public void onUserReport(RoomUser user) {
    }

    /**
     * Opens a new user card with the given arguments, added the same way as in showUserInfo.
     */
    @Override
    public void onDataReceived(Bundle bundle) {
        userDialog = new UserDialogFragment();
        userDialog.setArguments(bundle);
        userDialog.setCallback(this);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        transaction.commit();
    }

    @Override
    public void onSeatChanged(int position) {
    }

    @Override
    public void onTimeChanged(int time) {
    }

    /**
     * The position value is used as the user id for the lookup; a missing user or detached
     * activity shows a toast, otherwise VoiceManagerDF opens.
     */
    @Override
    public void onSeatSelected(int position) {
        RoomUser user = voiceRoom.getRoomUserWithId(position);
        if (user == null || getActivity() == null) {
            ToastUtil.showToast(getString(R.string.user_leave));
            return;
        }
        VoiceManagerDF.newInstance(user, false).showIfAllowed(getActivity().getSupportFragmentManager());
    }

    public void showGuestBindDialog() {
        if(getActivity() == null) return;
        GuestBindDF.newInstance(false).showIfAllowed(getActivity().getSupportFragmentManager());
    }

    /**
     * Type 1 shows the bind tip, 2 the bind dialog, and 3 starts WeChat login through a
     * LoginHelper kept in guestDialog so onActivityResult can forward results to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest guest) {
        int type = guest.getType();
        if (type == 1) {
            GuestBindTipDF.newInstance().showIfAllowed(getChildFragmentManager());
        } else if (type == 2) {
            GuestBindDF.newInstance(false).showIfAllowed(getChildFragmentManager());
        } else if (type == 3) {
            if (guestDialog == null)
                guestDialog = new LoginHelper(getActivity());
            guestDialog.loginWechat();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VoiceInputView roomSendView = binding.voiceInputView;
        // Result 1 and 102 target the input at the returned user, 2 opens public input unless
        // voice_close_input is set, 100 opens the gift panel for the user, 101 opens a chat sheet
        // unless one is showing. These codes need non-null data.
        if (resultCode == 1) {
            RoomUser roomUser = (RoomUser) data.getSerializableExtra("user");
            updateTalkState(false);
            roomSendView.setRoomUser(roomUser);
        }
        if (resultCode == 2) {
            if (!data.getBooleanExtra("voice_close_input", false)) {
                updateTalkState(false);
                roomSendView.setRoomUser(null);
            }
        }
        switch (resultCode) {
            case 100:
                RoomUser user = (RoomUser) data.getSerializableExtra("user");
                showGiftPanel(true, user);
                break;
            case 101:
                RoomUser user2 = (RoomUser) data.getSerializableExtra("user");
                int item = data.getIntExtra("checkItem", 0);
                if (userMenu != null && userMenu.isShowing()) break;
                userMenu = new ChatBottomSheet(getActivity(), this, user2, this, item);
                userMenu.show();
                break;
            case 102:
                RoomUser user3 = (RoomUser) data.getSerializableExtra("user");
                updateTalkState(false);
                roomSendView.setRoomUser(user3);
                break;
        }
        // Every result is also handed to the WeChat helper and to Tencent's handler, whose
        // listener does nothing, before super runs.
        if (guestDialog != null)
            guestDialog.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object p1) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(UiError p1) {
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps voiceInputView above the keyboard. The soft-key flag follows the keyboard but stays
     * true while the input panel takes its place. A shown keyboard stores its height globally and
     * lifts the view by it on KitKat and later; a hidden one drops the view to max(height, 0),
     * unless the quick-message dialog fills the keyboard area.
     */
    class SoftKeyboardListener implements PasswordKeyboardHelper.KeyboardCallback {

        @Override
        public void onSoftKeyboard(boolean isActive, int height) {
            VoiceInputView roomSendView = binding.voiceInputView;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) roomSendView.getLayoutParams();
            voiceRoom.setIfSoftKey(isActive);
            if (!isActive && roomSendView.isPanelShowing()) {
                voiceRoom.setIfSoftKey(true);
            }
            if (isActive) {
                AppHolder.getInstance().softKeyboardHeight = height;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    layoutParams.bottomMargin = height;
                    roomSendView.setLayoutParams(layoutParams);
                }
            } else {
                if (height < 0)
                    height = 0;
                if (fasterMsgDialog != null && fasterMsgDialog.isDialogShowing() && AppHolder.getInstance().softKeyboardHeight != 0)
                    return;
                layoutParams.bottomMargin = height;
                roomSendView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Forwards each shown barrage to the host, only when the host is a VoiceActivity.
     */
    @Override
    public void onBarrageShow(Barrage barrage) {
        if (getActivity() instanceof VoiceActivity) {
            ((VoiceActivity) getActivity()).onBarrageReceived(barrage);
        }
    }

    @Override
    public void onBarrageClick(Barrage barrage) {
    }

    @Override
    public void onBigWin(GiftChannelLayout layout) {
    }

    /**
     * Tapping a gift opens the sender's card, or shows a toast if the sender has left.
     */
    @Override
    public void onGiftClick(Gift gift) {
        RoomUser user = voiceRoom.getRoomUserWithId(gift.getFromUserIdx());
        if (user == null) {
            ToastUtil.showToast(getString(R.string.user_leave));
            return;
        }
        showUserInfo(user);
    }

    // 用于显示热心值+x，切换2次文字做切换动画
    private long lastHotValue = 0;
    /**
     * Picks textView3 or textView4 for the next "+x" and flips between 0 and 1 on each run.
     */
    private int hotValueToggle = 0;

    // 显示热心值+x，切换2次文字做切换动画
    private void updateHotValueAnimation(long newValue, long lastValue) {
        // A zero delta or a missing previous value shows nothing; alternating between two views
        // lets a new "+x" start while the last one is still fading.
        if (newValue == 0 || lastValue == 0) return;
        if (hotValueToggle == 0) {
            animateFloatText(binding.textView3, newValue);
        } else {
            animateFloatText(binding.textView4, newValue);
        }
        hotValueToggle = 1 - hotValueToggle;
    }

    /**
     * The text rises 50 px while fading out over 1000 ms, then resetFloatText hides it.
     */
    private void animateFloatText(TextView target, long newValue) {
        target.setAlpha(1);
        target.setText("+" + newValue);
        target.animate()
                .alpha(0)
                .translationY(-50)
                .setDuration(1000)
                .withEndAction(() -> resetFloatText(target))
                .start();
    }

    /**
     * Leaves the view invisible at a translation of 1.5, ready for its next run.
     */
    private static void resetFloatText(TextView target) {
        target.setAlpha(0);
        target.setTranslationY(1.5f);
    }

    /**
     * Needs a network connection and share info from the view model. The link is the share info's
     * URL plus room type 1, room id, server id and sharer index; name and content go through
     * CommandParser.parse first.
     */
    private void shareRoom() {
        if(!NetworkUtil.isConnected()){
            ToastUtil.showResToast(R.string.no_network_connect);
            return;
        }
        MobclickAgent.onEvent(getContext(), "voice_share_click");
        VoiceShareInfo shareInfo = viewModel.getShareInfo();
        if (shareInfo == null) return;
        String shareUrl = shareInfo.getNewurl() + "?roomtype=1&roomid=" + voiceRoom.getRoomId()
                + "&serverid=" + voiceRoom.getServerId() + "&shareridx=" + AppHolder.getInstance().getUserIdx();

        ShareDialog dialog = new ShareDialog(getActivity(), null, 2,
                CommandParser.parse(shareInfo.getName()), shareUrl, shareInfo.getMyphoto(),
                CommandParser.parse(shareInfo.getContent()), 0);
        dialog.show();
    }

    /**
     * Only code 1 is handled. The share is reported over the socket; then, if a task of small type
     * 14 exists, a second message with the user index and the task id is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShareSuccess success) {
        if (success.getCode() == 1) {
            BaseSocket.getInstance().sendMsg(60065, 12, voiceRoom.getRoomId(), 0, 6, 1);
            Task task = TaskManager.getInstance().findTaskBySmallType(14);
            if (task == null) return;
            BaseSocket.getInstance().sendMsg(130008, 13, AppHolder.getInstance().getUserIdx(), task.getTaskId(), 1);
        }
    }

    /**
     * A chosen quick message closes the dialog and is sent as text.
     */
    @Override
    public void onLabelSelected(String text) {
        if (fasterMsgDialog != null && fasterMsgDialog.isDialogShowing())
            fasterMsgDialog.dismiss2();
        binding.voiceInputView.sendText(text);
    }

    /**
     * Only wins of at least 500 are broadcast, and only when both users are still in the room;
     * names and head are written onto the copy passed to LuckyWinManager.
     */
    private void broadcastLuckyWin(LuckyWin win) {
        if (win.getWinCount() < 500)
            return;
        RoomUser fromUser = voiceRoom.getRoomUserWithId(win.getFromUserIdx());
        RoomUser toUser = voiceRoom.getRoomUserWithId(win.getToUserIdx());
        if(fromUser == null || toUser == null) return;
        win.setFromUserName(fromUser.getNickname());
        win.setFromUserHead(fromUser.getPhoto());
        win.setToUserName(toUser.getNickname());
        LuckyWinManager.getInstance().addLuckyWin(win);
    }

    /**
     * imageView3 is hidden while LuckyWinManager reports its empty state.
     */
    private void setMicButtonVisible(Boolean empty) {
        binding.imageView3.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void observeBroadcast() {
        LuckyWinManager.getInstance().getEmptyState().observe(getViewLifecycleOwner(), this::setMicButtonVisible);
    }

    /**
     * Sums unread counts over the stored chat list and caps the badge at 9: counts 4 and 7 give
     * 11, shown as "9".
     */
    private String unreadTotalText() {
        int total = 0;
        List<RoomUser> roomUserList = ChatRoomDao.getInstance(getActivity()).getChatList();
        for (RoomUser roomUser : roomUserList)
            total += roomUser.getUnreadCount();
        if (total > 9) total = 9;
        return String.valueOf(total);
    }
}
