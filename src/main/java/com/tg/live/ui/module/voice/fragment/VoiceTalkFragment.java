/*
 * Shows the voice room's seat grid and keeps it in step with room messages, audio callbacks from
 * the Agora child fragment, and the shared VoiceRoom state. onRoomEvent dispatches by command type
 * to a full rebuild, a single seat update, gift handling, emoji or gift counter refreshes. Seat
 * views are found by taking a seat's phone number minus one as the RecyclerView child index.
 * LiveData observers forward mute and role changes to the Agora fragment, so they do nothing until
 * showAgoraRoom has created it. Seat clicks and take events record a pending action, which is
 * replayed once the microphone permission flow finishes.
 */
package com.tg.live.ui.module.voice.fragment;

import static android.Manifest.permission.RECORD_AUDIO;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.binding.ConstraintRecyclerBinding;
import com.tg.live.callback.RtcEventListener;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceGiftCount;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.entity.event.ChatTop;
import com.tg.live.entity.event.TakeEvent;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.permission.EasyPermissions;
import com.tg.live.ui.module.voice.adapter.VoiceSeatAdapter;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.VoiceTalkView;
import com.tg.live.util.AppChannel;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 麦位列表
 */

public class VoiceTalkFragment extends BaseFragment implements RtcEventListener {
    private ConstraintRecyclerBinding binding;
    private VoiceRoom voiceRoom;
    private VoiceSeatAdapter seatAdapter;
    private List<VoiceSeatInfo> seatList = new ArrayList<>();
    /**
     * Status bar height plus 68dp. It serves as the list's top margin and as the base for the chat
     * area's top position.
     */
    private int topOffset;
    /**
     * Stays null until showAgoraRoom runs, and each audio-related LiveData handler returns early
     * while it is null.
     */
    private AgoraVoiceRoomFragment agoraFragment;
    private UserInfoCallback userInfoCallback;
    /**
     * Audio engine callbacks are posted through this handler before they touch seat views.
     */
    private Handler handler = new Handler();
    /**
     * Click state saved for retryPendingAction. pendingAction 2 means a seat click and 3 means a
     * take event; any other value, including the initial 0, replays nothing.
     */
    private VoiceSeatInfo clickedSeat;
    private int clickedPosition;
    private int pendingAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar height is added only on KitKat and later; older devices get just the
        // fixed 68dp.
        topOffset = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    ? SystemUtils.getStatusBarHeight(getActivity())
                    : 0;
        topOffset += SystemUtils.dpToPx(68.0F);
        voiceRoom = VoiceRoom.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_talk, container, false);
        // Registered when the view is created and unregistered in onDestroyView, so each
        // registration is paired with one unregister.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        lp.topMargin = topOffset;
        binding.recyclerView.setLayoutParams(lp);
        bindLiveData();
    }

    private void bindLiveData() {
        // The background observer uses the view's lifecycle because its handler writes into the
        // binding; the others are tied to the fragment's lifecycle.
        voiceRoom.getBgLiveData().observe(getViewLifecycleOwner(), this::loadBackground);
        voiceRoom.getMuteLiveData().observe(this, this::onMuteChanged);
        voiceRoom.getMuteRoomVoiceLiveData().observe(this, this::onMuteRoomVoiceChanged);
        voiceRoom.getEnableLocalVoice().observe(this, this::onLocalVoiceEnabledChanged);
        voiceRoom.getIsUpLiveData().observe(this, this::onUpStateChanged);
        voiceRoom.getOpenNineLiveData().observe(this, this::onBossChanged);
    }

    /**
     * A null value or a missing Agora fragment is ignored. Once muted, the local user's speaking
     * indicator is cleared at once rather than waiting for the next volume report.
     */
    private void onMuteChanged(Boolean mute) {
        if (mute == null || agoraFragment == null) return;
        agoraFragment.muteLocalAudio(mute);
        if (mute) {
            setTalkingState(AppHolder.getInstance().getUserIdx(), false);
        }
    }

    private void onMuteRoomVoiceChanged(Boolean mute) {
        if (mute == null || agoraFragment == null) return;
        agoraFragment.muteAllRemoteAudio(mute);
    }

    private void onLocalVoiceEnabledChanged(Boolean enabled) {
        if (enabled == null || agoraFragment == null) return;
        agoraFragment.enableLocalAudio(enabled);
        if (!enabled) {
            setTalkingState(AppHolder.getInstance().getUserIdx(), false);
        }
    }

    /**
     * Any state above zero counts as being on the mic and switches the engine to a speaking role;
     * zero or less switches it back.
     */
    private void onUpStateChanged(Integer state) {
        if (state == null || agoraFragment == null) return;
        agoraFragment.switchClientRole(state > 0);
    }

    /**
     * Stores the flag first, then redraws only the last seat in the list.
     */
    private void onBossChanged(Boolean boss) {
        PrefUtils.putBoolean("voice_boss", boss);
        if (seatList != null && seatList.size() > 0 && seatAdapter != null) {
            seatAdapter.notifyItemChanged(seatList.size() - 1);
        }
    }

    /**
     * Rebuilds the whole grid from the room's anchor list. If that list is empty, it returns
     * before clearing, so the previous seats stay on screen.
     */
    private void refreshSeats() {
        RecyclerView recyclerView = binding.recyclerView;
        List<RoomUser> currentSeats = voiceRoom.getAnchorList();
        // Copy nShortLevel from the matching room user
        for (RoomUser user : currentSeats) {
            if (voiceRoom.getRoomUserWithId(user.getIdx()) != null) {
                user.setnShortLevel(voiceRoom.getRoomUserWithId(user.getIdx()).getnShortLevel());
            }
        }
        int seatCount = currentSeats.size();
        if (seatCount <= 0) return;
        seatList.clear();
        for (RoomUser user : currentSeats) {
            seatList.add(new VoiceSeatInfo(user));
        }

        // Four columns with position 0 spanning the full row. With 9 seats, for example, the
        // layout is one seat on top and then two rows of four.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        seatAdapter = new VoiceSeatAdapter(seatList);
        recyclerView.setAdapter(seatAdapter);
        // Seat positions can only be measured after layout, so the first attempt waits 500ms and
        // then polls.
        recyclerView.postDelayed(this::updateSeatPositions, 500);
        // An occupied seat opens the info card directly. An empty seat opens it only if the user
        // is already on the mic or holds the record permission; otherwise the saved pendingAction
        // 2 lets the permission flow open it afterwards.
        seatAdapter.setClickListener((adapter, view, seat, position) -> {
            pendingAction = 2;
            clickedPosition = position;
            clickedSeat = seat;
            if (seat.getIdx() != 0) {
                userInfoCallback.callUserInfo(seat.getRoomUser(), position);
            } else if (voiceRoom.isUp() || checkRecordPermission()) {
                userInfoCallback.callUserInfo(seat.getRoomUser(), position);
            }
            RoomUser self = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
            // The analytics event fires only for an empty seat clicked by a non-manager who is not
            // on the mic.
            if (seat.getRoomUser().getIdx() == 0 && self != null && !self.isVoiceManager() && !voiceRoom.isUp()) {
                MobclickAgent.onEvent(getContext(), "voice_empty_wheat_click");
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The chat area's top is the list's bottom edge plus a 10dp gap. It is posted as
                // sticky so a subscriber that registers later still gets the latest value.
                int y = topOffset + recyclerView.getMeasuredHeight() + SystemUtils.dpToPx(10.0F);
                EventBus.getDefault().postSticky(new ChatTop(y));
            }
        });
    }

    /**
     * Applies one seat's new state to the room model and to every matching seat cell. Cells are
     * matched by phone number, meaning the seat slot, not by user id.
     */
    private void updateSeat(RoomUser user) {
        if (voiceRoom.getRoomUserWithId(user.getIdx()) != null) {
            user.setnShortLevel(voiceRoom.getRoomUserWithId(user.getIdx()).getnShortLevel());
        }
        // An incoming id of 0 is replaced by the id of whoever the room model has on that slot, so
        // the self check below can still recognise the local user leaving the mic.
        if (user.getIdx() == 0) {
            RoomUser existing = voiceRoom.getAnchorWithPhoneNo(user.getPhoneNo());
            if (existing != null) {
                user.setIdx(existing.getIdx());
            }
        }
        // This check must run before the id is cleared further down; otherwise a local user who
        // has just left the mic would no longer match and their up and voice state would not be
        // reset.
        if (user.getIdx() == AppHolder.getInstance().getUserIdx()) {
            // A locked seat forces the local user off the mic. Otherwise the up state follows
            // isTalk, and local audio is enabled unless the seat's talk is closed.
            if (user.isLock()) {
                voiceRoom.getIsUpLiveData().setValue(0);
            } else {
                if (voiceRoom.isUp() != user.isTalk()) {
                    voiceRoom.getIsUpLiveData().setValue(user.isTalk() ? 1 : 0);
                }
                voiceRoom.getEnableLocalVoice().setValue(!user.isCloseTalk());
            }
        }
        // A user who is not talking is stored with id 0, which the rest of this class treats as an
        // empty seat.
        if (!user.isTalk()) {
            user.setIdx(0);
        }
        voiceRoom.updateAnchorList(user);
        for (int i = 0; i < seatList.size(); i++) {
            if (seatList.get(i).getRoomUser().getPhoneNo() == user.getPhoneNo()) {
                seatList.get(i).setRoomUser(user);
                // The speaking indicator is reset on every update; the next volume report sets it
                // again.
                seatList.get(i).setTalking(false);
                seatAdapter.notifyItemChanged(i);
            }
        }
    }

    public void showAgoraRoom() {
        // The channel name is built from the room id. The fragment is told whether the user starts
        // on the mic, and it reports audio events back through this fragment's listener methods.
        agoraFragment = AgoraVoiceRoomFragment.newInstance(
                "voice_room_" + voiceRoom.getRoomId(), AppHolder.getInstance().getUserIdx(),
                AppChannel.isChannelIn(new String[]{"anchor"}),
                voiceRoom.isUp());
        agoraFragment.setVoiceRoomListener(this);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the add go through even after the state has been saved,
        // instead of throwing.
        fragmentTransaction.add(R.id.constraint, agoraFragment, agoraFragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Records each seat avatar's screen position and size into its VoiceSeatInfo; those seat infos
     * are what the gift animation receives.
     */
    private void updateSeatPositions() {
        RecyclerView recyclerView = binding.recyclerView;
        // Keeps polling every 100ms until at least all but one seat has a child view. With 9
        // seats, for example, it needs 8 children.
        if (recyclerView.getChildCount() < seatList.size() - 1) {
            recyclerView.postDelayed(this::updateSeatPositions, 100);
            return;
        }
        for (int i = 0; i < seatList.size(); i++) {
            View child = binding.recyclerView.getChildAt(i);
            // Measuring stops at the first child that is not laid out, so later seats keep their
            // old values.
            if (child == null) break;
            int[] location = new int[2];
            HeadFrameView iv_seat = child.findViewById(R.id.iv_seat);
            iv_seat.getLocationOnScreen(location);
            seatList.get(i).setxLocation(location[0]);
            seatList.get(i).setyLocation(location[1]);
            seatList.get(i).setWidth(iv_seat.getWidth());
            seatList.get(i).setHeight(iv_seat.getHeight());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TakeEvent takeEvent) {
        // Marks the take request as pending; if the permission is missing, it is sent after the
        // grant or after the rationale dialog is answered.
        pendingAction = 3;
        clickedPosition = 0;
        if (checkRecordPermission()) {
            BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), 0, true);
        }
    }

    /**
     * Handles a room message by its command type.
     */
    public void onRoomEvent(int type, Object object) {
        if (voiceRoom == null) return;
        // The object's type depends on the command type. A payload that does not match its type
        // throws ClassCastException.
        switch (type) {
            case 11:
                refreshSeats();
                break;
            case 12:
                updateSeatWithPermission((RoomUser) object);
                break;
            case 13:
                Gift gift = (Gift) object;
                showGiftAnimation(gift);
                updateGiftCash(gift);
                break;
            case 18:
                Emoji emoji = (Emoji) object;
                // Emoji are shown only for senders who currently hold a seat.
                if (voiceRoom.getAnchorWithId(emoji.getFromidx()) == null) {
                    return;
                }
                showEmoji(emoji);
                break;
            case 19:
                VoiceGiftCount giftCount = (VoiceGiftCount) object;
                RoomUser user = voiceRoom.getAnchorWithId(giftCount.getUseridx());
                if (user == null) return;
                // Cash is overwritten with the reported count, not added to it, and then the seat
                // goes through the full update path.
                user.setCash(giftCount.getGiftCount());
                updateSeat(user);
                break;
            case 20:
                refreshGiftCounts();
                break;
        }
    }

    /**
     * Redraws gift counters only for occupied seats. When the "voice_gift_count" preference is
     * off, each occupied seat's cash is set to zero in the model as well as on screen.
     */
    private void refreshGiftCounts() {
        for (int i = 0; i < seatList.size(); i++) {
            RoomUser user = seatList.get(i).getRoomUser();
            if (user == null) continue;
            // Phone numbers start at 1, so phone number 1 maps to child 0, the full-width top
            // seat.
            int seatIndex = user.getPhoneNo() - 1;
            View child = binding.recyclerView.getChildAt(seatIndex);
            if (child == null) continue;
            VoiceTalkView vt_guest = child.findViewById(R.id.vt_guest);
            if (user.getIdx() > 0) {
                if (!PrefUtils.getBoolean("voice_gift_count", false)) {
                    user.setCash(0);
                }
                vt_guest.setGiftCounter(user.getCash());
            }
        }
    }

    /**
     * Shows the emoji on the first seat whose user id matches the sender, then stops searching.
     */
    private void showEmoji(Emoji emoji) {
        for (int i = 0; i < seatList.size(); i++) {
            RoomUser user = seatList.get(i).getRoomUser();
            if (user == null) continue;
            if (user.getIdx() == emoji.getFromidx()) {
                int seatIndex = user.getPhoneNo() - 1;
                View child = binding.recyclerView.getChildAt(seatIndex);
                if (child == null) continue;
                VoiceTalkView vt_guest = child.findViewById(R.id.vt_guest);
                vt_guest.showEmoji(emoji);
                break;
            }
        }
    }

    /**
     * Runs only when the gift goes to the mic: either several recipients, or a single recipient
     * who is on a seat. The recipient list is read at index 0 without a size check, so it must not
     * be empty.
     */
    private void updateGiftCash(Gift gift) {
        List<VoiceGiftUser> toUseList = gift.getToUseList();
        boolean giveToMic = toUseList.size() > 1 || voiceRoom.getAnchorWithId(toUseList.get(0).getToIdx()) != null;
        if (!giveToMic) return;
        for (VoiceGiftUser voiceGiftUser : toUseList) {
            RoomUser to = voiceRoom.getAnchorWithId(voiceGiftUser.getToIdx());
            if (to == null) continue;
            // The seat's cash is set to the reported amount for this recipient, not incremented,
            // and each change is pushed through updateSeat.
            to.setCash(voiceGiftUser.getAddCash());
            updateSeat(to);
        }
    }

    public void setUserInfoCallback(UserInfoCallback callback) {
        this.userInfoCallback = callback;
    }

    @Override
    public void onRemoteAudioState(final int uid, final boolean talking) {
        // Posted to the handler so the view work does not run on the audio engine's callback
        // thread.
        handler.post(() -> applyTalkingState(talking, uid));
    }

    private void applyTalkingState(boolean talking, int uid) {
        if (talking) {
            setTalkingState(uid, false);
        }
    }

    @Override
    public void onAudioVolume(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        handler.post(() -> onVolumeChanged(speakers));
    }

    /**
     * An empty speaker array means nobody is talking, so every occupied seat is cleared. Otherwise
     * a volume above 25 counts as talking: 30 turns the indicator on, while 25 turns it off.
     */
    private void onVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        int size = speakers.length;
        if (size == 0) {
            for (VoiceSeatInfo seat : seatList) {
                if (seat.getIdx() > 0) {
                    setTalkingState(seat.getIdx(), false);
                }
            }
        } else {
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                setTalkingState(speaker.uid, speaker.volume > 25);
            }
        }
    }

    private void showGiftAnimation(Gift gift) {
        // Gifts from tabs 2 and 200 get no animation here.
        if (gift.getTabId() == 2 || gift.getTabId() == 200) return;
        List<VoiceSeatInfo> seats = new ArrayList<>();
        List<VoiceGiftUser> toUseList = gift.getToUseList();
        boolean giveToMic = toUseList.size() > 1 || voiceRoom.getAnchorWithId(toUseList.get(0).getToIdx()) != null;
        // Collects at most one seat per recipient, in recipient order; recipients without a seat
        // are left out.
        for (VoiceGiftUser to : toUseList) {
            for (VoiceSeatInfo seat : seatList) {
                if (to.getToIdx() == seat.getIdx()) {
                    seats.add(seat);
                    break;
                }
            }
        }
        if (getActivity() == null) return;
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        if (supportFragmentManager == null) return;
        // If an animation fragment is already attached, the gift is queued on it; otherwise a new
        // one is added under the class name as its tag, so the next gift finds it.
        Fragment existing = supportFragmentManager.findFragmentByTag(SVGAAnimVoiceFragment.class.getSimpleName());
        if (existing instanceof SVGAAnimVoiceFragment) {
            ((SVGAAnimVoiceFragment) existing).enqueueGift(gift, giveToMic, seats);
        } else {
            SVGAAnimVoiceFragment fragment = SVGAAnimVoiceFragment.newInstance(gift, giveToMic, seats);
            supportFragmentManager.beginTransaction().add(R.id.container, fragment,
                    SVGAAnimVoiceFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * An empty URL shows the bundled fallback image. Otherwise Glide decodes the image at screen
     * size, center-cropped, and sets it as the root background when ready.
     */
    private void loadBackground(String url) {
        // Returns when the fragment has no context, since screen size and resources both come from
        // it.
        if (getContext() == null) return;
        int width = SystemUtils.getScreenWidth(getContext());
        int height = SystemUtils.getScreenHeight(getContext());
        if (url.isEmpty()) {
            setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.voice_load_fail));
        } else {
            Glide.with(getContext())
                 .asBitmap()
                 .load(url)
                 .apply(RequestOptions.overrideOf(width, height).centerCrop())
                 .into(new SimpleTarget<Bitmap>() {
                     @Override
                     public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                         setBackgroundBitmap(bitmap);
                     }
                 });
        }
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        binding.rootLayout.setBackground(drawable);
    }

    /**
     * The seat is updated whether the permission is granted or denied; the request only makes sure
     * the user is asked before the update.
     */
    private void updateSeatWithPermission(RoomUser user) {
        if (EasyPermissions.hasPermissions(getContext(), RECORD_AUDIO)) {
            updateSeat(user);
        } else {
            EasyPermissions.with(getContext()).requestCode(106).permission(RECORD_AUDIO)
                            .onGranted(perms -> onPermissionGranted(user, perms))
                            .onDenied(perms -> onPermissionDenied(user, perms)).request();
        }
    }

    private void onPermissionGranted(RoomUser user, List perms) {
        updateSeat(user);
    }

    private void onPermissionDenied(RoomUser user, List perms) {
        updateSeat(user);
    }

    /**
     * Returns false while the request is in flight. On a grant the saved action is replayed; on a
     * denial a rationale dialog appears, and any button click on it also replays the action.
     */
    private boolean checkRecordPermission() {
        if (EasyPermissions.hasPermissions(getContext(), RECORD_AUDIO)) {
            return true;
        }
        EasyPermissions.with(getContext()).requestCode(106).permission(RECORD_AUDIO).onGranted(perms -> onAudioPermissionGranted(perms))
                .onDenied(perms -> onAudioPermissionDenied(perms)).request();
        return false;
    }

    private void onAudioPermissionGranted(List perms) {
        retryPendingAction();
    }

    private void onAudioPermissionDenied(List perms) {
        requestMicPermission();
    }

    private void requestMicPermission() {
        EasyPermissions.showRationaleDialog(this, R.string.voice_micr_permission, R.string.setting, R.string.cancel,
                (dialogInterface, position) -> onPermissionDialogClick(dialogInterface, position));
    }

    private void onPermissionDialogClick(DialogInterface dialogInterface, int position) {
        retryPendingAction();
    }

    /**
     * Reopens the info card for the seat saved at click time, or resends the take request,
     * depending on pendingAction.
     */
    private void retryPendingAction() {
        if (pendingAction == 2) {
            userInfoCallback.callUserInfo(clickedSeat.getRoomUser(), clickedPosition);
        } else if (pendingAction == 3) {
            BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), 0, true);
        }
    }

    /**
     * Sets the speaking indicator on the seat held by the given user, or does nothing if that user
     * has no seat.
     */
    private void setTalkingState(int uid, boolean talking) {
        // A uid of 0 is treated as the local user.
        if (uid == 0) {
            uid = AppHolder.getInstance().getUserIdx();
        }
        VoiceRoom voiceRoom1 = VoiceRoom.getInstance();
        RoomUser anchor = voiceRoom1.getAnchorWithId(uid);
        if (anchor != null) {
            int position = anchor.getPhoneNo() - 1;
            Log.d("seat_debug", uid + "----" + talking + "-----" + position);
            // The indicator turns on only if the seat is unlocked, its talk is not closed, and the
            // user is on the mic, regardless of volume.
            talking = !anchor.isLock() && !anchor.isCloseTalk() && anchor.isTalk() && talking;
            // phoneNo minus one serves both as the child index and as the seatList index, so both
            // must be in slot order.
            View child = binding.recyclerView.getChildAt(position);
            if (child == null) return;
            VoiceTalkView vt_guest = child.findViewById(R.id.vt_guest);
            vt_guest.setTalking(talking);
            seatList.get(position).setTalking(talking);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing if showAgoraRoom never ran.
     */
    public void releaseAgoraRoom() {
        if (agoraFragment != null) {
            agoraFragment.releaseRtcEngine();
        }
    }
}
