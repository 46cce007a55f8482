/*
 * Hosts the live-room video area, where each of three groups (main, slot one, slot two) has three
 * RTMP players and views: index 0 for a single anchor, indices 1 and 2 for a merged pair. A mobile
 * room plays one stream in the main group and tracks its state through updateVideoState. A PC room
 * puts the watched anchor in the main group and the other anchors in the two slots, chosen by list
 * position. Room socket messages arrive through EventBus on the main thread and are routed here by
 * code. Three two-element info arrays record which anchor ids each group shows, and most methods
 * read or clear them to pick the group to act on.
 */
package com.tg.live.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.charm.live.R;
import com.tg.live.binding.LiveRoomBindingBase2;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.NewVideoInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventMobileAnchor;
import com.tg.live.entity.event.EventRefreshAnchorInfo;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.VideoSourceRegistry;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.view.PhotoView;
import com.zalveren.rtmpplay.media.IjkVideoView;
import com.zalveren.rtmpplay.player.RtmpPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtmpVideoFragment extends Fragment {

    private LiveRoomBindingBase2 binding;
    /**
     * Each group array holds maxPlayers entries in view order: centered, left, right.
     */
    private RtmpPlayer[] mainPlayers;
    private RtmpPlayer[] slotOnePlayers;
    private RtmpPlayer[] slotTwoPlayers;
    private IjkVideoView[] mainViews;
    private IjkVideoView[] slotOneViews;
    private IjkVideoView[] slotTwoViews;
    /**
     * Must be supplied in the arguments, since updateLayout and most handlers dereference it
     * without a null check.
     */
    private MobileRoom anchorRoom;
    private int anchorIndex;
    /**
     * Matches the length of every player and view array; the loops in releasePlayers, setSlotAudio
     * and setAnchorSlot rely on that.
     */
    private final int maxPlayers = 3;

    /**
     * Anchor ids assigned to the side slots; 0 means the slot is empty, and switchAnchor ignores
     * clicks on ids of 0 or less.
     */
    private int slotOneAnchorId = 0;
    private int slotTwoAnchorId = 0;
    /**
     * Last state recorded by updateVideoState, starting at -1.
     */
    private int videoState = -1;
    /**
     * Index 0 holds the anchor id the group shows and index 1 holds the merged partner's id, or 0
     * when there is none.
     */
    private int[] slotOneInfo = new int[2];
    private int[] slotTwoInfo = new int[2];
    private int[] mainInfo = new int[2];

    /**
     * Receives the player groups and info arrays in the same order (main, slot one, slot two) and
     * is later queried by anchor id for a player or view.
     */
    private VideoSourceRegistry playerManager = new VideoSourceRegistry();
    private PlayStateListener playStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events can arrive before
        // the view exists.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            anchorIndex = args.getInt("idx");
            anchorRoom = (MobileRoom) args.get("anchor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.play_rtmp_video, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each player wraps the view at the same index of the matching views array, so players and
        // views share indices.
        mainPlayers = new RtmpPlayer[]{
                new RtmpPlayer(getActivity(), binding.mainVideo),
                new RtmpPlayer(getActivity(), binding.mainVideoLeft),
                new RtmpPlayer(getActivity(), binding.mainVideoRight)
        };
        slotOnePlayers = new RtmpPlayer[]{
                new RtmpPlayer(getActivity(), binding.slotOneVideo),
                new RtmpPlayer(getActivity(), binding.slotOneVideoLeft),
                new RtmpPlayer(getActivity(), binding.slotOneVideoRight)
        };
        slotTwoPlayers = new RtmpPlayer[]{
                new RtmpPlayer(getActivity(), binding.slotTwoVideo),
                new RtmpPlayer(getActivity(), binding.slotTwoVideoLeft),
                new RtmpPlayer(getActivity(), binding.slotTwoVideoRight)
        };

        mainViews = new IjkVideoView[]{binding.mainVideo, binding.mainVideoLeft, binding.mainVideoRight};
        slotOneViews = new IjkVideoView[]{binding.slotOneVideo, binding.slotOneVideoLeft, binding.slotOneVideoRight};
        slotTwoViews = new IjkVideoView[]{binding.slotTwoVideo, binding.slotTwoVideoLeft, binding.slotTwoVideoRight};

        playerManager.addPlayerGroups(mainPlayers, slotOnePlayers, slotTwoPlayers);
        playerManager.addGroupIds(mainInfo, slotOneInfo, slotTwoInfo);

        // Runs last because playAnchor and the layout code need the player arrays built above.
        updateLayout();
    }


    public void updateLayout() {
        int width = SystemUtils.getScreenWidth(getContext());
        // A PC room gets a container the screen width wide and three quarters of it high, placed
        // 120dp from the top; a 1080px-wide screen gives 810px.
        if (!anchorRoom.getRoom().isMobileRoom()) {
            binding.loadingText.setVisibility(View.GONE);
            binding.roomBackground.setImageResource(R.drawable.bg_room_live);
            int height = SystemUtils.getScreenWidth(getContext()) * 3 / 4;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.videoContainer.getLayoutParams();
            params.width = width;
            params.height = height;
            params.setMargins(0, SystemUtils.dpToPx(120.0F), 0, 0);
            binding.videoContainer.setLayoutParams(params);
            bindClickListeners();
        } else {
            if (anchorRoom.getRoom().getEnterType() != 1) {
                binding.anchorCover.setImage(anchorRoom.getRoom().getIcon());
                binding.loadingText.setText(getString(R.string.msg_loading));
                // In a mobile room the container spans the screen width and, with -1
                // (MATCH_PARENT), the full height.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, -1);
                binding.videoContainer.setLayoutParams(params);
                setActivityLoading(true);
            }
        }
        // An index of 0 from the arguments means no anchor to start with.
        if (anchorIndex != 0) {
            playAnchor(anchorIndex);
        }
        if (anchorRoom.getRoom().isQuickShowVideo() && anchorRoom.getRoom().isMobileRoom()) {
            refreshAllAnchors();
        }
    }

    public void showPrepareCount() {
        // The entry view is shown only when at least one mobile anchor exists.
        int count = anchorRoom.getMobileAnchorList().size();
        binding.mobileAnchorEntry.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.mobileAnchorCount.setText(count + "人在播");
        EventBus.getDefault().post(new EventMobileAnchor(EventMobileAnchor.Type.Prepare));
        binding.mobileAnchorEntry.setOnClickListener(RtmpVideoFragment::openMobileAnchor);
    }

    private static void openMobileAnchor(View view) {
        EventBus.getDefault().post(new EventMobileAnchor(EventMobileAnchor.Type.OPEN));
    }

    private void bindClickListeners() {
        binding.slotTwoLayout.setOnClickListener(this::onSlotTwoClick);
        binding.slotOneLayout.setOnClickListener(this::onSlotOneClick);
    }

    private void onSlotTwoClick(View view) {
        switchAnchor(slotTwoAnchorId);
    }

    private void onSlotOneClick(View view) {
        switchAnchor(slotOneAnchorId);
    }

    private void switchAnchor(int targetId) {
        // An empty slot has id 0, so clicking it does nothing.
        if (targetId <= 0) return;
        // The currently watched id is read before swapAnchor changes it, so the old main anchor
        // can move into the clicked slot.
        int mainId = anchorRoom.getWatchAnchorId();
        // Both the clicked slot and the main group are released before the room swaps its watched
        // anchor.
        resetSlot(targetId);
        resetSlot(mainId);
        boolean isSwap = anchorRoom.swapAnchor(targetId);
        setActivityLoading(true);
        if (isSwap) {
            RoomUser anchor = anchorRoom.getRoomUserWithId(anchorRoom.getWatchAnchorId());
            if (anchor == null) return;
            // The slot that held the target takes the old main id, so a click on slot one holding
            // 20 while 10 is watched leaves 20 in main and 10 in slot one.
            if (targetId == slotOneAnchorId) {
                slotOneAnchorId = mainId;
            } else if (targetId == slotTwoAnchorId) {
                slotTwoAnchorId = mainId;
            }
            bindAnchorToPlayers(anchor, mainPlayers);
            // Rebinds the side slots against the new watched id, which refreshPcAnchors skips.
            refreshPcAnchors();
            applyMuteStates();
            EventBus.getDefault().post(new EventRefreshAnchorInfo());
        }
    }

    private void applyMuteStates() {
        // Reapplies every mute flag held by the registry to its anchor's view, so anchors rebound
        // to other players keep their mute state.
        for (Integer id : playerManager.getFlags().keySet()) {
            playerManager.findVideoView(id).setMute(VideoSourceRegistry.getFlag(id));
        }
    }

    private void showMainVideo() {
        binding.videoContainer.setBackground(null);
        // The background is cleared even when the fragment is detached, but players and views
        // change only while an activity is attached.
        if (getActivity() == null) return;
        resetPlayers();
        // Shows only the centered main view with the cover image and hides the side views, the
        // room background and the PC overlay.
        if (binding.mainVideo.getVisibility() != View.VISIBLE) {
            binding.mainVideo.setVisibility(View.VISIBLE);
        }
        if (binding.anchorCover.getVisibility() != View.VISIBLE) {
            binding.anchorCover.setVisibility(View.VISIBLE);
        }
        binding.roomBackground.setVisibility(View.GONE);
        binding.mainVideoLeft.setVisibility(View.GONE);
        binding.mainVideoRight.setVisibility(View.GONE);
        binding.pcOverlay.setVisibility(View.GONE);
    }

    private void prepareSlotPlayback(int anchorId) {
        if (getActivity() == null) return;
        // Releases whichever group now holds the anchor; an id in neither slot falls through to
        // the main group.
        if (anchorId == slotOneAnchorId) {
            releasePlayers(slotOnePlayers, slotOneInfo);
        } else if (anchorId == slotTwoAnchorId) {
            releasePlayers(slotTwoPlayers, slotTwoInfo);
        } else {
            stopMainPlayers();
        }
        binding.anchorCover.setVisibility(View.GONE);
        binding.roomBackground.setVisibility(View.VISIBLE);
        // Drops the mobile state listener so PC playback in the main group does not drive the
        // cover and loading text in updateVideoState.
        mainPlayers[0].setOnStateListener((RtmpPlayer.OnStateListener) null);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops and releases every player whether or not it is playing.
        releaseAll();
        super.onDestroy();
    }

    public void hideMainLoading() {
        resetPlayers();
        // Players are reset before the loading text is hidden.
        if (binding.loadingText != null) {
            binding.loadingText.setVisibility(View.GONE);
        }
    }

    private void setActivityLoading(boolean isLoading) {
        Activity activity = getActivity();
        // The flag only reaches the host when it is a RoomActivity; other hosts ignore it.
        if (activity instanceof RoomActivity) {
            ((RoomActivity) activity).setMainAudio(isLoading);
        }
    }

    public void clearVoiceAnchor() {
        // Acts only when slot one is visible and occupied.
        if (binding.slotOneLayout.getVisibility() == View.VISIBLE && slotOneAnchorId != 0) {
            resetSlot(slotOneAnchorId);
            slotOneAnchorId = 0;
            // Clearing the room's voice anchor id keeps playAnchor from moving it back into slot
            // one on the next PC play.
            anchorRoom.setVoiceAnchorId(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver message) {
        int code = message.getCode();
        // Each branch reads arg1, arg2 or data in the shape its handler expects; codes not listed
        // are ignored.
        switch (code) {
            case 1136:
                refreshAllAnchors();
                break;
            case 1162:
                // arg1 is the anchor id and arg2 the state; handleSlotChange only refills slot one
                // when the state is 1.
                handleSlotChange((int) message.getArg1(), (int) message.getArg2());
                break;
            case 1252:
                setVideoForeground((int) message.getArg1(), (int) message.getArg2());
                break;
            case 1142:
                NewVideoInfo videoInfo = (NewVideoInfo) message.getData();
                // A new stream address is applied only to an anchor that has a merge partner; the
                // stream restarts only if that anchor is on screen.
                if (anchorRoom.getMergeAnchor(videoInfo.getnFromidx()) != null) {
                    RoomUser user = anchorRoom.getPcAnchorWithId(videoInfo.getnFromidx());
                    user.setRtmpAddress(String.valueOf(videoInfo.getSzMajorFlv()));
                    if (isAnchorShown(user.getIdx())) {
                        resetSlot(user.getIdx());
                        playPcAnchor(user.getIdx());
                    }
                }
                break;
            case 1253:
                setAudioMute((int) message.getArg1(), (int) message.getArg2());
                break;
            case 1143:
                // The new address is stored before removeMainAnchor, which rebinds the anchor
                // using it.
                RoomUser anchor = anchorRoom.getMainAnchor((Integer) message.getArg1());
                if (anchor != null) {
                    anchor.setRtmpAddress((String) message.getArg2());
                }
                removeMainAnchor((int) message.getArg1());
                break;
            default:
                break;
        }
    }

    private void setVideoForeground(int id, int mipcount) {
        IjkVideoView view = playerManager.findVideoView(id);
        // A zero count covers the view with a black foreground and any other value makes it
        // transparent; the stream keeps playing under the cover.
        if (mipcount == 0) {
            view.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_black));
        } else {
            view.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
        }
    }

    private void setAudioMute(int id, int volume) {
        // A volume of 0 mutes and any other volume unmutes; the flag is saved in the registry so
        // applyMuteStates can restore it after rebinding.
        playerManager.findPlayer(id).setMute(volume == 0);
        VideoSourceRegistry.setFlag(id, volume == 0);
    }

    private void hideLoadingText() {
        // With an empty trans IP list the loading text stays as it is.
        if (anchorRoom.getTransIpList().size() == 0) return;
        binding.loadingText.setVisibility(View.GONE);
    }

    private void playPcAnchor(int anchorId) {
        // An id of 0 or less stops every player and shows the three-anchor background instead of a
        // stream.
        if (anchorId <= 0) {
            resetPlayers();
            binding.videoContainer.setBackgroundResource(R.drawable.three_anchor_bg);
            return;
        }
        RoomUser anchor = anchorRoom.getRoomUserWithId(anchorId);
        if (anchor == null) return;
        // The group holding the anchor is freed first so the same stream does not play twice once
        // it moves to the main group.
        prepareSlotPlayback(anchorId);
        bindAnchorToPlayers(anchor, mainPlayers);
        // The watched id is updated before refreshPcAnchors, which uses it to skip this anchor
        // when filling the slots.
        anchorRoom.setWatchAnchorId(anchor.getIdx());
        refreshPcAnchors();
        applyMuteStates();
    }

    private void refreshPcAnchors() {
        List<RoomUser> anchorList = anchorRoom.getPcAnchorList();
        // With fewer than two PC anchors the slots are left unchanged.
        if (anchorList == null || anchorList.size() < 2) return;
        for (int i = 0; i < anchorList.size(); i++) {
            RoomUser user = anchorList.get(i);
            if (user.getIdx() == anchorRoom.getWatchAnchorId()) continue;
            // List position 1 feeds slot one and position 2 slot two; position 0 and later entries
            // are never placed. For [A, B, C] watching A, B goes to slot one and C to slot two;
            // watching B leaves slot one as it was.
            if (i == 1 && !TextUtils.isEmpty(user.getRtmpAddress())) {
                slotOneAnchorId = user.getIdx();
                bindAnchorToPlayers(user, slotOnePlayers);
            }
            if (i == 2 && !TextUtils.isEmpty(user.getRtmpAddress())) {
                slotTwoAnchorId = user.getIdx();
                bindAnchorToPlayers(user, slotTwoPlayers);
            }
        }
    }

    // A merged anchor pair plays in players 1 and 2; a single anchor uses player 0.
    private void bindAnchorToPlayers(RoomUser user, RtmpPlayer[] targetPlayers) {
        RoomUser mergeUser = anchorRoom.getMergeAnchor(user.getIdx());
        // A partner with id 0 counts as no merge.
        boolean isMerge = mergeUser != null && mergeUser.getIdx() != 0;
        // The info array and view visibility are updated before the address check, so they change
        // even when nothing can be played.
        setAnchorSlot(user.getIdx(), isMerge ? mergeUser.getIdx() : 0);
        String targetRtmp = user.getRtmpAddress();
        if (TextUtils.isEmpty(targetRtmp)) return;
        if (isMerge) {
            String mergeRtmp = mergeUser.getRtmpAddress();
            // A merged pair needs both addresses; if either is empty neither stream starts.
            if (TextUtils.isEmpty(mergeRtmp)) return;
            if (targetRtmp != null) {
                // A transparent foreground clears any black cover left by setVideoForeground.
                targetPlayers[1].getVideoView().setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
                targetPlayers[1].play(targetRtmp);
            }
            if (mergeRtmp != null) {
                targetPlayers[2].getVideoView().setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
                targetPlayers[2].play(mergeRtmp);
            }
        } else {
            targetPlayers[0].getVideoView().setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
            targetPlayers[0].play(user.getRtmpAddress());
        }
    }

    /**
     * Slot one is always cleared first. It is refilled only when the state is 1 and the anchor is
     * not already on screen, so any other state just removes it. The anchor is then bound to the
     * slot one players, leaving the main players and the watched anchor as they are.
     */
    private void handleSlotChange(int anchorId, int state) {
        // Loading is flagged first and cleared only when a new anchor is placed in slot one.
        setActivityLoading(true);
        if (slotOneAnchorId > 0) {
            resetSlot(slotOneAnchorId);
            slotOneAnchorId = 0;
        }
        // An anchor already in any group is not added again.
        if (state == 1 && !isAnchorShown(anchorId)) {
            slotOneAnchorId = anchorId;
            setActivityLoading(false);
            RoomUser anchor = anchorRoom.getRoomUserWithId(anchorId);
            if (anchor != null) {
                bindAnchorToPlayers(anchor, slotOnePlayers);
            }
        }
    }

    private void resetSlot(int anchorId) {
        // Clears every group whose info mentions the anchor, as main or merged partner, and points
        // that slot's id at it so the release below picks that group.
        if (slotOneInfo[0] == anchorId || slotOneInfo[1] == anchorId) {
            slotOneInfo[0] = slotOneInfo[1] = 0;
            slotOneAnchorId = anchorId;
        }
        if (slotTwoInfo[0] == anchorId || slotTwoInfo[1] == anchorId) {
            slotTwoInfo[0] = slotTwoInfo[1] = 0;
            slotTwoAnchorId = anchorId;
        }
        if (mainInfo[0] == anchorId || mainInfo[1] == anchorId) {
            mainInfo[0] = mainInfo[1] = 0;
            mainInfo[0] = anchorId;
        }
        // As in prepareSlotPlayback, an id in neither slot releases the main group.
        if (anchorId == slotOneAnchorId) {
            releasePlayers(slotOnePlayers, slotOneInfo);
        } else if (anchorId == slotTwoAnchorId) {
            releasePlayers(slotTwoPlayers, slotTwoInfo);
        } else {
            stopMainPlayers();
        }
    }

    private void refreshAllAnchors() {
        EventBus.getDefault().post(new EventRefreshAnchorInfo());
        // A mobile room replays the watched anchor; a PC room also refreshes the slots and the
        // count entry.
        if (anchorRoom.getRoom().isMobileRoom()) {
            playAnchor(anchorRoom.getWatchAnchorId());
        } else {
            hideLoadingText();
            playPcAnchor(anchorRoom.getWatchAnchorId());
            showPrepareCount();
            // When the watched id is not in the PC list the host activity is told about it, only
            // if it is a RoomActivity.
            if (!anchorRoom.isInPcList(anchorRoom.getWatchAnchorId())) {
                Activity activity = getActivity();
                if (activity instanceof RoomActivity) {
                    ((RoomActivity) activity).onVideoIndexChanged(anchorRoom.getWatchAnchorId());
                }
            }
        }
    }

    private void showAllViews() {
        // Counterpart of showMainVideo for the PC layout, showing the side views, background and
        // overlay.
        binding.roomBackground.setVisibility(View.VISIBLE);
        binding.mainVideoLeft.setVisibility(View.VISIBLE);
        binding.mainVideoRight.setVisibility(View.VISIBLE);
        binding.pcOverlay.setVisibility(View.VISIBLE);
    }

    public void onFragmentVisible(boolean isVisible) {
    }

    public void onAnchorUpdated(int anchorId) {
        // Leaves a prepared, playing main stream alone.
        if (mainPlayers[0].isPrepared() && mainPlayers[0].isPlaying()) return;
        RoomUser anchor = anchorRoom.getAnchorWithId(anchorId);
        if (anchor != null) {
            String rtmp = anchor.getRtmpAddress();
            String currentRtmp = mainPlayers[0].getUrl();
            // Replays when the main player has no URL or a URL that differs from the anchor's;
            // getUrl must not return null here.
            if (currentRtmp.isEmpty() || !currentRtmp.equals(rtmp)) {
                playAnchor(anchorId);
            }
        }
    }

    private void playAnchorNow(int anchorId) {
        // The delayed call may fire after the fragment is removed, so it only plays while still
        // added.
        if (!isAdded()) return;
        playAnchor(anchorId);
    }

    public void playAnchorLater(int anchorId) {
        // Runs on the main video view's message queue after 3000 ms.
        binding.mainVideo.postDelayed(() -> playAnchorNow(anchorId), 3000L);
    }

    public void playAnchor(int anchorId) {
        if (anchorRoom.getRoom() == null) return;
        if (anchorRoom.getRoom().isMobileRoom()) {
            showMainVideo();
            hideLoadingText();
            if (mainPlayers[0] == null) {
                if (isAdded()) {
                    ToastUtil.showToast(getString(R.string.video_fail));
                }
                return;
            }
            // The state listener is set on each play, since prepareSlotPlayback clears it for PC
            // playback.
            mainPlayers[0].setOnStateListener(this::updateVideoState);
            RoomUser anchor = anchorRoom.getAnchorWithId(anchorId);
            if (anchor != null) {
                String rtmpAddress = anchor.getRtmpAddress();
                if (rtmpAddress != null) {
                    // The address is published through LiveData setValue, which needs the main
                    // thread, before the player starts.
                    RoomSocketHandler.getInstance().getMessageLiveData().setValue(rtmpAddress);
                    mainPlayers[0].play(rtmpAddress);
                }
                String roomIcon = anchorRoom.getRoom().getIcon();
                String anchorPhoto = anchor.getPhoto();
                // The cover changes only when the room has an icon that differs from the anchor's
                // photo.
                if (roomIcon != null && !roomIcon.equals(anchorPhoto)) {
                    binding.anchorCover.setImage(anchorPhoto);
                }
                binding.loadingText.setText(getString(R.string.msg_loading));
            } else if (anchorRoom.getRoom().getRtmpaddress() != null) {
                RoomSocketHandler.getInstance().getMessageLiveData().setValue(anchorRoom.getRoom().getRtmpaddress());
                mainPlayers[0].play(anchorRoom.getRoom().getRtmpaddress());
            }
        } else {
            showAllViews();
            hideLoadingText();
            // An anchor that sits in a slot is taken out of it so it is not shown in both the slot
            // and the main group.
            if (slotOneAnchorId == anchorId) {
                resetSlot(slotOneAnchorId);
                setActivityLoading(true);
                slotOneAnchorId = 0;
            }
            if (slotTwoAnchorId == anchorId) {
                resetSlot(slotTwoAnchorId);
                setActivityLoading(true);
                slotTwoAnchorId = 0;
            }
            playPcAnchor(anchorId);
            // With both slots empty, a voice anchor that is not the one now played goes into slot
            // one.
            if (slotOneAnchorId == 0 && slotTwoAnchorId == 0 && anchorRoom.getVoiceAnchorId() > 0 && anchorRoom.getVoiceAnchorId() != anchorId) {
                handleSlotChange(anchorRoom.getVoiceAnchorId(), 1);
            }
        }
    }

    public void showMessage(String message) {
        // Messages are shown only in mobile rooms.
        if (anchorRoom.getRoom().isMobileRoom()) {
            binding.loadingText.setText(message);
            binding.loadingText.setVisibility(View.VISIBLE);
        }
    }

    public void addPcAnchor(RoomUser user) {
        // An empty or missing list is rebuilt from the room info instead of appending the user.
        if (anchorRoom.getPcAnchorList() == null || anchorRoom.getPcAnchorList().isEmpty()) {
            anchorRoom.resetPcList(RoomSocketHandler.getRoomInfo());
        } else {
            anchorRoom.addNewPcAnchor(user);
        }
        // With nothing watched the new anchor goes straight to the main group; otherwise only the
        // slots are refreshed.
        if (anchorRoom.getWatchAnchorId() == 0) {
            playPcAnchor(user.getIdx());
        } else {
            refreshPcAnchors();
        }
        EventBus.getDefault().post(new EventRefreshAnchorInfo());
    }

    public void removePcAnchor(int anchorId) {
        // Removing the watched anchor stops the main group and leaves the watched id at 0; a slot
        // anchor only frees its slot.
        if (anchorId == anchorRoom.getWatchAnchorId()) {
            ToastUtil.showResToast(R.string.pc_anchor_off);
            stopMainPlayers();
            anchorRoom.setWatchAnchorId(0);
        } else if (anchorId == slotOneAnchorId) {
            releasePlayers(slotOnePlayers, slotOneInfo);
            slotOneAnchorId = 0;
        } else if (anchorId == slotTwoAnchorId) {
            releasePlayers(slotTwoPlayers, slotTwoInfo);
            slotTwoAnchorId = 0;
        }
        anchorRoom.delPcAnchor(anchorId);
        EventBus.getDefault().post(new EventMobileAnchor(EventMobileAnchor.Type.Prepare));
    }

    public void removeMainAnchor(int anchorId) {
        RoomUser removedAnchor = anchorRoom.getMainAnchor(anchorId);
        if (removedAnchor == null) return;
        // The anchor is removed from the room before the shown check, so an anchor not on screen
        // is only removed.
        anchorRoom.removeSlaveCompere(removedAnchor.getIdx());
        if (!isAnchorShown(removedAnchor.getIdx())) return;
        int targetId = removedAnchor.getIdx();
        // Releases the anchor's group and rebinds the anchor, with its current address, to
        // whichever group now holds its id.
        resetSlot(targetId);
        if (targetId == slotOneAnchorId) {
            bindAnchorToPlayers(removedAnchor, slotOnePlayers);
        } else if (targetId == slotTwoAnchorId) {
            bindAnchorToPlayers(removedAnchor, slotTwoPlayers);
        } else {
            bindAnchorToPlayers(removedAnchor, mainPlayers);
        }
    }

    public void muteAnchor(int anchorId) {
        setSlotAudio(anchorId, true);
    }

    public void unmuteAnchor(int anchorId) {
        setSlotAudio(anchorId, false);
    }

    private void setSlotAudio(int anchorId, boolean mute) {
        // Mutes or unmutes all three players of the group holding the anchor; an id in neither
        // slot acts on the main group.
        if (anchorId == slotOneAnchorId) {
            for (int i = 0; i < maxPlayers; i++) {
                slotOnePlayers[i].setMute(mute);
            }
        } else if (anchorId == slotTwoAnchorId) {
            for (int i = 0; i < maxPlayers; i++) {
                slotTwoPlayers[i].setMute(mute);
            }
        } else {
            for (int i = 0; i < maxPlayers; i++) {
                mainPlayers[i].setMute(mute);
            }
        }
    }

    private boolean isAnchorShown(int anchorId) {
        // An id of 0 matches any cleared entry, so 0 counts as shown whenever any group has an
        // empty field.
        if (slotOneInfo[0] == anchorId || slotOneInfo[1] == anchorId) return true;
        if (mainInfo[0] == anchorId || mainInfo[1] == anchorId) return true;
        return slotTwoInfo[0] == anchorId || slotTwoInfo[1] == anchorId;
    }

    /**
     * States -1, 4 and 1 keep the cover visible, and only state 1 also shows the loading text;
     * state 2 hides both and reports playing.
     */
    private synchronized void updateVideoState(int state) {
        PhotoView imageView = binding.anchorCover;
        TextView loadingText = binding.loadingText;

        switch (state) {
            case -1:
            case 4:
            case 1:
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                if (loadingText.getVisibility() != View.VISIBLE && state == 1) {
                    loadingText.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                imageView.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(true);
                }
                // After state 4, a state 2 is not recorded, so videoState stays 4.
                if (videoState == 4) {
                    return;
                }
                break;
        }
        videoState = state;
    }

    public void setAnchorSlot(int mainAnchor, int anchorCount) {
        // The id goes into the info array of the group named by the slot ids, and the second value
        // goes into index 1 or is cleared.
        if (anchorCount != 0) {
            if (mainAnchor == slotOneAnchorId) {
                slotOneInfo[0] = mainAnchor;
                slotOneInfo[1] = anchorCount;
            } else if (mainAnchor == slotTwoAnchorId) {
                slotTwoInfo[0] = mainAnchor;
                slotTwoInfo[1] = anchorCount;
            } else {
                mainInfo[0] = mainAnchor;
                mainInfo[1] = anchorCount;
            }
        } else {
            if (mainAnchor == slotOneAnchorId) {
                slotOneInfo[0] = mainAnchor;
                slotOneInfo[1] = 0;
            } else if (mainAnchor == slotTwoAnchorId) {
                slotTwoInfo[0] = mainAnchor;
                slotTwoInfo[1] = 0;
            } else {
                mainInfo[0] = mainAnchor;
                mainInfo[1] = 0;
            }
        }
        // A nonzero second value shows views 1 and 2 and hides view 0; zero shows only view 0.
        // setAnchorSlot(5, 8) with slot one holding 5 gives slotOneInfo {5, 8} and views GONE,
        // VISIBLE, VISIBLE.
        for (int j = 0; j < maxPlayers; j++) {
            if (mainAnchor == slotOneAnchorId) {
                if (anchorCount != 0) {
                    slotOneViews[j].setVisibility(j > 0 ? View.VISIBLE : View.GONE);
                } else {
                    slotOneViews[j].setVisibility(j == 0 ? View.VISIBLE : View.GONE);
                }
            } else if (mainAnchor == slotTwoAnchorId) {
                if (anchorCount != 0) {
                    slotTwoViews[j].setVisibility(j > 0 ? View.VISIBLE : View.GONE);
                } else {
                    slotTwoViews[j].setVisibility(j == 0 ? View.VISIBLE : View.GONE);
                }
            } else {
                if (anchorCount != 0) {
                    mainViews[j].setVisibility(j > 0 ? View.VISIBLE : View.GONE);
                } else {
                    mainViews[j].setVisibility(j == 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    private void resetPlayers() {
        stopMainPlayers();
        stopSlotPlayers();
    }

    private void stopMainPlayers() {
        releasePlayers(mainPlayers, mainInfo);
    }

    private void stopSlotPlayers() {
        releasePlayers(slotOnePlayers, slotOneInfo);
        releasePlayers(slotTwoPlayers, slotTwoInfo);
    }

    private void releasePlayers(RtmpPlayer[] players, int[] info) {
        for (int i = 0; i < maxPlayers; i++) {
            // Only playing players are stopped and released; player 0 clears info[0] while players
            // 1 and 2 clear info[1].
            if (players[i] != null && players[i].isPlaying()) {
                players[i].stop();
                players[i].release();
                info[i > 0 ? 1 : 0] = 0;
            }
        }
    }

    private void releaseAll() {
        // Groups are checked for null because onDestroy can run before onViewCreated built them;
        // info arrays are not touched.
        for (RtmpPlayer[] group : new RtmpPlayer[][]{mainPlayers, slotOnePlayers, slotTwoPlayers}) {
            if (group == null) continue;
            for (RtmpPlayer player : group) {
                if (player != null) {
                    player.stop();
                    player.release();
                }
            }
        }
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    /**
     * Called with true when the main player reports state 2.
     */
    public interface PlayStateListener {
        void onPlayStateChanged(boolean isPlaying);
    }
}
