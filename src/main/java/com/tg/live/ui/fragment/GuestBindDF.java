/*
 * Full-screen dialog for a guest account. It shows the guest's numeric id and password, and offers
 * the terms page, three third-party login types and, when opened with guestExit, an exit link that
 * logs the guest out. Every click dismisses the dialog first and then acts. The exit path posts
 * EventFinish, clears stored user info, the chat list and the share task, leaves the socket
 * session, opens LoginActivity and finishes the host activity.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.AbstractAccountLoginBinding;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.ShareManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.login.ThirdLoginFactory;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.RegisterClauseActivity;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.WindowUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GuestBindDF extends BaseDialogFragment implements View.OnClickListener {
    private AbstractAccountLoginBinding binding;
    /**
     * Read from the guest_exit argument in onStart; it decides whether the exit hint and link are
     * visible.
     */
    private boolean guestExit;

    public static GuestBindDF newInstance(boolean guestExit) {
        GuestBindDF fragment = new GuestBindDF();
        Bundle arguments = new Bundle();
        arguments.putBoolean("guest_exit", guestExit);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment's STYLE_NORMAL, paired with the Holo light theme.
        setStyle(0, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) return;
        // The transparent status bar is applied only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            SystemUtils.setTransparentStatusBar(getDialog().getWindow());
        WindowUtil.setSize(window, -1, -1);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read here rather than in onCreate; the binding exists by onStart because
            // onCreateView has already run.
            guestExit = arguments.getBoolean("guest_exit");
        }
        if (guestExit) {
            binding.exitHint.setVisibility(View.VISIBLE);
            binding.exitLink.setVisibility(View.VISIBLE);
        } else {
            binding.exitHint.setVisibility(View.GONE);
            binding.exitLink.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_guest_bind, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.accountText.setText(String.valueOf(AppHolder.getInstance().getUserIdx()));
        // The stored password is shown as text next to the numeric id.
        binding.passwordText.setText(AppHolder.getInstance().userInfo.getPassword());
        // 下划线
        binding.exitLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.topNameView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        // Because this runs before the switch, every click closes the dialog, including views with
        // no case below.
        dismiss();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tips:
                intent = new Intent(getActivity(), RegisterClauseActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_bind_close:
                dismiss();
                break;
            case R.id.login_qq://QQ登录
                // The autoLogin flag is set before each third-party login starts; types 1, 2 and 3
                // choose the provider.
                LoginHelper.autoLogin = true;
                ThirdLoginFactory.create(getActivity(), 1).login();
                break;
            case R.id.login_weixin: //微信登录
                LoginHelper.autoLogin = true;
                ThirdLoginFactory.create(getActivity(), 2).login();
                break;
            case R.id.login_weibo: //微博登录
                LoginHelper.autoLogin = true;
                ThirdLoginFactory.create(getActivity(), 3).login();
                break;
            case R.id.exit:
                // Teardown runs in order: the finish event, then user info, chat list, share task
                // and socket logout, before the login screen opens.
                EventBus.getDefault().post(new EventFinish());
                AppHolder.getInstance().userInfo.clearUserInfo();
                ChatRoomDao.getInstance(getActivity()).setChatList((List) null); //置空聊天记录
                ShareManager.getInstance().setShareTask(null); //置空分享
                BaseSocket.getInstance().exitLogin();
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // The host activity is finished after LoginActivity starts, so back does not
                // return to it.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
