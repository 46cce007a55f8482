/*
 * Shows room users in a RecyclerView with two kinds of rows. Entries with the isMorn flag set use
 * the room_user_more layout with a fixed icon, and all others use room_user_head with a framed
 * head, a level icon and a special icon. onCreateViewHolder builds the holder for each type and
 * onBindViewHolder fills it. onBindViewHolder also stores the bound RoomUser in the holder so a
 * click can report that user to the OnItemClickListener.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.util.LevelUtils;

import java.util.List;

/**
 * Room user adapter
 */
public class RoomUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RoomUser> users;
    /**
     * Read when a user row is bound; rows bound before it is set get no click handler until they
     * are bound again.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public RoomUserAdapter(Context context, List<RoomUser> users) {
        this.inflater = LayoutInflater.from(context);
        this.users = users;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if(users.size() == 0){
            return 0;
        }
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        RoomUser user = users.get(position);
        // Type 1 is the more entry and type 2 a normal user; onCreateViewHolder and
        // onBindViewHolder switch on these same values.
        return user.isMorn() ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for another type, and getItemViewType returns only 1 or 2.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.room_user_more, parent, false);
            holder = new MoreViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.room_user_head, parent, false);
            UserViewHolder userViewHolder = new UserViewHolder(view);
            // The user holder's views are looked up here and not in its constructor.
            userViewHolder.specialIcon = (ImageView) view.findViewById(R.id.iv_special);
            userViewHolder.headFrame = (HeadFrameView) view.findViewById(R.id.iv_user_head);
            userViewHolder.levelIcon = (ImageView) view.findViewById(R.id.iv_level);
            holder = userViewHolder;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the position is past the current list size.
        if(position >= users.size()) return;
        RoomUser user = users.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                ((MoreViewHolder) holder).moreIcon.setImageResource(R.drawable.icon_user_more);
                break;
            case 2:
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                // Saved so the click handler reports the user this view shows now, even after the
                // view is reused.
                userViewHolder.user = users.get(position);
                if (user.isMorn()){
                    userViewHolder.headFrame.setBackgroundResource(R.drawable.add_1000);
                }else {
                    userViewHolder.headFrame.setHead(user.getnShortLevel(),user.getPhoto());
                    // The level icon is visible from level 15 up; its drawable is set either way.
                    int visible = user.getLevel() >= 15 ? View.VISIBLE : View.GONE;
                    userViewHolder.levelIcon.setVisibility(visible);
                    userViewHolder.levelIcon.setImageResource(LevelUtils.getLevelDrawable(user.getLevel(), user.getSex()));
                    // The special icon needs a positive good id and a short level other than 34,
                    // 35 or 39.
                    boolean showGodIcon = user.getGoodId() > 0 && user.getnShortLevel() != 34 && user.getnShortLevel() != 35 && user.getnShortLevel() != 39;
                    userViewHolder.specialIcon.setVisibility(showGodIcon ? View.VISIBLE : View.GONE);
                    if (listener != null) {
                        // onUserHeadClick passes the whole item view and the stored user to the
                        // listener.
                        holder.itemView.setOnClickListener(view -> onUserHeadClick(userViewHolder, view));
                    }
                }
                break;
        }
    }



    private void onUserHeadClick(UserViewHolder userViewHolder, View view) {
        listener.onItemClick(userViewHolder.itemView, userViewHolder.user);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RoomUser user);
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private HeadFrameView headFrame;
        private ImageView levelIcon;
        private ImageView specialIcon;
        private RoomUser user;
        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView moreIcon;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_more);
        }
    }
}
