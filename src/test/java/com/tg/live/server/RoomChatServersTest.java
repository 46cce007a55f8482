package com.tg.live.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.RoomEnterSuccess;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.net.socket.BaseSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's chat from one member reaches another member's RoomSocketHandler: the app is one member
 * of a live room (its BaseSocket connected to the room server stand-in), a second member, played
 * here as the room server's client, writes in the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServersTestApp.class)
public class RoomChatServersTest {

    private ServerState.Account anchor;
    private ServerState.Account me;
    private ServerState.Account guest;
    private ServerState.LiveRoom room;
    private final List<RoomMessageDeliver> delivered = new ArrayList<>();
    private final List<RoomEnterSuccess> entered = new ArrayList<>();

    @Before
    public void startServers() {
        // Set to null so RoomSocketHandler is built fresh for this test, not reused from an
        // earlier one.
        ServersTestApp.setStatic(RoomSocketHandler.class, "instance", null);
        ApiServer.start(state -> {
            anchor = state.addAccount("Anchor", "anchor-pw");
            me = state.addAccount("Me", "my-pw");
            guest = state.addAccount("Guest", "guest-pw");
            room = state.addLiveRoom(anchor.idx, "Evening show");
            // The room is marked live before the app enters it.
            room.live = true;
        });
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServers() {
        EventBus.getDefault().unregister(this);
        ApiServer.stop();
    }

    @Subscribe
    public void onEvent(RoomMessageDeliver deliver) {
        delivered.add(deliver);
    }

    @Subscribe
    public void onEvent(RoomEnterSuccess success) {
        entered.add(success);
    }

    @Test
    public void chatOfOneMemberReachesTheOther() {
        BaseSocket socket = BaseSocket.getInstance();
        // The credentials are set before startServer and enterRoom run.
        socket.login(String.valueOf(me.idx), "my-pw", 0);
        socket.startServer();
        socket.enterRoom(room.roomId, "", true, false);
        idle();
        // Exactly one RoomEnterSuccess shows the app entered the room once before the guest joins.
        assertEquals(1, entered.size());

        RoomClient other = ApiServer.roomServer().client();
        // login answers whether the guest got in; the test stops here if it did not.
        assertTrue(other.login(String.valueOf(guest.idx), "guest-pw"));
        other.enterRoom(room.roomId, "");
        // The received chat's type is asserted as 0 below, matching the first argument given here.
        other.sendPhoneChat(0, "Hello from the guest", 0);
        idle();

        PhoneChatInfo chat = lastChat();
        assertEquals(guest.idx, chat.fromUserIdx);
        assertEquals("Hello from the guest", chat.message);
        assertEquals(0, chat.type);

        // Answers the guest by addressing guest.idx as the last argument.
        socket.sendPhoneChat(0, "Hello back", guest.idx);
        // other.messages(629) gives what the guest's client received for that number; the last
        // entry's body is decoded into a PhoneChatInfo to read the reply.
        List<RoomClient.Received> lines = other.messages(629);
        PhoneChatInfo answer = new PhoneChatInfo();
        answer.fillBuffer(lines.get(lines.size() - 1).body());
        assertEquals(me.idx, answer.fromUserIdx);
        assertEquals("Hello back", answer.message);
    }

    /** The last chat line the app's RoomSocketHandler handed on (code 1208). */
    private PhoneChatInfo lastChat() {
        PhoneChatInfo chat = null;
        // Scans every delivered message and keeps the last one with code 1208, so a later chat
        // replaces an earlier one.
        for (RoomMessageDeliver deliver : delivered) {
            if (deliver.getCode() == 1208) {
                chat = (PhoneChatInfo) deliver.getArg2();
            }
        }
        if (chat == null) {
            // The message count tells "nothing delivered" apart from "delivered, but no chat among
            // it".
            throw new AssertionError("no chat reached the room handler; got " + delivered.size() + " messages");
        }
        return chat;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
