package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.DomainConfig;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.entity.RedPacketRank;
import com.tg.live.entity.Room;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.fragment.LaunchPacketDialogFragment;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.RedPacketRankDialogFragment;
import com.tg.live.ui.fragment.RtmpVideoFragment;
import com.tg.live.ui.fragment.TopLayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video live room, each job through the room screen and the room socket's Java side: the
 * server's part is played by calling BaseSocket's callbacks with the bytes it would send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RoomTestApp.class)
public class RoomFlowTest {

    static final int ME = 1001;
    static final int ANCHOR = 2001;
    static final int ROOM_ID = 50001;

    private ActivityController<RoomActivity> controller;
    private MockWebServer api;
    /** The paths and queries the app asked the api server for. */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        api = new MockWebServer();
        api.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path + " " + request.getBody().readUtf8());
                if (path.contains("getuserinfo_v3.aspx")) {
                    return new MockResponse().setBody("{\"code\":\"100\",\"msg\":\"\",\"data\":" + anchorCard() + "}");
                }
                if (path.contains("userFollow.aspx")) {
                    return new MockResponse().setBody("{\"code\":\"100\",\"msg\":\"\",\"data\":\"\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        api.start();
        String base = api.url("/").toString();
        System.setProperty(DomainConfig.HOST_PROPERTY, base.substring(0, base.length() - 1));

        AppHolder.getInstance().userInfo.setIdx(ME);
        AppHolder.getInstance().userInfo.setNick("viewer");
        Room room = new Room();
        room.setRoomId(ROOM_ID);
        room.setAnchorIdx(ANCHOR);
        room.setRoomName("room");
        AppHolder.currentRoom = room;
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppHolder.currentRoom = null;
        System.clearProperty(DomainConfig.HOST_PROPERTY);
        api.shutdown();
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The anchor's user card as the api sends it. */
    private static String anchorCard() {
        return "{\"id\":" + ANCHOR + ",\"login_name\":\"anchor\",\"screen_name\":\"anchor\",\"follownum\":3,"
                + "\"fansnum\":9,\"birthday\":\"2000-01-01\",\"gender\":1,\"province\":\"\",\"city\":\"\",\"level\":20,"
                + "\"frog_level\":2,\"experience_value\":0,\"upgrade_requirements_value\":\"0\",\"myphoto\":\"\","
                + "\"roomid\":\"" + ROOM_ID + "\",\"videotype\":\"0\",\"status\":\"0\",\"expiration_date\":\"\","
                + "\"key\":\"\",\"phoneNum\":\"\",\"point\":\"0\",\"consume\":\"0\",\"starlevel\":\"0\","
                + "\"activeState\":\"0\",\"weekcash1\":\"0\",\"weekcash2\":\"0\",\"cashuser1\":\"-1\",\"cashphoto1\":\"\","
                + "\"cashuser2\":\"-1\",\"cashphoto2\":\"\",\"cashuser3\":\"-1\",\"cashphoto3\":\"\",\"mytitle\":\"aGVsbG8=\","
                + "\"roomname\":\"room\",\"contractStatus\":\"0\",\"roomName\":\"room\",\"ishavepaymedal\":0,"
                + "\"paymedalimg\":\"\",\"anchorlevel\":1,\"shortlevel\":0,\"isforbid\":0,\"voiceserverid\":\"0\","
                + "\"voiceroomid\":\"0\",\"isonetvoiceanchor\":\"0\",\"isonetooneanchor\":0,\"mycarid\":0}";
    }

    /**
     * A user's pause between two taps: the app takes taps less than a second apart for one
     * double tap (ClickThrottle) and drops the second.
     */
    private static void userPause() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** Runs the main looper until the condition holds (answers come on background threads). */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private boolean requested(String part) {
        for (String request : requests) {
            if (request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private RoomActivity enterRoom() {
        controller = Robolectric.buildActivity(RoomActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs what is due on the main thread, a frame included (bindings set their views then). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** The server tells the room's users and its info: the viewer and the anchor on video. */
    private static void serverSendsTheRoom() {
        byte[] users = RoomServerBytes.userList(
                RoomServerBytes.user(ME, "viewer", 10, 50),
                RoomServerBytes.user(ANCHOR, "anchor", 20, 0));
        BaseSocket.getInstance().onInitStructUser(users, 2, users.length);
        BaseSocket.getInstance().onInitRoomUser(RoomServerBytes.roomInfo("room", ANCHOR));
        idle();
    }

    private static TopLayerFragment topLayer(RoomActivity activity) {
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName());
        return (TopLayerFragment) main.getChildFragmentManager().findFragmentByTag(TopLayerFragment.class.getSimpleName());
    }

    @Test
    public void aChatSentFromTheInputReachesThePublicChatListThroughTheRoomSocket() {
        RoomActivity activity = enterRoom();
        serverSendsTheRoom();
        TopLayerFragment top = topLayer(activity);
        View root = top.getView();

        EditText input = root.findViewById(R.id.edit_input);
        input.setText("hello room");
        root.findViewById(R.id.bt_send).performClick();
        idle();

        ShadowBaseSocket.Call sent = ShadowBaseSocket.lastCall("sendPhoneChat");
        assertNotNull("the chat goes out over the room socket", sent);
        assertEquals(0, sent.args.get(0));
        assertEquals("hello room", sent.args.get(1));
        assertEquals("to the watched anchor", ANCHOR, sent.args.get(2));

        // The server hands the chat to the room (message 629), the sender included.
        BaseSocket.getInstance().onDefaultMessage(629, RoomServerBytes.phoneChat(0, ME, ANCHOR, "hello room", 0), 558);
        idle();

        ListView list = root.findViewById(R.id.recycler_message);
        Chat last = (Chat) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertTrue(last.isPublicChat());
        assertEquals(ME, last.getFromUserIdx());
        assertEquals("viewer", last.getFromUserName());
        assertEquals("@anchor hello room", last.getContent());
    }

    private static final int ROSE = 10;

    /** Opens the gift panel from the gift icon and sends a rose, as the panel's send button does. */
    private static void sendARoseFromThePanel(TopLayerFragment top) throws InterruptedException {
        Gift rose = new Gift();
        rose.setGiftId(ROSE);
        rose.setName("rose");
        rose.setCount(1);
        if (GiftManager.getInstance().findGiftById(ROSE) == null) {
            GiftManager.getInstance().getGiftList().add(rose);
        }
        userPause();
        top.getView().findViewById(R.id.iv_gift).performClick();
        idle();
        assertNotNull("the gift panel opens", top.getChildFragmentManager()
                .findFragmentByTag(GiftPanelDF.class.getSimpleName()));
        Gift selected = new Gift();
        selected.setGiftId(ROSE);
        selected.setCount(1);
        top.onGiftSent(selected, null);
        idle();
        ShadowBaseSocket.Call sent = ShadowBaseSocket.lastCall("sendGift");
        assertNotNull("the gift goes out over the room socket", sent);
        assertEquals(ROSE, sent.args.get(0));
        assertEquals(ANCHOR, sent.args.get(1));
        assertEquals(1, sent.args.get(2));
    }

    @Test
    public void aGiftWithTooFewCoinsLeadsToTheRechargeAndWithEnoughCoinsIsSent() throws Exception {
        RoomActivity activity = enterRoom();
        serverSendsTheRoom();
        TopLayerFragment top = topLayer(activity);

        // Too few coins: the server refuses (-1) and the room offers to recharge.
        sendARoseFromThePanel(top);
        BaseSocket.getInstance().onDefaultMessage(268539025, RoomServerBytes.giftResult(ROSE, 1, -1, ME, ANCHOR, 0), 32);
        idle();
        AlertDialog noMoney = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) noMoney = (AlertDialog) shown;
        }
        assertTrue(noMoney.isShowing());
        userPause();
        noMoney.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull("the quick recharge opens", top.getChildFragmentManager()
                .findFragmentByTag(QuickRechargeView.class.getSimpleName()));

        // Enough coins: the server sends the gift on and tells the new balance.
        AppHolder.getInstance().setCash(100);
        sendARoseFromThePanel(top);
        BaseSocket.getInstance().onDefaultMessage(268539025, RoomServerBytes.giftResult(ROSE, 1, 1, ME, ANCHOR, 90), 32);
        idle();
        assertEquals(90, AppHolder.getInstance().getCash());
    }

    @Test
    public void aRedPacketIsLaunchedAndItsRankShows() {
        RoomActivity activity = enterRoom();
        serverSendsTheRoom();
        TopLayerFragment top = topLayer(activity);

        // The red packet is the gift 2500 of the panel: it opens the launch dialog.
        Gift packet = new Gift();
        packet.setGiftId(2500);
        packet.setCount(1);
        top.onGiftSent(packet, null);
        idle();
        LaunchPacketDialogFragment launch = (LaunchPacketDialogFragment) top.getParentFragmentManager()
                .findFragmentByTag("LaunchPacketDialogFragment");
        assertNotNull("the launch dialog opens", launch);
        ((EditText) launch.getView().findViewById(R.id.packet)).setText("500");
        launch.getView().findViewById(R.id.launch_packet).performClick();
        idle();
        ShadowBaseSocket.Call launched = ShadowBaseSocket.lastCall("launchRedPacket");
        assertNotNull("the packet goes out over the room socket", launched);
        assertEquals(500, launched.args.get(0));

        // The packet is shared out; the server tells who got how much.
        byte[] ranks = new byte[152];
        System.arraycopy(RoomServerBytes.redPacketRank(ME, "viewer", 200), 0, ranks, 0, 76);
        System.arraycopy(RoomServerBytes.redPacketRank(ANCHOR, "anchor", 300), 0, ranks, 76, 76);
        BaseSocket.getInstance().onRedPacketResult(RoomServerBytes.redPacketResult(7, 200, 2), ranks, ranks.length);
        idle();

        RedPacketRankDialogFragment rank = (RedPacketRankDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RedPacketRankDialogFragment");
        assertNotNull("the rank shows", rank);
        ListView rankList = rank.getView().findViewById(R.id.packet_rank);
        assertEquals(2, rankList.getAdapter().getCount());
        assertEquals("the most grabbed first", ANCHOR, ((RedPacketRank) rankList.getAdapter().getItem(0)).getUserIdx());
        assertTrue(((TextView) rank.getView().findViewById(R.id.coin_num)).getText().toString().contains("200"));
    }

    @Test
    public void theUserCardOpensForAUserAndFollowsThem() throws Exception {
        RoomActivity activity = enterRoom();
        serverSendsTheRoom();
        TopLayerFragment top = topLayer(activity);

        // The watched anchor's head opens the anchor's card, which asks the api for the user.
        top.getView().findViewById(R.id.iv_player_head).performClick();
        idle();
        UserDialogFragment card = (UserDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_user_fragment");
        assertNotNull("the user card opens", card);
        idleUntil(() -> showsText(card.getView(), "hello"));
        assertTrue("the card shows the user's introduction from the api (Base64 there)", showsText(card.getView(), "hello"));

        card.getView().findViewById(R.id.tv_follow).performClick();
        idleUntil(() -> ShadowBaseSocket.lastCall("followUser") != null);

        assertTrue("the follow goes to the api: " + requests, requested("userFollow.aspx?useridx=" + ME + "&touseridx=" + ANCHOR + "&type=1"));
        ShadowBaseSocket.Call follow = ShadowBaseSocket.lastCall("followUser");
        assertNotNull("the room is told of the follow", follow);
        assertEquals(ANCHOR, follow.args.get(0));
        assertTrue(FollowManager.getInstance().isFollowed(ANCHOR));
    }

    @Test
    public void enteringARoomShowsTheRoomLayers() {
        RoomActivity activity = enterRoom();

        ShadowBaseSocket.Call enter = ShadowBaseSocket.lastCall("enterRoom");
        assertNotNull("the room is entered over the socket", enter);
        assertEquals(ROOM_ID, enter.args.get(0));

        Fragment video = activity.getSupportFragmentManager().findFragmentById(R.id.video_container);
        assertTrue(video instanceof RtmpVideoFragment);
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName());
        assertNotNull(main);
        Fragment top = main.getChildFragmentManager().findFragmentByTag(TopLayerFragment.class.getSimpleName());
        assertNotNull(top);
        assertEquals(View.VISIBLE, top.getView().getVisibility());
    }
}
