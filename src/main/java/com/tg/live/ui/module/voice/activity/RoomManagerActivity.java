package com.tg.live.ui.module.voice.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.charm.live.R;
import com.tg.live.binding.RecyclerManagerBinding;
import com.tg.live.entity.VoiceManager;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.module.voice.adapter.VoiceAdminAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音房管理员列表. The room socket is asked for the list of the room's managers (reply 60058, a
 * VoiceManager posted on the event bus); each row can remove a manager the user may delete, after
 * which the room sends the list again.
 */
public class RoomManagerActivity extends AppCompatActivity {

    private RecyclerManagerBinding binding;
    private final List<VoiceManager.AdminInfoBean> admins = new ArrayList<>();
    private VoiceAdminAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_room_manager);
        adapter = new VoiceAdminAdapter(this, admins);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Registered before the request goes out, so a reply that comes back right after sendMsg
        // still reaches onEvent.
        EventBus.getDefault().register(this);
        BaseSocket.getInstance().sendMsg(60058, 12, VoiceRoom.getInstance().getRoomId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceManager manager) {
        // Every reply replaces the whole list, including the one the room sends after a removal. A
        // null event or a null admin list leaves the screen empty.
        admins.clear();
        if (manager != null && manager.getAdminInfo() != null) {
            admins.addAll(manager.getAdminInfo());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no later reply updates a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
