/*
 * Shows a centered menu, 300dp wide, of seat and moderation actions for one room user, and sends
 * the chosen action over the room socket. The arguments give a seat user and a manager flag.
 * loadArguments resolves the current user and the target from the shared VoiceRoom, then
 * refreshMenu fills two parallel lists: the labels the adapter shows and the matching action
 * codes. The tapped position indexes the code list. handleOption then either sends a socket
 * request directly or opens a confirm dialog whose OK callback sends it, and the menu closes after
 * every tap.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.ManagerListBinding;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.module.voice.adapter.VoiceMenuAdapter;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.SystemUtils;

import java.util.LinkedList;
import java.util.List;

public class VoiceManagerDF extends BaseDialogFragment {
    private ManagerListBinding binding;
    private VoiceMenuAdapter adapter;
    private VoiceRoom room;
    private RoomUser selfUser;
    private RoomUser targetUser;
    private RoomUser seatUser;
    /**
     * When true, the menu acts on the current user and the given seat rather than on another user.
     */
    private boolean isManager;
    private boolean hasAnchor;
    /**
     * addOption keeps labels and actionCodes in step, so index i of labels is the text at adapter
     * position i and index i of actionCodes is the action run for it.
     */
    private List<String> labels = new LinkedList<>();
    private List<Integer> actionCodes = new LinkedList<>();

    /**
     * The seat user is stored as a Serializable under "voice_seat" and the flag under
     * "voice_manager"; loadArguments reads both back.
     */
    public static VoiceManagerDF newInstance(RoomUser seatUser, boolean isManager) {
        VoiceManagerDF fragment = new VoiceManagerDF();
        Bundle bundle = new Bundle();
        bundle.putSerializable("voice_seat", seatUser);
        bundle.putBoolean("voice_manager", isManager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = SystemUtils.dpToPx(300.0F);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setWindowLayout(Gravity.CENTER, width, height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_manager, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvManager.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps the same labels list object, so refreshMenu's clear-and-add shows up
        // after notifyDataSetChanged. The adapter must exist before loadArguments, because
        // refreshMenu notifies it.
        adapter = new VoiceMenuAdapter(labels);
        binding.rvManager.setAdapter(adapter);
        // loadArguments needs the room to look up the current user and the anchors.
        room = VoiceRoom.getInstance();
        loadArguments();
        adapter.setItemClickListener((viewGroup, itemView, text, position) -> {
            this.onOptionClick(viewGroup, itemView, text, position);
        });
    }

    private void onOptionClick(ViewGroup viewGroup, View itemView, String text, int position) {
        // Only the position matters; the text and views are ignored.
        handleOption(position);
    }

    private void loadArguments() {
        // Without arguments no menu is built and the list stays empty.
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        seatUser = (RoomUser) bundle.getSerializable("voice_seat");
        isManager = bundle.getBoolean("voice_manager");
        selfUser = room.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        // In manager mode the target is the current user and hasAnchor is false, so addMenuOptions
        // takes its manager branch.
        if (isManager) {
            targetUser = selfUser;
            hasAnchor = false;
        } else {
            targetUser = seatUser;
            // hasAnchor is true when the seat user currently holds an anchor seat in the room.
            hasAnchor = room.getAnchorWithId(targetUser.getIdx()) != null;
        }
        refreshMenu();
    }

    /**
     * 获得菜单的选项
     */
    public void refreshMenu() {
        actionCodes.clear();
        labels.clear();
        // If the current user is not found in the room, the menu stays empty and the adapter is
        // not notified.
        if (selfUser == null) {
            return;
        }
        // A current user with led 100 or level 130 can get both invite options, led 60 gets only
        // the type 1 invite, and any other current user gets no options at all, not even cancel.
        if (selfUser.getLed() == 100 || selfUser.getLevel() == 130) {
            // Targets whose led is already 50 (the value setRoomAdmin sends for type 1), or who
            // are already voice managers, get no invite options.
            if (targetUser.getLed() != 50 && !targetUser.isVoiceManager()) {
                addOption(0, getString(R.string.voice_invite_host));
                addOption(1, getString(R.string.voice_invite_admin));
            }
            addMenuOptions();
        } else if (selfUser.getLed() == 60) {  //副室主
            if (targetUser.getLed() != 50 && !targetUser.isVoiceManager()) {
                addOption(1, getString(R.string.voice_invite_admin));
            }
            addMenuOptions();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: current user led 60, target neither led 50 nor a voice manager, target on an anchor
     * seat, not forbidden, seat not closed. The codes become 1, 2, 3, 11, 4, 5, 7, so a tap at
     * position 3 runs code 11, the kick dialog.
     */
    private void addMenuOptions() {
        if (hasAnchor) {
            RoomUser anchor = room.getAnchorWithId(targetUser.getIdx());
            // If the anchor has gone since hasAnchor was computed, this returns early, leaving
            // only the invite options and no cancel entry.
            if (anchor == null) return;
            addOption(2, getString(R.string.voice_off_talk));
            if (targetUser.isIsforbid()) {
                addOption(10, getString(R.string.voice_up_send));
            } else {
                addOption(3, getString(R.string.voice_off_send));
            }
            addOption(11, getString(R.string.voice_kick_in));
            addOption(4, getString(R.string.voice_lock));
            if (!anchor.isCloseTalk()) {
                addOption(5, getString(R.string.voice_close));
            } else {
                addOption(6, getString(R.string.voice_cancel_close));
            }
        } else if (isManager) {
            addOption(8, getString(R.string.voice_talk));
            addOption(4, getString(R.string.voice_lock));
            // In manager mode the close state comes from the seat user passed in, not from an
            // anchor lookup.
            if (!seatUser.isCloseTalk()) {
                addOption(5, getString(R.string.voice_close));
            } else {
                addOption(6, getString(R.string.voice_cancel_close));
            }
        } else {
            addOption(9, getString(R.string.voice_invite_talk));
            addOption(11, getString(R.string.voice_kick_in));
            if (targetUser.isIsforbid()) {
                addOption(10, getString(R.string.voice_up_send));
            } else {
                addOption(3, getString(R.string.voice_off_send));
            }
        }
        // Code 7 has no case in handleOption, so choosing it only dismisses the menu.
        addOption(7, getString(R.string.cancel));
    }

    private void addOption(int action, String label) {
        actionCodes.add(action);
        labels.add(label);
    }

    /**
     * 处理每一项菜单请求
     */
    private void handleOption(int position) {
        // The anchor is looked up again at tap time, so seat actions use the current seat's phone
        // number and do nothing if the target has left the seat.
        RoomUser anchor = room.getAnchorWithId(targetUser.getIdx());
        // The position indexes actionCodes, which shares its indexes with the labels the adapter
        // shows.
        switch (actionCodes.get(position)) {
            case 0: // 邀请为副室主
                confirmInvite(0);
                break;
            case 1: // 邀请为管理员
                confirmInvite(1);
                break;
            case 2: // 下麦
                if (anchor == null) { //不在麦上，不做处理
                    break;
                }
                BaseSocket.getInstance().voiceRequestPhone(anchor.getIdx(), anchor.getPhoneNo(), false);
                break;
            case 3: // 禁言
                showMuteDialog();
                break;
            case 4: // 锁麦
                // Manager mode locks the given seat by its phone number without checking for an
                // anchor.
                if (isManager) {
                    BaseSocket.getInstance().voiceMicLock(seatUser.getPhoneNo(), true);
                } else {
                    if (anchor == null) { //不在麦上，不做处理
                        break;
                    }
                    BaseSocket.getInstance().voiceMicLock(anchor.getPhoneNo(), true);
                }
                break;
            case 5: // 封麦
                if (isManager) {
                    BaseSocket.getInstance().voiceMicClose(seatUser.getPhoneNo(), true);
                } else {
                    if (anchor == null) { //不在麦上，不做处理
                        break;
                    }
                    BaseSocket.getInstance().voiceMicClose(anchor.getPhoneNo(), true);
                }
                break;
            case 6: // 封麦关闭
                if (isManager) {
                    BaseSocket.getInstance().voiceMicClose(seatUser.getPhoneNo(), false);
                } else {
                    if (anchor == null) { //不在麦上，不做处理
                        break;
                    }
                    BaseSocket.getInstance().voiceMicClose(anchor.getPhoneNo(), false);
                }
                break;

            case 8: // 上麦
                if (isManager) {
                    // In manager mode targetUser is the current user, so this requests the given
                    // seat for the current user.
                    BaseSocket.getInstance().voiceRequestPhone(targetUser.getIdx(), seatUser.getPhoneNo(), true);
                }
                break;
            case 9: // 抱上麦
                // Sends the target's idx with a phone number of 0.
                BaseSocket.getInstance().voiceRequestPhone(targetUser.getIdx(), 0, true);
                break;
            case 10: // 解除禁言
                showUnmuteDialog();
                break;
            case 11: // 踢出房间
                showKickDialog();
                break;
        }
        // Runs for every code, after any confirm dialog has already been opened.
        dismiss2();
    }

    /**
     * 确认邀请为管理员
     */
    private void confirmInvite(int type) {
        // message stays null for any other type; callers here pass only 0 or 1.
        String message = null;
        if (type == 0) {
            message = getString(R.string.voice_invite_dialog, targetUser.getNickname(), "副室主");
        } else if (type == 1) {
            message = getString(R.string.voice_invite_dialog, targetUser.getNickname(), "管理员");
        }
        // The socket request is sent only when OK is pressed.
        DialogHelper.getInstance().showOkCancelDialog(getContext(), message, () -> {
            setRoomAdmin(type);
        });
    }

    /**
     * 设置为管理员
     */
    private void setRoomAdmin(int type) {
        // Type 1 sends 50; any other type sends 60.
        BaseSocket.getInstance().voiceAddRoomAdmin(targetUser.getIdx(), type == 1 ? 50 : 60);
    }

    /**
     * 显示禁言提示框
     */
    public void showMuteDialog() {
        String title = getString(R.string.voice_shutup_title);
        String content = getString(R.string.voice_shutup_content);
        // Confirming runs muteChat; cancelling dismisses the menu.
        DialogHelper.getInstance().createDialog(getContext(), title, content, this::muteChat, this::dismiss2);
    }

    /**
     * 禁言
     */
    private void muteChat() {
        int idx = targetUser.getIdx();
        BaseSocket.getInstance().voiceBlockChat(idx);
    }

    /**
     * 显示解除禁言提示框
     */
    public void showUnmuteDialog() {
        String title = getString(R.string.voice_unshutup_title);
        // Confirming runs unforbidUser; cancelling dismisses the menu.
        DialogHelper.getInstance().createDialog(getContext(), title, "", this::unforbidUser, this::dismiss2);
    }

    /**
     * 取消禁言
     */
    private void unforbidUser() {
        BaseSocket.getInstance().unForbidUser(targetUser.getIdx());
    }

    /**
     * 显示踢人提示框
     */
    public void showKickDialog() {
        String title = getString(R.string.voice_sure_kick_in);
        String content = getString(R.string.voice_sure_kick_in_content);
        // Confirming runs kickUser; cancelling dismisses the menu.
        DialogHelper.getInstance().createDialog(getContext(), title, content, this::kickUser, this::dismiss2);
    }

    private void kickUser() {
        BaseSocket.getInstance().kickOutUser(targetUser.getIdx());
    }
}
