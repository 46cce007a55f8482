/*
 * Binds the user's follow list. Each MeFollow row shows the head, decoded nickname, online-state
 * icon, sex icon, introduction and level, and the follow icon comes from the item's status, where
 * 1 means followed. Follow taps show a toast and pass the unchanged status and the row position to
 * OnFollowActionListener, which must apply the change. Tapping the state icon enters a live room
 * for state 3 or a voice room for state 4.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.FollowItemAltBaseBinding;
import com.tg.live.codec.TextCodec;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class MeFollowAdapter extends BaseBindingAdapter<MeFollow, FollowItemAltBaseBinding> {

    private Activity activity;

    private OnFollowActionListener listener;

    public MeFollowAdapter(List<MeFollow> list, Activity activity) {
        super(list, R.layout.item_me_follow);
        this.activity = activity;
    }

    public void setListener(OnFollowActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(FollowItemAltBaseBinding binding, MeFollow item, int position) {
        final int userIdx = item.getUserIdx();
        binding.userNick.setText(TextCodec.decode(item.getNickname()));
        binding.userHead.setHead(item.getShortLevel(), item.getHeadImg());
        final int onlineState = item.getOnlineState();// 1在线 2聊天 3直播 4语音直播 0离线
        if (onlineState == 1) {
            binding.anchorState.setImageResource(R.drawable.online);
        } else if (onlineState == 2) {
            binding.anchorState.setImageResource(R.drawable.chating);
        } else if (onlineState == 3) {
            binding.anchorState.setImageResource(R.drawable.living);
        } else if (onlineState == 4) {
            binding.anchorState.setImageResource(R.drawable.parting);
        }
        binding.anchorState.setVisibility(onlineState == 0 ? View.GONE : View.VISIBLE);

        if ("1".equals(item.getSex())) {
            binding.userSex.setImageResource(R.drawable.icon_boy);
        } else {
            binding.userSex.setImageResource(R.drawable.icon_girl);
        }
        // An empty or null title clears the text so a recycled row does not keep another user's
        // introduction.
        if (!TextUtils.isEmpty(item.getMyTitle())) {
            binding.introduction.setText(TextCodec.decode(item.getMyTitle()));
        } else {
            binding.introduction.setText("");
        }

        if (item.getStatus() == 1) {
            binding.actionFollow.setImageResource(R.drawable.icon_followed);
        } else {
            binding.actionFollow.setImageResource(R.drawable.icon_follow);
        }
        // getLevelVip and getSex must be integer text, or parseInt throws during the bind.
        int levelVip = Integer.parseInt(item.getLevelVip());
        int sex = Integer.parseInt(item.getSex());
        binding.levelView.setLevel(levelVip, item.getLevel(), sex);
        // The bound position is passed along so the host can update that row after changing the
        // status.
        binding.actionFollow.setOnClickListener(v -> onFollowClick(item, position, v));
        binding.userHead.setOnClickListener(v -> onUserClick(userIdx, v));
        binding.anchorState.setOnClickListener(v -> onOnlineClick(onlineState, item, v));
        // bind the item and its position to the layout
        binding.setVariable(1, item);
        binding.setVariable(7, position);
        // Applies the variables just set during this bind rather than on the next frame.
        binding.executePendingBindings();
    }

    /**
     * Nothing happens without a listener. The toast is chosen from the status before any change:
     * status 1 shows cancel_follow and anything else shows followed. Neither the item nor the icon
     * is changed here.
     */
    private void onFollowClick(MeFollow item, int position, View v) {
        if (listener != null) {
            if (item.getStatus() == 1) {
                ToastUtil.showResToast(R.string.cancel_follow);
            } else {
                ToastUtil.showResToast(R.string.followed);
            }
            listener.onFollowStatusChanged(item.getStatus(), item, position);
        }

    }

    private void onUserClick(int userIdx, View v) {
        listener.onUserClick(userIdx);
    }

    /**
     * State 3 clears AppHolder.anchorHomes, enters item.toRoom() and finishes the activity. State
     * 4 parses the voice room and server ids, clears AppHolder.voiceOnlineList and enters the
     * voice room. Other states are ignored.
     */
    private void onOnlineClick(int onlineState, MeFollow item, View v) {
        if (onlineState == 3) {
            AppHolder.anchorHomes = null;
            RoomNavigator.enterLiveRoom(activity, item.toRoom());
            activity.finish();
        } else if (onlineState == 4) {
            VoiceOnline room = new VoiceOnline();
            room.setRoomid(Integer.parseInt(item.getVoiceroomid()));
            room.setServerid(Integer.parseInt(item.getVoiceserverid()));
            room.setRoomphoto(" ");
            AppHolder.voiceOnlineList = null;
            RoomNavigator.enterVoiceRoom(activity, room);
        }
    }

    public interface OnFollowActionListener {
        void onUserClick(int userIdx);

        /**
         * status is the item's value as it was when tapped, so the host decides the new state and
         * updates the item.
         */
        void onFollowStatusChanged(int status, MeFollow follow, int position);
    }

}
