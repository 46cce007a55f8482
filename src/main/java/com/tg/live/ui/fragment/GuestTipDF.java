/*
 * Shows a guest prompt whose two login choices both end the current session and send the user to
 * the login screen: the window background is set before inflation, both clickable views share one
 * handler, and that handler runs a single teardown routine before leaving the host activity.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.manager.ShareManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class GuestTipDF extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setWindowBackground(R.drawable.shape_user_dialog);
        return inflater.inflate(R.layout.view_guest_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView OldUserLogin = (TextView) view.findViewById(R.id.old_user_login);
        RelativeLayout newUserLogin = (RelativeLayout) view.findViewById(R.id.new_user_login);
        OldUserLogin.setOnClickListener(this);
        newUserLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both entries fall through to the same logout, so the old-user and new-user choices
            // are not told apart here.
            case R.id.new_user_login:
            case R.id.old_user_login:
                logout();
                break;
        }
    }

    /**
     * Tears the session down in a fixed order: broadcast EventFinish, wipe stored user info, empty
     * the cached chat list and pending share task, log out of the socket, then open LoginActivity
     * and finish the host activity. getActivity() is read after the broadcast, so the fragment
     * must still be attached by then.
     */
    private void logout() {
        EventBus.getDefault().post(new EventFinish());
        AppHolder.getInstance().userManager.clearUserInfo();
        ChatRoomDao.getInstance(getActivity()).setChatList(null);
        ShareManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }
}
