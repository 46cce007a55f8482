package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tg.live.AppHolder;
import com.tg.live.binding.InputBarBinding;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.shadows.ShadowBaseSocket;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A message typed in the chat screen goes out over the room socket, is stored and is shown; an
 * empty one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class ChatActivityTest {

    @After
    public void tearDown() {
        ProfileTestApp.tearDown();
    }

    @Test
    public void typedMessageIsSentStoredAndShownAndAnEmptyOneIsNot() {
        RoomUser anna = ProfileTestApp.user(2001, "Anna");
        Intent intent = new Intent(AppHolder.getInstance(), ChatActivity.class).putExtra("chat_user", anna);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        InputBarBinding binding = DataBindingUtil.getBinding(root);
        assertNotNull(binding);

        binding.etInput.setText("  hello Anna ");
        binding.btnSend.performClick();

        ShadowBaseSocket.Call call = ShadowBaseSocket.lastCall("sendMessage");
        assertNotNull(call);
        assertEquals(2001, call.args.get(0));
        assertEquals("hello Anna", call.args.get(7));
        assertEquals("", binding.etInput.getText().toString());
        // shown
        assertEquals(1, binding.rvList.getAdapter().getItemCount());
        // stored: the history, the conversation of the message centre and the chat repository
        List<Chat> history = ChatRoomDao.getInstance(activity).loadChatHistory(anna, ProfileTestApp.ME);
        assertEquals(1, history.size());
        assertEquals("hello Anna", history.get(0).getContent());
        assertEquals(ProfileTestApp.ME, history.get(0).getFromUserIdx());
        RoomUser row = new ChatRoomDao(activity).getChatList().get(0);
        assertEquals(2001, row.getIdx());
        assertEquals("hello Anna", row.getRecentContent());
        assertTrue(ChatRepository.getInstance().hasChattedToday(ProfileTestApp.ME, 2001));

        // an empty message is not sent
        int calls = ShadowBaseSocket.getCalls().size();
        binding.etInput.setText("   ");
        binding.btnSend.performClick();
        assertEquals(calls, ShadowBaseSocket.getCalls().size());
        assertEquals(1, binding.rvList.getAdapter().getItemCount());
        assertEquals(activity.getString(com.charm.live.R.string.room_can_not_send_empty_message),
                ShadowToast.getTextOfLatestToast());

        // reopened, the screen shows the stored message
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View root2 = ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        InputBarBinding binding2 = DataBindingUtil.getBinding(root2);
        assertEquals(1, binding2.rvList.getAdapter().getItemCount());
    }
}
