/*
 * Feeds a RecyclerView drawer that lists the users of a live room, one avatar and nickname per
 * row. Every row goes through the user layout, because getItemViewType returns 1 for each
 * position. currentIdx marks the user being watched, and setCurrentIdx rebinds all rows so the
 * highlight moves. A click on an avatar goes through handleUserClick. It hands online users other
 * than the current one to the OnUserSelectListener given to setListener, and it shows a toast for
 * offline users.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.crypto.CommandParser;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.MarqueeText;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class DrawerUserAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RoomUser> users;
    private LayoutInflater inflater;
    /**
     * Must be set through setListener before anyone clicks an online user other than the current
     * one, since handleUserClick calls it directly.
     */
    private OnUserSelectListener listener = null;
    /**
     * Compared with RoomUser.getIdx() both to choose the highlighted row and to ignore clicks on
     * that user.
     */
    private int currentIdx;
    private MobileRoom room;
    private int roomType;
    public DrawerUserAdapter2(Context context, List<RoomUser> users,
                              int currentIdx, int roomType,MobileRoom room) {
        inflater = LayoutInflater.from(context);
        this.users = users;
        this.context = context;
        this.currentIdx = currentIdx;
        this.roomType=roomType;
        this.room=room;
    }

    public void setListener(OnUserSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, because the positions of the old and new highlighted users are not
     * tracked.
     */
    public void setCurrentIdx(int currentIdx) {
        this.currentIdx = currentIdx;
        notifyDataSetChanged();
    }

    public void setRoomType(int roomType){
        this.roomType=roomType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reads the list the caller passed in, so any change to that list shows only after a
        // notify call.
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType){
            case 0:
                view=inflater.inflate(R.layout.item_drawer_room_id,parent,false);
                RoomIdViewHolder holder=new RoomIdViewHolder(view);
                return holder;
            case 1:
                view = inflater.inflate(R.layout.item_drawer, parent, false);
                DrawerUserViewHolder drawerUserViewHolder = new DrawerUserViewHolder(view);
                return drawerUserViewHolder;
                default:return null;
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case 0:
                RoomIdViewHolder holder_0=(RoomIdViewHolder)holder;
                holder_0.roomIdView.setText(context.getString(R.string.room_idx,room.getRoom().getRoomId()));
                holder_0.roomIdView.setSelected(true);
                String roomType=room.getRoom().getRoomName();
                if (!TextUtils.isEmpty(roomType)){
                    holder_0.roomTypeView.setText(CommandParser.parse(roomType));
                }
                break;
            case 1:
                DrawerUserViewHolder holder_1=(DrawerUserViewHolder)holder;
                // Only the first row gets the maixu_barground background, and all later rows share
                // maixu_barground2.
                if (position==0){
                    holder_1.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.maixu_barground));
                }else {
                    holder_1.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.maixu_barground2));
                }
                final RoomUser user = users.get(position);

                holder_1.headView.loadImageWithSize(user.getPhoto(), SystemUtils.dpToPx(95), SystemUtils.dpToPx(95));
                holder_1.nameView.setText(user.getNickname());
                // Border and text colour go back to their defaults on every bind before the
                // highlight check, since a recycled holder may still carry the highlight of
                // another user.
                holder_1.headView.setBorderColor(context.getResources().getColor(R.color.transparent));
                holder_1.nameView.setTextColor(context.getResources().getColor(R.color.white));

                // The highlight needs both checks. For example, with currentIdx 7, an offline user
                // whose idx is 7 stays plain.
                if (user.getOnline()!=0) {
                    if (user.getIdx() == currentIdx) {
                        holder_1.headView.setBorderColor(context.getResources().getColor(R.color.color_login_button));
                        holder_1.nameView.setTextColor(context.getResources().getColor(R.color.color_login_button));
                    }
                }

                // The lambda captures this row's user, and binding a recycled holder again
                // replaces it with the new user.
                holder_1.headView.setOnClickListener(v -> handleUserClick(user, v));
                break;
                default:

        }

    }

    private void handleUserClick(RoomUser u, View v) {

        // There are three cases. An online user who is not current goes to the listener, an online
        // current user does nothing, and an offline user shows the anchor_offline toast.
        if (u.getOnline() != 0&& u.getIdx() != currentIdx) {
            listener.onItemClick(u);
        } else if (u.getOnline() == 0) {
            ToastUtil.showToast(context.getString(R.string.anchor_offline));
        }

    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    private static class DrawerUserViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headView;
        private MarqueeText nameView;
        private RelativeLayout rootLayout;

        DrawerUserViewHolder(View view) {
            super(view);
            headView = view.findViewById(R.id.iv_player_head);
            nameView = view.findViewById(R.id.tv_mic_name);
            rootLayout=view.findViewById(R.id.rlRoot);
        }
    }

    private static class RoomIdViewHolder extends RecyclerView.ViewHolder{
        TextView roomIdView;
        TextView roomTypeView;
        RoomIdViewHolder(View view) {
            super(view);
            roomIdView = view.findViewById(R.id.tv_roomId);
            roomIdView.setSelected(true);
            roomTypeView=view.findViewById(R.id.tvRoomType);
        }
    }

    public interface OnUserSelectListener {
        void onItemClick(RoomUser user);
    }
}
