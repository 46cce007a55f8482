/*
 * Loads the current user's voice rooms once in onCreate, keeps them in a list shared with the
 * adapter, and shows each with its name, id and a state label. Tapping a row enters that room
 * through RoomNavigator unless its state is 4, which is labelled pending and only answered with a
 * toast. A failed load shows the error message and leaves the list empty.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.RecyclerBaseBinding;
import com.tg.live.binding.TextItemBinding2;
import com.tg.live.entity.VoiceLive;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * 房间管理: the voice rooms the user holds, with their state; a room that is open is entered from
 * here, where its owner manages it.
 */
public class RoomManageActivity extends BaseActivity {

    private RecyclerBaseBinding binding;
    /**
     * Owned here and handed to the adapter, so it is refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<VoiceLive> rooms = new ArrayList<>();
    private RoomAdapter adapter;

    @Override
    public String getPageTitle() {
        return getString(R.string.room_manage_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_room_manager);
        adapter = new RoomAdapter(rooms);
        // The click gives back a position, which is read against rooms, the same list the adapter
        // shows.
        adapter.setItemClickListener((view, position) -> onRoomClick(rooms.get(position)));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        loadRooms();
    }

    private void loadRooms() {
        RxHttp.get("v3_7_3/GetVoiceLiveInfo.aspx")
                .setDomainToMobileIfAbsent()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .asResponseList(VoiceLive.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(this::showRooms, throwable -> ToastUtil.showToast(throwable.getMessage()));
    }

    private void showRooms(List<VoiceLive> list) {
        rooms.clear();
        // A null response is treated like an empty one: the list stays cleared and the empty toast
        // is shown.
        if (list != null) {
            rooms.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (rooms.isEmpty()) {
            ToastUtil.show(R.string.room_manage_empty);
        }
    }

    private void onRoomClick(VoiceLive room) {
        // Rooms in state 4 are listed but cannot be entered; any other state goes on to the room.
        if (room.getState() == 4) {
            ToastUtil.show(R.string.room_manage_pending);
            return;
        }
        RoomNavigator.enterVoiceRoom(this, room);
    }

    private class RoomAdapter extends BaseBindingAdapter<VoiceLive, TextItemBinding2> {

        RoomAdapter(List<VoiceLive> list) {
            super(list, R.layout.rv_manager_layout);
        }

        @Override
        protected void convert(TextItemBinding2 binding, VoiceLive room, int position) {
            // The row text fills the item string with the room name, the room id and a state
            // label, pending for state 4 and open otherwise.
            binding.textView.setText(getString(R.string.room_manage_item, room.getRoomname(), room.getRoomid(),
                    getString(room.getState() == 4 ? R.string.room_manage_state_pending : R.string.room_manage_state_open)));
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
