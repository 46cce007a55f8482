/*
 * Bottom dialog fragment that shows a RoomUser and offers to follow them. newInstance puts the
 * user in the argument bundle and onCreate reads it back. The layout is inflated through data
 * binding, with the user and this fragment as click handler, and onStart places the dialog at the
 * bottom. Tapping the blank area dismisses it. Tapping follow records a tracking event, then
 * either calls the listener's onRefresh for a guest, when a listener is set, or sends a follow
 * request that dismisses on success and toasts the error on failure.
 */
package com.tg.live.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.UserItemBinding;
import com.tg.live.callback.RoomUserListener;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.EventTracker;
import com.tg.live.net.ApiClient;
import com.tg.live.util.ToastUtil;

public class FollowDF extends BaseDialogFragment implements View.OnClickListener {

    private RoomUser roomUser;

    public static FollowDF newInstance(RoomUser user) {
        FollowDF df = new FollowDF();
        Bundle bundle = new Bundle();
        // The key is the class's simple name, which onCreate must use unchanged to read the user
        // back.
        bundle.putSerializable(RoomUser.class.getSimpleName(), user);
        df.setArguments(bundle);
        return df;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, roomUser stays null and the binding receives null.
        if (getArguments() != null) {
            roomUser = (RoomUser) getArguments().getSerializable(RoomUser.class.getSimpleName());
        }
    }

    /**
     * Set in onCreateView and used in onViewCreated, so it is valid only while the view exists.
     */
    private UserItemBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.follow_bottom_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setUser(roomUser);
        binding.setClickHandler(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, once the dialog's window exists.
        showAtBottom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.white_space:
                dismiss2();
                break;
            case R.id.follow:
                EventTracker.getInstance().track(new ClickParam("room_focustabfocus_click"));

                // A guest with no listener set falls through and still calls follow().
                if (AppHolder.getInstance().isGuest()) {
                    if (listener != null) {
                        listener.onRefresh();
                        return;
                    }
                }
                follow();
                break;
        }
    }

    private void follow() {
        // RxLife binds the subscription to this fragment's lifecycle. The user's idx and the value
        // 1 are passed as the request arguments.
        ApiClient.followUser3(roomUser.getIdx(), 1)
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(s -> onFollowSuccess(s), e -> onFollowError(e));
    }

    private void onFollowSuccess(String s) throws Exception {
        dismiss2();
    }

    private static void onFollowError(Throwable e) throws Exception {
        // The throwable's message may be null and is passed as it is.
        ToastUtil.showMessage((CharSequence) e.getMessage());
    }

    /**
     * Null until setUserListener is called. It is used only on the guest path.
     */
    private RoomUserListener listener;

    public void setUserListener(RoomUserListener listener) {
        this.listener = listener;
    }
}
