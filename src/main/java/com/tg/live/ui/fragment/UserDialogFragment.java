/*
 * Shows a centered profile card dialog for one user. It fetches that user's card data from the
 * server and fills in level, guard, anchor tier, city, counts and action buttons. onViewCreated
 * reads the arguments, which choose the starting user and the context (room, voice room, chat-card
 * mode), then calls loadUserInfo. On success loadUserInfo swaps roomUser for the server's version
 * and runs bindUserCard, whose helpers run in a fixed order so later ones override earlier
 * visibility choices. On failure, or for a non-positive id, it shows a reduced robot card instead.
 * Most taps are forwarded to the RoomUserListener and then dismiss the dialog. The follow button
 * re-renders whenever FollowManager's followed-id LiveData emits.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.UserCardBindingBase;
import com.tg.live.callback.RoomUserListener;
import com.tg.live.crypto.AesCipher;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserForCard;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.im.util.BitmapBlurHelper;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.ApiClient;
import com.tg.live.net.PaddedStrings;
import com.tg.live.third.codec.Base64Codec;
import com.tg.live.ui.activity.ChatActivity;
import com.tg.live.ui.activity.ReportActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.AppChannel;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.LevelUtils;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SpanFormatter;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;
import rxhttp.wrapper.param.RxHttp;
import org.greenrobot.eventbus.EventBus;
import com.rxjava.rxlife.RxLife;
import io.reactivex.functions.Function;

public class UserDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Size handed to SpanFormatter.format for every count span on this card, both the follow/fans
     * figure and the consume figure.
     */
    int spanSize = 40;
    /**
     * May stay null; every use below is null-checked, so without a listener most buttons only
     * dismiss the card.
     */
    private RoomUserListener callback;
    private UserCardBindingBase binding;
    /**
     * Starts as the "dialog_user" argument and may be null. After a successful load it is replaced
     * by userCard.toRoomUser(), and the click and menu actions read it from then on.
     */
    private RoomUser roomUser;
    private UserForCard userCard;
    /**
     * Id from the "dialog_idx" argument, used only while roomUser is null.
     */
    private int dialogIdx;
    private boolean isAnchor;
    private boolean isPc;
    private boolean isRoom;
    /**
     * Read only when isRoom is set, so outside rooms it stays 0 and bindMoreButton then shows the
     * more button only in voice rooms for a level-130 current user.
     */
    private int myLevel;
    /**
     * When it is 1, a follow tap also posts an EventFansList carrying dialogIdx.
     */
    private int updateFans;
    private Bundle arguments;
    /**
     * True after a failed load or for a non-positive id. While it is true, follow taps do nothing.
     */
    private boolean isUnavailable;
    private MobileRoom roomList;
    private boolean isCurrentAnchor;
    /**
     * Mode code that bindActionButtons maps to enabled buttons. 6 also makes private chat open
     * ChatActivity directly, and loadArguments forces 8 for a user missing from the room list.
     */
    private int chatCard;
    /**
     * When true, the more button forwards a seat selection to the callback instead of opening the
     * context menu.
     */
    private boolean showMenu;
    private boolean isVoice;//语音房间
    private boolean selectChat;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_dialog, container, false);
        binding.setClickListener(this);
        // Bound to the view lifecycle owner, so the observer is removed with the view and never
        // touches a stale binding.
        FollowManager.getInstance().getFollowIds().observe(this.getViewLifecycleOwner(), followed -> refreshFollowState(followed));

        return binding.getRoot();
    }

    /**
     * Re-renders the follow button from FollowManager's current state for the shown user, falling
     * back to dialogIdx while roomUser is null.
     */
    private void refreshFollowState(final List<?> followed) {
        updateFollowButton(roomUser != null ? roomUser.getIdx() : dialogIdx);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent so only the layout's card shape shows; applyLevelTheme later swaps in
            // the themed background after a successful load.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an attached activity nothing is loaded and the card keeps its layout defaults.
        if (getActivity() == null || getActivity().getApplication() == null) {
            return;
        }

        loadArguments();

        loadUserInfo(roomUser != null ? roomUser.getIdx() : dialogIdx);

    }

    private void loadArguments() {
        arguments = getArguments();
        // The arguments bundle must be present. The same Bundle object is kept and later edited
        // and re-sent when the guard avatar is tapped.
        dialogIdx = arguments.getInt("dialog_idx");
        roomUser = (RoomUser) arguments.getSerializable("dialog_user");
        isRoom = arguments.getBoolean("dialog_is_room");
        updateFans = arguments.getInt("update_fans");

        isAnchor = arguments.getBoolean("dialog_anchor", false);
        isPc = arguments.getBoolean("dialog_is_pc", false);
        chatCard = arguments.getInt("chat_card");
        isCurrentAnchor = arguments.getBoolean("dialog_is_current_anchor", false);
        showMenu = arguments.getBoolean("dialog_menu", false);

        isVoice = arguments.getBoolean("voice_isvoice", false);
        selectChat = arguments.getBoolean("voice_selectchat", false);


        if (isRoom) {
            myLevel = arguments.getInt("dialog_me", 0);
            roomList = (MobileRoom) arguments.getSerializable("dialog_user_list");
            // In a room with a known user list, a user who is not in it switches the card to mode
            // 8, where only private chat is enabled. roomUser must be non-null whenever roomList
            // is present, or this line throws.
            if (roomList != null && roomList.getRoomUserWithId(roomUser.getIdx()) == null) {
                chatCard = 8;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_follow:
                // Guests never follow. The card closes first; inside a live room with isRoom set
                // the callback refreshes, and in every other case the guest bind dialog opens.
                if (AppHolder.getInstance().isGuest()) {
                    dismiss2();
                    if (AppHolder.getInstance().isInLiveRoom()) {
                        if (isRoom) {
                            if (null != callback) {
                                callback.onRefresh();
                            }
                        } else {
                            showGuestBindDialog();
                        }
                    } else {
                        showGuestBindDialog();
                    }
                    return;
                }
                if (!isUnavailable) {
                    // The fans-list event is posted before the follow request is fired, not after
                    // it completes.
                    if (updateFans == 1) {
                        EventFansList eventFansList = new EventFansList();
                        eventFansList.setIdx(dialogIdx);
                        EventBus.getDefault().post(eventFansList);
                    }
                    followUser();
                }
                break;
            case R.id.tv_private_chat:
                // A guest with a listener only triggers a refresh. A guest without one falls
                // through to the normal private-chat handling.
                if (AppHolder.getInstance().isGuest()) {
                    if (null != callback) {
                        callback.onRefresh();
                        dismiss2();
                        return;
                    }
                }
                // Mode 6 opens the chat screen directly with roomUser. Every other mode hands the
                // user to the callback with action 0.
                if (chatCard == 6) {
                    intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chat_user", roomUser);
                    startActivity(intent);
                } else {
                    if (null != callback && null != roomUser) {
                        callback.onUserAction(roomUser, 0);
                    }
                }
                dismiss2();
                break;
            case R.id.tv_at:
                if (null != callback && null != roomUser) {
                    callback.onUserKick(roomUser);
                }
                dismiss2();
                break;
            case R.id.tv_send_gift:
                if (null != callback && null != roomUser) {
                    callback.onUserClick(roomUser);
                }
                dismiss2();
                break;
            case R.id.iv_more:
                // With showMenu set, the dialog dismisses only when both the callback and roomUser
                // exist. Otherwise the context menu built in onCreateContextMenu is shown on the
                // more icon.
                if (showMenu){
                    if (null != callback && null != roomUser) {
                        callback.onSeatSelected(roomUser.getIdx());
                        dismiss2();
                    }
                }else {
                    registerForContextMenu(binding.ivMore);
                    binding.ivMore.showContextMenu();
                }
                break;
            case R.id.iv_back_or_1v1:
                dismiss2();
                break;
            case R.id.iv_police:
                getActivity().startActivity(new Intent(getActivity(), ReportActivity.class));
                dismiss2();
                break;
            case R.id.iv_left:
                // The guard id must be non-null, not "-1" and not empty; Integer.valueOf below
                // throws on any other non-numeric value. The current roomUser's idx is overwritten
                // with the guard's idx, and the updated arguments reopen a card either through the
                // callback or as a new dialog.
                if (userCard != null && userCard.getGuardIdx1() != null && !"-1".equals(userCard.getGuardIdx1()) && !"".equals(userCard.getGuardIdx1())) {
                    EventTracker.getInstance().track(new ClickParam("personal_myGuard_click"));
                    roomUser.setIdx(Integer.valueOf(userCard.getGuardIdx1()));
                    arguments.putSerializable("dialog_user", roomUser);
                    arguments.putSerializable("dialog_user_list", roomList);
                    if (callback != null) {
                        callback.onDataReceived(arguments);
                    } else {
                        showInFragmentManager(arguments);
                    }
                    dismiss2();
                    // Detaches the avatar and guard-photo listeners before this fragment reloads
                    // itself with the guard's data, so stale taps cannot fire meanwhile.
                    clearButtonClicks();
                    loadUserInfo(Integer.valueOf(userCard.getGuardIdx1()));
                }
                break;
            case R.id.iv_copy:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The good id is copied when non-zero, else the plain idx. For example, idx 12345
                // with goodId 0 copies "12345".
                ClipData clipData = ClipData.newPlainText("Label", roomUser.getGoodId() == 0 ? String.valueOf(roomUser.getIdx()) : String.valueOf(roomUser.getGoodId()));
                cm.setPrimaryClip(clipData);
                ToastUtil.showToast("");
                break;
            case R.id.beauty_show:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_type", "beauty_num");
                intent.putExtra("web_url", DomainConfig.buildPayUrl("/V/9158H5Pay/buyNumber/liang.aspx?darkmode=0"));
                startActivity(intent);
                break;
            case R.id.crown_show:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_type", "vip_pay");
                intent.putExtra("web_title", getString(R.string.vip_pay_center));
                intent.putExtra("web_url", buildVipLevelUrl());
                startActivity(intent);
                break;
            case R.id.ride_show:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_type", "vip_web");
                intent.putExtra("web_title", getString(R.string.vip_car_shopping));
                intent.putExtra("web_url", buildVipCarUrl());
                startActivity(intent);
                break;
        }
    }
    /**
     * Returns "" without a roomUser. sign is the lowercase HashUtil digest of the shown user's
     * idx. The query also carries the current user's idx and name, the app channel and the shown
     * user's level.
     */
    private String buildVipLevelUrl() {
        if (roomUser == null) return "";

        String sign = HashUtil.digest(roomUser.getIdx() + "").toLowerCase();
        String url = DomainConfig.buildPayUrl("/V/9158H5Pay/vip_v1/level.aspx");
        String params = "?useridx=" + AppHolder.getInstance().getUserIdx()
                + "&userid=" + AppHolder.getInstance().getCurrentUser().getUserName()
                + "&mode=0&roomidx=0&songeridx=0&sign=" + sign + "" + getString(io.agora.rtc.R.string.app_name)
                + "&channelid=" + AppChannel.getChannel()
                + "&buddleid=com.charm.live"
                + "&level=" + roomUser.getLevel();

        return url + params;
    }
    /**
     * Joins the current user's idx, session token, a from tag and index 1 with "|", encrypts the
     * bytes with AesCipher and sends the result as a single token query parameter. An empty string
     * comes back if encryption returns null.
     */
    private String buildVipCarUrl() {

        String timeSource = "";
        String tk = "";
        String url = "";

        url += AppHolder.getInstance().getUserIdx() + "|" + "token=" + AppHolder.getInstance().getToken()
                + "|from=androidhotad|index=" + 1;

        byte[] encrypted = AesCipher.encryptWithKey(timeSource.getBytes(), url.getBytes());
        if (encrypted == null) return "";
        // NO_WRAP keeps the Base64 on one line, and Uri.encode escapes its '+', '/' and '=' so it
        // survives as a query value.
        String bxd = Uri.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP));

        tk = "?token=" + bxd;
        return "" + tk;
    }
    private void showGuestBindDialog() {
        GuestBindDF.newInstance(false)
                .showSafely(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener hears about every dismissal of this dialog, before the base class handles
        // it.
        if (null != callback) {
            callback.onDismiss2();
        }
        super.onDismiss(dialog);
    }

    private void clearButtonClicks() {
        binding.avatarView.setOnClickListener(null);
        binding.ivGuardPhoto.setOnClickListener(null);
    }

    public void setCallback(RoomUserListener callback) {
        this.callback = callback;
    }

    private void loadUserInfo(final int useridx) {
        // Ids of zero or below skip the network and go straight to the robot card.
        if (useridx <= 0) {
            isUnavailable = true;
            showRobotCard();
            return;
        }
        // The form value starts with the target idx, then a noised password digest, pType=1 and a
        // random integer from 0 to 99998. For example, Math.random() returning 0.5 gives 49999.
        String param = "" + useridx + "&password=" + PaddedStrings.addNoise(HashUtil.digest("null"))
                + "&pType=1&random=" + (Double.valueOf(Math.random() * 99999).intValue());

        if (isVoice){
            // In a voice room the room id is appended, and the isforbid value from the response is
            // then copied onto the room's cached user.
            param += "&roomId=" + VoiceRoom.getInstance().getRoomId();
        }

        // RxLife.asOnMain delivers results on the main thread and drops them once this fragment's
        // lifecycle ends, so neither handler runs against a destroyed view.
        RxHttp.postFormBody("/live/getuserinfo_v3.aspx").setDomainToLiveIfAbsent().add("param", (Object) PaddedStrings.encodeAndAddNoise(param)).asResponse(UserForCard.class).as(RxLife.asOnMain(this)).subscribe(userCard -> {
            // The views are reset first because this same fragment reloads in place when the guard
            // avatar is tapped, and some bind steps only ever turn views on.
            resetCardViews();
            this.userCard = userCard;
            // bindUserCard reads level, sex, photo and goodId from this refreshed roomUser, so it
            // must be assigned before binding.
            roomUser = userCard.toRoomUser();
            isUnavailable = false;
            // userCard has to be set before this call, because applyLevelTheme reads its room
            // name.
            applyLevelTheme(this.userCard.getLevel());
            bindUserCard();

            if (isVoice) {
                RoomUser user = VoiceRoom.getInstance().getRoomUserWithId(useridx);
                // A user not present in the voice room's list is simply not updated.
                if (user == null) {
                    return;
                }
                user.setIsforbid(this.userCard.getIsforbid() == 1);
            }
        }, error -> {
            // Any request or parse failure gives the same robot card as a non-positive id.
            resetCardViews();
            isUnavailable = true;
            showRobotCard();
        });
    }

    /**
     * Returns the conditional decorations (room name, level seat, guard badge, live ring, head
     * frame) to their hidden or empty state.
     */
    private void resetCardViews() {
        binding.tvRoomName.setVisibility(View.GONE);
        binding.ivLevelSeat.setVisibility(View.GONE);
        binding.ivLevelSeat.setImageResource(0);
        binding.ivGuardBadge.setImageResource(R.drawable.level_no_data);
        binding.ivLivingCircle.setVisibility(View.GONE);
        binding.ivLivingCircle.clearAnimation();
        binding.ivHeadFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * Fallback card built only from the roomUser passed in the arguments, with all actions greyed
     * out. The follow button's data-binding listener is replaced by a static toast handler.
     */
    private void showRobotCard() {
        fillUserInfo();
        hideActionButtons();

        binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
        binding.tvFollow.setOnClickListener(UserDialogFragment::onRobotClick);
        updateButtonIcon(binding.tvFollow, false);

    }

    private static void onRobotClick(View v) {
        ToastUtil.showResToast(R.string.is_robot);
    }

    private void fillUserInfo() {
        // Without an argument user, the views keep their layout defaults.
        if (roomUser == null) {
            return;
        }
        String fllowStr = roomUser.getFollowNum() + "";
        // Formats the range from 0 up to two characters before the end. For "1234" that covers
        // indices 0 to 2.
        SpannableString follow = SpanFormatter.format(fllowStr, 0, fllowStr.length() - 2, "", spanSize);
        binding.tvFollowNum.setText(follow);
        loadPhoto(binding.ivBlurBg, roomUser.getPhoto());
        binding.tvNickname.setText(roomUser.getNickname());
        if (roomUser.getSex() == 1) {
            binding.ivSex.setImageResource(R.drawable.icon_boy);
        } else {
            binding.ivSex.setImageResource(R.drawable.icon_girl);
        }

        binding.tvIdx.setText(getString(R.string.idx, roomUser.getGoodId() == 0 ? roomUser.getIdx() : roomUser.getGoodId()));
        // There is no consumption data without a server card, so the consume figure is fixed at 0.
        int consume = 0;
        String consumeStr = consume + "";
        SpannableString consumeeSpan = SpanFormatter.format(consumeStr, 0, consumeStr.length() - 2, "", spanSize);

        binding.tvConsume.setText(consumeeSpan);

    }

    /**
     * Glide decodes the photo at screen size with center crop. The sharp bitmap is shown first and
     * is then replaced by its blurred version.
     */
    private void loadPhoto(final ImageView view, String photo) {
        final Context context = requireActivity();
        int w = SystemUtils.getScreenWidth(context);
        int h = SystemUtils.getScreenHeight(context);
        Glide.with(context).asBitmap().load(photo).apply(RequestOptions.overrideOf(w, h).centerCrop()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageDrawable(new BitmapDrawable(context.getResources(), resource));
                loadBlurredBackground(view, resource);
            }
        });
    }

    private void loadBlurredBackground(final ImageView view, final Bitmap resource) {
        // Observable.just with no scheduler runs the map and the subscriber synchronously on the
        // calling thread, which here is Glide's main-thread callback. The bitmap is scaled to a
        // 100dp square and then stack-blurred with radius 3.
        final Observable<Bitmap> backgroundBlurf = Observable.just(resource).map(new Function<Bitmap, Bitmap>() {
            @Override
            public Bitmap apply(Bitmap input) throws Exception {
                final double size = SystemUtils.dpToPx(100);
                final Bitmap img = BitmapBlurHelper.scale(input, size, size);
                return net.qiujuer.genius.blur.StackBlur.blurNatively(img, 3, true);
            }
        });

        backgroundBlurf.subscribe(bitmap -> {
            applyBlurred(view, bitmap);
        });
    }

    private void applyBlurred(ImageView view, Bitmap bitmap) throws Exception {
        view.setImageDrawable(new BitmapDrawable(requireActivity().getResources(), bitmap));
    }

    private void followUser() {
        // The request is fire-and-forget. The button text changes only through the FollowManager
        // observer, not here.
        if (roomUser == null) {
            return;
        }
        ApiClient.followUser2(roomUser.getIdx(), 1, true).subscribe();
    }

    /**
     * Order matters: bindActionButtons shows layoutActions, then bindMoreButton decides ivMore,
     * and bindSelfView finally hides both again when the card is the current user's own.
     */
    private void bindUserCard() {
        updateFollowButton(userCard.getIdx());
        binding.layoutUserInfo.bindCardLevel(userCard);

        if (TextUtils.isEmpty(userCard.getRoomname())) {
            binding.tvRoomName.setVisibility(View.GONE);
        } else {
            binding.tvRoomName.setVisibility(View.VISIBLE);
            binding.tvRoomName.setText(userCard.getRoomname());
        }

        if (userCard.getIsonetooneanchor() == 1) {
            binding.ivBackOr1v1.setImageResource(R.drawable.iv_onetoone);
        } else {
            // The close/one-to-one icon is hidden unless the user is a one-to-one anchor.
            binding.ivBackOr1v1.setVisibility(View.GONE);
            binding.ivBackOr1v1.setImageResource(R.drawable.close_dialog);
        }

        if (userCard.getSex() == 1) {
            binding.ivSex.setImageResource(R.drawable.icon_boy);
        } else {
            binding.ivSex.setImageResource(R.drawable.icon_girl);
        }

        // Contract status must parse as an integer; only 1 or 2 show the contract badge.
        if (Integer.parseInt(userCard.getContractStatus()) == 1 || Integer.parseInt(userCard.getContractStatus()) == 2) {
            binding.ivContract.setVisibility(View.VISIBLE);
        } else {
            binding.ivContract.setVisibility(View.GONE);
        }

        // The short idx is shown in place of the full idx when it is non-zero.
        binding.tvIdx.setText(getString(R.string.idx, userCard.getShortidx() == 0 ? userCard.getIdx() : userCard.getShortidx()));
        String fllowStr = userCard.getFollowNum() + "";
        SpannableString follow = SpanFormatter.format(fllowStr, 0, fllowStr.length() - 2, "", spanSize);
        binding.tvFollowNum.setText(follow);
        String consumeStr = PasswordUtils.formatCount(getActivity(), Long.valueOf(userCard.getConsume())) + "";
        SpannableString consumeeSpan = SpanFormatter.format(consumeStr, 0, consumeStr.length() - 2, "", spanSize);
        binding.tvConsume.setText(consumeeSpan);
        String mytitle = userCard.getMytitle();
        if (TextUtils.isEmpty(mytitle)) {
            binding.tvIntroduction.setText(R.string.introduction);
        } else {
            // The title arrives Base64-encoded and is decoded into a String using the platform
            // default charset.
            binding.tvIntroduction.setText(new String(Base64Codec.decode(mytitle)));
        }
        // The level drawable must be a BitmapDrawable for this cast to work. It is scaled to a
        // 20dp square and shown left of the level name, which appears only from level 30 up.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(LevelUtils.getLevelDrawable(roomUser.getLevel(), roomUser.getSex()))).getBitmap();
        double radius = SystemUtils.dpToPx(20);
        bitmap = BitmapBlurHelper.scale(bitmap, radius, radius);
        BitmapDrawable drawable = new BitmapDrawable(requireActivity().getResources(), bitmap);
        if (roomUser.getLevel() < 30) {
            binding.tvLevel.setVisibility(View.GONE);
        } else {
            binding.tvLevel.setVisibility(View.VISIBLE);
            binding.tvLevel.setText(LevelUtils.getLevelName(roomUser.getLevel()));
            binding.tvLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        binding.tvBeautyNum.setText(LevelUtils.getLevelBadgeText(roomUser.getnShortLevel()));
        binding.tvBeautyNum.setVisibility(roomUser.getGoodId() == 0 ? View.GONE : View.VISIBLE);

        if (userCard.getMycarid() == 0) {
            binding.carView.setVisibility(View.GONE);
        } else {
            binding.carView.setVisibility(View.VISIBLE);
            // Any non-zero car id is expected to have an entry in ConfigManager's VIP car table.
            binding.carView.setImage(ConfigManager.getInstance().getVipCarInfo(userCard.getMycarid()).getImg());
        }

        // Reloads the background with the server-refreshed photo, which may differ from the
        // argument user's photo.
        loadPhoto(binding.ivBlurBg, roomUser.getPhoto());
        binding.tvNickname.setText(userCard.getScreenName());
        bindGuardInfo();
        bindCity();
        bindAnchorLevel();
        bindVideoButton();
        bindActionButtons();
        bindMoreButton();
        bindSelfView();
    }

    private void bindGuardInfo() {
        // Same validity test as the guard-avatar tap: non-null, not "-1" and not empty.
        if (userCard.getGuardIdx1() != null && !"-1".equals(userCard.getGuardIdx1())
                && !"".equals(userCard.getGuardIdx1())) {
            binding.ivGuardBadge.setImageResource(R.drawable.live_champion);
            Glide.with(getActivity())
                    .load(userCard.getGuardPhoto1())
                    .into(binding.ivGuardPhoto);
        } else {
            binding.ivGuardBadge.setImageResource(R.drawable.level_no_data);
        }
    }

    private void bindAnchorLevel() {
        // The voice-anchor flag must be non-null here, since equals is called on it directly.
        if (userCard.getIsonetvoiceanchor().equals("1")) {
            binding.ivVoiceAnchor.setVisibility(View.VISIBLE);
        }else {
            binding.ivVoiceAnchor.setVisibility(View.INVISIBLE);
        }

        int anchorLevel = userCard.getAnchorLevel();
        // The anchor level is drawn with a font loaded from the asset file on every bind.
        Typeface typeface = Typeface.createFromAsset(requireContext().getAssets(), "anchor_level.ttf");

        binding.tvAnchorLevel.setTypeface(typeface);
        binding.tvAnchorLevel.setTextColor(Color.WHITE);
        binding.tvAnchorLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        binding.tvAnchorLevel.setText(String.valueOf(anchorLevel));

        // Non-anchors (level below 1) get a plain avatar with their short-level badge. Anchors get
        // a seat, a frame and a crown chosen by tier: up to 30, 31–45, 46–60, 61–75, and above 75.
        // For example, level 50 lands in the third branch and uses seat2, frame2 and crown2.
        if (anchorLevel < 1) {
            binding.ivLevelSeat.setVisibility(View.GONE);
            binding.ivHeadFrame.setVisibility(View.GONE);
            binding.ivCrown.setVisibility(View.GONE);
            binding.tvAnchorLevel.setVisibility(View.GONE);
            binding.avatarView.setHead(userCard.getShortLevel(), userCard.getMyPhoto());
        } else {
            binding.avatarView.setHead(0, userCard.getMyPhoto());
            binding.ivHeadFrame.setVisibility(View.VISIBLE);
            binding.ivLevelSeat.setVisibility(View.VISIBLE);
            binding.tvAnchorLevel.setVisibility(View.VISIBLE);
            if (anchorLevel <= 30) {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame);
                binding.ivCrown.setVisibility(View.GONE);
            } else if (anchorLevel <= 45) {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat1);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame1);
                binding.ivCrown.setImageResource(R.drawable.card_crown1);
            } else if (anchorLevel <= 60) {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat2);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame2);
                binding.ivCrown.setImageResource(R.drawable.card_crown2);
            } else if (anchorLevel <= 75) {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat3);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame3);
                binding.ivCrown.setImageResource(R.drawable.card_crown3);
            } else {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat4);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame4);
                binding.ivCrown.setImageResource(R.drawable.card_crown4);
            }

            // For anchors, the consume slot shows weekly cash (span end three characters before
            // the end) and the follow slot shows the fans count.
            String consumeStr = PasswordUtils.formatCount(getActivity(), Long.valueOf(userCard.getWeekCashAll())) + "";
            String fansStr = roomUser.getFansNum() + "";
            SpannableString consumeeSpan = SpanFormatter.format(consumeStr, 0, consumeStr.length() - 3, "", spanSize);
            SpannableString follow = SpanFormatter.format(fansStr, 0, fansStr.length() - 2, "", spanSize);

            binding.tvConsume.setText(consumeeSpan);
            binding.tvFollowNum.setText(follow);

        }

        // Video type "1" or "2", or the voice-anchor flag, puts a live marker on the avatar.
        // Anchors get the animated ring; everyone else gets the default living animation.
        boolean isLive = "1".equals(userCard.getVideoType()) || "2".equals(userCard.getVideoType());
        if (isLive || userCard.getIsonetvoiceanchor().equals("1")) {
            binding.avatarView.setHead(0, userCard.getMyPhoto());
            if (anchorLevel > 0) {
                binding.ivLivingCircle.setVisibility(View.VISIBLE);
                binding.ivLivingCircle.setwebpAnim(R.drawable.card_circle_anim);
                binding.ivLiving.setVisibility(View.GONE);
            } else {
                binding.ivLiving.setVisibility(View.VISIBLE);
                binding.ivLivingCircle.setVisibility(View.GONE);
                binding.ivLiving.setwebpAnim(R.drawable.default_living);
            }
        } else {
            binding.ivLivingCircle.setVisibility(View.GONE);
            binding.ivLiving.setVisibility(View.GONE);
        }
    }

    private void bindCity() {
        if (userCard.getCity() == null || "".equals(userCard.getCity())) {
            binding.tvCity.setVisibility(View.GONE);
            return;
        }
        binding.tvCity.setVisibility(View.VISIBLE);
        binding.tvCity.setText(userCard.getCity());
    }

    private void bindMoreButton() {
        // The more icon appears at myLevel 50 or above outside voice rooms, and at 60 or above, or
        // for a level-130 current user, inside them. It stays hidden when selectChat is set.
        // Because this runs after bindActionButtons, it overrides that method's ivMore setting.
        if ((!isVoice && myLevel >= 50) || (isVoice && (myLevel >= 60 || AppHolder.getInstance().getCurrentUser().getLevel() == 130))) {
            binding.ivMore.setVisibility(!selectChat ? View.VISIBLE : View.GONE);
            binding.ivMore.setImageResource(R.drawable.cardmore);
        } else {
            binding.ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * Outside rooms, chatCard selects the enabled buttons: 1 enables all three, 2 only @, 6 only
     * private chat, and anything else none. Inside rooms only mode 8 changes them; other modes
     * keep their current states.
     */
    private void bindActionButtons() {
        if (!isRoom) {
            if (chatCard == 1) {
                updateButtonIcon(binding.tvAt, true);
                updateButtonIcon(binding.tvPrivateChat, true);
                updateButtonIcon(binding.tvSendGift, true);
                binding.ivMore.setVisibility(View.GONE);
            } else if (chatCard == 2) {
                updateButtonIcon(binding.tvAt, true);
                updateButtonIcon(binding.tvPrivateChat, false);
                updateButtonIcon(binding.tvSendGift, false);
                binding.ivMore.setVisibility(View.GONE);
            } else if (chatCard == 6) {
                updateButtonIcon(binding.tvAt, false);
                updateButtonIcon(binding.tvPrivateChat, true);
                updateButtonIcon(binding.tvSendGift, false);
                binding.ivMore.setVisibility(View.GONE);
            } else {
                updateButtonIcon(binding.tvAt, false);
                updateButtonIcon(binding.tvPrivateChat, false);
                updateButtonIcon(binding.tvSendGift, false);
                binding.ivMore.setVisibility(View.GONE);
            }
        } else {
            if (chatCard == 8) {
                updateButtonIcon(binding.tvAt, false);
                updateButtonIcon(binding.tvPrivateChat, true);
                updateButtonIcon(binding.tvSendGift, false);
                binding.ivMore.setVisibility(View.GONE);
            }
        }
        binding.layoutActions.setVisibility(View.VISIBLE);
    }

    private void bindSelfView() {
        // Viewing your own card hides the whole action row and the more icon.
        if (userCard.getIdx() == AppHolder.getInstance().getUserIdx()) {
            binding.layoutActions.setVisibility(View.GONE);
            updateButtonIcon(binding.tvPrivateChat, false);
            updateButtonIcon(binding.tvSendGift, false);
            binding.ivMore.setVisibility(View.GONE);
            if (chatCard == 2) {
                updateButtonIcon(binding.tvAt, false);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Live video button (enter room)
    // -------------------------------------------------------------------------
    private void bindVideoButton() {
        // && binds tighter than ||, so type "4" counts only together with the voice-anchor flag,
        // while "1" or "2" count alone. Only a live user's avatar becomes tappable.
        final boolean isLiving = "1".equals(userCard.getVideoType())
                || "2".equals(userCard.getVideoType())
                || "4".equals(userCard.getVideoType()) && userCard.getIsonetvoiceanchor().equals("1");

        if (isLiving) {
            binding.ivLivingCircle.setVisibility(View.VISIBLE);
            binding.avatarView.setOnClickListener(this::enterRoom);
            return;
        }

        // The star level must be numeric. Non-live users show the ring when it is positive and not
        // 4.
        int starLevel = Integer.valueOf(userCard.getStarLevel());
        final boolean showShare = starLevel > 0 && starLevel != 4;
        binding.ivLivingCircle.setVisibility(showShare ? View.VISIBLE : View.GONE);
    }

    /**
     * No room can be entered from a card opened inside a voice room. A voice anchor with video
     * type 4 opens their voice room unless one is already joined. A live room opens only when this
     * card is outside a room and no room is active; otherwise a toast explains why.
     */
    private void enterRoom(View v) {
        if (isVoice) {
            ToastUtil.showResToast(R.string.no_leave1);
            return;
        }
        boolean closeLoadingAndInRoom = AppHolder.getInstance().isInLiveRoom() || AppHolder.getInstance().isInVoiceRoom();
        if (userCard.getVideoType().equals("4") && userCard.getIsonetvoiceanchor().equals("1")) {
            if (AppHolder.getInstance().isInVoiceRoom()) {
                ToastUtil.showResToast(R.string.no_leave1);
                return;
            }

            VoiceOnline voiceOnline_room = new VoiceOnline();
            voiceOnline_room.setRoomid(Integer.parseInt(userCard.getVoiceroomid()));
            voiceOnline_room.setServerid(Integer.parseInt(userCard.getVoiceserverid()));
            voiceOnline_room.setRoomphoto("");
            // The shared voice online list is cleared before entering the chosen room.
            AppHolder.voiceOnlineList = null;
            RoomNavigator.enterVoiceRoom(getContext(), voiceOnline_room);
            dismiss2();
        } else {
            if (!isRoom && !closeLoadingAndInRoom) {
                // The shared anchor list is cleared before entering the live room.
                AppHolder.anchorHomes = null;
                RoomNavigator.enterLiveRoom(getContext(), userCard.toRoom());
                dismiss2();
            } else {
                if (isCurrentAnchor) {
                    ToastUtil.showResToast(R.string.no_leave1);
                } else {
                    ToastUtil.showResToast(R.string.no_leave);
                }
            }
        }
    }


    /**
     * Does nothing while no user is logged in. Your own id shows a disabled "add follow"; an
     * already-followed id shows a disabled "followed"; any other id gets an enabled follow button.
     */
    private void updateFollowButton(int userIdx) {
        UserInfo userInfo = AppHolder.getInstance().userInfo;
        if (userInfo == null) {
            return;
        }
        if (userInfo.getIdx() == userIdx) {
            binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
            binding.tvFollow.setEnabled(false);
            updateButtonIcon(binding.tvFollow, false);
            return;
        }
        boolean isFollowed = FollowManager.getInstance().isFollowed(userIdx);
        if (isFollowed) {
            binding.tvFollow.setText(getActivity().getString(R.string.followed));
            binding.tvFollow.setEnabled(false);
            updateButtonIcon(binding.tvFollow, false);
        } else {
            binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
            binding.tvFollow.setEnabled(true);
            updateButtonIcon(binding.tvFollow, true);
        }
    }

    /**
     * Greys out and disables every action, and hides both the row and the more icon.
     */
    private void hideActionButtons() {
        binding.layoutActions.setVisibility(View.GONE);
        updateButtonIcon(binding.tvAt, false);
        updateButtonIcon(binding.tvPrivateChat, false);
        updateButtonIcon(binding.tvSendGift, false);
        binding.ivMore.setVisibility(View.GONE);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.please_select_option);
        switch (v.getId()) {
            case R.id.iv_more:
                getActivity().getMenuInflater().inflate(R.menu.action_more, menu);

                UserInfo userInfo = AppHolder.getInstance().userInfo;

                // Extra items beyond the inflated menu: set main mic for a non-PC anchor context
                // with myLevel 60 or above, off live when the current user's level is above 50,
                // and a super manage box for level 130.
                if (!isPc && isAnchor && myLevel >= 60) {
                    MobclickAgent.onEvent(getContext(), "voice_embrace_wheat_manage_click");
                    menu.add(0, R.id.menu_set_main_mic, 1, R.string.set_main_mic);
                }

                if (isAnchor && userInfo.getLevel() > 50) {
                    menu.add(0, R.id.menu_off_live, 0, R.string.off_live);
                }

                if (userInfo.getLevel() == 130){
                    menu.add(0, R.id.menu_super_manager_box, 0, R.string.super_manage_box);
                }

                break;
        }
        // Each item gets a listener that routes into onContextItemSelected; returning true marks
        // the click as handled.
        MenuItem.OnMenuItemClickListener menuItemClickListener = this::onMenuItemSelected;
        for (int i = 0, n = menu.size(); i < n; i++)
            menu.getItem(i).setOnMenuItemClickListener(menuItemClickListener);
    }

    private boolean onMenuItemSelected(MenuItem item) {
        onContextItemSelected(item);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each item forwards roomUser, or its idx, to the matching callback method; the super
        // manage box passes userCard's idx instead. The card dismisses after any item.
        switch (item.getItemId()) {
            case R.id.kick_out:// 踢人
                if (null != callback && null != roomUser) {
                    callback.onSeatSelected(roomUser.getIdx());
                }
                break;
            case R.id.block:
                if (null != callback && null != roomUser) {
                    callback.onMicChanged(roomUser.getIdx());
                }
                break;
            case R.id.invite_live:
                if (null != callback && null != roomUser) {
                    callback.onUserMute(roomUser);
                }
                break;

            case R.id.menu_off_live: //下麦
                if (null != callback && null != roomUser) {
                    callback.onSeatChanged(roomUser.getIdx());
                }
                break;
            case R.id.menu_set_main_mic: //设为主麦
                if (null != callback && null != roomUser) {
                    callback.onUserReport(roomUser);
                }
                break;
            case R.id.invite_to_be_admin:
                if (null != callback && null != roomUser) {
                    callback.onUserFollow(roomUser);
                }
                break;
            case R.id.menu_super_manager_box:
                if (null != callback && null != userCard) {
                    callback.onTimeChanged(userCard.getIdx());
                }
                break;
        }
        dismiss2();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 285dp wide and centered; -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height
        // follows the content.
        setWindowLayout(Gravity.CENTER, SystemUtils.dpToPx(285), -2);
    }

    /**
     * Follow, private chat and gift get an active or grey icon. Any other view, tv_at included,
     * gets a null drawable, which clears its left icon and only toggles enabled.
     */
    private void updateButtonIcon(final TextView v, boolean state) {
        int id = v.getId();
        Drawable drawable = null;
        switch (id) {
            case R.id.tv_send_gift:
                if (state) {
                    drawable = getResources().getDrawable(R.drawable.gift_dialog);
                } else {
                    drawable = getResources().getDrawable(R.drawable.gift_hui);
                }
                break;
            case R.id.tv_follow:
                if (state) {
                    drawable = getResources().getDrawable(R.drawable.follow_dialog);
                } else {
                    drawable = getResources().getDrawable(R.drawable.follow_hui);
                }
                break;
            case R.id.tv_private_chat:
                if (state) {
                    drawable = getResources().getDrawable(R.drawable.private_message);
                } else {
                    drawable = getResources().getDrawable(R.drawable.private_message_hui);
                }
                break;
        }
        if (drawable != null) {
            // setCompoundDrawables uses the bounds exactly as set, so without this step the icon
            // would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        v.setEnabled(state);
        v.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Opens a fresh card as its own dialog fragment from the given bundle. No callback is set on
     * it, so its actions only dismiss.
     */
    public void showInFragmentManager(Bundle bundle) {
        final UserDialogFragment newDialog = new UserDialogFragment();
        newDialog.setArguments(bundle);
        final FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        fm.add(newDialog, "dialog_user_fragment");
        fm.commit();
    }

    /**
     * Themes the card from the user's level. The window background is replaced, the card body gets
     * the level-specific background, and a top head icon shows only when LevelUtils returns a
     * non-zero resource. The room-name tag uses the level's top icon, or a yellow family tag with
     * a family icon when there is none and a room name exists.
     */
    private void applyLevelTheme(int level) {
        Window window = requireDialog().getWindow();
        if (window != null) {
            int iconRes = LevelUtils.getBgIcon(level);
            window.setBackgroundDrawableResource(R.drawable.app_user_dialog_bg);
            binding.layoutCard.setBackground(getResources().getDrawable(iconRes));
        }
        binding.ivTopHead.setVisibility(View.GONE);
        if (LevelUtils.getTopHeadIcon(level) != 0) {
            binding.ivTopHead.setVisibility(View.VISIBLE);
            binding.ivTopHead.setImageResource(LevelUtils.getTopHeadIcon(level));
        }
        binding.ivFamily.setVisibility(View.GONE);
        if (LevelUtils.getTopIcon(level) != 0) {
            binding.tvRoomName.setBackground(getResources().getDrawable(LevelUtils.getTopIcon(level)));
        } else if (!TextUtils.isEmpty(userCard.getRoomname())) {
            binding.tvRoomName.setBackground(getResources().getDrawable(R.drawable.family_yellowbacground));
            binding.ivFamily.setVisibility(View.VISIBLE);
        }
    }
}
