/*
 * Shows a private chat with one room user inside a bottom sheet dialog. The constructor registers
 * a screen on/off receiver, swaps in the stored copy of the user, clears that user's unread count,
 * loads the message history and then builds the views, in that order. Sent text is handed to the
 * hosting fragment, either TopLayerFragment or VoiceMainFragment, while the follow button calls
 * the API and appends a locally saved follow notice to the same list the adapter shows. dismiss
 * cancels a pending follow request and notifies the host, but it does not unregister the receiver;
 * only unregisterScreenReceiver does that.
 */
package com.tg.live.ui.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.charm.live.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.DialogDismissListener;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.ChatAdapter;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.ListUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class ChatBottomSheet extends BottomSheetDialog implements View.OnClickListener,
        ChatAdapter.OnChatActionListener, ChatAdapter.ChatItemListener {

    private Button sendButton;
    private EditText inputEdit;
    private BottomSheetListView chatList;
    private ChatAdapter chatAdapter;
    private RelativeLayout followLayout;
    private Context context;
    private BaseFragment fragment;
    private RoomUser user;
    /**
     * Shared with chatAdapter: addChat appends to this same list and then notifies the adapter, so
     * the list must stay the instance passed to the adapter in initViews.
     */
    private List<Chat> chats = null;
    private Disposable followDisposable;
    /**
     * Passed back unchanged to listener.onPositionChosen when the return button closes the sheet.
     */
    private int position =0;
    private OnChatActionListener listener;

    /**
     * Lets unregisterScreenReceiver skip the platform call once the receiver is gone, so calling
     * it twice does nothing.
     */
    private boolean receiverRegistered = false;

    // Restores input focus once the screen is switched back on
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            }
        }
    };

    /**
     * refreshUser runs before the unread check so the stored unread count is the one tested.
     * History must be loaded before initViews, which builds the adapter from chats and reads
     * chats.size().
     */
    public ChatBottomSheet(Context context, BaseFragment fragment, RoomUser user, OnChatActionListener listener, int position) {
        super(context, R.style.BottomSheetEdit);
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
        this.user = user;
        this.position = position;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenReceiver, filter);
        receiverRegistered = true;
        refreshUser();
        // Clears the stored unread count only when it is positive.
        if (this.user.getUnreadCount() > 0) {
            ChatRoomDao.getInstance(context).clearUnread(this.user.getIdx());
        }
        chats = ChatRoomDao.getInstance(context).loadChatHistory(user, AppHolder.getInstance().getUserIdx());
        initViews();
    }

    /**
     * Replaces user with the stored RoomUser whose idx matches, stopping at the first match. With
     * a null list or no match, the instance passed to the constructor is kept.
     */
    private void refreshUser() {
        List<RoomUser> list = ChatRoomDao.getInstance(getContext()).getChatList();
        if (list == null)
            return;
        for (RoomUser u : list) {
            if (u.getIdx() == user.getIdx()) {
                user = u;
                break;
            }
        }
    }

    public void unregisterScreenReceiver() {
        if (screenReceiver != null && receiverRegistered) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver =null;
            receiverRegistered = false;
        }
    }

    public EditText getInputView() {
        return inputEdit;
    }

    public RoomUser getUser() {
        return user;
    }


    private void initViews() {
        @SuppressLint("InflateParams") View contentView = View.inflate(context, R.layout.view_chat, null);
        inputEdit = contentView.findViewById(R.id.edit_input);
        chatList = contentView.findViewById(R.id.lv_chat);
        chatAdapter = new ChatAdapter(chats);
        chatAdapter.setChatListener(this);
        TextView titleView = contentView.findViewById(R.id.iv_title);
        followLayout = contentView.findViewById(R.id.rl_follow);
        ImageView returnView = contentView.findViewById(R.id.iv_return);
        sendButton = contentView.findViewById(R.id.bt_send);
        ImageView followButton = contentView.findViewById(R.id.iv_follow);
        followButton.setOnClickListener(this);
        chatList.setAdapter(chatAdapter);
        // Scrolls to the newest message, which is the last entry in the history list.
        chatList.setSelection(chats.size() - 1);
        // An idx of 0 shows the fixed system title string instead of a nickname.
        if (user.getIdx() == 0) {
            titleView.setText(context.getString(R.string.system_cat));
        } else {
            titleView.setText(user.getNickname());
        }

        returnView.setOnClickListener(this);
        inputEdit.setOnClickListener(new InputClickListener());
        sendButton.setOnClickListener(new InputClickListener());

        chatAdapter.setChatItemListener(this);
        setContentView(contentView);
        // Measuring with 0 for both specs means UNSPECIFIED, so the peek height becomes the
        // content's full natural height and the sheet opens fully visible.
        contentView.measure(0, 0);
        // The content's parent is the sheet container created by setContentView, which is why this
        // lookup has to follow that call.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The list's intercept flag is false only while collapsed and true while expanded,
                // dragging or settling.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    chatList.setShouldIntercept(false);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    chatList.setShouldIntercept(true);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Swiping the sheet out of view hides the keyboard and closes the dialog,
                    // instead of leaving a hidden dialog behind.
                    KeyboardUtils.hideKeyboard(inputEdit);
                    dismiss();
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    chatList.setShouldIntercept(true);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    chatList.setShouldIntercept(true);
                }
        }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        ((View) contentView.getParent()).setBackgroundResource(R.color.transparent);
        if (getWindow() != null) {
            getWindow().setDimAmount(0f);
        }
        // The follow bar is hidden when the user is already followed or has idx -1.
        if (FollowManager.getInstance().isFollowed(user.getIdx()) || user.getIdx() == -1) {
            followLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
        }
        contentView.setOnClickListener(v -> hideKeyboardOnClick(v));
        chatList.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        inputEdit.setOnTouchListener((v, event) -> onInputTouch(v, event));
        inputEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v,actionId,event));
    }

    private void hideKeyboardOnClick(View v) {
        hideKeyboard();
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        hideKeyboard();
    }

    /**
     * Returning false lets the EditText still handle the touch itself, for example placing the
     * cursor.
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        KeyboardUtils.showKeyboardDelayed(inputEdit, 100);
        return false;
    }

    /**
     * The Send action goes through sendButton.performClick, so it takes the same path as tapping
     * the button. Both branches return false.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendButton.performClick();
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                hideKeyboard();
                dismiss();
                // The listener is told after the dialog has been dismissed.
                listener.onPositionChosen(position);
                break;
            case R.id.iv_follow:
                this.followUser();
                break;
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(inputEdit);
    }

    @Override
    public void onPrivateChatClick() {
        if (chatList != null) {
            chatList.setSelection(chatList.getBottom());
        }
    }

    /**
     * Hides the keyboard and closes the sheet when the adapter reports that a card is shown.
     */
    @Override
    public void onCardShown() {
        this.hideKeyboard();
        this.dismiss();
    }

    private class InputClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_send:
                    // All spaces are stripped, not only the outer ones: "hi there" becomes
                    // "hithere". The message is passed to the host with type 4.
                    String content = inputEdit.getText().toString().replace(" ", "");
                    if (fragment instanceof TopLayerFragment) {
                        ((TopLayerFragment) fragment).sendChatMessage(content, 4, user);
                    } else if (fragment instanceof VoiceMainFragment) {
                        ((VoiceMainFragment) fragment).sendChatText(content, 4, user);
                    }
                    // The input is cleared even when the host is neither fragment type and nothing
                    // was sent.
                    inputEdit.setText("");
                    break;
                case R.id.edit_input:
                    inputEdit.setFocusable(true);
                    inputEdit.setFocusableInTouchMode(true);
                    KeyboardUtils.showKeyboardDelayed(inputEdit, 100);
                    break;
            }
        }
    }



    public void addChat(Chat chat) {
        chats.add(chat);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * The disposable is kept so dismiss can cancel an unfinished request.
     */
    private void followUser() {
        final int idx = user.getIdx();
        followDisposable = ApiClient.followUser3(idx, 1).map((Function<String, Chat>) res -> createFollowChat(idx, res))
                .subscribe((Consumer<Chat>) chat -> onFollowSuccess(chat));
    }

    /**
     * Runs inside map, so the notice is saved as both a recent-chat entry and a message before
     * onFollowSuccess receives it. The response string is not read. The notice is addressed from
     * the followed user to the current user, so it shows on their side of the conversation.
     */
    private Chat createFollowChat(int idx, String res) throws Exception {
        Chat chat = new Chat();
        chat.setContent(context.getString(R.string.private_chat_follow));
        chat.setFromUserIdx(idx);
        chat.setToUserIdx(AppHolder.getInstance().getUserIdx());
        chat.setFromHead(user.getPhoto());
        ChatRoomDao.getInstance(context).saveRecentChat(user, chat.getContent(), true);
        ChatRoomDao.getInstance(context).saveChatContent(chat);
        return chat;
    }

    /**
     * Hides the follow bar and shows the notice at the end of the list.
     */
    private void onFollowSuccess(Chat chat) throws Exception {
        followLayout.setVisibility(View.GONE);
        addChat(chat);
    }

    /**
     * super.dismiss runs first, then the follow request is disposed. The host is told only if it
     * implements DialogDismissListener and is one of the two known fragment types. The name it
     * receives is "ChatBottomSheet".
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ListUtils.dispose(followDisposable);
        if (fragment instanceof DialogDismissListener) {
            if (fragment instanceof TopLayerFragment)
                ((TopLayerFragment) fragment).onDismiss(getClass().getSimpleName());
            else if (fragment instanceof VoiceMainFragment)
                ((VoiceMainFragment) fragment).onDismiss(getClass().getSimpleName());

        }
    }

    public interface OnChatActionListener {
        void onPositionChosen(int position);
    }

}
