package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventPrivateDel;
import com.tg.live.im.view.SlidingButtonView;
import com.tg.live.ui.view.BadgeView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.im.util.DateUtils;
import com.tg.live.util.SystemUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

/**
 * Adapter for the private chat list, where each row is a sliding view that reveals a delete
 * button. At most one row's menu is tracked as open, in mMenu.
 */
public class FriendListAdapter extends RecyclerView.Adapter
        implements SlidingButtonView.SlidingButtonListener {
    public Context context;
    private List<RoomUser> users;
    private OnFriendClickListener listener;
    private OnFriendDeleteListener deleteListener;
    private SlidingButtonView mMenu = null;

    /**
     * Set to the root of the most recently created holder and overwritten by every
     * onCreateViewHolder call.
     */
    SlidingButtonView lastInflatedButton;

    public FriendListAdapter(Context context, List<RoomUser> users) {
        this.users = users;
        this.context = context;
    }

    /**
     * Removes from the caller's list as well as from this adapter, since the list is shared and
     * not copied here.
     */
    public void removeItem(int i) {
        users.remove(i);
        notifyItemRemoved(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FriendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The row passed in becomes the tracked open menu, which hasOpenMenu then reports.
     */
    @Override
    public void onButtonClick(View view) {
        mMenu = (SlidingButtonView) view;
    }

    /**
     * When a different row starts sliding, the previously open one is closed first, so only one
     * delete button shows at a time.
     */
    @Override
    public void onMenuSlide(SlidingButtonView slidingButtonView) {
        if (hasOpenMenu() && mMenu != slidingButtonView) {
            closeMenu();
        }
    }

    /**
     * Precondition: mMenu must be non-null, or the first line throws. Callers check hasOpenMenu
     * first.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean hasOpenMenu() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    public void setOnFriendClickListener(OnFriendClickListener listener) {
        this.listener = listener;
    }

    public void setOnFriendDeleteListener(OnFriendDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

public FriendViewHolder createHolder(ViewGroup parent, int viewType){
    FriendViewHolder holder = new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false));
    lastInflatedButton = (SlidingButtonView) holder.itemView;
    return holder;
}
    /**
     * The content area is widened to the full screen width so the delete button stays off-screen
     * until the row slides.
     */
    public void bindViewHolder(FriendViewHolder holder, int i) {
        holder.contentLayout.getLayoutParams().width = SystemUtils.getScreenWidth(context);
        final RoomUser user = users.get(i);
        // idx 0 marks the system conversation, which gets a fixed name and icon. Its avatar and
        // level are never set here, so a recycled holder can keep a previous user's values.
        if (user.getIdx() == 0) {
            Date date = user.getChatTime();
            // A missing chat time shows as the current time rather than being hidden.
            if (user.getChatTime() == null) {
                date = new Date();
            }
            holder.nameView.setText(context.getString(R.string.system_cat));
            holder.sexView.setImageResource(R.drawable.icon_girl);
            holder.messageView.setText(user.getRecentContent());
            holder.timeView.setText(DateUtils.formatRelativeTime(context, date.getTime()));
            //未读消息角标
            holder.badgeView.setBadgeCount(user.getUnreadCount());
        } else {
            // idx -1 uses the bundled app icon instead of loading a photo.
            if (user.getIdx() == -1) {
                holder.headView.setImageResource(R.drawable.icon);
            } else {
                holder.headView.loadImageWithSize(user.getPhoto(), SystemUtils.dpToPx(40), SystemUtils.dpToPx(40));
            }

            holder.nameView.setText(user.getNickname());
            holder.sexView.setImageResource(user.getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
            holder.levelView.setLevel(user.getLevel(), user.getGrandLevel(), user.getSex());

            //未读消息角标
            holder.badgeView.setBadgeCount(user.getUnreadCount());

            // With no chat time yet, the time is hidden, a chat button and default text show
            // instead.
            if (user.getChatTime() == null) {
                holder.timeView.setVisibility(View.GONE);
                holder.chatView.setVisibility(View.VISIBLE);
                holder.messageView.setText(context.getString(R.string.message_default));
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.chatView.setVisibility(View.GONE);
                holder.messageView.setText(user.getRecentContent());
                holder.timeView.setText(DateUtils.formatRelativeTime(context, user.getChatTime().getTime()));
            }
        }

        // A tap while any menu is open only closes that menu and does not open the chat.
        holder.contentLayout.setOnClickListener(view -> {
            if (hasOpenMenu()) {
                closeMenu();
            } else {
                listener.onItemClick(holder.itemView, user);
            }
        });

        // The adapter position is read at click time rather than the bound index, because earlier
        // removals shift rows. The row is removed from the list before the stored chat is deleted
        // and listeners are told.
        holder.deleteView.setOnClickListener(view -> {
            closeMenu();
            removeItem(holder.getLayoutPosition());
            ChatRoomDao.getInstance(context).getChatList();
            ChatRoomDao.getInstance(context).removeChat((long) user.getIdx());

            EventPrivateDel eventPrivateDel = new EventPrivateDel();
            eventPrivateDel.setRoomUser(user);
            EventBus.getDefault().post(eventPrivateDel);

            deleteListener.onFriendDelete(user);
        });

        holder.chatView.setOnClickListener(view -> {
            if (hasOpenMenu()) {
                closeMenu();
            } else {
                listener.onItemClick(holder.itemView, user);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        if (users == null) return 0;

        return users.size();
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {
        PhotoView headView;
        TextView nameView;
        ImageView sexView;
        GradeLevelView levelView;
        TextView messageView;
        public TextView deleteView;
        TextView chatView;
        TextView timeView;

        private RelativeLayout contentLayout;

        BadgeView badgeView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_friend_head);
            nameView = itemView.findViewById(R.id.tv_friend_name);
            sexView = itemView.findViewById(R.id.user_sex);
            levelView = itemView.findViewById(R.id.iv_star);
            messageView = itemView.findViewById(R.id.tv_message);
            timeView = itemView.findViewById(R.id.tv_time);
            // The badge is built in code and attached to the avatar, since the layout has no badge
            // view.
            badgeView = new BadgeView(context);
            badgeView.setTargetView(headView);
            deleteView = itemView.findViewById(R.id.tv_delete);
            contentLayout = itemView.findViewById(R.id.relativeLayout);
            chatView = itemView.findViewById(R.id.tv_chat);
            ((SlidingButtonView) itemView).setSlidingButtonListener(FriendListAdapter.this);

        }

    }

    public interface OnFriendClickListener {
        void onItemClick(View view, RoomUser user);
    }

    public interface OnFriendDeleteListener {
        void onFriendDelete(RoomUser user);
    }

}
