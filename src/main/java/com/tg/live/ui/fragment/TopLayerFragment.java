/*
 * Drives the overlay drawn over a live room: the anchor header with a follow button, the room-user
 * strip, the public chat list with its unread counter, the bottom buttons, a text or voice input
 * with paid barrage modes, gifts, barrages and private chat. The MobileRoom from the "room"
 * argument is the state all parts share. Server pushes arrive through onRoomEvent's integer codes
 * and the EventBus handlers, and user actions leave through BaseSocket and RoomSocketHandler.
 * onCreateView must run first: it registers on EventBus, binds views and calls refreshRoom, whose
 * setupMessageList sets the flag onRoomEvent waits for. Keyboard changes reach setKeyboardState,
 * which slides the top bar away and lifts the bottom area.
 */
package com.tg.live.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.barrageview.BarrageControlLayout;
import com.tg.barrageview.BarrageItem;
import com.tg.barrageview.BarrageRoadLayout;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.DialogDismissListener;
import com.tg.live.callback.GiftCallback;
import com.tg.live.callback.GiftSendCallback;
import com.tg.live.callback.RoomUserListener;
import com.tg.live.callback.SimpleTextWatcher;
import com.tg.live.callback.TextCallback;
import com.tg.live.capture.CaptureSupport;
import com.tg.live.capture.ScreenCapture;
import com.tg.live.capture.ScreenshotCallback;
import com.tg.live.crypto.AesCipher;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.GiftCache;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.manager.ShareManager;
import com.tg.live.manager.TaskManager;
import com.tg.live.entity.ALInfo;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.ClickParamType;
import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.ShareTask;
import com.tg.live.entity.SuperManageBox;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.UserEnterInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventAction;
import com.tg.live.entity.event.EventChangeAnchor;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLiveAction;
import com.tg.live.entity.event.EventPrivateDel;
import com.tg.live.entity.event.EventQuickRecharge;
import com.tg.live.entity.event.EventRefreshAnchorInfo;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.entity.event.EventToMobileRoom;
import com.tg.live.entity.event.EventWatermark;
import com.tg.live.entity.socket.AdminToUserMsg;
import com.tg.live.net.ApiClient;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.permission.EasyPermissions;
import com.tg.live.third.banner.BannerHolder;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.SelectChatActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.ChatMessageAdapter;
import com.tg.live.ui.adapter.DrawerUserAdapter;
import com.tg.live.ui.adapter.DrawerUserAdapter2;
import com.tg.live.ui.adapter.RoomUserAdapter;
import com.tg.live.ui.df.BeautyFragment;
import com.tg.live.ui.df.BoxVipDF;
import com.tg.live.ui.df.FasterMsgDF;
import com.tg.live.ui.df.FontAdjustPopup;
import com.tg.live.ui.df.LucklyBoxDF;
import com.tg.live.ui.df.MoreFunctionDF;
import com.tg.live.ui.df.WebWeiXinDF;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.view.AnchorListPopup;
import com.tg.live.ui.view.AtEditText;
import com.tg.live.ui.view.AudioRecordButton;
import com.tg.live.ui.view.ChatBottomSheet;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.FasterLayout;
import com.tg.live.ui.view.FollowDF;
import com.tg.live.ui.view.GiftChannelLayout;
import com.tg.live.ui.view.GiftControlLayout;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.InterceptSendGift;
import com.tg.live.ui.view.LiveActionSheet;
import com.tg.live.ui.view.MarqueeView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.PrivateChatDialog;
import com.tg.live.ui.view.QuickGiftLayout;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.ui.view.SbLayout;
import com.tg.live.ui.view.ShareDialog;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.SlideSwitch;
import com.tg.live.ui.view.SpaceItemDecoration;
import com.tg.live.util.BarrageLayoutFactory;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.MoreDotManager;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.NobleManager;
import com.tg.live.util.NumberFormatUtil;
import com.tg.live.util.PasswordKeyboardHelper;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.VipPopupState;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import com.rxjava.rxlife.RxLife;

/**
 * Implements many listener interfaces so that child dialogs, adapters and custom views can call
 * back into this one object; wherever a listener is registered below, the argument is this
 * fragment.
 */
