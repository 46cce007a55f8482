/*
 * Shows recommended rooms from one PageList page. Each row binds a head image, online count,
 * parsed nickname, level and gender icons, and an address. A tap stores the page's room list and
 * opens the tapped room through RoomNavigator. Both the count and the binding read page.getList(),
 * so that list must not be null.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.crypto.CommandParser;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.LevelUtils;
import com.tg.live.util.RoomNavigator;

/**
 * @description: 房间搜索推荐适配器
 */
public class SearchCommendAdapter extends RecyclerView.Adapter {

    /**
     * Captured in onCreateViewHolder and reused when a room is opened.
     */
    private Context context;
    private PageList<RoomHome> page;

    public SearchCommendAdapter(PageList<RoomHome> page) {
        this.page = page;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_commend, viewGroup, false);
        return new CommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder u, int i) {
        RoomHome item = page.getList().get(i);
        CommendViewHolder holder = (CommendViewHolder) u;
        holder.headView.setImage(item.getHeadImg());
        holder.audienceView.setText(item.getOnlineNum());
        holder.nicknameView.setText(CommandParser.parse(item.getNickname()));
        // The level arrives as a string and is parsed with Integer.valueOf, so a non-numeric level
        // throws NumberFormatException here.
        holder.levelView.setImageResource(LevelUtils.getLevelDrawable(Integer.valueOf(item.getLevel()), item.getSex()));
        holder.sexView.setImageResource(LevelUtils.getGenderIcon(item.getSex()));
        // A null or empty address shows the mars string resource instead.
        if (null != item.getAddress() && !"".equals(item.getAddress())) {
            holder.locationView.setText(item.getAddress());
        } else {
            holder.locationView.setText(R.string.mars);
        }
        holder.itemView.setOnClickListener(view -> enterRoom(item, view));
    }

    private void enterRoom(RoomHome item, View view) {
        // The whole page list is stored in AppHolder.anchorHomes before opening the room.
        AppHolder.anchorHomes = page.getList();
        // The room name is passed as the model argument.
        String model = item.getRoomName();
        // The same user index is passed for both id arguments.
        RoomNavigator.openRoom(context, item.getUserIdx(), item.getUserIdx(), model);
    }

    @Override
    public int getItemCount() {
        return page.getList().size();
    }


    private class CommendViewHolder extends RecyclerView.ViewHolder {
        PhotoView headView;
        TextView nicknameView, audienceView, locationView;
        ImageView sexView, levelView;

        public CommendViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.head);
            locationView = itemView.findViewById(R.id.location);
            audienceView = itemView.findViewById(R.id.audience);
            nicknameView = itemView.findViewById(R.id.nickname);
            sexView = itemView.findViewById(R.id.sex_image);
            levelView = itemView.findViewById(R.id.level_image);
        }
    }
}
