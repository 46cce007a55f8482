/*
 * Shows search results that mix two kinds of room in one list: Room objects and voice-room
 * DataBean objects. Both kinds are bound into the same row layout with photo, online count, name
 * and id. Tapping a row opens the matching room through RoomNavigator. The context used for
 * strings and for entering a room is captured when holders are created.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Room;
import com.tg.live.entity.SearchVoiceRoomData;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SystemUtils;

import java.util.List;

public class SearchRoomAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Holds Room or SearchVoiceRoomData.DataBean entries; the list is typed as Object so it can
     * carry both.
     */
    private List<Object> items;


    public SearchRoomAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for the bind and click code. That code runs only after a holder exists, so the
        // context is already set when it is used.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_room, parent, false);
        return new SearchRoomHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((SearchRoomHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindItem(SearchRoomHolder holder, int position) {
        Object obj = items.get(position);
        // Dispatches on the runtime type; an entry of any other type gets no binding here.
        if (obj instanceof Room) {
            Room room = (Room) obj;
            bindRoom(holder, room);
        } else if (obj instanceof SearchVoiceRoomData.DataBean) {
            bindVoiceRoom(holder, (SearchVoiceRoomData.DataBean) obj);
        }


    }

    private void bindVoiceRoom(SearchRoomHolder holder, SearchVoiceRoomData.DataBean bean) {
        // Loads the photo as a 100dp square, converted to pixels.
        holder.photo.loadImageWithSize(bean.getRoomphoto(), SystemUtils.dpToPx(100), SystemUtils.dpToPx(100));
        holder.online.setText(context.getString(R.string.room_online, bean.getAllnum()));
        holder.name.setText(bean.getRoomname());
        // The click lambda captures this bean, so a recycled row opens whichever room it was most
        // recently bound to.
        holder.itemView.setOnClickListener(v -> openVoiceRoom(bean, holder, v));
        holder.roomId.setText(String.valueOf(bean.getRoomid()));
    }

    /**
     * Copies only the room id, server id and photo into a new VoiceOnline, which is all
     * RoomNavigator receives. It uses the row's own context, so it needs no adapter state.
     */
    private static void openVoiceRoom(SearchVoiceRoomData.DataBean bean, SearchRoomHolder holder, View v) {
        VoiceOnline voiceOnline = new VoiceOnline();
        voiceOnline.setRoomid(bean.getRoomid());
        voiceOnline.setServerid(bean.getServerid());
        voiceOnline.setRoomphoto(bean.getRoomphoto());
        RoomNavigator.enterVoiceRoom(holder.itemView.getContext(), voiceOnline);
    }

    private void bindRoom(SearchRoomHolder holder, Room room) {
        holder.photo.loadImageWithSize(room.getIcon(), SystemUtils.dpToPx(100), SystemUtils.dpToPx(100));
        // Uses the same online-count format as voice rooms, filled with the member count.
        holder.online.setText(context.getString(R.string.room_online, room.getMemberCount()));
        holder.name.setText(room.getTitle());
        holder.itemView.setOnClickListener(v -> onRoomClick(room, v));
        holder.roomId.setText(String.valueOf(room.getRoomId()));
    }

    private void onRoomClick(Room room, View v) {
        // Cleared before entering the room.
        AppHolder.anchorHomes = null;
        RoomNavigator.enterRoom(context, room);


    }


    private class SearchRoomHolder extends RecyclerView.ViewHolder {

        PhotoView photo;

        TextView online;

        TextView name;

        TextView roomId;

        SearchRoomHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.room_img);
            name = itemView.findViewById(R.id.room_name);
            online = itemView.findViewById(R.id.online_num);
            roomId = itemView.findViewById(R.id.room_id);
        }
    }
}
