package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.InputBarBinding;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.ChatWithUserAdapter;
import com.tg.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私聊: one-to-one chat with the user of the extra "chat_user". The history comes from the chat
 * store; a typed message goes out over the room socket client, is stored (the recent-chat row of
 * the message centre, the chat history and the chat repository) and is shown at the end of the
 * list. Messages of this conversation that the socket delivers while the screen is open are shown
 * too.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private InputBarBinding binding;
    private RoomUser chatUser;
    private final List<Chat> chats = new ArrayList<>();
    private ChatWithUserAdapter adapter;

    @Override
    public String getPageTitle() {
        return chatUser != null ? chatUser.getNickname() : getString(R.string.private_chat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that getPageTitle already has the user when onPostCreate
        // sets the title.
        chatUser = (RoomUser) getIntent().getSerializableExtra("chat_user");
        super.onCreate(savedInstanceState);
        // Without a user the page closes before the binding exists and before the EventBus
        // registration.
        if (chatUser == null) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        // History of this conversation only: the other user and me.
        chats.addAll(ChatRoomDao.getInstance(this).loadChatHistory(chatUser, AppHolder.getInstance().getUserIdx()));
        adapter = new ChatWithUserAdapter(this, chats, chatUser);
        binding.rvList.setAdapter(adapter);
        scrollToLast();
        binding.setClickListener(this);
        // Opening the conversation marks its messages as read.
        ChatRoomDao.getInstance(this).clearUnread(chatUser.getIdx());
        // Registered last, once binding and adapter exist, as onEvent uses both.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so a message of only spaces is refused like an empty one.
        String content = binding.etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showResToast(R.string.room_can_not_send_empty_message);
            return;
        }
        sendMessage(content);
        binding.etInput.setText("");
    }

    private void sendMessage(String content) {
        // The local copies below are written right after this call; nothing here waits for or
        // checks delivery.
        BaseSocket.getInstance().sendMessage(chatUser.getIdx(), chatUser.getNickname(), chatUser.getPhoto(),
                chatUser.getSex(), chatUser.getLevel(), chatUser.getGrandLevel(), chatUser.getIsStart(), content);

        UserInfo me = AppHolder.getInstance().getUserInfo();
        long now = System.currentTimeMillis();
        Chat chat = new Chat();
        chat.setType(1);
        chat.setContent(content);
        chat.setFromUserIdx(me.getIdx());
        chat.setFromUserName(me.getNick());
        chat.setFromHead(me.getHeadUrl());
        chat.setToUserIdx(chatUser.getIdx());
        chat.setToUserName(chatUser.getNickname());
        // The Chat and the repository detail use the same now, so both copies carry the same time.
        chat.setTime(now);
        ChatRoomDao.getInstance(this).saveRecentChat(chatUser, content, true);
        ChatRoomDao.getInstance(this).saveChatContent(chat);
        ChatRepository.getInstance().saveChatDetail(buildDetail(me, content, now));

        // Shown at the end with a full refresh, then the list scrolls to it.
        chats.add(chat);
        adapter.notifyDataSetChanged();
        scrollToLast();
    }

    /** The sent message as the chat repository keeps it: a text message from me to the other user. */
    private ChatDetailInfo buildDetail(UserInfo me, String content, long time) {
        ChatDetailInfo info = new ChatDetailInfo(me.getIdx(), chatUser.getIdx(), content, time);
        info.setContentType(1);
        info.setFromNickname(me.getNick());
        info.setFromPhoto(me.getHeadUrl());
        info.setFromLevel(me.getLevel());
        info.setFromSex(me.getSex());
        info.setToNickname(chatUser.getNickname());
        info.setToPhoto(chatUser.getPhoto());
        info.setToLevel(chatUser.getLevel());
        info.setToGradeLevel(chatUser.getGrandLevel());
        info.setToSex(chatUser.getSex());
        info.setToStar(chatUser.getIsStart());
        return info;
    }

    /** Code 310003 carries a private message; only the ones between me and the chat user are shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver deliver) {
        if (deliver.getCode() != 310003 || !(deliver.getData() instanceof ChatDetailInfo)) {
            return;
        }
        ChatDetailInfo info = (ChatDetailInfo) deliver.getData();
        long me = AppHolder.getInstance().getUserIdx();
        long other = chatUser.getIdx();
        // Both directions count, e.g. a message from the other user to me, or one from me to the
        // other user sent elsewhere; a message with any third user is ignored.
        boolean ours = (info.getFromIdx() == other && info.getToIdx() == me)
                || (info.getFromIdx() == me && info.getToIdx() == other);
        if (!ours) {
            return;
        }
        chats.add(new Chat(info));
        adapter.notifyDataSetChanged();
        scrollToLast();
        // The home screen stores the message as unread; it is read here.
        binding.rvList.post(() -> ChatRoomDao.getInstance(this).clearUnread(chatUser.getIdx()));
    }

    private void scrollToLast() {
        if (!chats.isEmpty()) {
            binding.rvList.scrollToPosition(chats.size() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        // From here on no more socket messages reach this page.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
