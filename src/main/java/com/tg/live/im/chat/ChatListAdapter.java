/*
 * Renders one conversation list that mixes ChatListInfo entries (category messages such as notices
 * and rewards) and RoomUser entries (private chats) in a single adapter. getItemViewType maps each
 * item's class to a view type, and the constructor registers a layout for each of those types.
 * convert then branches on the generated binding class and hands off to the matching bind method.
 * Both bind methods fill the same row pattern: avatar, title, last message, unread badge and
 * relative time.
 */
package com.tg.live.im.chat;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.base.MultiTypeAdapter;
import com.tg.live.binding.MessageListBaseBinding;
import com.tg.live.binding.MessageUserBaseBinding;
import com.tg.live.entity.RoomUser;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.util.DateUtils;

import java.util.Date;
import java.util.List;

public class ChatListAdapter extends MultiTypeAdapter<Object> {

    private Context context;

    /**
     * Keys 1 and 0 must stay equal to the values getItemViewType returns, since that pairing is
     * how each item class gets its layout.
     */
    public ChatListAdapter(Context context, List<Object> list) {
        super(list);
        this.context = context;
        registerLayoutId(1, R.layout.item_message);
        registerLayoutId(0, R.layout.item_message2);
    }

    /**
     * The branch is picked by the binding class, and the item is cast to match it; this works only
     * while each layout's binding agrees with the item class that getItemViewType assigned to it,
     * otherwise the cast throws ClassCastException.
     */
    @Override
    protected void convert(ViewDataBinding binding, Object item, int position) {
        if (binding instanceof MessageListBaseBinding) {
            bindChatInfo((MessageListBaseBinding) binding, (ChatListInfo) item);
        } else if (binding instanceof MessageUserBaseBinding) {
            bindRoomUser((MessageUserBaseBinding) binding, (RoomUser) item);
        }
    }

    /**
     * The type code picks the icon and title: 2 and 6 use the item's own title, 12 and 13 blank
     * the title, and 7 uses the reward_message string; other codes set none of these three views.
     */
    private void bindChatInfo(final MessageListBaseBinding binding, ChatListInfo item) {
        if (item.getType() == 2) {
            binding.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.messages));
            binding.title.setText(item.getTitle());
            binding.message.setText(item.getContent());
        } else if (item.getType() == 6) {
            binding.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.reply_advice_head));
            binding.title.setText(item.getTitle());
            binding.message.setText(item.getContent());
        } else if (item.getType() == 12) {
            binding.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.fensi_icon));
            binding.title.setText("");
            binding.message.setText(item.getContent());
        } else if (item.getType() == 13) {
            binding.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.huodong_icon));
            binding.title.setText("");
            binding.message.setText(item.getContent());
        } else if (item.getType() == 7) {
            binding.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.reward));
            binding.title.setText(context.getString(R.string.reward_message));
            binding.message.setText(item.getContent());
        }

        // A count of zero or less hides the badge with GONE, so it takes no space in the row; for
        // example, 3 shows "3".
        if (item.getUnread() > 0) {
            binding.messageCount.setVisibility(View.VISIBLE);
            binding.messageCount.setText(String.valueOf(item.getUnread()));
        } else {
            binding.messageCount.setVisibility(View.GONE);
        }
        // A time of zero or less counts as unknown, and the text is cleared so that a recycled row
        // does not keep the previous item's time.
        if (item.getTime()>0){
            binding.time.setText(DateUtils.formatRelativeTime(context, item.getTime()));
        }else{
            binding.time.setText("");
        }
    }

    private void bindRoomUser(final MessageUserBaseBinding binding, RoomUser item) {

        binding.avatar.setImage(item.getPhoto());
        binding.title.setText(item.getNickname());
        binding.message.setText(item.getRecentContent());
        binding.level.bindUserLevel(item);
        // Only 1 maps to the boy icon; every other value, including an unset 0, shows the girl
        // icon.
        if (item.getSex() == 1) {
            binding.sex.setImageResource(R.drawable.icon_boy);
        } else {
            binding.sex.setImageResource(R.drawable.icon_girl);
        }
        if (item.getUnreadCount() > 0) {
            binding.messageCount.setVisibility(View.VISIBLE);
            binding.messageCount.setText(String.valueOf(item.getUnreadCount()));
        } else {
            binding.messageCount.setVisibility(View.GONE);
        }
        Date chatTime=item.getChatTime();
        // The null check comes first because the user may have no chat time yet; an epoch value of
        // 0 is also treated as missing.
        if (chatTime!=null&& chatTime.getTime()>0){
            binding.time.setText(DateUtils.formatRelativeTime(context, chatTime.getTime()));
        }else {
            binding.time.setText("");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is chosen by class; any other object falls back to the base adapter's
        // type.
        Object obj = dataList.get(position);
        if (obj instanceof ChatListInfo) {
            return 1;
        } else if (obj instanceof RoomUser) {
            return 0;
        } else {
            return super.getItemViewType(position);
        }
    }
}
