/*
 * Small dialog that asks a guest either to log in again or to rebind. Login runs the same logout
 * teardown as GuestBindDF's exit and also leaves the current room. Rebind posts an EventGuest with
 * 2 for a subscriber to handle; both buttons then dismiss the dialog.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.manager.ShareManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GuestBindTipDF extends BaseDialogFragment implements View.OnClickListener {

    public static GuestBindTipDF newInstance() {
        return new GuestBindTipDF();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is set while the view is created, before the dialog is shown.
        setWindowBackground(R.drawable.shape_user_dialog);
        return inflater.inflate(R.layout.view_guest_bind_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button login = view.findViewById(R.id.login);
        Button rebind = view.findViewById(R.id.rebind);
        login.setOnClickListener(this);
        rebind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                logoutAndExit();
                dismiss();
                break;
            case R.id.rebind:
                // 2 is the value carried by the event; its meaning lies with the subscriber.
                EventBus.getDefault().post(new EventGuest(2));
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike GuestBindDF's exit, this does not finish the host activity.
     */
    private void logoutAndExit() {
        EventBus.getDefault().post(new EventFinish());
        AppHolder.getInstance().userInfo.clearUserInfo();
        ChatRoomDao.getInstance(getActivity()).setChatList((List) null); //置空聊天记录
        ShareManager.getInstance().setShareTask(null); //置空分享
        BaseSocket.getInstance().exitLogin();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Only when the user is in a room: the state is set to idle and EventExitRoom is posted
        // with close false, where the end-live confirm dialog posts true.
        if (AppHolder.getInstance().isInRoom()) {
            AppHolder.getInstance().setRoomState(AppHolder.ROOM_STATE_IDLE);
            EventExitRoom event = new EventExitRoom();
            event.setClose(false);
            EventBus.getDefault().post(event);
        }
    }
}
