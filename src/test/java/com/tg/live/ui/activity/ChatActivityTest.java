package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.InputBarBinding;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.RoomUser;
import com.tg.live.server.ApiServer;
import com.tg.live.server.RoomClient;
import com.tg.live.server.ServerState;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Private chat: a message typed in the chat screen reaches the other member over the room server
 * and is kept; the other member's answer reaches the open chat screen and the store; a line sent
 * while the app is away waits on the server for the next login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class ChatActivityTest {

    private ServerState.Account anna;
    private RoomClient annasPhone;

    @Before
    public void setUp() {
        // Anna is added to the seeded state before the servers start.
        ProfileTestApp.startServers(state -> anna = state.addAccount("Anna", "anna-pw"));
        // A second room client stands in for Anna's phone, logged in by her idx as text.
        annasPhone = ApiServer.roomServer().client();
        assertTrue(annasPhone.login(String.valueOf(anna.idx), "anna-pw"));
    }

    @After
    public void tearDown() {
        ProfileTestApp.tearDown();
    }

    @Test
    public void typedMessageReachesTheOtherMemberAndTheAnswerIsShownAndKept() throws Exception {
        ProfileTestApp.logIn();
        InputBarBinding chat = openChat();

        chat.etInput.setText("  hello Anna ");
        chat.btnSend.performClick();
        // The first argument of Anna's first onReceiveChat is the JSON line the server delivered.
        String line = (String) annasPhone.callbacks("onReceiveChat").get(0).args.get(0);
        assertTrue(line, line.contains("\"fromIdx\":" + ProfileTestApp.ME) && line.contains("\"Content\":\"hello Anna\""));
        assertEquals("", chat.etInput.getText().toString());

        // an empty message is not sent
        chat.etInput.setText("   ");
        // A text of only spaces counts as empty: nothing more reaches Anna, and the screen shows a
        // toast.
        chat.btnSend.performClick();
        assertEquals(1, annasPhone.callbacks("onReceiveChat").size());
        assertEquals(AppHolder.getInstance().getString(com.charm.live.R.string.room_can_not_send_empty_message),
                ShadowToast.getTextOfLatestToast());

        annasPhone.sendMessage(ProfileTestApp.ME, "Me", "hi there");
        // Anna's answer arrives off the main thread; idling lets it reach the adapter.
        ProfileTestApp.idle();
        assertEquals(2, chat.rvList.getAdapter().getItemCount());
        // one side a message: mine on the right, Anna's on the left
        List<View> rows = ProfileTestApp.rows(chat.rvList);
        // Rows are in the order sent, so row 0 is mine and row 1 is Anna's.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.iv_right_content).getVisibility());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.wrapper_chat).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.iv_right_content).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.wrapper_chat).getVisibility());
        // both are kept: reopened, the screen shows them
        assertEquals(2, openChat().rvList.getAdapter().getItemCount());
    }

    @Test
    public void lineSentWhileAwayIsKeptUntilTheNextLogin() throws Exception {
        // Sent before this app logs in, so the server keeps the line for the next login.
        annasPhone.sendMessage(ProfileTestApp.ME, "Me", "are you there?");
        assertEquals(1, ApiServer.state().keptMessages(ProfileTestApp.ME).size());

        ProfileTestApp.logIn();
        // Anna's is the only conversation, so it is row 0.
        RoomUser row = ChatRoomDao.getInstance(AppHolder.getInstance()).getChatList().get(0);
        assertEquals("are you there?", row.getRecentContent());
        assertEquals(1, row.getUnreadCount());
        // opened, the chat shows it and it is read
        assertEquals(1, openChat().rvList.getAdapter().getItemCount());
        // Opening the chat marks the message read in the store.
        assertEquals(0, ChatRoomDao.getInstance(AppHolder.getInstance()).getChatList().get(0).getUnreadCount());
        // received, so the server keeps it no more
        assertTrue(ApiServer.state().keptMessages(ProfileTestApp.ME).isEmpty());
    }

    private InputBarBinding openChat() {
        RoomUser user = new RoomUser();
        user.setIdx(anna.idx);
        user.setNickname(anna.nickname);
        Intent intent = new Intent(AppHolder.getInstance(), ChatActivity.class).putExtra("chat_user", user);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The binding belongs to the layout's root view, the first child of the content frame.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
