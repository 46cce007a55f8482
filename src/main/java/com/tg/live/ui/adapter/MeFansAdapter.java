/*
 * Binds the fan list. Each MeFollow row shows the head, decoded nickname and title, a sex icon,
 * the level and an online-state icon, and its follow button reflects FollowManager rather than the
 * item itself. Follow and head taps go to OnFansActionListener. Tapping the state icon enters the
 * user's live room for state 3 or voice room for state 4 directly.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.FollowItemBaseBinding;
import com.tg.live.codec.TextCodec;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.manager.FollowManager;
import com.tg.live.util.RoomNavigator;

import java.util.List;

public class MeFansAdapter extends BaseBindingAdapter<MeFollow, FollowItemBaseBinding> {

    private Activity activity;

    /**
     * Set through setListener; follow taps are ignored while it is null.
     */
    private OnFansActionListener listener;

    public MeFansAdapter(List<MeFollow> list, Activity activity) {
        super(list, R.layout.item_me_fans);
        this.activity = activity;
    }

    public void setListener(OnFansActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(FollowItemBaseBinding binding, MeFollow item, int position) {
        final int userIdx = item.getUserIdx();
        binding.userHead.setHead(item.getShortLevel(), item.getHeadImg());
        binding.userNick.setText(TextCodec.decode(item.getNickname()));
        // Sex "1" gets the boy icon; any other value, including null, gets the girl icon.
        if ("1".equals(item.getSex())) {
            binding.userSex.setImageResource(R.drawable.icon_boy);
        } else {
            binding.userSex.setImageResource(R.drawable.icon_girl);
        }
        binding.introduction.setText(TextCodec.decode(item.getMyTitle()));
        // getLevelVip and getSex must hold integer text, or parseInt throws NumberFormatException
        // during the bind.
        int levelVip = Integer.parseInt(item.getLevelVip());
        int sex = Integer.parseInt(item.getSex());
        binding.levelView.setLevel(levelVip, item.getLevel(), sex);
        final int onlineState = item.getOnlineState();
        // States 1 to 4 pick the online, chating, living or parting icon, 0 hides the icon, and
        // any other value sets no image.
        if (1 == onlineState) {
            binding.anchorState.setImageResource(R.drawable.online);
        } else if (2 == onlineState) {
            binding.anchorState.setImageResource(R.drawable.chating);
        } else if (3 == onlineState) {
            binding.anchorState.setImageResource(R.drawable.living);
        } else if (4 == onlineState) {
            binding.anchorState.setImageResource(R.drawable.parting);
        }
        binding.anchorState.setVisibility(onlineState == 0 ? View.GONE : View.VISIBLE);

        // The icon comes from FollowManager's current state, not from the item.
        if (FollowManager.getInstance().isFollowed(userIdx)) {
            binding.actionFollow.setImageResource(R.drawable.icon_followed);
        } else {
            binding.actionFollow.setImageResource(R.drawable.icon_follow);
        }
        binding.actionFollow.setOnClickListener(v -> onFollowClick(item, binding, v));
        binding.userHead.setOnClickListener(v -> onUserClick(userIdx, v));
        binding.anchorState.setOnClickListener(v -> onOnlineClick(onlineState, item, v));
        // bind the item and its position to the layout
        binding.setVariable(1, item);
        binding.setVariable(7, position);
        // executePendingBindings applies the variables set above during this bind instead of on
        // the next frame.
        binding.executePendingBindings();
    }

    /**
     * Reports 2 when the user is currently followed and 1 otherwise, and flips the icon at once.
     * FollowManager is not changed here, so the listener must update it for later binds to agree.
     */
    private void onFollowClick(MeFollow item, FollowItemBaseBinding binding, View v) {
        if (listener == null) {
            return;
        }
        if (FollowManager.getInstance().isFollowed(item.getUserIdx())) {
            listener.onFollowChanged(item, 2);
            binding.actionFollow.setImageResource(R.drawable.icon_follow);
        } else {
            listener.onFollowChanged(item, 1);
            binding.actionFollow.setImageResource(R.drawable.icon_followed);
        }
    }

    private void onUserClick(int userIdx, View v) {
        listener.onUserClick(userIdx);
    }

    /**
     * State 3 clears AppHolder.anchorHomes, enters the live room built by item.toRoom() and
     * finishes the activity. State 4 builds a VoiceOnline from the voice room and server ids,
     * which must be integer text, clears AppHolder.voiceOnlineList and enters the voice room
     * without finishing. Other states do nothing.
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

    /**
     * onFollowChanged receives 1 when a follow is requested and 2 when an unfollow is requested.
     */
    public interface OnFansActionListener {
        void onFollowChanged(MeFollow item, int state);

        void onUserClick(int userIdx);
    }

}
