/*
 * Binds one private conversation. Each Chat row is shown either in the left group, with the
 * partner's photo and level from the RoomUser passed in, or in the right group, with the logged-in
 * user's head and level from AppHolder. The side is decided per row by comparing the sender index
 * with the current user's index.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.View;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.ChatMessageBinding;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserInfo;
import com.tg.live.im.util.DateUtils;
import com.tg.live.util.LevelUtils;

import java.util.List;

/**
 * 私聊列表
 */
public class ChatWithUserAdapter extends BaseBindingAdapter<Chat, ChatMessageBinding> {

    private Context context;
    private RoomUser roomUser;

    public ChatWithUserAdapter(Context context, List<Chat> list, RoomUser roomUser) {
        super(list, R.layout.chat_with_item);
        this.context = context;
        this.roomUser = roomUser;
    }

    @Override
    protected void convert(ChatMessageBinding binding, Chat item, int position) {
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        // Every message not sent by the current user is drawn as coming from roomUser, whatever
        // its sender index.
        if (item.getFromUserIdx() != userInfo.getIdx()) {
            binding.leftGroup.setVisibility(View.VISIBLE);
            binding.rightGroup.setVisibility(View.GONE);
            binding.avatarView.setImage(roomUser.getPhoto());
            binding.rightTimeText.setText(DateUtils.formatRelativeTime(context, item.getTime()));
            binding.levelIcon.setImageResource(LevelUtils.getLevelDrawable(roomUser.getLevel(), roomUser.getSex()));
            // Removes the views an earlier bind of this recycled row added before showChat adds
            // new ones; mode 1 is used when the chat has a positive car ID, otherwise 0.
            binding.chatWrapperView.removeAllViews();
            if (item.getCarID() > 0) {
                binding.chatWrapperView.showChat(1, item);
            } else {
                binding.chatWrapperView.showChat(0, item);
            }
        } else {
            binding.leftGroup.setVisibility(View.GONE);
            binding.rightGroup.setVisibility(View.VISIBLE);
            binding.rightAvatarView.setImage(userInfo.getHeadUrl());
            binding.contentText.setText(item.getContent());
            binding.timeText.setText(DateUtils.formatRelativeTime(context, item.getTime()));
            binding.rightLevelIcon.setImageResource(LevelUtils.getLevelDrawable(userInfo.getLevel(), userInfo.getSex()));
        }
    }

}
