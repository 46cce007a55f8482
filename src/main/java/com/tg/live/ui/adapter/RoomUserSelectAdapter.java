/*
 * Lists room users for selection. Each row shows a framed avatar, the nickname, a level badge and
 * a special marker, and a tap reports the tapped user. The listener is read when a row is bound,
 * so it should be set before the list is shown.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.util.LevelUtils;

import java.util.List;

public class RoomUserSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoomUser> users;
    private Context context;
    /**
     * Created once from the constructor context and reused for every row.
     */
    private LayoutInflater inflater;

    private OnItemClickListener mOnItemClickListener;

    //item 监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public RoomUserSelectAdapter(Context context, List<RoomUser> datas) {
        this.context = context;
        this.users = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new RoomUserSelectHolder(inflater.inflate(R.layout.item_select_chat, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        final RoomUser user = users.get(position);

        RoomUserSelectHolder userHolder = (RoomUserSelectHolder) holder;
        // The avatar frame is driven by the short level value, together with the photo.
        userHolder.avatar.setHead(user.getnShortLevel(), user.getPhoto());
        userHolder.nickname.setText(user.getNickname());
        // The badge shows only from level 15 up: level 14 is hidden and level 15 is visible. The
        // drawable is still set for lower levels.
        userHolder.level.setVisibility(user.getLevel() < 15 ? View.GONE : View.VISIBLE);
        userHolder.level.setImageResource(LevelUtils.getLevelDrawable(user.getLevel(), user.getSex()));
        // A click handler is attached only if a listener exists at bind time. A listener set later
        // reaches a row only after that row is bound again.
        if (mOnItemClickListener != null) {
            userHolder.itemView.setOnClickListener(v -> {
                // Passes the user captured at this bind, not a position, so the callback does not
                // depend on the row's current index.
                mOnItemClickListener.onItemClick(userHolder.itemView, user);
            });
        }
        // The special marker shows for any goodId above 0.
        userHolder.special.setVisibility(user.getGoodId() > 0 ? View.VISIBLE : View.GONE);
    }

    public static class RoomUserSelectHolder extends RecyclerView.ViewHolder {

        private ImageView special, level;
        private HeadFrameView avatar;
        private TextView nickname;

        public RoomUserSelectHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_selectImage);
            nickname = itemView.findViewById(R.id.tv_selectName);
            level = itemView.findViewById(R.id.iv_level);
            special = itemView.findViewById(R.id.iv_special);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RoomUser roomUser);
    }
}