public class TopLayerFragment extends BaseFragment implements DialogDismissListener, GiftCallback, GiftSendCallback,
        TextCallback, RoomUserListener, ScreenshotCallback, PasswordKeyboardHelper.SoftKeyboardListener,
        BarrageLayoutFactory.BarrageListener, DrawerUserAdapter.DrawerActionListener,
        DrawerUserAdapter2.OnUserSelectListener, FasterMsgDF.OnLabelClickListener,
        GiftChannelLayout.OnGiftActionListener, QuickGiftLayout.CountdownListener,
        QuickRechargeView.RechargeListener, ShowFullEnterView.OnShowFullListener,
        ChatBottomSheet.OnChatActionListener, PrivateChatDialog.PrivateChatListener {

    /**
     * Shared room state, read from the "room" argument in onCreateView. Most methods dereference
     * it without a null check, so they rely on that argument having been supplied.
     */
    private MobileRoom mobileRoom;
    /**
     * Latest visitor count, taken from onRoomEvent type 20 and shown in followCountView.
     */
    private int roomPeopleCount;
    private ListView messageListView;
    private ChatMessageAdapter messageAdapter;
    private RoomUser atUser;
    private TaskListDialogFragment taskDialog;
    private GiftChannelLayout giftChannel;
    private GiftControlLayout giftControl;
    private PrivateChatDialog privateChatDialog;
    private ChatBottomSheet chatBottomSheet;
    private GiftPanelDF giftPanel;
    private CountDownTimer giftCountDownTimer;
    /**
     * Recipient for gifts. Null means "fall back to the watched anchor", which showGiftPanel and
     * onGiftSent resolve on demand. refreshRoom and switchAnchor reset it so a new anchor is not
     * given an old target.
     */
    private RoomUser giftTargetUser;
    /**
     * Last gift sent from the panel. onGiftSentToUsers shows the quick re-send layout only while
     * this is non-null, and countdownFinish clears it.
     */
    private Gift pendingGift;
    private UserDialogFragment userDialog;
    private QuickRankDialogFragment quickRankDialog;
    private GuideDialogFragment guideDialog;
    /**
     * Becomes true in setupMessageList. Until then onRoomEvent returns early, because the lists
     * and adapters it touches are not yet bound.
     */
    private boolean roomUserListReady;
    private BarrageControlLayout barrageControl;
    private ImageView emojiButton;
    private View emojiContainer;
    private SlideSwitch barrageSwitch;
    private int screenWidth;
    private ImageView followIcon;
    /**
     * Last known cash count of the watched anchor. onRoomEvent type 7 subtracts it from the new
     * count to show the "+N" float text.
     */
    private long cashCountCache;
    /**
     * Alternates between 0 and 1, choosing which of the two float TextViews and which of the two
     * cached animations the next "+N" uses, so two quick updates can overlap.
     */
    private int floatTextIndex;
    private ImageView moreFunctionIcon;
    private ImageView moreDotIcon;
    private ScreenCapture screenCapture;
    private TextView catFoodView;
    private FollowDF followDialog;
    private SpannableStringBuilder cashText;
    private SuperManageFragment superManageFragment;
    private TextView messageCountView;
    private PhotoView taskIcon;
    private LinearLayout quickRankingLayout;
    private QuickRechargeView quickRechargeView;
    private ImageView keyboardIcon;
    private AudioRecordButton recordButton;
    private FrameLayout bottomLayout;
    private ConvenientBanner bannerView;
    private LiveActionSheet liveActionSheet;
    private ScreenDialogFragment screenDialog;
    private CountDownTimer anchorTaskTimer;
    private CountDownTimer shareTipTimer;
    private QuickGiftLayout quickGiftLayout;
    private PasswordKeyboardHelper keyboardHelper;
    private ImageView redEnvelopeIcon;
    private MarqueeView marqueeView;
    /**
     * Two animation sets built lazily by buildFloatAnimation, one per float TextView.
     */
    private AnimationSet[] floatAnimations;
    private SbLayout sbLayout;
    /**
     * Screen Y coordinate of the gift channel that reported a big win, fed to sbLayout.addItem on
     * every animation tick.
     */
    private int channelY;
    private TextView unreadMessageView;
    /**
     * True while the chat list is not scrolled to its last row; new messages then raise the unread
     * counter instead of being marked as seen.
     */
    private boolean userScrolledUp;
    /**
     * Number of chat rows the user has already seen. The unread figure is the list size minus this
     * value.
     */
    private int lastSeenCount;
    private RelativeLayout rewardLayout;
    private InterceptSendGift interceptSendGift;
    private TextView rewardText;
    private TextView hornButton;
    /**
     * 0 while barrages are off. After updateBarrageModeButtons runs, it holds the send type
     * sendMessage2 passes to sendChatMessage, which is one step ahead of the label currently
     * shown.
     */
    private int barrageMode;
    private ShowFullEnterView showFullEnterView;
    private ShareDialog shareDialog;
    private TextView transferTipView;
    private FasterLayout fasterInputLayout;
    private FasterMsgDF fasterMsgDialog;
    private View anchorListView;
    private ConstraintLayout anchorLayout;
    private AnchorListPopup anchorListPopup;
    private DrawerUserAdapter anchorListAdapter;
    /**
     * 0 while the anchor list popup is closed and 1 while it is open; toggleAnchorList and
     * onAnchorListDismissed keep it in step with the popup.
     */
    private int anchorListState;
    private ImageView anchorListArrow;
    private TextView anchorCountView;
    private TextView hornContentView;
    private PhotoView boxActivityIcon;
    private FontAdjustPopup fontSizePopup;
    private CustomView customView;
    public RelativeLayout bottomButtonLayout;
    /**
     * Host hooks. It gets setBottomVisible(true) when this fragment takes over the bottom area
     * (input panel, hideChatLayout) and setBottomVisible(false) when it gives the area back.
     */
    public TopLayerCallback callback;
    /**
     * Set just before hideInputPanel or on input close. restoreBottomLayout then shows the bottom
     * buttons again and resets the flag, and setKeyboardState skips restoreTopLayout while it is
     * set.
     */
    public boolean keepInputOpen;
    View topLayout;
    /**
     * Weak reference filled in onAttach and cleared in onDestroy, so getHostActivity can return
     * null after that.
     */
    private WeakReference<Activity> activityRef;
    private ConstraintLayout inputLayout;
    private HeadFrameView playerHead;
    private RecyclerView roomUserRecycler;
    private PhotoView giftIcon;
    private ImageView privateTalkIcon;
    private ImageView publicTalkIcon;
    private ImageView screenshotIcon;
    private ImageView liveMoreIcon;
    private ImageView giftRemindIcon;
    private ImageView shareIcon;
    private Button sendButton;
    private AtEditText inputEdit;
    private View rootView;
    private TextView nameView;
    private TextView followCountView;
    private TextView shareTipView;
    private View cancelView;
    /**
     * False while hideTopLayout has slid the header away; onRoomEvent type 7 then updates the cash
     * text without playing the "+N" float.
     */
    private boolean floatTextEnabled = true;
    /**
     * One-shot timer with interval equal to its duration, so only onFinish matters: ten seconds
     * after showRewardText starts it, the reward banner is hidden.
     */
    CountDownTimer rewardTimer = new CountDownTimer(10 * 1000, 10 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            rewardLayout.setVisibility(View.GONE);
            rewardTimer.cancel();
        }
    };
    /**
     * Whether the first-use tip for the delivery barrage may still be shown. It is loaded lazily
     * from the "first" preference in updateBarrageModeButtons.
     */
    private boolean showFirstTip = true;
    /**
     * Five-second one-shot that hides the delivery tip and stores "first" as false, so the tip
     * appears once per installation's preferences.
     */
    CountDownTimer firstTipTimer = new CountDownTimer(5 * 1000, 5 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            transferTipView.setVisibility(View.GONE);
            showFirstTip = false;
            PrefUtils.putBoolean("first", false);
            firstTipTimer.cancel();
        }
    };
    /**
     * Handler on the thread that creates the fragment. It carries the delayed follow popup, the
     * follow-icon recheck, the channel-position refresh and the admin-warning hide; onDestroy
     * removes all of them together.
     */
    private Handler uiHandler = new Handler();

    /**
     * Runs two minutes after scheduleFollowPopup. It re-checks every condition at run time,
     * because the user may have followed, started a live session or switched anchors in the
     * meantime.
     */
    private Runnable anchorFollowPopupTask = new Runnable() {
        @Override
        public void run() {
            RoomUser tempRoomUser = mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId());
            // Offers the follow dialog only when the fragment is attached, the anchor is not
            // followed, the room is not live, the anchor is not the current user, and the anchor
            // is still in the room's anchor list.
            if (getActivity() != null
                    && !FollowManager.getInstance().isFollowed(mobileRoom.getWatchAnchorId())
                    && !mobileRoom.isLive()
                    && mobileRoom.getWatchAnchorId() != AppHolder.getInstance().getUserIdx() && tempRoomUser != null) {
                followDialog = FollowDF.newInstance(tempRoomUser);
                followDialog.setUserListener(TopLayerFragment.this);
                followDialog.showIfAllowed(getChildFragmentManager());
            }
        }
    };

    /**
     * Tab or type passed to PrivateChatDialog when it opens. onPositionChosen sets it, and a
     * private message from the system sender (-1) forces it to 2.
     */
    private int chatUserType = 0;

    /**
     * One listener for every button in the overlay, dispatching on the view id. Each branch opens
     * a dialog, toggles the input panel or starts an activity.
     */
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_room_horn:
                    // The horn button cycles through the paid barrage modes; see
                    // updateBarrageModeButtons.
                    updateBarrageModeButtons();
                    break;
                case R.id.bt_send:
                    // After sending, the input keeps "@nick," while a mention is active, so the
                    // next message goes to the same user; the cursor is then moved to the end.
                    sendMessage2(inputEdit.getText().toString().trim());
                    if (atUser == null) {
                        inputEdit.setText("");
                    } else {
                        inputEdit.setText("@" + atUser.getNickname() + ",");
                    }
                    inputEdit.setSelection(inputEdit.getText().length());
                    break;
                case R.id.icon_task:
                    // The task dialog is given the centre of the gift icon as its offset. For
                    // example, an icon at (900, 1700) of size 100×100 gives (950, 1750).
                    taskDialog = new TaskListDialogFragment();
                    taskDialog.showIfAllowed(getChildFragmentManager());

                    int[] location = new int[2];
                    giftIcon.getLocationOnScreen(location);
                    taskDialog.setOffset(location[0] + giftIcon.getWidth() / 2, location[1] + giftIcon.getHeight() / 2);
                    break;
                case R.id.iv_box_activity:
                    new LucklyBoxDF().showSafely(getChildFragmentManager());
                    break;
                case R.id.iv_follow:
                    if (AppHolder.getInstance().isGuest()) {
                        showLoginDialog();
                        return;
                    }
                    attendAnchor();
                    break;
                case R.id.iv_gift:
                    // First tap on the gift button, when not live and with a balance of at least
                    // 40, also schedules guide type 3 after 200 ms. RxLife delivers it on the main
                    // thread only while the fragment lives, and clearing "PrefsFile_gift" makes
                    // this happen once.
                    if (PrefUtils.getBoolean("PrefsFile_gift", true) && !mobileRoom.isLive()
                            && AppHolder.getInstance().getBalance() >= 40L) {
                        if (guideDialog != null) {
                            guideDialog.dismiss2();
                        }
                        Disposable disposable = Observable.just(Integer.valueOf(3))
                                .delay(200L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .as(RxLife.asOnMain(TopLayerFragment.this))
                                .subscribe(type -> showGuide(TopLayerFragment.this, type));
                        addDisposable(new Disposable[]{disposable});
                        PrefUtils.putBoolean("PrefsFile_gift", false);
                    }
                    // The panel opens whether or not the guide was scheduled.
                    showGiftPanel();
                    break;
                case R.id.iv_keyboard:
                    ImageView keyboard = (ImageView) v;
                    // "room_input_type" is both the visible mode and the persisted choice: 0
                    // switches the panel to voice and stores 1, and 1 switches to text and stores
                    // 0.
                    if (PrefUtils.getInt("room_input_type", 0) == 0) {
                        keyboardIcon.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.INVISIBLE);
                        recordButton.setVisibility(View.VISIBLE);
                        inputEdit.setVisibility(View.GONE);
                        keyboard.setImageResource(R.drawable.icon_keyboard);
                        KeyboardUtils.hideKeyboard(inputEdit);
                        PrefUtils.putInt("room_input_type", 1);
                    } else if (PrefUtils.getInt("room_input_type", 0) == 1) {
                        recordButton.setVisibility(View.GONE);
                        inputEdit.setVisibility(View.VISIBLE);
                        inputEdit.requestFocus();
                        // With an empty input the voice icon replaces the send button; with
                        // leftover text the send button is shown so it can still be sent.
                        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                            keyboard.setImageResource(R.drawable.icon_voice);
                            sendButton.setVisibility(View.INVISIBLE);
                            keyboardIcon.setVisibility(View.VISIBLE);
                        } else {
                            sendButton.setVisibility(View.VISIBLE);
                            keyboardIcon.setVisibility(View.INVISIBLE);
                        }
                        KeyboardUtils.showKeyboardDelayed(inputEdit, 100);
                        PrefUtils.putInt("room_input_type", 0);
                    }
                    break;
                case R.id.iv_more_function:
                    MoreFunctionDF moreFunctionDF = new MoreFunctionDF();
                    moreFunctionDF.showIfAllowed(getChildFragmentManager());
                    moreFunctionDF.setScreenshotListener(type -> onMoreFunction(type));
                    break;
                case R.id.iv_player_head:
                    // A watched-anchor id of 0 means no anchor is on screen, so the head tap does
                    // nothing. An open input panel is closed first, with keepInputOpen set so the
                    // bottom buttons come back.
                    if (mobileRoom.getWatchAnchorId() != 0) {
                        if (inputLayout.getVisibility() == View.VISIBLE) {
                            keepInputOpen = true;
                            hideInputPanel();
                        }
                        showAnchorUserDialog(mobileRoom.getWatchAnchorId(), true);
                    }
                    break;
                case R.id.iv_private_talk:
                    // Private chat needs a network connection and a bound account; guests get the
                    // login dialog instead.
                    if (!NetworkUtil.isConnected()) {
                        ToastUtil.show(R.string.network_error);
                        return;
                    }
                    if (AppHolder.getInstance().isGuest()) {
                        showLoginDialog();
                        return;
                    }
                    showPrivateChat();
                    break;
                case R.id.iv_public_talk:
                    if (!NetworkUtil.isConnected()) {
                        ToastUtil.show(R.string.network_error);
                        return;
                    }
                    // 0 = text input, 1 = voice input
                    if (PrefUtils.getInt("room_input_type", 0) == 1) {
                        // Voice mode: the panel opens with the record button and the keyboard
                        // icon, and the soft keyboard is kept hidden.
                        bottomButtonLayout.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.VISIBLE);
                        cancelView.setVisibility(View.VISIBLE);
                        keyboardIcon.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.GONE);
                        recordButton.setVisibility(View.VISIBLE);
                        inputEdit.setVisibility(View.GONE);
                        keyboardIcon.setImageResource(R.drawable.icon_keyboard);
                        KeyboardUtils.hideKeyboard(inputEdit);
                    } else if (PrefUtils.getInt("room_input_type", 0) == 0) {
                        bottomButtonLayout.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.VISIBLE);
                        cancelView.setVisibility(View.VISIBLE);
                        recordButton.setVisibility(View.GONE);
                        inputEdit.setVisibility(View.VISIBLE);
                        inputEdit.requestFocus();
                        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                            keyboardIcon.setImageResource(R.drawable.icon_voice);
                            sendButton.setVisibility(View.INVISIBLE);
                            keyboardIcon.setVisibility(View.VISIBLE);
                        } else {
                            sendButton.setVisibility(View.VISIBLE);
                            keyboardIcon.setVisibility(View.INVISIBLE);
                        }
                        KeyboardUtils.showKeyboardDelayed(inputEdit, 100);
                    }
                    // Tells the host the input panel now owns the bottom area.
                    if (callback != null) {
                        callback.setBottomVisible(true);
                    }
                    break;
                case R.id.iv_red_envelopes:
                    WebWeiXinDF.newInstance(DomainConfig.buildMobileUrl("weixinpublic_new/index.html"))
                            .showIfAllowed(getChildFragmentManager());
                    break;
                case R.id.iv_share:
                    // Sharing is skipped when neither an anchor idx nor a room id is known.
                    if (mobileRoom.getRoom().getAnchorIdx() == 0 && mobileRoom.getRoom().getRoomId() == 0) {
                        break;
                    }
                    showShareDialog();
                    break;
                case R.id.live_more:
                    showLiveMoreDialog();
                    break;
                case R.id.quick_ranking:
                    quickRankDialog = new QuickRankDialogFragment();
                    quickRankDialog.showIfAllowed(getChildFragmentManager());
                    break;
                case R.id.screenshot:
                    // Rapid repeat taps are dropped so two captures do not start at once. Each
                    // accepted tap creates a new ScreenCapture; that object also receives the
                    // capture permission result in onActivityResult (request 1012) and calls back
                    // through onCaptureStarted, onCaptureRequested and onScreenshotSaved.
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }
                    screenCapture = ScreenCapture.create(TopLayerFragment.this, mobileRoom);
                    screenCapture.start();
                    EventTracker.getInstance().track(new ClickParam("room_screenshot_click"));
                    break;
                case R.id.tv_catFood:
                    // Closes the input first so returning from the web page shows the bottom
                    // buttons. The ranking page gets the user, anchor and room ids as strings.
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        keepInputOpen = true;
                        hideInputPanel();
                    }
                    Intent intent3 = new Intent(getContext(), WebActivity.class);
                    intent3.putExtra("web_type", "web_friendly");
                    intent3.putExtra("web_user_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
                    intent3.putExtra("web_idx", String.valueOf(mobileRoom.getWatchAnchorId()));
                    intent3.putExtra("web_room_id", String.valueOf(mobileRoom.getRoom().getRoomId()));
                    startActivity(intent3);
                    EventTracker.getInstance().track(new ClickParam("room_contributionRankingButton_click"));
                    break;
                case R.id.tv_name:
                    // Opens the user picker with the whole room list and request code 1. The
                    // "room_user_list" flag set to 1 distinguishes this from the picker opened by
                    // typing "@".
                    Intent intent = new Intent(getActivity(), SelectChatActivity.class);
                    intent.putExtra("room", (Serializable) mobileRoom.getRoomUserList());
                    intent.putExtra("room_user_list", 1);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.unread_message:
                    // Jumps back to the newest chat row. Within 50 rows it scrolls smoothly; for
                    // example, 300 rows with the last visible at 280 leaves 20, so it animates.
                    // Farther away it jumps with setSelection. All rows then count as seen.
                    unreadMessageView.setVisibility(View.GONE);
                    int itemCount = mobileRoom.getPublicChatList().size();
                    if (itemCount - messageListView.getLastVisiblePosition() < 50) {
                        messageListView.smoothScrollToPosition(itemCount - 1);
                    } else {
                        messageListView.setSelection(messageListView.getBottom());
                    }
                    lastSeenCount = itemCount;
                    userScrolledUp = false;
                    break;
                case R.id.view_cancel:
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        keepInputOpen = true;
                        hideInputPanel();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Entry point for the "more functions" dialog. Type 1 starts a screenshot exactly as the
         * screenshot button does; other types are ignored here.
         */
        private void onMoreFunction(int type) {
            if (type == 1) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                screenCapture = ScreenCapture.create(TopLayerFragment.this, mobileRoom);
                screenCapture.start();
                EventTracker.getInstance().track(new ClickParam("room_screenshot_click"));
            }
        }
    }

    /**
     * Returns the root inflated in onCreateView, so getView() != null checks in this class reflect
     * that field rather than the framework's own view slot.
     */
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Static adapter with a throwing signature so it can serve as the Rx consumer in the
     * gift-guide subscription.
     */
    private static void showGuide(TopLayerFragment fragment, int type) throws Exception {
        fragment.showGuideDialog(type);
    }

    /**
     * Implemented by the host to react to anchor selection, bottom-area ownership, the guide
     * opening, banner visibility, whether its own anchor list is enabled, and the input panel
     * closing.
     */
    public interface TopLayerCallback {
        void onAnchorSelected(RoomUser roomUser);

        void setBottomVisible(boolean bottomVisible);

        void onGuideOpen();

        void setBannerVisible(boolean bannerVisible);

        void setAnchorListEnabled(boolean enabled);

        void onInputHidden();
    }

    public void setCallback(TopLayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Order matters here. The keyboard helper and EventBus registration come first, then the room
     * is read from arguments, views are bound and refreshRoom builds the lists. The LiveData
     * observers and the guide and VIP popups follow, because they need views that are already
     * bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        keyboardHelper = new PasswordKeyboardHelper(rootView);
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            mobileRoom = (MobileRoom) args.get("room");
        }

        initViews();
        // Quick-message labels come from server config; showFasterLabels appends a "more" label to
        // them.
        showFasterLabels(ConfigManager.getInstance().getQuickSpeakingMessages());

        ShareTask task = ShareManager.getInstance().getShareTask();
        // An unfinished share task, for example 1 of 3 done, shows the share tip once after 60 s.
        // The timer clears itself in onFinish so onDestroy does not cancel it twice.
        if (task != null && task.getAllNum() > task.getNum()) {
            anchorTaskTimer = new CountDownTimer(60000, 60000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    showFloatTip();
                    if (anchorTaskTimer != null) {
                        anchorTaskTimer.cancel();
                        anchorTaskTimer = null;
                    }
                }
            };
            anchorTaskTimer.start();
        }

        // False: the public chat list is cleared, so a fresh overlay starts with no old messages.
        refreshRoom(false);
        // Each observer uses the fragment as lifecycle owner, so updates stop when it is
        // destroyed. Follow-id changes refresh the follow icon, gift-success changes toggle the
        // gift reminder dot, and pending tasks switch the task icon to its animated form.
        FollowManager.getInstance().getFollowIds().observe(this, this::onRoomUsersChanged);
        GiftManager2.getInstance().getSuccessLiveData().observe(this, this::updateGiftRemindIcon);
        // The reminder dot is also restored from a preference keyed by the user idx as a string.
        if (PrefUtils.getBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), false)) {
            giftRemindIcon.setVisibility(View.VISIBLE);
        }
        TaskManager.getInstance().getHasPending().observe(this, this::updateTaskIcon);

        keyboardHelper.setListener(this);
        // Bound here rather than in initViews; the gift channels report big wins back through
        // onBigWin.
        giftControl = (GiftControlLayout) rootView.findViewById(R.id.gift_container);
        giftControl.setOnCurrentListener(this);

        // First entry into a non-live room shows send guide type 1 once. Any open guide, gift
        // panel or quick recharge is closed first so the guide is not drawn over them.
        if (PrefUtils.getBoolean("PrefsFile_send", true) && !mobileRoom.isLive()) {
            PrefUtils.putBoolean("PrefsFile_send", false);
            if (guideDialog != null) {
                guideDialog.dismiss2();
            }
            if (giftPanel != null) {
                giftPanel.dismiss2();
            }
            if (this.quickRechargeView != null) {
                this.quickRechargeView.dismiss2();
            }
            showGuideDialog(1);
        }

        ALInfo nobleInfo = NobleManager.getInstance().getInfo();
        // VipPopupState.pending is static and cleared before showing, so the VIP box appears only
        // once per pending request even if another overlay is created.
        if (nobleInfo.getnNeedPop() != 0 && VipPopupState.pending == 1) {
            VipPopupState.pending = 0;
            BoxVipDF.newInstance(nobleInfo).showSafely(getChildFragmentManager());
        }

        return rootView;
    }

    /**
     * The emitted list is ignored; any follow change simply recomputes the icon for the watched
     * anchor.
     */
    private void onRoomUsersChanged(List list) {
        updateFollowIcon(mobileRoom.getWatchAnchorId());
    }

    private void updateGiftRemindIcon(Boolean remind) {
        giftRemindIcon.setVisibility(remind ? View.VISIBLE : View.GONE);
    }

    private void updateTaskIcon(Boolean value) {
        if (value) {
            taskIcon.setwebpAnim(R.drawable.live_complete_task);
        } else {
            taskIcon.setImageResource(R.drawable.live_task_icon);
        }
    }

    /**
     * Open: hides the header, stores the keyboard height globally for the quick-message panel,
     * lifts the bottom area by that height on API 19 and above, and asks the parent to relayout
     * (the parent must be a MainDialogFragment). Close: the lift is kept while the quick-message
     * panel occupies the keyboard space and a height is known; otherwise the header returns unless
     * keepInputOpen is set, and the margin is reset. A negative height such as -24 becomes 0.
     */
    private void setKeyboardState(boolean keyboardState, int height) {
        mobileRoom.setOpenKeyBoard(keyboardState);
        if (keyboardState) {
            hideTopLayout();
            AppHolder.getInstance().keyboardHeight = height;
            if (Build.VERSION.SDK_INT >= 19) {
                FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) bottomLayout.getLayoutParams();
                params.bottomMargin = height;
                bottomLayout.setLayoutParams(params);
                ((MainDialogFragment) getParentFragment()).refreshLayout();
            }
        } else {
            if (fasterMsgDialog == null || !fasterMsgDialog.isDialogShowing() || AppHolder.getInstance().keyboardHeight == 0) {
                if (!keepInputOpen) {
                    restoreTopLayout();
                }
                if (callback != null) {
                    callback.setBannerVisible(false);
                }
                FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) bottomLayout.getLayoutParams();
                params.bottomMargin = height < 0 ? 0 : height;
                bottomLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so attaching to a non-Activity context throws
        // ClassCastException.
        activityRef = new WeakReference<>((Activity) context);
    }

    public Activity getHostActivity() {
        return activityRef.get();
    }

    /**
     * Follow prompts are scheduled only for mobile rooms whose watched anchor is not yet followed.
     */
    private void checkFollowPopup() {
        if (mobileRoom != null &&
                mobileRoom.getRoom() != null &&
                mobileRoom.getRoom().isMobileRoom() &&
                !FollowManager.getInstance().isFollowed(mobileRoom.getWatchAnchorId())) {
            scheduleFollowPopup();
        }
    }

    // Offers to follow the watched anchor after two minutes
    private void scheduleFollowPopup() {
        // Removing first keeps at most one pending prompt; each anchor switch restarts the
        // two-minute wait.
        uiHandler.removeCallbacks(anchorFollowPopupTask);
        uiHandler.postDelayed(anchorFollowPopupTask, 2 * 60 * 1000);
    }

    /**
     * Rebinds the overlay to the current room. isRefresh false also clears the public chat. Live
     * sessions show the live menu and disable the viewer buttons. Everything after the getActivity
     * check needs an attached host; barrages of the previous context are cleared last.
     */
    public void refreshRoom(boolean isRefresh) {
        giftTargetUser = null;
        if (mobileRoom != null && !mobileRoom.isLive()) {
            initRoomInfo();
        }
        if (mobileRoom != null && mobileRoom.isLive()) {
            liveMoreIcon.setVisibility(View.VISIBLE);
            disableLayout();
        } else {
            liveMoreIcon.setVisibility(View.GONE);
        }
        if (!isRefresh) {
            mobileRoom.getPublicChatList().clear();
        }
        if (getActivity() == null) {
            return;
        }
        setupMessageList();
        updateFollowIcon(mobileRoom.getWatchAnchorId());
        checkFollowPopup();
        if (barrageControl != null) {
            removeBarragesFromAnchor(mobileRoom.getWatchAnchorId(), barrageControl);
        }
    }

    /**
     * Decides, per barrage lane, which running barrages survive a room or anchor change. Types 2
     * and 4 always stay. Type 3 is cleared only when it came from the given anchor. Any other type
     * is cleared unless it is a full-server barrage. Non-Barrage items are left alone.
     */
    public void removeBarragesFromAnchor(int anchorId, BarrageControlLayout layout) {
        List<BarrageRoadLayout> roadLayouts = layout.getBarrageRoadLayoutList();
        for (BarrageRoadLayout cell : roadLayouts) {
            BarrageItem data = cell.getBarrage();
            if (data instanceof Barrage) {
                Barrage barrage = (Barrage) data;
                int type = barrage.getType();
                if (type == 2 || type == 4) {
                } else if (type == 3) {
                    if (barrage.getAnchorId() == anchorId) {
                        cell.clear();
                    }
                } else {
                    if (barrage.isFullServer()) {
                    } else {
                        cell.clear();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The keyboard listener is detached first so late layout passes do not reach a view tree
        // being torn down.
        releaseLayoutHelper();
        customView.release();
        // Drops the gifts queued for customView by onRoomEvent type 39.
        GiftCache.getInstance(getActivity()).clearGifts();
        // Unregistered in onDestroy, matching the registration in onCreateView rather than
        // onAttach.
        EventBus.getDefault().unregister(this);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        // A null token removes every callback and message, including the follow popup, the
        // follow-icon recheck and the admin-warning hide.
        uiHandler.removeCallbacksAndMessages(null);

        if (followDialog != null) {
            followDialog.dismiss2();
            followDialog = null;
        }

        // Timers are cancelled and nulled so a late onFinish cannot touch released views.
        if (giftCountDownTimer != null) {
            giftCountDownTimer.cancel();
            giftCountDownTimer = null;
        }
        if (rewardTimer != null) {
            rewardTimer.cancel();
            rewardTimer = null;
        }
        if (showFullEnterView != null) {
            showFullEnterView.cancelHideTimer();
        }

        if (recordButton != null) {
            recordButton.release();
        }

        if (anchorTaskTimer != null) {
            anchorTaskTimer.cancel();
            anchorTaskTimer = null;
        }
        if (shareTipTimer != null) {
            shareTipTimer.cancel();
            shareTipTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Publishes the room in AppHolder.currentRoom, which sendChatMessage reads for horn and
     * transfer messages. The socket enterRoom call runs only for live sessions. For mobile rooms
     * the header is filled from the watched anchor once the fragment is attached.
     */
    public void initRoomInfo() {
        Room room = mobileRoom.getRoom();
        AppHolder.currentRoom = room;
        if (mobileRoom.isLive()) {
            BaseSocket.getInstance().enterRoom(room.getRoomId(), room.getPassword(), room.isMobileRoom(),
                    room.isHide());
        }
        if (mobileRoom.getRoom() != null && mobileRoom.getRoom().isMobileRoom()) {
            RoomUser anchor = mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId());
            if (anchor != null && getActivity() != null) {
                showCashCount(anchor.getCashCount());
                nameView.setText(anchor.getNickname());
                showRedPacketAction(anchor.getnShortLevel(), anchor.getPhoto());
            }
        }
    }

    /**
     * Binds every view and wires the shared ClickHandler, hides the quick-ranking strip until
     * onRoomEvent type 35 makes it visible, and applies config-driven visibility. It ends by
     * loading the unread badge, the event banner and the "more" dot.
     */
    private void initViews() {
        customView = (CustomView) rootView.findViewById(R.id.custom_view);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        nameView.setSelected(true);
        followCountView = (TextView) rootView.findViewById(R.id.tv_followCount);
        followCountView.setSelected(true);
        topLayout = rootView.findViewById(R.id.linearLayout_top);
        // On API 19 and above the header is pushed down by the status bar height so it is not
        // drawn under the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) topLayout.getLayoutParams();
            params.topMargin = SystemUtils.getStatusBarHeight(getActivity());
            topLayout.setLayoutParams(params);
        }

        liveMoreIcon = (ImageView) rootView.findViewById(R.id.live_more);
        publicTalkIcon = (ImageView) rootView.findViewById(R.id.iv_public_talk);
        inputEdit = (AtEditText) rootView.findViewById(R.id.edit_input);
        inputLayout = (ConstraintLayout) rootView.findViewById(R.id.relativeLayout_input);

        RelativeLayout relativeLayout_ShowFull = (RelativeLayout) rootView.findViewById(R.id.rl_ShowFull);
        // The full-screen VIP entry view is created in code and added to its container; it reports
        // back through onShowFull callbacks.
        showFullEnterView = new ShowFullEnterView(getActivity());
        showFullEnterView.setShowFullListener(TopLayerFragment.this);
        relativeLayout_ShowFull.addView(showFullEnterView);

        emojiButton = (ImageView) rootView.findViewById(R.id.iv_input_emoji);
        emojiContainer = rootView.findViewById(R.id.view_emj);
        barrageSwitch = (SlideSwitch) rootView.findViewById(R.id.ss_switch);
        bottomButtonLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom_button);
        playerHead = (HeadFrameView) rootView.findViewById(R.id.iv_player_head);
        taskIcon = (PhotoView) rootView.findViewById(R.id.icon_task);
        privateTalkIcon = (ImageView) rootView.findViewById(R.id.iv_private_talk);
        screenshotIcon = (ImageView) rootView.findViewById(R.id.screenshot);
        bottomLayout = (FrameLayout) rootView.findViewById(R.id.layout_bottom);
        messageCountView = (TextView) rootView.findViewById(R.id.tv_message_count);
        quickRankingLayout = (LinearLayout) rootView.findViewById(R.id.quick_ranking);
        quickRankingLayout.setVisibility(View.GONE);
        marqueeView = (MarqueeView) rootView.findViewById(R.id.marqueeView);
        cancelView = rootView.findViewById(R.id.view_cancel);
        sendButton = (Button) rootView.findViewById(R.id.bt_send);
        keyboardIcon = (ImageView) rootView.findViewById(R.id.iv_keyboard);

        ClickHandler clickHandler = new ClickHandler();
        giftIcon = (PhotoView) rootView.findViewById(R.id.iv_gift);
        shareTipView = (TextView) rootView.findViewById(R.id.tv_share_tip);
        followIcon = (ImageView) rootView.findViewById(R.id.iv_follow);
        sbLayout = (SbLayout) rootView.findViewById(R.id.sb_layout);
        unreadMessageView = (TextView) rootView.findViewById(R.id.unread_message);
        rewardLayout = (RelativeLayout) rootView.findViewById(R.id.rl_reward);
        rewardText = (TextView) rootView.findViewById(R.id.tv_reward);
        anchorCountView = (TextView) rootView.findViewById(R.id.tv_anchorCount);
        hornButton = (TextView) rootView.findViewById(R.id.bt_room_horn);
        anchorLayout = (ConstraintLayout) rootView.findViewById(R.id.ll_anchor);
        anchorListView = rootView.findViewById(R.id.rl_anchorList);
        anchorListArrow = (ImageView) rootView.findViewById(R.id.iv_isOpenList);
        hornContentView = (TextView) rootView.findViewById(R.id.tv_hornContent);
        moreFunctionIcon = (ImageView) rootView.findViewById(R.id.iv_more_function);
        moreDotIcon = (ImageView) rootView.findViewById(R.id.iv_more_dot);
        redEnvelopeIcon = (ImageView) rootView.findViewById(R.id.iv_red_envelopes);
        bannerView = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        giftRemindIcon = (ImageView) rootView.findViewById(R.id.iv_gift_remind);
        fasterInputLayout = (FasterLayout) rootView.findViewById(R.id.faster_input);
        shareIcon = (ImageView) rootView.findViewById(R.id.iv_share);
        boxActivityIcon = (PhotoView) rootView.findViewById(R.id.iv_box_activity);
        boxActivityIcon.setOnClickListener(clickHandler);

        hornContentView.setSelected(true);
        catFoodView = (TextView) rootView.findViewById(R.id.tv_catFood);
        catFoodView.setOnClickListener(clickHandler);

        screenWidth = ((WindowManager)
                getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        taskIcon.setOnClickListener(clickHandler);
        quickRankingLayout.setOnClickListener(clickHandler);
        playerHead.setOnClickListener(clickHandler);
        sendButton.setOnClickListener(clickHandler);
        keyboardIcon.setOnClickListener(clickHandler);
        privateTalkIcon.setOnClickListener(clickHandler);
        moreFunctionIcon.setOnClickListener(clickHandler);
        giftIcon.setOnClickListener(clickHandler);
        liveMoreIcon.setOnClickListener(clickHandler);
        publicTalkIcon.setOnClickListener(clickHandler);
        screenshotIcon.setOnClickListener(clickHandler);
        followIcon.setOnClickListener(clickHandler);
        unreadMessageView.setOnClickListener(clickHandler);
        cancelView.setOnClickListener(clickHandler);
        hornButton.setOnClickListener(clickHandler);
        nameView.setOnClickListener(clickHandler);
        redEnvelopeIcon.setOnClickListener(clickHandler);
        shareIcon.setOnClickListener(clickHandler);
        giftIcon.setwebpAnim(R.drawable.icon_send_gift);

        // Config 11 == "1" shows the red envelope entry for non-anchors
        String showNoPacket = ConfigManager.getInstance().getConfigData(11);
        if (showNoPacket.equals("1")) {
            if (!AppHolder.getInstance().isAnchor()) {
                redEnvelopeIcon.setVisibility(View.VISIBLE);
            } else {
                redEnvelopeIcon.setVisibility(View.GONE);
            }
        } else {
            redEnvelopeIcon.setVisibility(View.GONE);
        }

        giftIcon.setwebpAnim(R.drawable.icon_send_gift);
        // The box activity icon is visible only when config entry 13 is exactly "1000";
        // TextUtils.equals also treats a null config value as no match.
        String boxActivity = ConfigManager.getInstance().getConfigData(13);
        boxActivityIcon.setVisibility(TextUtils.equals(boxActivity, "1000") ? View.VISIBLE : View.GONE);
        boxActivityIcon.setwebpAnim(R.drawable.active_newyear);

        if (CaptureSupport.isSupported()) {
            screenshotIcon.setVisibility(View.GONE);
        } else {
            screenshotIcon.setVisibility(View.GONE);
        }

        // Closes the input with keepInputOpen set, so the bottom buttons return, before opening
        // the emoji dialog.
        emojiContainer.setOnClickListener(v -> {
            keepInputOpen = true;
            hideInputPanel();
            MobclickAgent.onEvent(getContext(), "expression_button_click");
            EmojiDialogFragment.newInstance(true).showIfAllowed(getChildFragmentManager());
        });

        // Turning barrages on sets mode 3; updateBarrageModeButtons then shows the "room" label
        // and leaves mode 1. Turning them off sets 0, which hides the horn button and restores the
        // plain hint.
        barrageSwitch.setOnChangeListener((ss, isOpen) -> {
            if (isOpen) {
                barrageSwitch.setBackgroundResource(R.drawable.bg_barrage);
                inputEdit.setHint(getString(R.string.barrage, "100"));
                barrageMode = 3;
            } else {
                inputEdit.setBackgroundResource(R.drawable.shape_send_msg);
                barrageSwitch.setBackgroundResource(R.drawable.bg_no_barrage);
                inputEdit.setHint(R.string.edt_hint);
                barrageMode = 0;
            }

            updateBarrageModeButtons();
        });

        recordButton = (AudioRecordButton) rootView.findViewById(R.id.record_button);
        // Speech recognition tells RoomActivity which anchor it belongs to at start and at result.
        // Recognised text is appended to the input, and the panel switches to text mode with the
        // send button shown.
        recordButton.setOnRecognitionListener(new AudioRecordButton.OnRecognitionListener() {
            @Override
            public void onStart() {
                ((RoomActivity) getActivity()).setVideoAnchor(mobileRoom.getWatchAnchorId());
            }

            @Override
            public void onResult(String message) {
                ((RoomActivity) getActivity()).setVideoAudio(mobileRoom.getWatchAnchorId());
                Editable editable = inputEdit.getText();
                if (!TextUtils.isEmpty(message) && editable != null) {
                    editable.append(message);
                    inputEdit.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    keyboardIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Recording starts only with RECORD_AUDIO granted. Otherwise a permission request with
        // code 105 is made, and denial or "never ask again" shows the rationale dialog. Returning
        // false reports the long click as not consumed.
        recordButton.setOnLongClickListener(v -> {
            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                recordButton.startRecord();
            } else {
                EasyPermissions.with(getContext())
                        .requestCode(105)
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .onDenied(list -> requestAudioPermission())
                        .onNeverAskAgain(list -> requestAudioPermission())
                        .request();
            }
            return false;
        });

        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            // Input length before each change, used to tell deletions from insertions.
            int strLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the send button. A deletion that breaks "@nick," drops the
                // mention. A single typed "@" opens the user picker with request code 1; for
                // example, "hi" becoming "hi@" has start 2, count 1 and charAt(2) '@'. Empty text
                // brings back the voice icon.
                int normalLength = s.length();
                if (normalLength > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    keyboardIcon.setVisibility(View.INVISIBLE);
                    if (normalLength < strLength) {
                        if (atUser != null && !s.toString().contains("@" + atUser.getNickname() + ",")) {
                            atUser = null;
                        }
                    } else {
                        // typing "@" opens the user picker
                        if (s.charAt(start) == '@' && count == 1) {
                            Intent intent = new Intent(getActivity(), SelectChatActivity.class);
                            intent.putExtra("room", (Serializable) mobileRoom.getRoomUserList());
                            startActivityForResult(intent, 1);
                            KeyboardUtils.hideKeyboard(inputEdit);
                        }
                    }
                } else {
                    sendButton.setVisibility(View.INVISIBLE);
                    keyboardIcon.setVisibility(View.VISIBLE);
                    keyboardIcon.setImageResource(R.drawable.icon_voice);
                }
            }
        });
        // The keyboard's send action is routed through the send button so both share one path.
        // Returning true consumes every editor action, not only send.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendButton.performClick();
            }
            return true;
        });

        refreshUnreadCount();
        loadRoomEvents();
        observeMoreDot();
    }

    /**
     * Shown when the audio permission is denied; the dialog's callback only shows a toast saying
     * the permission is missing.
     */
    private void requestAudioPermission() {
        EasyPermissions.showRationaleDialog(this, R.string.permission_audio_record, R.string.setting, R.string.cancel,
                (dialog, which) -> ToastUtil.show(R.string.no_permission));
    }

    /**
     * The banner loops and shows page dots only when there is more than one event. Clicks map the
     * page position back into the same list.
     */
    private void showRoomEvents(List<RoomEvent> events) {
        bannerView.setPages(BannerHolder::new, events)
                .setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_indicator_select});
        if (events.size() > 1) {
            bannerView.startTurning(3000L);
            bannerView.setCanLoop(true);
            bannerView.setPointViewVisible(true);
        } else {
            bannerView.setCanLoop(false);
            bannerView.setPointViewVisible(false);
        }
        bannerView.setOnItemClickListener(position -> openRoomEvent(events.get(position)));
    }

    private void openRoomEvent(RoomEvent roomEvent) {
        // Addresses containing the room game URL are ignored here.
        if (roomEvent.getAddress().toLowerCase().contains(DomainConfig.buildRoomUrl("/game/index.aspx"))) {
            return;
        }
        // Other event pages get the user idx, token and platform as one string. It is encrypted
        // with AesCipher, Base64-encoded without line breaks, URI-encoded so '+', '/' and '='
        // survive, and appended as a "token" query. If encryption throws, the plain address is
        // opened.
        String baseParam = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getToken() + "|from=android";
        String pKey;
        try {
            pKey = "?token=" + Uri.encode(Base64.encodeToString(AesCipher.encryptWithKey("".getBytes(), baseParam.getBytes()), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            pKey = "";
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", roomEvent.getAddress() + pKey);
        intent.putExtra("web_title", roomEvent.getName());
        intent.putExtra("web_type", "web_default");
        getActivity().startActivity(intent);
    }

    /**
     * Fetches room events for the user's VIP and grade levels. RxLife delivers the result on the
     * main thread while the fragment lives; a failure hides the banner.
     */
    private void loadRoomEvents() {
        addDisposable(new Disposable[]{
                RxHttp.get("/live/get_roomac_v3.aspx").setDomainToLiveIfAbsent()
                        .add("viplevel", Integer.valueOf(AppHolder.getInstance().userInfo.getLevel()))
                        .add("grade", Integer.valueOf(AppHolder.getInstance().userInfo.getGradeLevel()))
                        .asResponseList(RoomEvent.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(this::showRoomEvents, this::onRoomEventsError)});
    }

    private void onRoomEventsError(Throwable throwable) throws Exception {
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 from the user picker inserts the chosen mention and reopens the input panel.
        if (resultCode == 1) {
            atUser = (RoomUser) data.getSerializableExtra("user");
            inputEdit.insertAtUser(atUser);
            publicTalkIcon.callOnClick();
        }
        // Result 2 means the picker closed without a choice, so the character before the cursor
        // (the "@" that opened it) is deleted.
        if (resultCode == 2) {
            Editable editable = inputEdit.getText();
            if (editable != null) {
                int a = inputEdit.getSelectionStart();
                if (a > 0) {
                    editable.delete(a - 1, a);
                }
            }
            publicTalkIcon.callOnClick();
        }
        // Request 1012 carries the screen-capture permission grant back to the pending
        // ScreenCapture.
        if (requestCode == 1012 && resultCode == Activity.RESULT_OK && data != null) {
            if (screenCapture != null) {
                screenCapture.onPermissionGranted(data);
            }
        }
        // Codes 100 to 102 are user-dialog results: choose a gift target, run an action for a user
        // (guests get the login dialog), or mention a user in the input.
        switch (resultCode) {
            case 100:
                onUserClick((RoomUser) data.getSerializableExtra("user"));
                break;
            case 101:
                if (AppHolder.getInstance().isGuest()) {
                    showLoginDialog();
                    return;
                }
                onUserAction((RoomUser) data.getSerializableExtra("user"), data.getIntExtra("checkItem", 0));
                break;
            case 102:
                atUser = (RoomUser) data.getSerializableExtra("user");
                onUserKick(atUser);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the input panel and keyboard, tells the host, then restores the header;
     * restoreBottomLayout brings the buttons back when keepInputOpen is set.
     */
    public void hideInputPanel() {
        inputLayout.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(inputEdit);
        if (callback != null) {
            callback.onInputHidden();
        }
        restoreTopLayout();
    }

    private void restoreTopLayout() {
        // An untranslated cash view means the header is not hidden, so only the bottom part needs
        // restoring.
        if (catFoodView.getTranslationX() == 0.0F) {
            restoreBottomLayout();
            return;
        }
        floatTextEnabled = true;
        // Slides the ranking strip and cash view back over 300 ms and the header over 140 ms. The
        // bottom restore waits for the header animation, and this listener replaces the one
        // hideTopLayout set on the same animator.
        quickRankingLayout.animate()
                .translationX(0.0F)
                .setDuration(300)
                .start();
        catFoodView.animate()
                .translationX(0.0F)
                .setDuration(300)
                .start();
        topLayout.animate()
                .translationY(0.0F)
                .setDuration(140)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        restoreBottomLayout();
                    }
                })
                .start();

        // Barrages and gift channels are anchored below the cash view again once it is back in
        // place.
        if (barrageControl != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barrageControl.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.tv_catFood);
            barrageControl.setLayoutParams(params);
        }
        if (giftControl != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.tv_catFood);
            giftControl.setLayoutParams(params);
        }
    }

    /**
     * Slides the ranking strip and cash view 150 dp left and the header 70 dp up, and suppresses
     * the "+N" float. When the header has finished moving it records the gift channel's new
     * position.
     */
    private void hideTopLayout() {
        if (getActivity() == null) {
            return;
        }
        floatTextEnabled = false;
        float offsetX = SystemUtils.dp2px(-150.0F);
        quickRankingLayout.animate()
                .translationX(offsetX)
                .setDuration(300)
                .start();
        catFoodView.animate()
                .translationX(offsetX)
                .setDuration(300)
                .start();

        float offsetY = SystemUtils.dp2px(-70.0F);
        topLayout.animate()
                .translationY(offsetY)
                .setDuration(140)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        updateChannelY(giftChannel);
                    }
                })
                .start();

        // An anchor of 0 removes the BELOW rule, so barrages and gift channels move up into the
        // space the header left.
        if (barrageControl != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barrageControl.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, 0);
            barrageControl.setLayoutParams(params);
        }
        if (giftControl != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, 0);
            giftControl.setLayoutParams(params);
        }

        // In PC rooms the anchor bar is hidden while the keyboard is up.
        if (!mobileRoom.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
        }

        // One second later the header is put back if the bottom margin is still 0 or less, meaning
        // nothing was actually lifted.
        bottomLayout.postDelayed(() -> hideBottomMargin(), 1000);
    }

    private void hideBottomMargin() {
        FrameLayout.MarginLayoutParams minus = (FrameLayout.MarginLayoutParams) bottomLayout.getLayoutParams();
        if (minus.bottomMargin <= 0) {
            restoreTopLayout();
        }
    }

    private void restoreBottomLayout() {
        // The gift channel moved with the layout, so its Y is read again before the sparkle
        // animation uses it.
        updateChannelY(giftChannel);

        if (keepInputOpen) {
            bottomButtonLayout.setVisibility(View.VISIBLE);
            callback.setBottomVisible(false);
            keepInputOpen = false;
        }
    }

    /**
     * The keyboard helper is also registered as a global layout listener on the root, so it is
     * removed there as well as released.
     */
    private void releaseLayoutHelper() {
        if (keyboardHelper != null) {
            keyboardHelper.release();
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardHelper);
        }
    }

    /**
     * Dismisses every dialog this fragment may have opened. Fragment dialogs are nulled so guards
     * such as userDialog != null no longer block new ones; the screen capture is marked stopped.
     */
    private void dismissAllDialogs() {
        KeyboardUtils.hideKeyboard(inputEdit);
        if (guideDialog != null) {
            guideDialog.dismiss2();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (giftPanel != null) {
            giftPanel.dismiss2();
        }
        if (chatBottomSheet != null) {
            chatBottomSheet.dismiss();
        }
        if (privateChatDialog != null) {
            privateChatDialog.dismiss();
        }
        if (liveActionSheet != null) {
            liveActionSheet.dismiss();
        }
        if (screenCapture != null) {
            screenCapture.dismissDialog();
            screenCapture.setStopped(true);
        }
        if (screenDialog != null) {
            screenDialog.dismissDialog();
        }
        if (followDialog != null) {
            followDialog.dismiss2();
            followDialog = null;
        }
        if (userDialog != null) {
            userDialog.dismiss2();
            userDialog = null;
        }
        if (taskDialog != null) {
            taskDialog.dismiss2();
            taskDialog = null;
        }
        if (quickRankDialog != null) {
            quickRankDialog.dismiss2();
            quickRankDialog = null;
        }
        if (fasterMsgDialog != null) {
            fasterMsgDialog.dismiss2();
            fasterMsgDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismissWindow event) {
        dismissAllDialogs();
    }

    /**
     * The formatted count replaces the text entirely; onRoomEvent type 7 adds the animated
     * difference separately.
     */
    private void showCashCount(long cashCount) {
        cashText = new SpannableStringBuilder(getString(R.string.room_cash,
                NumberFormatUtil.formatCash(getActivity(), cashCount)));
        catFoodView.setText(cashText);
    }

    /**
     * Only a RoomActivity host switches video. The socket call receives the new and the old anchor
     * id, so it must run before setWatchAnchorId overwrites the old one. PC rooms show the room
     * name in the header, mobile rooms the anchor's name and head. The follow state is
     * re-evaluated and the two-minute follow prompt restarts.
     */
    public void switchAnchor(RoomUser anchor) {
        if (getActivity() instanceof RoomActivity) {
            giftTargetUser = null;
            ((RoomActivity) getActivity()).showAnchorVideo(anchor);
            BaseSocket.getInstance().enterLiveRoom(anchor.getIdx(), mobileRoom.getWatchAnchorId());
            mobileRoom.setWatchAnchorId(anchor.getIdx());
            if (!mobileRoom.getRoom().isMobileRoom()) {
                nameView.setText(RoomSocketHandler.getRoomInfo().roomName);
                playerHead.setHeadFrame(R.drawable.icon_9158);
            } else {
                showRedPacketAction(anchor.getnShortLevel(), anchor.getPhoto());
                nameView.setText(anchor.getNickname());
            }
            if (getView() != null && getActivity() != null) {
                showCashCount(anchor.getCashCount());
            }
            if (anchorListPopup != null) {
                anchorListPopup.selectAnchor(anchor.getIdx());
            }
            updateFollowIcon(anchor.getIdx());
            scheduleFollowPopup();
        }
        updateListHeight();
    }

    /**
     * Mobile rooms use a fixed 130 dp list. PC rooms take the screen height minus fixed bars and a
     * 3:4 area of the screen width; for example, 1920×1080 at density 3 gives 1920 - (150 + 126 +
     * 360 + 810 + 30) = 444 px.
     */
    private void updateListHeight() {
        ViewGroup.LayoutParams params = messageListView.getLayoutParams();
        params.height = mobileRoom.getRoom().isMobileRoom() ? SystemUtils.dp2px(130.0F) : SystemUtils.getScreenHeight((Context) getActivity()) -
                (SystemUtils.dp2px(50.0F) + SystemUtils.dp2px(42.0F) + SystemUtils.dp2px(120.0F)
                        + SystemUtils.getScreenWidth(getContext()) * 3 / 4 + SystemUtils.dp2px(10.0F));
        messageListView.setLayoutParams(params);
    }

    /**
     * Anchor taps are ignored during a live session. The marquee is cleared before rank info for
     * the new anchor is requested, so old text does not linger.
     */
    @Override
    public void onItemClick(RoomUser anchor) {
        if (mobileRoom.isLive()) {
            return;
        }
        marqueeView.clear();
        BaseSocket.getInstance().requestAnchorRankInfo(mobileRoom.getRoom().getRoomId(), anchor.getIdx());
        switchAnchor(anchor);
        if (callback != null) {
            callback.onAnchorSelected(anchor);
        }
        EventTracker.getInstance().track(new ClickParam("room_mic_click"));
    }

    /**
     * Opens a one-to-one chat sheet, closing the private chat list first so only one chat surface
     * shows, then lifts the gift channels above it.
     */
    @Override
    public void onItemClick2(RoomUser anchor, int type) {
        if (privateChatDialog != null) {
            privateChatDialog.dismiss();
            privateChatDialog = null;
        }
        chatBottomSheet = new ChatBottomSheet(getActivity(), this, anchor, this, type);
        chatBottomSheet.show();
        adjustGiftControlHeight(ChatBottomSheet.class.getSimpleName());
        hideChatLayout();
    }

    @Override
    public void onMessagesCleared() {
        refreshUnreadCount();
    }

    /**
     * Reloads recent chats from the database into the room, then shows the badge as soon as any
     * chat has unread messages.
     */
    private void refreshUnreadCount() {
        List<RoomUser> chats = ChatRoomDao.getInstance(getActivity()).getChatList();
        mobileRoom.setChatUserList(chats);
        for (RoomUser user : chats) {
            if (user.getUnreadCount() != 0) {
                messageCountView.setVisibility(View.VISIBLE);
                messageCountView.setText(buildUnreadText());
                return;
            }
        }
        messageCountView.setVisibility(View.GONE);
    }

    /**
     * Sums unread counts over all chats and caps the badge at 9; for example, 4 + 7 = 11 shows
     * "9".
     */
    private String buildUnreadText() {
        int chatCount = 0;
        for (RoomUser user : ChatRoomDao.getInstance(getActivity()).getChatList()) {
            chatCount += user.getUnreadCount();
        }
        return String.valueOf(Math.min(chatCount, 9));
    }

    private void observeMoreDot() {
        MoreDotManager.getInstance().getMoreFunctionRead().observe(this, this::updateMoreDot);
    }

    private void updateMoreDot(Boolean read) {
        moreDotIcon.setVisibility(read ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPositionChosen(int type) {
        chatUserType = type;
        showPrivateChat();
        refreshUnreadCount();
    }

    /**
     * Looks up the gift's sender by idx as a string key. While the input panel is open (bottom
     * buttons gone) the sender is mentioned in the input; otherwise the sender's info card opens.
     */
    @Override
    public void onGiftClick(Gift gift) {
        RoomUser user = mobileRoom.getUserIndexMap().get("" + gift.getFromUserIdx());
        if (user == null) {
            ToastUtil.show(getString(R.string.user_leave));
        } else if (bottomButtonLayout.getVisibility() == View.GONE) {
            recordButton.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
            inputEdit.insertAtUser(user);
            atUser = user;
        } else {
            showUserInfo(user.getIdx(), user);
        }
    }

    /**
     * Remembers which channel won so later layout changes can re-read its position, then starts
     * the sparkle burst at its height.
     */
    @Override
    public void onBigWin(GiftChannelLayout channel) {
        giftChannel = channel;
        updateChannelY(channel);
        startSbAnimation();
    }

    /**
     * Senders who have left the room still get an info card when the barrage is full-server, with
     * a null user so the dialog loads by idx.
     */
    @Override
    public void onBarrageClick(Barrage barrage) {
        RoomUser user = mobileRoom.getUserIndexMap().get("" + barrage.getFromIdx());
        if (user == null) {
            if (barrage.isFullServer()) {
                showUserInfo(barrage.getFromIdx(), (RoomUser) null);
            } else {
                ToastUtil.show(getString(R.string.user_leave));
            }
        } else {
            showUserInfo(user.getIdx(), user);
        }
    }

    /**
     * Live sessions cannot follow a barrage elsewhere. Otherwise the input closes, the bottom
     * buttons return and RoomActivity handles the barrage's target.
     */
    @Override
    public void onBarrageShow(Barrage barrage) {
        if (mobileRoom.isLive()) {
            ToastUtil.show(getString(R.string.live_transfer));
            return;
        }
        inputLayout.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        bottomButtonLayout.setVisibility(View.VISIBLE);
        callback.setBottomVisible(false);
        KeyboardUtils.hideKeyboard(inputEdit);
        FragmentActivity activity = getActivity();
        if (activity instanceof RoomActivity) {
            ((RoomActivity) activity).handleTransport(barrage);
        }
    }

    /**
     * Opens the barrage's web page with its own title.
     */
    @Override
    public void onBarrageHide(Barrage barrage) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", barrage.getUrl());
        intent.putExtra("web_title", barrage.getTitle());
        intent.putExtra("web_type", "web_default");
        startActivity(intent);
    }

    @Override
    public void onUserEnter(RoomUser user) {
        if (getActivity() == null) {
            return;
        }
        UserInfo me = AppHolder.getInstance().userInfo;
        UserEnterInfo enterInfo = user.getEnterInfo();
        Chat chat = new Chat();
        // Three cases: someone entered the current user's live room, someone left it for another
        // anchor, or an ordinary entry.
        if (enterInfo.getToAnchorId() == me.getIdx()) {
            // entered your live room
            chat.setContent(getString(R.string.live_enter_for_you));
            chat.setUserEnterMsg(true);
            chat.setEnterForYou(true);
        } else if (enterInfo.getPreviousAnchorId() == me.getIdx() && enterInfo.getUserIdx() != me.getIdx()) {
            // left your live room
            chat.setContent(getString(R.string.live_leave_you, user.getNickname()));
        } else {
            // ordinary room entry
            chat.setContent(getString(R.string.user_enter));
            chat.setUserEnterMsg(true);
            chat.setEnterForYou(false);
        }

        chat.setFromUserIdx(user.getIdx());
        chat.setFromUserName(user.getNickname());
        chat.setFromLevel(user.getLevel());
        chat.setFromGrandLevel(user.getGrandLevel());
        chat.setnShortIdx(user.getGoodId());
        chat.setPaymedel(user.getfRecharge());
        chat.setnShortLevel(user.getnShortLevel());

        // Runs only for the first and third cases, which flag the chat as an enter message.
        // Consecutive enter messages collapse into one: if the newest chat is also an enter
        // message it is removed first, so a burst of ten entries leaves only the last.
        if (chat.isUserEnterMsg()) {
            Chat lastChat = mobileRoom.findLastChat();
            if (lastChat != null && lastChat.isUserEnterMsg()) {
                mobileRoom.removeChat(lastChat);
            }
            if (mobileRoom.addChat(chat)) {
                refreshMessageAdapter(messageAdapter);
            }

            // The next VIP in the queue, if any, gets the full-screen entry effect.
            RoomUser vipUser = mobileRoom.getNextVipUser();
            if (vipUser != null) {
                showFullEnterView.show(vipUser);
            }
        }
    }

    @Override
    public void onPcUserSelected(RoomUser anchor) {
        switchAnchor(anchor);
        if (callback != null) {
            callback.onAnchorSelected(anchor);
        }
    }

    /**
     * The anchor popup is dismissed and its adapter detached before switching rooms. Sliding
     * between anchors is disabled, and the activity is asked to move to the chosen mobile room.
     */
    @Override
    public void onMobileRoomSelected(MobileRoom mobileRoom) {
        if (mobileRoom == null) {
            return;
        }
        if (anchorListPopup != null && anchorListPopup.isShowing()) {
            anchorListPopup.dismiss();
            if (anchorListAdapter != null) {
                anchorListAdapter.setListener(null);
                anchorListAdapter = null;
            }
            anchorListPopup = null;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof RoomActivity) {
            RoomActivity roomAct = (RoomActivity) activity;
            roomAct.setSlideAnchorsEnabled(false);
            roomAct.sendRoomHome(mobileRoom);
        }
        updateListHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventToMobileRoom event) {
        onMobileRoomSelected(event.getLiveRoom());
    }

    /**
     * Hides the user strip and disables the buttons so they are not captured, and asks for the
     * watermark to be shown in the image.
     */
    @Override
    public void onCaptureStarted() {
        roomUserRecycler.setVisibility(View.GONE);
        disableButtons();
        EventWatermark watermark = new EventWatermark();
        watermark.setShow(true);
        EventBus.getDefault().post(watermark);
    }

    @Override
    public void onCaptureRequested() {
        roomUserRecycler.setVisibility(View.VISIBLE);
        EventWatermark watermark = new EventWatermark();
        watermark.setShow(false);
        EventBus.getDefault().post(watermark);
    }

    /**
     * Buttons are re-enabled through runOnUiThread, which runs at once when already on the main
     * thread. The preview dialog is added to the activity's fragment manager with the bitmap and
     * file path.
     */
    @Override
    public void onScreenshotSaved(Bitmap bitmap, String path) {
        getActivity().runOnUiThread(this::enableButtons);

        screenDialog = new ScreenDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("wb_screenshot", bitmap);
        bundle.putString("screenshot_path", path);
        screenDialog.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(screenDialog, "ScreenDialogFragment");
        transaction.commit();
    }

    @Override
    public void onText(String text) {
        // Integer.valueOf throws NumberFormatException for non-numeric text, so the callback must
        // deliver digits only.
        BaseSocket.getInstance().launchRedPacket(Integer.valueOf(text));
    }

    public void showLoginDialog() {
        GuestBindDF.newInstance(false).showIfAllowed(getChildFragmentManager());
    }

    private void sendMessage2(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String contentOld = inputEdit.getText().toString().trim();
        String fullMessage;
        if (!message.contains(contentOld)) {
            fullMessage = contentOld + message;
        } else {
            fullMessage = message;
        }
        if (fullMessage.trim().length() == 0) {
            return;
        }
        if (barrageSwitch.isChecked()) {
            // When the current user is the watched anchor, only the label or typed text is sent,
            // without the joined input.
            if (mobileRoom.getWatchAnchorId() != AppHolder.getInstance().getUserIdx()) {
                message = fullMessage;
            }
            if (message.length() > 40) {
                ToastUtil.show(getString(R.string.msg_content));
                return;
            }
            if (barrageMode == 1) {
                sendChatMessage(message, 1, null);
            } else if (barrageMode == 2) {
                sendChatMessage(message, 2, null);
            } else if (barrageMode == 3) {
                sendChatMessage(message, 3, null);
            }
        } else {
            sendChatMessage(fullMessage, 0, null);
        }
    }

    public void sendChatMessage(String message, int type, RoomUser chatTarget) {
        if (message.length() > 40) {
            ToastUtil.show(getString(R.string.msg_content));
            return;
        }
        if (type != 4) {
            if (atUser != null && message.startsWith("@" + atUser.getNickname() + ",")) {
                message = message.replace("@" + atUser.getNickname() + ",", "");
            }
            // Public chat is blocked while the room forbids it, unless the user's leader value is
            // 40 or more.
            if (mobileRoom.isForbidPublicChat() && RoomSocketHandler.getUserInfo().getLeader() < 40) {
                ToastUtil.show(getString(R.string.room_can_not_talk));
                return;
            }
        }
        if (message.length() == 0) {
            ToastUtil.show(getString(R.string.room_can_not_send_empty_message));
            return;
        }

        // The recipient is the mentioned user, else the watched anchor; 0 is used when there is no
        // anchor or the anchor is the current user.
        String toUserName = null;
        int toId;
        if (atUser != null) {
            toUserName = atUser.getNickname();
            toId = atUser.getIdx();
        } else {
            RoomUser anchor = mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId());
            if (anchor != null) {
                toUserName = anchor.getNickname();
                toId = mobileRoom.getWatchAnchorId();
                if (toId == AppHolder.getInstance().getUserIdx()) {
                    toId = 0;
                }
            } else {
                toId = 0;
            }
        }

        if (type == 4) {
            if (chatTarget == null) {
                return;
            }
            RoomUser targetUser = mobileRoom.getRoomUserWithId(chatTarget.getIdx());
            // Phone clients (client types 2 and 3) receive private messages through sendPhoneChat
            // with subtype 1; others through sendMessage with the target's profile fields.
            if (targetUser != null && (targetUser.getClientType() == 2 || targetUser.getClientType() == 3)) {
                BaseSocket.getInstance().sendPhoneChat(1, message, targetUser.getIdx());
            } else {
                BaseSocket.getInstance().sendMessage(chatTarget.getIdx(), chatTarget.getNickname(), chatTarget
                                .getPhoto(), chatTarget.getSex(), chatTarget.getLevel(), chatTarget.getGrandLevel(),
                        chatTarget.getIsStart(), message);
            }
        } else if (type == 1) {
            BaseSocket.getInstance().sendPhoneChat(2, message, toId);
        } else if (type == 0) {
            BaseSocket.getInstance().sendPhoneChat(0, message, toId);
        } else if (type == 2) {
            RoomSocketHandler.getInstance().sendHornChat2(RoomSocketHandler.getUserInfo().getNick(), toUserName,
                    RoomSocketHandler.getUserInfo().getIdx(), message, AppHolder.currentRoom.getRoomId(),
                    RoomSocketHandler.getUserInfo().getLevel());
        } else if (type == 3) {
            int roomType = AppHolder.currentRoom.isMobileRoom() ? 1 : 0;
            BaseSocket.getInstance()
                    .sendTransfer(roomType, message, toId, RoomSocketHandler.getUserInfo().getLevel());
        }
    }

    /**
     * Runs on each refreshRoom that gets this far, rebuilding both adapters over the room's
     * current lists and setting the flag onRoomEvent waits for.
     */
    private void setupMessageList() {
        roomUserListReady = true;
        roomUserRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_room_user);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(0);
        roomUserRecycler.setHorizontalFadingEdgeEnabled(true);
        roomUserRecycler.setFadingEdgeLength(50);
        roomUserRecycler.setLayoutManager(layoutManager);
        roomUserRecycler.addItemDecoration(new SpaceItemDecoration(0));
        RoomUserAdapter roomUserAdapter = new RoomUserAdapter(getActivity(), mobileRoom.getRoomUserList());
        roomUserRecycler.setAdapter(roomUserAdapter);
        // Tapping a face in the strip closes the input with keepInputOpen set, then opens that
        // user's card.
        roomUserAdapter.setOnItemClickListener((view, roomUser) -> {
            if (inputLayout.getVisibility() == View.VISIBLE) {
                keepInputOpen = true;
                hideInputPanel();
            }
            showUserInfo(roomUser.getIdx(), roomUser);
        });

        messageListView = (ListView) rootView.findViewById(R.id.recycler_message);
        messageListView.setVerticalFadingEdgeEnabled(true);
        messageListView.setFadingEdgeLength(50);
        messageAdapter = new ChatMessageAdapter(mobileRoom);
        messageListView.setAdapter(messageAdapter);

        // PC rooms size the chat list from the screen, using the same formula as updateListHeight
        // but with 22 dp in place of 42 dp.
        if (!mobileRoom.getRoom().isMobileRoom()) {
            int listMaxHeight = SystemUtils.getScreenHeight((Context) getActivity()) -
                    (SystemUtils.dp2px(50.0F) + SystemUtils.dp2px(22.0F) + SystemUtils.dp2px(120.0F)
                            + SystemUtils.getScreenWidth(getContext()) * 3 / 4 + SystemUtils.dp2px(10.0F));
            ViewGroup.LayoutParams params = messageListView.getLayoutParams();
            params.height = listMaxHeight;
            messageListView.setLayoutParams(params);
        }

        messageAdapter.setOnItemChildClickListener((viewId, index) -> onMessageChildClick(viewId, index));

        // A leftover unread pill means the old list was scrolled up; the new list starts at the
        // bottom instead.
        if (unreadMessageView.getVisibility() == View.VISIBLE) {
            messageListView.setSelection(messageListView.getBottom());
            userScrolledUp = false;
            unreadMessageView.setVisibility(View.GONE);
        }
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the last row, transcript mode keeps new rows scrolled into view and every row
                // counts as seen. Elsewhere new rows stop auto-scrolling and seen rows only grow;
                // for example, 120 rows, 100 seen and last visible 104 give 105 seen and "15" in
                // the pill.
                int count = mobileRoom.getPublicChatList().size();

                int lastPos = view.getLastVisiblePosition();
                if (view.getLastVisiblePosition() == count - 1) {
                    view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    userScrolledUp = false;
                    unreadMessageView.setVisibility(View.GONE);
                    lastSeenCount = count;
                } else {
                    view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                    userScrolledUp = true;
                    if (lastPos + 1 > lastSeenCount) {
                        lastSeenCount = lastPos + 1;
                    }
                    int unSeen = count - lastSeenCount;
                    if (unSeen > 0) {
                        unreadMessageView.setText(getString(R.string.num, unSeen));
                    }
                }

                // start the emoji animation of the last message once it is scrolled into view
                if (!userScrolledUp && lastPos >= 0 && lastPos == totalItemCount - 1) {
                    View lastChildView = null;
                    int viewIndex = 0;
                    if (visibleItemCount > 0) {
                        lastChildView = messageListView.getChildAt(visibleItemCount - 1);
                        viewIndex = firstVisibleItem + visibleItemCount;
                    }
                    if (lastChildView != null && viewIndex - 1 == lastPos) {
                        EmojiWebpView emoji = (EmojiWebpView) lastChildView.findViewById(R.id.iv_svga);
                        if (emoji == null) {
                            return;
                        }
                        Chat chat = mobileRoom.findLastChat();
                        if (chat != null && chat.isEmoji() && !chat.getEmoji().isPlay()) {
                            messageListView.postDelayed(() -> {
                                chat.getEmoji().setStatic(false);
                                chat.getEmoji().setPlay(true);
                                emoji.play(chat.getEmoji());
                            }, 100);
                        }
                    }
                }
            }
        });

        setupAnchorList();
    }

    /**
     * A follow button on a new-follow chat follows the anchor. A tap on a message opens its URL if
     * any, then shows red-packet info or the share dialog for those kinds. System lines (sender 0)
     * stop there, and departed users get a toast; otherwise the sender is mentioned while the
     * input is open, or their card opens.
     */
    private void onMessageChildClick(int viewId, int index) {
        Chat chat = mobileRoom.getPublicChatList().get(index);
        if (viewId != R.id.go_attend) {
            if (viewId == R.id.rl_message_bg) {
                if (!TextUtils.isEmpty(chat.getUrl())) {
                    WebActivity.start(getActivity(), chat.getUrl());
                }
                if (chat.isRedPacket()) {
                    BaseSocket.getInstance().openRedPacketInfo(chat.getRedPacketIndex());
                    return;
                }
                if (chat.isShareCash()) {
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        keepInputOpen = true;
                        hideInputPanel();
                    }
                    EventTracker.getInstance().track(new ClickParam("room_sharemetoo_click"));
                    showShareDialog();
                    return;
                }
                if (chat.getFromUserIdx() == 0) {
                    return;
                }
                RoomUser user = mobileRoom.getUserIndexMap().get("" + chat.getFromUserIdx());
                if (user == null) {
                    ToastUtil.show(getString(R.string.user_leave));
                    return;
                }
                if (bottomButtonLayout.getVisibility() == View.GONE) {
                    recordButton.setVisibility(View.GONE);
                    inputEdit.setVisibility(View.VISIBLE);
                    inputEdit.insertAtUser(user);
                    atUser = user;
                } else {
                    showUserInfo(user.getIdx(), user);
                }
            }
        } else if (chat.isNewAttend()) {
            attendAnchor();
        }
    }

    public void trackMicOrder() {
        // Mic-order taps are tracked only in mobile rooms.
        if (mobileRoom.getRoom().isMobileRoom()) {
            EventTracker.getInstance().track(new ClickParamType("room_call_mic_order", "click"));
        }
    }

    private void resetQuickGiftPosition() {
        // Puts the quick-gift layout back directly above the bottom area and hides the share tip
        // it had been moved above. Margins are raw pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, 0, 30, 20);
        if (quickGiftLayout != null && quickGiftLayout.getVisibility() == View.VISIBLE) {
            quickGiftLayout.setLayoutParams(params);
        }

        shareTipView.setVisibility(View.GONE);
    }

    /**
     * Shows the share tip and hides it again after five seconds.
     */
    private void showFloatTip() {
        shareTipTimer = new CountDownTimer(5 * 1000, 5 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                resetQuickGiftPosition();
                if (shareTipTimer != null) {
                    shareTipTimer.cancel();
                    shareTipTimer = null;
                }
            }
        };
        shareTipTimer.start();
        shareTipView.setVisibility(View.VISIBLE);

        // While the tip shows, the quick-gift layout sits above it so they do not overlap.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, shareTipView.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, 0, 30, 20);
        if (quickGiftLayout != null && quickGiftLayout.getVisibility() == View.VISIBLE) {
            quickGiftLayout.setLayoutParams(params);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the layout's space, so the dialog shown on top does not
     * make other views jump. In PC rooms the anchor bar hides too unless a share dialog is open.
     */
    private void hideChatLayout() {
        messageListView.setVisibility(View.INVISIBLE);
        unreadMessageView.setVisibility(View.GONE);
        bottomButtonLayout.setVisibility(View.INVISIBLE);
        if (quickGiftLayout != null) {
            quickGiftLayout.setVisibility(View.INVISIBLE);
        }

        if (shareDialog == null && !mobileRoom.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
        }

        if (callback != null) {
            callback.setBottomVisible(true);
        }
    }

    /**
     * Brings the chat back after a dialog closes and marks the bottom area as the host's. The
     * quick-gift layout reappears only while its countdown still has progress.
     */
    private void showChatLayout() {
        messageListView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, 0, 30, 20);
        refreshMessageAdapter(messageAdapter);
        bottomButtonLayout.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.setBottomVisible(false);
        }
        // Cleared here so hideChatLayout's share-dialog check sees no open dialog next time.
        shareDialog = null;
        if (quickGiftLayout != null && quickGiftLayout.getCurrentProgress() > 0) {
            quickGiftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Falls back to the watched anchor as target and refuses with a toast when there is none. The
     * chat is hidden only if the panel actually showed, and the gift channels are lifted above it.
     */
    private void showGiftPanel() {
        if (giftTargetUser == null) {
            giftTargetUser = mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId());
        }
        if (giftTargetUser == null) {
            ToastUtil.show(getString(R.string.select_gift_user));
            return;
        }
        giftPanel = GiftPanelDF.newInstance(giftTargetUser, AppHolder.getInstance().getBalance(), false);
        giftPanel.setSendCallback(this);

        if (giftPanel.showIfAllowed(getChildFragmentManager())) {
            hideChatLayout();
        }

        adjustGiftControlHeight(GiftPanelDF.class.getSimpleName());
    }

    /**
     * Needs the watched anchor for its photo, so nothing happens without one. This fragment
     * listens for the dismissal to restore the chat.
     */
    private void showShareDialog() {
        if (mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId()) == null) {
            return;
        }
        shareDialog = new ShareDialog(getActivity(), mobileRoom, 1, null, null,
                mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId()).getPhoto(), null, 3);
        shareDialog.setShareImage((String) null);
        shareDialog.show();
        shareDialog.setDismissListener(this);
        adjustGiftControlHeight(ShareDialog.class.getSimpleName());
        hideChatLayout();
        resetQuickGiftPosition();
    }

    /**
     * Ordinary users (not anchors and not in the PC list) get the user card. An open gift panel
     * closes first, only one card may exist, guests have no card, and the current user must be in
     * the room because their led value is passed. Anchors go to showAnchorUserDialog, marked
     * current when they are watched or a live session is running.
     */
    public void showUserInfo(int idx, RoomUser user) {
        RoomUser anchor = mobileRoom.getAnchorWithId(idx);
        if (anchor == null && !mobileRoom.isInPcList(idx)) {
            if (giftPanel != null && giftPanel.isDialogShowing()) {
                giftPanel.dismiss2();
            }
            if (userDialog != null) {
                return;
            }

            if (user != null && user.isGuest()) {
                ToastUtil.show(R.string.no_info);
                return;
            }

            RoomUser me = mobileRoom.getUserIndexMap().get(String.valueOf(AppHolder.getInstance().getUserIdx()));
            if (me == null) {
                return;
            }
            userDialog = new UserDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_idx", idx);
            bundle.putSerializable("dialog_user", user);
            bundle.putInt("dialog_me", me.getLed());
            bundle.putSerializable("dialog_user_list", mobileRoom);
            if (user != null) {
                bundle.putBoolean("dialog_is_room", true);
            }
            userDialog.setArguments(bundle);
            userDialog.setCallback(this);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(userDialog, "dialog_user_fragment");
            transaction.commit();
            return;
        }
        showAnchorUserDialog(idx, idx == mobileRoom.getWatchAnchorId() || mobileRoom.isLive());
    }

    /**
     * @param isCurrentAnchor whether the anchor is the one being watched
     */
    private void showAnchorUserDialog(int anchorId, boolean isCurrentAnchor) {
        // While the gift panel is open, tapping an anchor retargets the panel instead of opening a
        // card.
        RoomUser target = mobileRoom.getUserIndexMap().get(String.valueOf(anchorId));
        if (target != null && giftPanel != null && giftPanel.isDialogShowing()) {
            giftTargetUser = target;
            giftPanel.setUser(giftTargetUser);
            return;
        }
        if (userDialog != null && userDialog.getDialog() != null && userDialog.getDialog().isShowing()) {
            return;
        }
        RoomUser me = mobileRoom.getUserIndexMap().get(String.valueOf(AppHolder.getInstance().getUserIdx()));
        if (me == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", anchorId);
        bundle.putSerializable("dialog_user", target);
        bundle.putBoolean("dialog_anchor", true);
        bundle.putBoolean("dialog_is_current_anchor", isCurrentAnchor);
        bundle.putInt("dialog_me", me.getLed());
        bundle.putBoolean("dialog_is_pc", mobileRoom.isInPcList(anchorId));
        bundle.putBoolean("dialog_is_room", true);
        onDataReceived(bundle);
    }

    /**
     * Builds the user card from a prepared bundle; showAnchorUserDialog and the card's own
     * callback both use it.
     */
    @Override
    public void onDataReceived(Bundle bundle) {
        userDialog = new UserDialogFragment();
        userDialog.setArguments(bundle);
        userDialog.setCallback(this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        transaction.commit();
    }

    /**
     * Only the watched anchor's icon is changed. Already followed or self hides it and refreshes
     * the chat rows. Id 0 hides it and re-checks after 2 s, when an anchor may have been assigned.
     */
    private void updateFollowIcon(int anchorId) {
        if (mobileRoom != null && followIcon != null) {
            if (anchorId != 0 && anchorId == mobileRoom.getWatchAnchorId()) {
                if (!FollowManager.getInstance().isFollowed(anchorId) && AppHolder.getInstance().getUserIdx() != anchorId) {
                    followIcon.setVisibility(View.VISIBLE);
                } else {
                    followIcon.setVisibility(View.GONE);
                    onRoomEvent(4, (Object) null);
                }
            }
            if (anchorId == 0) {
                followIcon.setVisibility(View.GONE);
                uiHandler.postDelayed(this::showFollowIfNotFollowed, 2000L);
            }
        }
    }

    private void showFollowIfNotFollowed() {
        if (mobileRoom.getWatchAnchorId() == 0) {
            return;
        }
        if (!FollowManager.getInstance().isFollowed(mobileRoom.getWatchAnchorId())) {
            followIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fire-and-forget follow request; the icon changes only when updateFollowIcon runs again, for
     * example when the follow-id LiveData emits.
     */
    private void attendAnchor() {
        int watchAnchorId = mobileRoom.getWatchAnchorId();
        if (mobileRoom.getAnchorWithId(watchAnchorId) == null) {
            return;
        }
        ApiClient.followUser3(watchAnchorId, 1).subscribe();
    }

    /**
     * The dialog receives the recent chat list loaded by refreshUnreadCount, the watched anchor
     * and the tab from chatUserType.
     */
    private void showPrivateChat() {
        privateChatDialog = new PrivateChatDialog(getActivity(), this, mobileRoom.getChatUserList(),
                mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId()), chatUserType, false);
        privateChatDialog.setListener(this);
        privateChatDialog.show();
        adjustGiftControlHeight(PrivateChatDialog.class.getSimpleName());
        hideChatLayout();
    }

    /**
     * Central dispatcher for server pushes, keyed by integer type with a payload whose class
     * depends on the type. Nothing happens while detached or before the lists exist.
     */
    public void onRoomEvent(int type, Object data) {
        if (getActivity() == null) {
            return;
        }
        if (!roomUserListReady) {
            return;
        }
        if (type == 1) {
            // Type 1 refreshes the header: the room name in PC rooms, the anchor's name and head
            // in mobile rooms.
            if (!mobileRoom.getRoom().isMobileRoom()) {
                nameView.setText(RoomSocketHandler.getRoomInfo().roomName);
                playerHead.setHeadFrame(R.drawable.icon_9158);
            } else {
                RoomUser user = mobileRoom.getUserIndexMap().get(String.valueOf(mobileRoom.getWatchAnchorId()));
                if (user != null) {
                    nameView.setText(user.getNickname());
                    showRedPacketAction(user.getnShortLevel(), user.getPhoto());
                }
            }
        } else if (type == 3) {
            if (anchorListPopup != null) {
                anchorListPopup.selectAnchor(mobileRoom.getWatchAnchorId());
                anchorCountView.setText(R.string.anchor_count);
            }
            RoomUser anchor = null;
            for (RoomUser user : mobileRoom.getAnchorList()) {
                if (user.getIdx() == mobileRoom.getWatchAnchorId()) {
                    anchor = user;
                    break;
                }
            }
            if (anchor != null) {
                String photo = anchor.getPhoto() != null && anchor.getPhoto().length() > 0 ? anchor.getPhoto()
                        : "res://" + getContext().getPackageName();
                if (!mobileRoom.getRoom().isMobileRoom()) {
                    nameView.setText(RoomSocketHandler.getRoomInfo().roomName);
                    playerHead.setHeadFrame(R.drawable.icon_9158);
                } else {
                    showRedPacketAction(anchor.getnShortLevel(), photo);
                    nameView.setText(anchor.getNickname());
                }
                if (getView() != null && getActivity() != null) {
                    showCashCount(anchor.getCashCount());
                    cashCountCache = anchor.getCashCount();
                }
                BaseSocket.getInstance().requestAnchorRankInfo(mobileRoom.getRoom().getRoomId(), anchor.getIdx());
            }
        } else if (type == 4) {
            refreshMessageAdapter(messageAdapter);
        } else if (type == 2) {
            roomUserRecycler.getAdapter().notifyDataSetChanged();
        } else if (type == 20) {
            // Type 20 carries the visitor count as an Integer.
            roomPeopleCount = (Integer) data;
            if (getActivity() != null) {
                followCountView.setText(getActivity().getString(R.string.room_people, roomPeopleCount));
            }
        } else if (type == 15) {
            // Type 15 fills the horn text only when it is empty, so a running horn is not
            // replaced.
            if (TextUtils.isEmpty(hornContentView.getText().toString())) {
                hornContentView.setText(data.toString());
            }
        } else if (type == 31) {
            // Type 31 carries the muting user's info; confirming the dialog opens the input in
            // horn mode so the user can still speak.
            if (data == null) {
                return;
            }
            UserInfo info = (UserInfo) data;
            DialogHelper.getInstance().showConfirmDialog(getActivity(),
                    getString(R.string.room_be_stop_talk, info.getNick()),
                    getString(R.string.room_barrage_talk),
                    getString(R.string.room_barrage_sure), this::openHornInput);
        } else if (type == 6) {
            // Type 6 is a private message. isCurrentChat is true when the open chat sheet belongs
            // to either side of it.
            Chat chat = (Chat) data;
            Boolean isCurrentChat = false;
            if (chatBottomSheet != null && chatBottomSheet.isShowing()
                    && (chatBottomSheet.getUser().getIdx() == chat.getFromUserIdx()
                    || chatBottomSheet.getUser().getIdx() == chat.getToUserIdx())) {
                isCurrentChat = true;
            }
            RoomUser user = new RoomUser();
            // The stored counterpart is the system sender for -1, the sender for incoming
            // messages, and the recipient for messages the current user sent.
            if (chat.getFromUserIdx() == -1) {
                user.setIdx(chat.getFromUserIdx());
                user.setNickname(getString(R.string.system_cat));
                chatUserType = 2;
            } else if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx() && chat.getFromUserIdx() != -1) {
                user.setIdx(chat.getFromUserIdx());
                user.setNickname(chat.getFromUserName());
                user.setPhoto(chat.getFromHead());
                user.setSex(chat.getFromSex());
                user.setLevel(chat.getFromLevel());
                user.setGrandLevel(chat.getFromGrandLevel());
                user.setIsStart(chat.getFromstart());
            } else {
                user.setIdx(chat.getToUserIdx());
                user.setNickname(chat.getToUserName());
                user.setPhoto(chat.getToHead());
                user.setSex(chat.getToSex());
                user.setLevel(chat.getToLevel());
                user.setGrandLevel(chat.getToGrandLevel());
                user.setIsStart(chat.getTostart());
            }
            // Both the recent-chat entry and the message are saved before any UI refresh, so the
            // lists read the new row.
            ChatRoomDao.getInstance(getActivity()).saveRecentChat(user, chat.getContent(), isCurrentChat);
            ChatRoomDao.getInstance(getActivity()).saveChatContent(chat);
            if (privateChatDialog != null && privateChatDialog.isShowing()) {
                privateChatDialog.refreshLists(chat.getFromUserIdx());
                refreshUnreadCount();
            } else {
                // Outgoing messages do not change the badge; incoming ones recount it, and the
                // open chat sheet gets the message directly.
                if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                    refreshUnreadCount();
                }
                if (chatBottomSheet != null && isCurrentChat) {
                    chatBottomSheet.addChat(chat);
                }
            }
        } else if (type == 33) {
            Chat chat = (Chat) data;
            if (chatBottomSheet != null) {
                chatBottomSheet.addChat(chat);
            }
        } else if (type == 7 && data != null) {
            RoomUser user = (RoomUser) data;
            // Type 7 updates the cash and floats the gain. For example, cache 1000 and new 1250
            // show "+250". A first update with cache 0 only sets the baseline, and the index
            // toggles even while the float is suppressed.
            if (getView() != null && getActivity() != null) {
                showCashCount(user.getCashCount());
                TextView floatText1 = (TextView) getView().findViewById(R.id.tv_catFoodFloat1);
                TextView floatText2 = (TextView) getView().findViewById(R.id.tv_catFoodFloat2);
                long cashCount = user.getCashCount();
                long cached = cashCountCache;
                long added = cashCount - cached;
                if (added == 0L) {
                    return;
                }
                if (cached == 0L) {
                    cashCountCache = user.getCashCount();
                    return;
                }
                cashCountCache = user.getCashCount();
                if (floatTextEnabled) {
                    if (floatTextIndex == 0) {
                        floatText1.setText("+" + added);
                        floatText1.startAnimation(buildFloatAnimation());
                    } else {
                        floatText2.setText("+" + added);
                        floatText2.startAnimation(buildFloatAnimation());
                    }
                }
                floatTextIndex = (floatTextIndex + 1) % 2;
            }
        } else if (type == 8) {
            String title = (String) data;
            if (quickGiftLayout != null) {
                quickGiftLayout.setTitleText(String.valueOf(title));
            }
        } else if (type == 10) {
            showRewardText(((Chat) data).getContent());
        } else if (type == 12) {
            // Type 12 starts the next VIP entry only when none is currently showing.
            if (showFullEnterView.getIsShowFull() == 0) {
                RoomUser vipUser = mobileRoom.getNextVipUser();
                if (vipUser != null) {
                    showFullEnterView.show(vipUser);
                }
            }
        } else if (type == 14) {
            String content = (String) data;
            if (chatBottomSheet != null) {
                Chat chat = new Chat();
                chat.setContent(content);
                chatBottomSheet.addChat(chat);
            }
        } else if (type == 23) {
            // Type 23 shows an admin warning and hides it after 300000 ms (5 minutes).
            if (!(data instanceof AdminToUserMsg)) {
                return;
            }
            if (rootView == null || uiHandler == null) {
                return;
            }
            AdminToUserMsg msg = (AdminToUserMsg) data;
            TextView adminWarn = (TextView) rootView.findViewById(R.id.admin_warn);
            adminWarn.setText(msg.text);
            adminWarn.setVisibility(View.VISIBLE);
            uiHandler.postDelayed(() -> adminWarn.setVisibility(View.GONE), 300000L);
        } else if (type == 24 || type == 27) {
            // Types 24 and 27 open the management fragment for the given anchor; types 28 and 29
            // then fill in its server and IP location texts.
            SuperManageBox box = (SuperManageBox) data;
            if (box == null) {
                return;
            }
            superManageFragment = new SuperManageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("super_anchor_id", Integer.valueOf(box.getIdx()));
            bundle.putInt("super_room_id", mobileRoom.getRoom().getRoomId());
            superManageFragment.setArguments(bundle);
            superManageFragment.setData(box);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(superManageFragment, "dialog_seal_fragment");
            transaction.commit();
        } else if (type == 28) {
            String text = (String) data;
            if (superManageFragment != null) {
                superManageFragment.setServerLocation(text);
            }
        } else if (type == 29) {
            String text = (String) data;
            if (superManageFragment != null) {
                superManageFragment.setAnchorIpLocation(text);
            }
        } else if (type == 25) {
            if (guideDialog != null) {
                guideDialog.dismiss2();
            }
            showGuideDialog(5);
        } else if (type == 26) {
            resetInputState();
        } else if (type == 30) {
            DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.phone_bind),
                    getString(R.string.sure_bind),
                    getString(R.string.cancel_bind), this::openPhoneBind);
        } else if (type == 34) {
            showBarrage((BarrageItem) data);
        } else if (type == 1128) {
            giftControl.addGift((Gift) data);
        } else if (type == 1215) {
            // Lucky-win effects are skipped while the per-user "gift_type" preference is set;
            // EventLiveAction 6 toggles it.
            if (PrefUtils.getBoolean("gift_type" + AppHolder.getInstance().getUserIdx(), false)) {
                return;
            }
            LuckyWin win = (LuckyWin) data;
            RoomUser roomUserWithId = mobileRoom.getRoomUserWithId(win.getFromUserIdx());
            if (roomUserWithId != null) {
                win.setLevel(roomUserWithId.getLevel());
            }
            giftControl.addLuckyWin(win);
        } else if (type == 35) {
            ThreeHourRank rank = (ThreeHourRank) data;
            if (rank.getIsVisible() == 1) {
                List<String> list = new LinkedList<>();
                int position = rank.getRank();
                if (position > 20) {
                    list.add(getString(R.string.three_hour_rank_1, position));
                    list.add(getString(R.string.three_hour_rank_3, rank.getIntimacy()));
                } else if (position > 1) {
                    list.add(getString(R.string.three_hour_rank_1, position));
                    list.add(getString(R.string.three_hour_rank_2, rank.getIntimacy()));
                } else if (position == 1) {
                    list.add(getString(R.string.three_hour_rank_1, position));
                }
                marqueeView.setMessages(list);
                quickRankingLayout.setVisibility(View.VISIBLE);
            } else {
                quickRankingLayout.setVisibility(View.GONE);
            }
        } else if (type == 36) {
            showInterceptGift((Integer) data);
        } else if (type == 37) {
            updateInterceptGift((Integer) data);
        } else if (type == 38) {
            // Type 38 closes the input with keepInputOpen set so the bottom buttons return.
            keepInputOpen = true;
            hideInputPanel();
        } else if (type == 39) {
            if (data == null) {
                return;
            }
            // Type 39 queues the gift in the cache customView plays from, then starts playback.
            GiftCache.getInstance(getActivity().getApplicationContext()).addGift((Gift) data);
            customView.play();
        }
    }

    /**
     * Opens the input ready to send a horn message, with the send button shown directly.
     * barrageMode is set without refreshing the horn button's label.
     */
    private void openHornInput() {
        barrageMode = 1;
        bottomButtonLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        sendButton.setVisibility(View.VISIBLE);
        keyboardIcon.setVisibility(View.INVISIBLE);
        KeyboardUtils.showKeyboardDelayed(inputEdit, 100);
    }

    private void openPhoneBind() {
        Intent intent = new Intent(getActivity(), PhoneActivity.class);
        intent.putExtra("phone_action", "bind");
        startActivity(intent);
    }

    /**
     * The intercept view is inflated from its ViewStub on first use. After inflation the stub is
     * gone from the tree, so the field holds the only reference.
     */
    private void showInterceptGift(int count) {
        InterceptSendGift interceptView = this.interceptSendGift;
        if (interceptView == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_intercept_gf);
            if (stub != null) {
                interceptView = (InterceptSendGift) stub.inflate();
                this.interceptSendGift = interceptView;
            }
            interceptView.setSectionGiftListener(this);
        }
        if (interceptView != null) {
            interceptView.show(count);
        }
    }

    private void updateInterceptGift(int count) {
        if (interceptSendGift != null) {
            interceptSendGift.update(count);
        }
    }

    public void hideChatBottomSheet() {
        KeyboardUtils.hideKeyboard(inputEdit);
        if (chatBottomSheet != null && chatBottomSheet.isShowing()) {
            chatBottomSheet.dismiss();
        }
    }

    /**
     * Each set fades from 1 to 0 while rising 1.5 times its own height over one second with a
     * decelerating curve. fillAfter keeps the text hidden at the end. Both sets are created once
     * and reused.
     */
    private AnimationSet buildFloatAnimation() {
        if (floatAnimations == null) {
            floatAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                floatAnimations[i] = new AnimationSet(true);
                AlphaAnimation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(1000);
                TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1.5f);
                translate.setDuration(1000);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);
                floatAnimations[i].addAnimation(alpha);
                floatAnimations[i].addAnimation(translate);
                floatAnimations[i].setInterpolator(interpolator);
                floatAnimations[i].setFillAfter(true);
            }
        }
        return floatAnimations[floatTextIndex];
    }

    /**
     * When scrolled up, new rows raise the pill; for example, 130 rows with 120 seen shows "10".
     * At the bottom every row counts as seen.
     */
    private void refreshMessageAdapter(ChatMessageAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (userScrolledUp) {
            adapter.notifyDataSetChanged();
            int unSeen = adapter.getCount() - lastSeenCount;
            unreadMessageView.setText(getString(R.string.num, unSeen));
            if (unSeen > 0) {
                unreadMessageView.setVisibility(View.VISIBLE);
            } else {
                unreadMessageView.setVisibility(View.GONE);
            }
        } else {
            adapter.notifyDataSetChanged();
            lastSeenCount = adapter.getCount();
        }
    }

    // Cycles the barrage mode: 1 full-server horn -> 2 delivery -> 3 room barrage -> 1
    private void updateBarrageModeButtons() {
        // Mode 0 removes the horn button and its 42 dp text inset and restores plain voice
        // recording. Any mode from 1 to 3 adds the button back when hidden.
        if (barrageMode == 0) {
            if (hornButton.getVisibility() == View.VISIBLE) {
                hornButton.setVisibility(View.GONE);
                inputEdit.setPadding(SystemUtils.dp2px(10.0F), 0, 0, 0);
                recordButton.setPadding(SystemUtils.dp2px(10.0F), 0, 0, 0);
            }
            inputEdit.setBackgroundResource(R.drawable.shape_send_msg);
            inputEdit.setHint(R.string.edt_hint);
            recordButton.setEnabled(true);
            recordButton.setDefaultText(getString(R.string.press_speak));
        } else if ((barrageMode == 1 || barrageMode == 2 || barrageMode == 3) && hornButton.getVisibility() == View.GONE) {
            hornButton.setVisibility(View.VISIBLE);
            inputEdit.setPadding(SystemUtils.dp2px(42.0F), 0, 0, 0);
            recordButton.setPadding(SystemUtils.dp2px(42.0F), 0, 0, 0);
        }
        // Each branch draws one mode's label and then stores the next value. Showing "horn" leaves
        // 2 (sent as a horn message), "delivery" leaves 3 (sent as a transfer) and "room" leaves 1
        // (phone chat subtype 2), so a tap always shows the mode that will be sent.
        int mode = barrageMode;
        if (mode == 1) {
            hornButton.setText(getString(R.string.horn));
            hornButton.setTextColor(getResources().getColor(R.color.white));
            hornButton.setBackgroundResource(R.drawable.shape_bt_horn);
            hornButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_full), null);
            // Prices come from config entries 4, 7 and 6. The first two go through
            // Integer.valueOf, which throws if the entry is not numeric.
            String priceConfig = ConfigManager.getInstance().getConfigData(4);
            String price = NumberFormatUtil.formatPrice(getActivity(), Integer.valueOf(priceConfig));
            inputEdit.setBackgroundResource(R.drawable.shape_full_send_msg);
            inputEdit.setHint(getString(R.string.full_barrage, price));
            recordButton.setDefaultText(getString(R.string.press_speak) + "(" + price
                    + getString(R.string.price_unit) + ")");
            barrageMode = 2;
        } else if (mode == 2) {
            // The delivery tip shows once: the "first" preference is read the first time this mode
            // appears, and the tip timer later stores it as false.
            if (showFirstTip) {
                showFirstTip = PrefUtils.getBoolean("first", true);
                if (showFirstTip) {
                    transferTipView = (TextView) rootView.findViewById(R.id.tv_transfer);
                    transferTipView.setVisibility(View.VISIBLE);
                    firstTipTimer.start();
                }
            }
            hornButton.setText(getString(R.string.delivery));
            hornButton.setTextColor(getResources().getColor(R.color.white));
            hornButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_barrage), null);
            hornButton.setBackgroundResource(R.drawable.shape_bt_delivery);
            inputEdit.setBackgroundResource(R.drawable.shape_delivery_send_msg);
            String priceConfig = ConfigManager.getInstance().getConfigData(7);
            String price = NumberFormatUtil.formatPrice(getActivity(), Integer.valueOf(priceConfig));
            inputEdit.setHint(getString(R.string.delivery_barrage, price));
            recordButton.setDefaultText(getString(R.string.press_speak) + "(" + price
                    + getString(R.string.price_unit) + ")");
            barrageMode = 3;
        } else if (mode == 3) {
            hornButton.setText(getString(R.string.room));
            hornButton.setTextColor(getResources().getColor(R.color.white));
            hornButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_barrage), null);
            hornButton.setBackgroundResource(R.drawable.shape_bt_room_horn);
            inputEdit.setBackgroundResource(R.drawable.shape_send_msg);
            String price = ConfigManager.getInstance().getConfigData(6);
            inputEdit.setHint(getString(R.string.barrage, price));
            recordButton.setDefaultText(getString(R.string.press_speak) + "(" + price
                    + getString(R.string.price_unit) + ")");
            barrageMode = 1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        int type = event.getType();
        if (type == 1) {
            GuestBindTipDF.newInstance().showIfAllowed(getChildFragmentManager());
        } else if (type == 2) {
            showLoginDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPrivateDel event) {
        refreshUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowCard event) {
        List<RoomUser> roomUserList = mobileRoom.getRoomUserList();
        RoomUser user = null;
        for (int i = 0; i < roomUserList.size(); i++) {
            if (roomUserList.get(i).getIdx() == event.getIdx()) {
                user = roomUserList.get(i);
                break;
            }
        }
        showUserInfo(event.getIdx(), user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshAnchorInfo event) {
        if (!mobileRoom.getRoom().isMobileRoom()) {
            nameView.setText(RoomSocketHandler.getRoomInfo().roomName);
            playerHead.setHeadFrame(R.drawable.icon_9158);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventQuickRecharge event) {
        if (quickRechargeView != null && quickRechargeView.isDialogShowing()) {
            quickRechargeView.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGift event) {
        String action = event.getAction();
        // Only "open_gift_from_web" is handled; it goes through the gift button so the same checks
        // and guide apply.
        switch (action) {
            case "open_gift_from_web":
                giftIcon.performClick();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeAnchor event) {
        onItemClick(event.getRoomUser());
    }

    /**
     * The barrage layer is inflated lazily on the first barrage and reuses one factory, which
     * reports clicks back to this fragment.
     */
    private void showBarrage(BarrageItem barrage) {
        BarrageControlLayout layout = barrageControl;
        if (layout == null) {
            layout = (BarrageControlLayout) ((ViewStub) rootView.findViewById(R.id.vs_barrage_control_layout))
                    .inflate();
            barrageControl = layout;
            layout.setBarrageViewFactory(new BarrageLayoutFactory(this));
        }
        layout.addBarrage(barrage);
    }

    /**
     * While the share tip shows, the quick-gift layout sits above it. The intercept view is always
     * placed above the quick-gift layout.
     */
    private void showQuickGift(Gift gift) {
        QuickGiftLayout layout = this.quickGiftLayout;
        if (shareTipView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, shareTipView.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.setMargins(0, 0, 30, 20);
            layout.setLayoutParams(params);
        }
        layout.setVisibility(View.VISIBLE);
        layout.showGift(gift);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, layout.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, 0, 30, 20);
        if (interceptSendGift != null) {
            interceptSendGift.setLayoutParams(params);
        }
    }

    /**
     * Opens quick recharge with the user, room and anchor ids; guests get the login dialog
     * instead.
     */
    @Override
    public void onToggle(boolean fromGift) {
        if (AppHolder.getInstance().isGuest()) {
            showLoginDialog();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("web_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
        bundle.putString("user", AppHolder.getInstance().userInfo.getUserName());
        bundle.putString("web_room_id", String.valueOf(mobileRoom.getRoom().getRoomId()));
        bundle.putString("web_anchor", String.valueOf(mobileRoom.getWatchAnchorId()));
        bundle.putBoolean("", fromGift);
        quickRechargeView = QuickRechargeView.newInstance(bundle);
        quickRechargeView.setListener(this);
        quickRechargeView.showIfAllowed(getChildFragmentManager());
    }

    /**
     * Resolves the recipient, then picks the send path. Cocos gifts carry both profiles, gift id
     * 2500 opens LaunchPacketDialogFragment instead of sending, from 0 is a normal gift and from 1
     * a property. The packet dialog is shown only when canCommit allows, so it is not added after
     * state is saved.
     */
    @Override
    public void onGiftSent(Gift gift, List<RoomUser> users) {
        if (AppHolder.getInstance().isGuest()) {
            showLoginDialog();
            return;
        }
        if (giftTargetUser == null) {
            giftTargetUser = mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId());
        }
        if (giftTargetUser == null) {
            return;
        }
        pendingGift = gift;
        try {
            if (gift.isCocosGift()) {
                BaseSocket.getInstance().sendCocosGift(gift.getGiftId(), RoomSocketHandler.getUserInfo().getNick(),
                        giftTargetUser.getIdx(), giftTargetUser.getNickname(),
                        RoomSocketHandler.getUserInfo().getHeadUrl(), giftTargetUser.getPhoto(),
                        giftTargetUser.getLevel(), giftTargetUser.getGrandLevel());
            } else if (gift.getGiftId() == 2500) {
                if (giftPanel != null) {
                    giftPanel.dismiss2();
                }
                if (canCommit()) {
                    LaunchPacketDialogFragment packetDialog = new LaunchPacketDialogFragment();
                    packetDialog.setListener(this);
                    packetDialog.show(getParentFragmentManager(), "LaunchPacketDialogFragment");
                }
            } else if (gift.getFrom() == 0) {
                BaseSocket.getInstance().sendGift(pendingGift.getGiftId(), giftTargetUser.getIdx(), gift.getCount());
            } else if (gift.getFrom() == 1) {
                BaseSocket.getInstance().sendProperty(giftTargetUser.getIdx(), 1, gift.getFuntype(),
                        gift.getGiftId(), gift.getCount());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called once the panel has sent; the panel is treated as dismissed and the chat restored. The
     * channel position is read again 100 ms later, after layout. The quick re-send layout is
     * inflated on first use, and its countdown starts or restarts.
     */
    @Override
    public void onGiftSentToUsers(List<RoomUser> users, Gift gift) {
        onDismiss(GiftPanelDF.class.getSimpleName());
        showChatLayout();
        uiHandler.postDelayed(() -> updateChannelY(giftChannel), 100L);
        if (pendingGift != null && gift != null) {
            pendingGift = gift;
            if (quickGiftLayout == null) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_quick_send_gift);
                if (stub != null) {
                    QuickGiftLayout layout = (QuickGiftLayout) stub.inflate();
                    quickGiftLayout = layout;
                    layout.setCountdownListener(this);
                    layout.setOnGiftActionListener(this);
                    layout.startCountdown();
                }
            } else {
                quickGiftLayout.startCountdown();
            }
            showQuickGift(gift);
        }
    }

    @Override
    public void countdownFinish() {
        if (shareTipView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, shareTipView.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.setMargins(0, 0, 30, 20);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.setMargins(0, 0, 30, 20);
        }
        // Clearing the pending gift stops onGiftSentToUsers from showing the quick layout until
        // another gift is sent from the panel.
        pendingGift = null;
    }

    /**
     * The user card is dismissed, the chat sheet's keyboard closed and any recording released.
     */
    public void closeDialogs() {
        if (userDialog != null) {
            userDialog.dismiss2();
            userDialog = null;
        }
        if (chatBottomSheet != null) {
            KeyboardUtils.hideKeyboard(chatBottomSheet.getInputView());
        }
        if (recordButton != null) {
            recordButton.release();
        }
    }

    /**
     * Shows an action tip for a user in the activity's fragment manager. Callers pass 1 (seat
     * selected), 2 (mute), 3 (follow), 4 (mic), 5 (report) and 6 (seat changed).
     */
    private void showActionTip(int action, int idx, String nickname) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ActionTipDialogFragment actionTipDialog = new ActionTipDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", action);
        bundle.putInt("idx", idx);
        bundle.putString("user", nickname);
        actionTipDialog.setArguments(bundle);
        transaction.add(actionTipDialog, "ActionTipDialogFragment");
        transaction.commit();
    }

    /**
     * Sets the gift target, retargeting an open panel or opening a new one.
     */
    @Override
    public void onUserClick(RoomUser user) {
        giftTargetUser = user;
        if (giftPanel != null && giftPanel.isDialogShowing()) {
            giftPanel.setUser(giftTargetUser);
        } else {
            showGiftPanel();
        }
    }

    @Override
    public void onUserAction(RoomUser roomUser, int action) {
        onItemClick2(roomUser, action);
    }

    @Override
    public void onUserKick(RoomUser roomUser) {
        bottomButtonLayout.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        inputEdit.insertAtUser(roomUser);
        atUser = roomUser;
        publicTalkIcon.callOnClick();
    }

    @Override
    public void onSeatSelected(int idx) {
        if (mobileRoom.getUserIndexMap().get(String.valueOf(idx)) == null) {
            ToastUtil.show(getString(R.string.user_leave));
            return;
        }
        showActionTip(1, idx, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction event) {
        if (event.getAction() == 1) {
            BaseSocket.getInstance().kickOut(event.getIdx(), 600);
        } else if (event.getAction() == 4) {
            BaseSocket.getInstance().forbiddenTalk(true, event.getIdx());
        } else if (event.getAction() == 2) {
            BaseSocket.getInstance().requestPhone(event.getIdx());
        } else if (event.getAction() == 3) {
            BaseSocket.getInstance().addAdmin(event.getIdx());
        } else if (event.getAction() == 6) {
            BaseSocket.getInstance().offLive(event.getIdx());
        } else if (event.getAction() == 5) {
            BaseSocket.getInstance().setMainMic(event.getIdx());
        }
    }

    @Override
    public void onMicChanged(int idx) {
        showActionTip(4, idx, "");
    }

    @Override
    public void onUserMute(RoomUser roomUser) {
        if (mobileRoom.getAnchorWithId(roomUser.getIdx()) != null) {
            ToastUtil.show(getString(R.string.live_invite_fail_already));
            return;
        }
        showActionTip(2, roomUser.getIdx(), roomUser.getNickname());
    }

    @Override
    public void onUserFollow(RoomUser roomUser) {
        showActionTip(3, roomUser.getIdx(), roomUser.getNickname());
    }

    @Override
    public void onSeatChanged(int idx) {
        showActionTip(6, idx, "");
    }

    @Override
    public void onUserReport(RoomUser roomUser) {
        showActionTip(5, roomUser.getIdx(), roomUser.getNickname());
    }

    @Override
    public void onTimeChanged(int idx) {
        BaseSocket.getInstance().getUserTransIp(idx);
    }

    /**
     * Clearing the field lets showUserInfo open a new card.
     */
    @Override
    public void onDismiss2() {
        if (userDialog != null) {
            userDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        showLoginDialog();
    }

    /**
     * Thirty ticks 50 ms apart, starting at once, each adding two sparkles at the channel height:
     * 60 items over about 1.5 s. The subscription is kept with the fragment's disposables.
     */
    private void startSbAnimation() {
        addDisposable(new Disposable[]{Observable.intervalRange(0L, 30L, 0L, 50L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSbTick)});
    }

    /** Whether a dialog may be added now: attached and its state not yet saved. */
    private boolean canCommit() {
        return isAdded() && !getParentFragmentManager().isStateSaved();
    }

    private void onSbTick(Long tick) throws Exception {
        for (int j = 0; j < 2; j++) {
            sbLayout.addItem(channelY);
        }
    }

    /**
     * Records the top edge of the channel in screen coordinates; a null channel keeps the previous
     * value.
     */
    private void updateChannelY(GiftChannelLayout channel) {
        if (channel == null) {
            return;
        }
        int[] location = new int[2];
        channel.getLocationOnScreen(location);
        channelY = location[1];
    }

    /**
     * Restarting the timer gives each new reward a full ten seconds.
     */
    private void showRewardText(String content) {
        rewardLayout.setVisibility(View.VISIBLE);
        rewardText.setText(content);
        rewardTimer.start();
    }

    /**
     * Closes the input and returns the bottom buttons, notifies the host and adds the guide
     * through the child fragment manager with its type in the arguments.
     */
    private void showGuideDialog(int type) {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }
        callback.onGuideOpen();
        guideDialog = new GuideDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_type", type);
        guideDialog.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(guideDialog, "dialog_user_fragment");
        transaction.commit();
    }

    /**
     * Mobile rooms hide the in-overlay anchor bar and let the host handle anchor switching. PC
     * rooms build an anchor popup over the room's anchor list and make the bar toggle it.
     */
    private void setupAnchorList() {
        if (mobileRoom.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
            publicTalkIcon.setImageResource(R.drawable.icon_public_talk);
            privateTalkIcon.setImageResource(R.drawable.icon_private_talk);
            giftIcon.setwebpAnim(R.drawable.icon_send_gift);
            screenshotIcon.setImageResource(R.drawable.icon_screenshot);
            if (this.callback != null) {
                this.callback.setAnchorListEnabled(true);
            }
        } else {
            publicTalkIcon.setImageResource(R.drawable.icon_public_talk);
            privateTalkIcon.setImageResource(R.drawable.icon_private_talk);
            giftIcon.setwebpAnim(R.drawable.icon_send_gift);
            screenshotIcon.setImageResource(R.drawable.icon_screenshot);
            anchorListAdapter = new DrawerUserAdapter(mobileRoom.getAnchorList(), mobileRoom.getWatchAnchorId(), mobileRoom);
            anchorListAdapter.setListener(this);
            if (this.callback != null) {
                this.callback.setAnchorListEnabled(false);
            }
            anchorListPopup = new AnchorListPopup(anchorListAdapter);
            anchorListPopup.setOnDismissListener(this::onAnchorListDismissed);
            anchorListView.setOnClickListener(this::toggleAnchorList);
        }
    }

    /**
     * Resets the arrow and state however the popup was closed, including outside taps.
     */
    private void onAnchorListDismissed() {
        anchorListArrow.setImageResource(R.drawable.home_btn_pull_down);
        anchorListState = 0;
    }

    /**
     * Opening closes the private chat list so it does not cover the popup.
     */
    private void toggleAnchorList(View view) {
        if (anchorListState == 0) {
            if (privateChatDialog != null) {
                privateChatDialog.dismiss();
            }
            anchorListPopup.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            anchorListPopup.showAsDropDown(anchorLayout);
            anchorListArrow.setImageResource(R.drawable.home_btn_pull_down1);
            anchorListState = 1;
        } else if (anchorListState == 1 && anchorListPopup != null) {
            anchorListArrow.setImageResource(R.drawable.home_btn_pull_down);
            anchorListPopup.dismiss();
            anchorListState = 0;
        }
    }

    private void showRedPacketAction(int nShortLevel, String imgUrl) {
        playerHead.setHead(nShortLevel, imgUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShareSuccess event) {
        if (event.getCode() == 1) {
            ShareManager.getInstance().reportShare(getActivity(), AppHolder.getInstance().getUserIdx(),
                    mobileRoom.getWatchAnchorId(), mobileRoom.getRoom().getRoomId());
        }
    }

    /**
     * Any previous sheet is dismissed before a new one opens; closing it restores the chat.
     */
    private void showLiveMoreDialog() {
        if (liveActionSheet != null) {
            liveActionSheet.dismiss();
            liveActionSheet = null;
        }
        liveActionSheet = new LiveActionSheet(getActivity());
        liveActionSheet.show();
        hideChatLayout();
        liveActionSheet.setOnDismissListener(this::onLiveMoreDismiss);
    }

    private void onLiveMoreDismiss(DialogInterface dialog) {
        showChatLayout();
    }

    /**
     * Used while a live session runs; the cash view is disabled too so its ranking page cannot
     * open.
     */
    public void disableLayout() {
        disableButtons();
        catFoodView.setEnabled(false);
    }

    public void enableLayout() {
        enableButtons();
        catFoodView.setEnabled(true);
    }

    private void disableButtons() {
        liveMoreIcon.setEnabled(false);
        publicTalkIcon.setEnabled(false);
        privateTalkIcon.setEnabled(false);
        giftIcon.setEnabled(false);
        screenshotIcon.setEnabled(false);
    }

    private void enableButtons() {
        liveMoreIcon.setEnabled(true);
        publicTalkIcon.setEnabled(true);
        privateTalkIcon.setEnabled(true);
        giftIcon.setEnabled(true);
        screenshotIcon.setEnabled(true);
    }

    /**
     * Clears gift channels, turns barrages off through the switch (whose listener resets the mode
     * and hint), empties the input, clears the marquee and hides the ranking strip.
     */
    private void resetInputState() {
        if (giftControl != null) {
            giftControl.clear();
        }

        if (barrageSwitch != null && barrageSwitch.isChecked()) {
            barrageSwitch.toggle();
        }

        inputEdit.setText("");
        marqueeView.clear();
        quickRankingLayout.setVisibility(View.GONE);
        if (interceptSendGift != null) {
            interceptSendGift.reset();
        }
    }

    /**
     * The parameter means "hide": true hides the banner.
     */
    public void setBannerVisible(boolean hide) {
        if (hide) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes what each dialog changed, keyed by its class name. The chat sheet restores the chat
     * and the gift-channel height only when no private chat list is under it, and hides the
     * keyboard after 100 ms. The private list does so only when no chat sheet is open. The gift
     * panel resets the height only. The share dialog restores both. The quick-message panel brings
     * back the header and drops the bottom lift.
     */
    @Override
    public void onDismiss(String tag) {
        if (ChatBottomSheet.class.getSimpleName().equals(tag)) {
            chatBottomSheet.unregisterScreenReceiver();
            if (privateChatDialog == null) {
                refreshUnreadCount();
                showChatLayout();
            }
            if (privateChatDialog == null) {
                giftControl.setGiftControlLayoutHeight(SystemUtils.dp2px(10.0F));
            }
            chatBottomSheet = null;
            new Handler().postDelayed(() -> KeyboardUtils.hideKeyboard(inputEdit), 100L);
        } else if (PrivateChatDialog.class.getSimpleName().equals(tag)) {
            if (privateChatDialog != null) {
                privateChatDialog.clearBadges();
            }
            if (chatBottomSheet == null) {
                showChatLayout();
                giftControl.setGiftControlLayoutHeight(SystemUtils.dp2px(10.0F));
            }
        } else if (GiftPanelDF.class.getSimpleName().equals(tag)) {
            giftControl.setGiftControlLayoutHeight(SystemUtils.dp2px(10.0F));
        } else if (ShareDialog.class.getSimpleName().equals(tag)) {
            showChatLayout();
            giftControl.setGiftControlLayoutHeight(SystemUtils.dp2px(10.0F));
        } else if (FasterMsgDF.class.getSimpleName().equals(tag)) {
            if (!keepInputOpen) {
                restoreTopLayout();
            }
            if (callback != null) {
                callback.setBannerVisible(false);
            }
            FrameLayout layout = this.bottomLayout;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            params.bottomMargin = 0;
            layout.setLayoutParams(params);
        }
    }

    // Raises the gift channels above the dialog that is about to cover the message list
    public void adjustGiftControlHeight(String tag) {
        // Lifts the gift channels by how much the dialog is taller than the chat list plus 60 dp.
        // For example, at density 3 a 390 px list gives 570 px, and a 900 px gift panel lifts them
        // 330 px. The default of 10 px never exceeds the list, so other tags change nothing.
        int listHeight = messageListView.getHeight() + SystemUtils.dp2px(60.0F);
        int dialogHeight;
        if (ChatBottomSheet.class.getSimpleName().equals(tag)) {
            dialogHeight = SystemUtils.dp2px(320.0F);
        } else if (PrivateChatDialog.class.getSimpleName().equals(tag)) {
            dialogHeight = privateChatDialog.getDialogHeight();
        } else if (GiftPanelDF.class.getSimpleName().equals(tag)) {
            dialogHeight = SystemUtils.dp2px(300.0F);
        } else if (ShareDialog.class.getSimpleName().equals(tag)) {
            dialogHeight = SystemUtils.dp2px(200.0F);
        } else {
            dialogHeight = 10;
        }
        if (dialogHeight > listHeight) {
            giftControl.setGiftControlLayoutHeight(dialogHeight - listHeight);
        }
    }

    public boolean isKeyboardOpen() {
        return keyboardHelper.isKeyboardShowing();
    }

    /**
     * Quick re-send: nine of the gift through the normal gift path.
     */
    @Override
    public void onGiftSelected(Gift gift) {
        gift.setCount(9);
        gift.setFrom(0);
        onGiftSent(gift, null);
    }

    @Override
    public void onInterceptGift(Gift gift) {
        onGiftSelected(gift);
    }

    /**
     * Appends the "more" label to the given list itself, then adds one view per entry. Existing
     * children of the layout are not removed first.
     */
    public void showFasterLabels(List<String> msgs) {
        FasterLayout inputLayout = this.fasterInputLayout;
        if (msgs != null && msgs.size() > 0) {
            msgs.add(getResources().getString(R.string.more));
            inputLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < msgs.size(); i++) {
                inputLayout.addView(createFasterLabel(msgs.get(i)));
            }
        } else {
            inputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The "more" label is styled differently. Tapping it opens the input while no keyboard height
     * is known yet, and the quick-message panel otherwise; any other label sends its text at once.
     */
    private TextView createFasterLabel(String msg) {
        TextView textView = new TextView(getContext());
        textView.setText(msg);
        textView.setPadding(SystemUtils.dp2px(15.0F), SystemUtils.dp2px(3.0F), SystemUtils.dp2px(15.0F), SystemUtils.dp2px(3.0F));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.grey_33));
        if (msg.equals(getResources().getString(R.string.more))) {
            textView.setBackgroundResource(R.drawable.app_common_cbg);
            textView.setTextColor(getResources().getColor(R.color.app_main));
        } else {
            textView.setTextColor(getResources().getColor(R.color.grey_33));
            textView.setBackgroundResource(R.drawable.app_faster_label_bg);
        }
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SystemUtils.dp2px(10.0F);
        layoutParams.bottomMargin = SystemUtils.dp2px(10.0F);

        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(v -> {
            if (textView.getText().toString().equals(getResources().getString(R.string.more))) {
                if (AppHolder.getInstance().keyboardHeight == 0) {
                    publicTalkIcon.callOnClick();
                } else {
                    showFasterMsg();
                }
            } else {
                sendMessage2(msg);
            }
        });

        return textView;
    }

    /**
     * A visible panel makes this call restore the header instead. Otherwise a known keyboard
     * height is required: the bottom area is lifted by it, the panel is created once and shown in
     * the activity, the header hides, and the parent relayouts 500 ms later.
     */
    private void showFasterMsg() {
        int keyboardHeight = AppHolder.getInstance().keyboardHeight;
        FrameLayout layout = bottomLayout;
        if (fasterMsgDialog != null && fasterMsgDialog.isDialogShowing()) {
            restoreTopLayout();
        } else {
            if (keyboardHeight == 0) {
                return;
            }
            FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) layout.getLayoutParams();
            params.bottomMargin = keyboardHeight;
            layout.setLayoutParams(params);
            if (fasterMsgDialog == null) {
                fasterMsgDialog = FasterMsgDF.newInstance(keyboardHeight);
                fasterMsgDialog.addDismissListener(this);
                fasterMsgDialog.setListener(this);
            }
            if (!fasterMsgDialog.isDialogShowing()) {
                fasterMsgDialog.showIfAllowed(getActivity().getSupportFragmentManager());
            }

            hideTopLayout();
            layout.postDelayed(this::adjustFasterMsgLayout, 500);
        }
    }

    private void adjustFasterMsgLayout() {
        ((MainDialogFragment) getParentFragment()).refreshLayout();
    }

    @Override
    public void onLabelSelected(String msg) {
        sendMessage2(msg);
    }

    @Override
    public void onSoftKeyboard(boolean openKeyboard, int softKeyboardHeight) {
        setKeyboardState(openKeyboard, softKeyboardHeight);
    }

    /**
     * No thread mode is given, so this runs on the posting thread. Action 5 opens the font popup,
     * 6 toggles the per-user gift-effect preference, and 7 opens the beauty settings; 5 and 7
     * close the live sheet first.
     */
    @Subscribe
    public void onEvent(EventLiveAction event) {
        if (event.getAction() == 5) {
            if (liveActionSheet != null && liveActionSheet.isShowing()) {
                liveActionSheet.dismiss();
            }
            showAdminToolbar();
        } else if (event.getAction() == 6) {
            String giftTypeKey = "gift_type" + AppHolder.getInstance().getUserIdx();
            boolean open = PrefUtils.getBoolean(giftTypeKey, false);
            PrefUtils.putBoolean(giftTypeKey, !open);
            // The toast reflects the value before the toggle.
            if (open) {
                ToastUtil.show(getString(R.string.gift_type_open));
            } else {
                ToastUtil.show(getString(R.string.gift_type_close));
            }
        } else if (event.getAction() == 7) {
            if (liveActionSheet != null && liveActionSheet.isShowing()) {
                liveActionSheet.dismiss();
            }
            new BeautyFragment().showIfAllowed(getChildFragmentManager());
        }
    }

    /**
     * Only during a live session. The popup is built once: size changes are saved and applied to
     * the chat adapter, and a saved size (anything but -1) is restored.
     */
    protected void showAdminToolbar() {
        if (!mobileRoom.isLive()) {
            return;
        }
        if (fontSizePopup == null) {
            fontSizePopup = new FontAdjustPopup(getActivity()) {
                @Override
                public void onFontChanged(int size) {
                    PrefUtils.putInt("font_size", size);
                    messageAdapter.setTextSize(size);
                    messageAdapter.notifyDataSetChanged();
                }
            };
            fontSizePopup.setOnDismissListener(null);
            int fontSize = PrefUtils.getInt("font_size", -1);
            if (fontSize != -1) {
                fontSizePopup.setFontSize(fontSize);
            }
        }
        fontSizePopup.show(rootView);
    }
}
