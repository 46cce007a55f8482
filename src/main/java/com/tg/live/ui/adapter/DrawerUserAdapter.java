/*
 * Shows the users of a room in a drawer list. Entries with idx 0 are drawn as transparent
 * placeholder rows; all other entries are avatar rows. An avatar row's status icon depends on
 * whether the user is online, whether audio is on, and whether the user type is 0. The selected
 * idx gets its own highlight. Tapping an online, unselected avatar hands control to the
 * DrawerActionListener, passing either the user or the re-targeted room. The context is taken from
 * the parent in onCreateViewHolder, so binding and clicks rely on a holder having been created
 * first.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class DrawerUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int USER = 1;
    private static final int NULL = 0;


    private List<RoomUser> users;
    /**
     * Idx of the user currently selected. Each user's idx is compared against it for highlighting,
     * and taps on that user are ignored.
     */
    private int selectedIdx;
    private Context context;
    private MobileRoom room;
    /**
     * Must be set before anyone taps an online, unselected user, because onUserClick calls it
     * without a null check.
     */
    private DrawerActionListener listener = null;

    public DrawerUserAdapter(List<RoomUser> datas, int selectedIdx, MobileRoom room) {
        this.users = datas;
        this.selectedIdx = selectedIdx;
        this.room = room;
    }

    public void setListener(DrawerActionListener listener) {
        this.listener = listener;
    }

    public void setSelectedIdx(int selectedIdx) {
        this.selectedIdx = selectedIdx;
        // Refreshes every row so the highlight moves at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches return users.size(); an empty list simply yields 0 rows.
        if (users.size() == 0)
            return 0;

        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An idx of 0 marks a placeholder entry; every other user gets the avatar row type.
        return users.get(position).getIdx() == 0 ? NULL : USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Stored for the bind and click code later, which cannot reach the parent.
        context = parent.getContext();


        switch (viewType) {
            case NULL:
                View v = LayoutInflater.from(context).inflate(R.layout.item_drawer_bg, parent, false);
                holder = new DrawerBackgroundHolder(v);
                break;
            case USER:
                View v1 = LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false);
                holder = new DrawerUserHolder(v1);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case NULL:
                DrawerBackgroundHolder holder1 = (DrawerBackgroundHolder) holder;
                // Placeholder rows get only a transparent background and no click handling.
                holder1.background.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                break;
            case USER:
                DrawerUserHolder holder2 = (DrawerUserHolder) holder;
                // Padding and colours are set again on every bind, because holders are recycled
                // between users.
                holder2.root.setPadding(0, SystemUtils.dpToPx(10), 0, 0);
                RoomUser user = users.get(position);
                // Repeats the view-type check, so an idx 0 user never reaches the avatar binding
                // below.
                if (user.getIdx() == 0)
                    return;
                holder2.head.setImage(user.getPhoto());
                // The border and name colour are reset to white before any highlight below
                // overrides them.
                holder2.head.setBorderColor(context.getResources().getColor(R.color.white));
                holder2.name.setText(user.getNickname());
                holder2.name.setTextColor(context.getResources().getColor(R.color.white));

                if (user.getOnline() != 0) {

                    holder2.status.setVisibility(View.VISIBLE);

                    // With audio on, a type 0 user gets the animated PC icon, which is started
                    // here. Any other type gets the same phone icon whether audio is on or off.
                    // Type 0 with audio off gets the PC no-voice icon.
                    if (user.isAudioOn()) {
                        if (user.getUserType() == 0) {
                            holder2.status.setImageResource(R.drawable.live_anim_pc);
                            AnimationDrawable anim = (AnimationDrawable) holder2.status.getDrawable();
                            anim.start();
                        }
                        else {
                            holder2.status.setImageResource(R.drawable.card_label_live_phone_no_voice);

                        }

                    } else {
                        if (user.getUserType() == 0) {
                            holder2.status.setImageResource(R.drawable.pc_live_no_voice);
                        }
                        else {
                            holder2.status.setImageResource(R.drawable.card_label_live_phone_no_voice);

                        }
                    }

                    // The selected-user colour takes priority over the public-mic border: a
                    // selected user on the public mic still gets the drawer_second border. Offline
                    // users get neither highlight.
                    if (user.getIdx() == selectedIdx) {
                        holder2.head.setBorderColor(context.getResources().getColor(R.color.drawer_second));
                        holder2.name.setTextColor(context.getResources().getColor(R.color.drawer_second));
                    } else {
                        if (user.isPublicMic()) {
                            //公麦
                            holder2.head.setBorderColor(context.getResources().getColor(R.color.color_primary));
                        }
                    }

                } else {
                    // Offline users have the status icon hidden entirely.
                    holder2.status.setVisibility(View.GONE);
                }
                holder2.head.setOnClickListener(v -> onUserClick(user, v));

                break;

        }
    }

    private void onUserClick(RoomUser user, View v) {

        // There are three outcomes. An online, unselected user is switched to; an offline user
        // produces a toast; an online user who is already selected produces nothing.
        if (user.getOnline() != 0 && user.getIdx() != selectedIdx) {
            if (user.getUserType() == 0) {
                listener.onPcUserSelected(user);
            } else {
                // Changes the shared room object before handing it to the listener, and clears
                // AppHolder.anchorHomes before the listener runs.
                room.getRoom().setAnchorIdx(user.getIdx());
                room.getRoom().setMobileRoom(true);
                AppHolder.anchorHomes = null;
                listener.onMobileRoomSelected(room);
            }


        } else if (user.getOnline() == 0) {
            ToastUtil.showToast(context.getString(R.string.anchor_offline));
        }
    }


    private static class DrawerUserHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private CircleImageView head;
        private ImageView status;
        private TextView name;

        DrawerUserHolder(View itemView) {

            super(itemView);

            head = itemView.findViewById(R.id.iv_player_head);
            name = itemView.findViewById(R.id.tv_mic_name);
            name.setSelected(true);
            status = itemView.findViewById(R.id.iv_audio_status);
            root = itemView.findViewById(R.id.rlRoot);
        }
    }

    private static class DrawerBackgroundHolder extends RecyclerView.ViewHolder {
        ImageView background;

        DrawerBackgroundHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.iv_bg);
        }

    }

    public interface DrawerActionListener {
        void onPcUserSelected(RoomUser user);

        void onMobileRoomSelected(MobileRoom mobileRoom);
    }
}
