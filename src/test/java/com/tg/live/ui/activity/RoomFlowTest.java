/*
 * Each test runs RoomActivity against ApiServer and its room server and checks both the screens
 * and the ServerState that the actions change. setUp seeds the gift catalogue plus an anchor, a
 * viewer with 105 coins, an extra gift and a live room, logs the app in over BaseSocket as the
 * viewer, logs a RoomClient in as the anchor and puts it in the room, sets AppHolder.currentRoom
 * and registers for RoomEnterFail events; tearDown undoes all of this. Actions go through the
 * TopLayerFragment inside MainDialogFragment, and the anchor's RoomClient records every message
 * and callback it receives. idle and idleUntil drive the main looper, and userPause keeps taps
 * apart.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RedPacketRank;
import com.tg.live.entity.Room;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.RoomEnterFail;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EmojiManager;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.TaskManager;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.server.ApiServer;
import com.tg.live.server.RoomClient;
import com.tg.live.server.Seeds;
import com.tg.live.server.ServerState;
import com.tg.live.ui.df.GiftDrawDF;
import com.tg.live.ui.fragment.LaunchPacketDialogFragment;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.RedPacketRankDialogFragment;
import com.tg.live.ui.fragment.RtmpVideoFragment;
import com.tg.live.ui.fragment.TaskListDialogFragment;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.view.ChatBottomSheet;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.ui.view.HorizontalSlideLayout;
import com.tg.live.ui.view.LiveActionSheet;
import com.tg.live.ui.view.PrivateChatDialog;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.util.RoomNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The video live room, each job through the room screen against the servers on this machine: the
 * app is logged in over its room socket (the room server stand-in) and enters the anchor's live
 * room; the anchor is a second member played by the room server's client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RoomTestApp.class)
public class RoomFlowTest {

    /**
     * The viewer the app is logged in as; anchor owns liveRoom and is logged in through
     * anchorClient.
     */
    private ServerState.Account me;
    private ServerState.Account anchor;
    private ServerState.LiveRoom liveRoom;
    /**
     * The anchor's own connection to the room server; its messages and callbacks lists show what
     * reached the room from the app.
     */
    private RoomClient anchorClient;
    /**
     * Set only by enterRoom; tearDown takes it through pause, stop and destroy when a test built
     * one.
     */
    private ActivityController<RoomActivity> controller;
    /**
     * Filled by onEvent with every refusal to enter a room the EventBus posts while the test runs.
     */
    private final List<RoomEnterFail> refused = new ArrayList<>();

    @Before
    public void setUp() {
        // The lambda seeds the state before start returns; the viewer's 105 coins are the balance
        // each test starts from unless it sets another.
        ApiServer.start(Seeds.catalogue(), state -> {
            anchor = state.addAccount("anchor", "anchor-pw");
            anchor.signature = "hello";
            me = state.addAccount("viewer", "viewer-pw");
            me.cash = 105;
            // Gift 510 costs 3, as the gift test's balance shows going from 4 to 1.
            state.addGift(510, "Ship", 3, 1);
            liveRoom = state.addLiveRoom(anchor.idx, "Evening show");
            liveRoom.live = true;
        });
        // The app's socket logs in as the viewer and connects; idle lets the login answer be
        // handled before the anchor joins.
        BaseSocket.getInstance().login(String.valueOf(me.idx), "viewer-pw", 0);
        BaseSocket.getInstance().startServer();
        idle();
        // A second client of the same room server plays the anchor, who logs in and enters the
        // live room before the viewer.
        anchorClient = ApiServer.roomServer().client();
        assertTrue(anchorClient.login(String.valueOf(anchor.idx), "anchor-pw"));
        anchorClient.enterRoom(liveRoom.roomId, "");

        // currentRoom tells RoomActivity which room to enter; only its id and anchor idx are set,
        // and the room's name comes from the server's info.
        Room room = new Room();
        room.setRoomId(liveRoom.roomId);
        room.setAnchorIdx(anchor.idx);
        AppHolder.currentRoom = room;
        // Registration makes onEvent receive RoomEnterFail posts; tearDown unregisters, since the
        // EventBus would otherwise keep this test object.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // One test pauses the Choreographer; it is resumed first so later tests draw frames again.
        ShadowChoreographer.setPaused(false);
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // The room activity is destroyed before ApiServer stops, while its socket can still
            // reach the server.
            controller.pause().stop().destroy();
        }
        AppHolder.currentRoom = null;
        ApiServer.stop();
    }

    @Subscribe
    public void onEvent(RoomEnterFail fail) {
        refused.add(fail);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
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

    /**
     * A user's pause between two taps: the app takes taps less than a second apart for one
     * double tap (ClickThrottle) and drops the second.
     */
    private static void userPause() throws InterruptedException {
        // 1100 ms is 100 ms past the one-second window that would merge two taps.
        Thread.sleep(1100);
    }

    /** Runs what is due on the main thread, a frame included (bindings set their views then). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds (API answers come on background threads). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds, each an idle and a real 20 ms sleep, so answers from background
        // threads can arrive between rounds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // A last idle runs what the final answer posted; on failure the message lists the API
        // requests and socket calls seen so far.
        idle();
        assertTrue("waited in vain; asked " + ApiServer.requests() + " " + com.tg.live.shadows.ShadowBaseSocket.getCalls(), condition.getAsBoolean());
    }

    private RoomActivity enterRoom() {
        // setup takes the activity to resume; the controller is kept so tearDown can destroy it.
        controller = Robolectric.buildActivity(RoomActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The user opens their own room, the viewer waiting in it, and starts the live from the preview. */
    private RoomActivity goLive(ServerState.LiveRoom own) throws InterruptedException {
        // The anchor's client enters the user's own room first, so someone is watching when the
        // live begins.
        anchorClient.enterRoom(own.roomId, "");
        // With no current room the activity opens the start-live preview, LiveDialogFragment,
        // which the loop below waits for.
        AppHolder.currentRoom = null;
        // Camera, microphone and location are granted before the room opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION");
        RoomActivity activity = enterRoom();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment") != null);
        // The preview: no share (the moments share is on at first), then start.
        View preview = activity.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView();
        // The pauses keep the previous tap, the share toggle and start more than a second apart,
        // so none is dropped.
        userPause();
        preview.findViewById(R.id.moments).performClick();
        userPause();
        preview.findViewById(R.id.start).performClick();
        // Returns once the server marks the room live.
        idleUntil(() -> own.live);
        return activity;
    }

    private static TopLayerFragment topLayer(RoomActivity activity) {
        // TopLayerFragment is a child of MainDialogFragment; both are found by their class's
        // simple name as tag.
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName());
        return (TopLayerFragment) main.getChildFragmentManager().findFragmentByTag(TopLayerFragment.class.getSimpleName());
    }

    /**
     * Keeps the last showing AlertDialog of all shown so far, so dismissed ones are skipped; fails
     * the test when none shows.
     */
    private static AlertDialog shownAlert() {
        AlertDialog alert = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                alert = (AlertDialog) shown;
            }
        }
        assertNotNull("an alert shows", alert);
        return alert;
    }

    @Test
    public void enteringARoomShowsItsLayersAndItsAnchor() {
        RoomActivity activity = enterRoom();

        // The server's member list is checked as well as the screen.
        assertTrue("the server has the viewer in the room", liveRoom.members.contains(me.idx));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.video_container) instanceof RtmpVideoFragment);
        TopLayerFragment top = topLayer(activity);
        assertEquals(View.VISIBLE, top.getView().getVisibility());
        assertTrue("the room's name from its info", showsText(top.getView(), "Evening show"));
        assertEquals("its place in the rank of live rooms", View.VISIBLE,
                top.getView().findViewById(R.id.quick_ranking).getVisibility());
        // The anchor's client must have received at least one message of this type once the viewer
        // entered.
        assertFalse("the anchor learns the viewer came in", anchorClient.messages(268538662).isEmpty());
    }

    @Test
    public void aRoomOpenedByItsIdAsTheFirstRoomSinceTheStartIsEntered() {
        // As at the app's start, before any room: no room handler and no room info yet.
        RoomTestApp.resetSingleton(RoomSocketHandler.class);
        // With the handler singleton reset and roomInfo cleared, nothing of an earlier room is
        // left, as at the app's start.
        ReflectionHelpers.setStaticField(RoomSocketHandler.class, "roomInfo", null);
        // The openwith link's room, known only by its id.
        RoomNavigator.openUserCard(AppHolder.getInstance(), liveRoom.roomId);
        // The activity RoomNavigator started is built from its intent, as the app would start it.
        controller = Robolectric.buildActivity(RoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();

        assertTrue("the server has the viewer in the room", liveRoom.members.contains(me.idx));
        View top = topLayer(controller.get()).getView();
        assertTrue(showsText(top, "Evening show"));
        // the anchor on video is the one watched: the head opens their card
        top.findViewById(R.id.iv_player_head).performClick();
        idle();
        UserDialogFragment card = (UserDialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("dialog_user_fragment");
        assertNotNull("the anchor's card opens", card);
        // The card's "dialog_idx" argument is the anchor's idx, so the head refers to the anchor
        // of the room opened by id.
        assertEquals(anchor.idx, card.requireArguments().getInt("dialog_idx"));
    }

    @Test
    public void aChatSentFromTheInputReachesTheAnchorAndThePublicChatList() {
        RoomActivity activity = enterRoom();
        View root = topLayer(activity).getView();

        ((EditText) root.findViewById(R.id.edit_input)).setText("hello room");
        // Send reaches the anchor addressed to them, and the public chat list shows the line
        // prefixed with "@anchor".
        root.findViewById(R.id.bt_send).performClick();
        idle();

        PhoneChatInfo heard = lastLineTheAnchorHeard();
        assertEquals(me.idx, heard.fromUserIdx);
        assertEquals("to the watched anchor", anchor.idx, heard.toUserIdx);
        assertEquals("hello room", heard.message);

        ListView list = root.findViewById(R.id.recycler_message);
        // The newest chat is the adapter's last item.
        Chat last = (Chat) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertTrue(last.isPublicChat());
        assertEquals(me.idx, last.getFromUserIdx());
        assertEquals("@anchor hello room", last.getContent());
    }

    /** The last chat line (629) the anchor's client got. */
    private PhoneChatInfo lastLineTheAnchorHeard() {
        // Messages of type 629 are kept in arrival order; fillBuffer decodes the last one's body
        // into PhoneChatInfo.
        List<RoomClient.Received> lines = anchorClient.messages(629);
        PhoneChatInfo heard = new PhoneChatInfo();
        heard.fillBuffer(lines.get(lines.size() - 1).body());
        return heard;
    }

    /** The shown dialog of that type, the latest one. */
    private static <T extends android.app.Dialog> T shownDialog(Class<T> type) {
        // Like shownAlert, keeps the latest showing dialog of the given type and fails when there
        // is none.
        T found = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(shown) && shown.isShowing()) {
                found = type.cast(shown);
            }
        }
        assertNotNull("a " + type.getSimpleName() + " shows", found);
        return found;
    }

    @Test
    public void thePrivateChatListOffersTheAnchorAndAPrivateLineReachesThem() {
        View root = topLayer(enterRoom()).getView();

        root.findViewById(R.id.iv_private_talk).performClick();
        idle();
        // The private chat dialog lists exactly one entry, the watched anchor.
        RecyclerView list = shownDialog(PrivateChatDialog.class).findViewById(R.id.recycler_chat);
        assertEquals("the watched anchor is the entry", 1, list.getAdapter().getItemCount());
        View entry = list.getChildAt(0);
        assertTrue(showsText(entry, "anchor"));

        // Tapping the entry opens ChatBottomSheet, whose send goes to that anchor.
        entry.findViewById(R.id.relativeLayout).performClick();
        idle();
        ChatBottomSheet chat = shownDialog(ChatBottomSheet.class);
        chat.getInputView().setText("just us");
        chat.findViewById(R.id.bt_send).performClick();
        idle();

        PhoneChatInfo heard = lastLineTheAnchorHeard();
        assertEquals(me.idx, heard.fromUserIdx);
        assertEquals(anchor.idx, heard.toUserIdx);
        assertEquals("justus", heard.message);
    }

    /** Opens the gift panel (which loads the catalogue from the API) and sends one of that gift. */
    private static void sendFromThePanel(TopLayerFragment top, int giftId) throws InterruptedException {
        // The pause keeps this gift tap apart from whatever tap came before.
        userPause();
        top.getView().findViewById(R.id.iv_gift).performClick();
        // The panel loads the catalogue from the API on a background thread; the gift id being
        // found means the load has finished.
        idleUntil(() -> GiftManager.getInstance().findGiftById(giftId) != null);
        assertNotNull("the gift panel opens", top.getChildFragmentManager()
                .findFragmentByTag(GiftPanelDF.class.getSimpleName()));
        Gift gift = GiftManager.getInstance().findGiftById(giftId);
        // The send goes through TopLayerFragment's onGiftSent with a count of 1, not through the
        // panel's own buttons.
        gift.setCount(1);
        top.onGiftSent(gift, null);
        idle();
    }

    @Test
    public void aGiftCostsItsPriceAndWithTooFewCoinsTheRechargeIsOffered() throws Exception {
        // 5 coins, and cashChanged makes the room server tell the app the lowered balance before
        // the room opens.
        me.cash = 5;
        ApiServer.roomServer().cashChanged(me.idx);
        TopLayerFragment top = topLayer(enterRoom());

        // A crown (100) is more than the viewer has: refused, the room offers to recharge.
        sendFromThePanel(top, 3);
        userPause();
        // Confirming the alert opens QuickRechargeView in the top layer; the refused gift took
        // nothing, so the balance stays 5.
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull("the quick recharge opens", top.getChildFragmentManager()
                .findFragmentByTag(QuickRechargeView.class.getSimpleName()));
        assertEquals(5, me.cash);

        // A rose (1) goes to the anchor; the new balance comes back.
        sendFromThePanel(top, 1);
        // The rose costs 1: 5 - 1 = 4, on the server and in AppHolder once the new balance
        // returns, and the anchor has received 1.
        assertEquals(4, me.cash);
        assertEquals(1, anchor.giftsReceived);
        assertEquals(4, AppHolder.getInstance().getCash());

        // A ship (3) is an animated (Cocos) gift, sent its own way; the room is shown it.
        sendFromThePanel(top, 510);
        // The ship costs 3: 4 - 3 = 1; the anchor's client gets exactly one message of the
        // animated gift's type.
        assertEquals(1, me.cash);
        assertEquals(1, AppHolder.getInstance().getCash());
        assertEquals(1, anchorClient.messages(268538695).size());
    }

    @Test
    public void aDrawnGiftCostsItsPriceForEachPointAndTheRoomGetsTheDrawing() throws Exception {
        RoomActivity activity = enterRoom();
        TopLayerFragment top = topLayer(activity);
        userPause();
        top.getView().findViewById(R.id.iv_gift).performClick();
        // Gift 7, the star, must be in the loaded catalogue before the board can take it.
        idleUntil(() -> GiftManager.getInstance().findGiftById(7) != null);
        GiftPanelDF panel = (GiftPanelDF) top.getChildFragmentManager()
                .findFragmentByTag(GiftPanelDF.class.getSimpleName());

        // A star is a drawn gift: the panel hands it to the drawing board, aimed at the anchor.
        GiftDrawDF board = GiftDrawDF.newInstance(GiftManager.getInstance().findGiftById(7),
                (com.tg.live.entity.RoomUser) panel.getArguments().getSerializable("user"));
        // The board is given the star and the RoomUser the panel holds as its "user" argument,
        // then shown on the activity's fragment manager.
        board.show(activity.getSupportFragmentManager(), GiftDrawDF.class.toString());
        idle();
        CustomView canvas = board.getView().findViewById(R.id.custom);
        // The board takes a drawing once the star's picture has loaded: one stroke of five stars.
        idleUntil(() -> {
            // Touches are sent only while no point is recorded, so retries add none; a DOWN at x
            // 50 and MOVEs at 200, 350, 500 and 650 give five points once the picture has loaded.
            if (canvas.getGiftPointF().isEmpty()) {
                long now = android.os.SystemClock.uptimeMillis();
                for (int x = 50; x <= 650; x += 150) {
                    canvas.dispatchTouchEvent(MotionEvent.obtain(now, now,
                            x == 50 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 100, 0));
                }
            }
            return canvas.getGiftPointF().size() == 5;
        });
        // Sending the drawing charges per point and informs the room.
        board.getView().findViewById(R.id.gift_send).performClick();
        idle();

        // Five stars at 2 each; the anchor's side gets who, what, how many and where they lie.
        assertEquals(95, me.cash);
        // Five stars at 2 each: 105 - 10 = 95 on both sides, and the anchor's giftsReceived grows
        // by the same 10.
        assertEquals(95, AppHolder.getInstance().getCash());
        assertEquals(10, anchor.giftsReceived);
        List<RoomClient.Received> drawn = anchorClient.callbacks("drawGiftInfo");
        assertEquals(1, drawn.size());
        // The drawGiftInfo callback passes bytes and a string, decoded back into a Gift whose show
        // position holds the five points.
        Gift heard = new Gift((byte[]) drawn.get(0).args.get(0), (String) drawn.get(0).args.get(1));
        assertEquals(me.idx, heard.getFromUserIdx());
        assertEquals(7, heard.getGiftId());
        assertEquals(5, heard.getCount());
        assertEquals(5, heard.getShowPos().getLocation().size());
    }

    @Test
    public void anEmojiChosenInItsPanelReachesTheRoom() throws Exception {
        // Emojis load before the room opens so the panel has pages to show.
        EmojiManager.getInstance().loadEmojis();
        idleUntil(() -> EmojiManager.getInstance().getEmojis() != null);
        TopLayerFragment top = topLayer(enterRoom());
        userPause();
        top.getView().findViewById(R.id.view_emj).performClick();
        idle();
        View panel = top.getChildFragmentManager().findFragmentByTag(EmojiDialogFragment.class.getSimpleName()).getView();
        // The view pager's first child is its first page, and that page's first child the first
        // emoji.
        ViewGroup firstPage = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.emoji_viewpager)).getChildAt(0);
        firstPage.getChildAt(0).performClick();
        idle();

        List<RoomClient.Received> heard = anchorClient.messages(268539395);
        assertEquals(1, heard.size());
        // The single message decodes to the viewer as sender and the first emoji's id.
        Emoji emoji = new Emoji(heard.get(0).body());
        assertEquals(me.idx, emoji.getFromidx());
        assertEquals(EmojiManager.getInstance().getEmojis().get(0).getId(), emoji.getEmojidx());
    }

    @Test
    public void aPropOfTheBackpackIsGivenOnlyAsOftenAsTheViewerHasIt() {
        // The viewer holds one of prop 101.
        me.props.put(101, 1);
        TopLayerFragment top = topLayer(enterRoom());
        Gift horn = new Gift();
        horn.setGiftId(101);
        // From 1, the backpack, so sending spends the held count rather than coins.
        horn.setFrom(1);
        horn.setCount(1);

        // The first send uses up the prop: the count drops to 0 and the room gets one message.
        top.onGiftSent(horn, null);
        idle();
        assertEquals(0, (int) me.props.get(101));
        assertEquals("the room sees it", 1, anchorClient.messages(268538665).size());

        // The second is stopped in the app with a toast; the room's count of that message stays 1.
        top.onGiftSent(horn, null);
        idle();
        assertEquals("Not enough of this prop", ShadowToast.getTextOfLatestToast());
        assertEquals(1, anchorClient.messages(268538665).size());
    }

    @Test
    public void hornsAndBarragesCostTheirPricesAndWithTooFewCoinsTheRechargeIsOffered() throws Exception {
        // 160 = 100 + 50 + 10, so the horn, the delivery barrage and the room barrage take the
        // balance to exactly 0.
        me.cash = 160;
        ApiServer.roomServer().cashChanged(me.idx);
        TopLayerFragment top = topLayer(enterRoom());

        // The chat input's modes: the horn (config entry 4: 100 coins) to everyone logged in,
        top.sendChatMessage("hear me", 2, null);
        idle();
        // After the horn: 160 - 100 = 60; the anchor's broadcast callback carries the text as
        // GB2312 bytes in its second argument.
        assertEquals(60, me.cash);
        assertTrue(new String((byte[]) anchorClient.callbacks("onShowBroadcastContent").get(0).args.get(1),
                "GB2312").contains("hear me"));
        // the delivery barrage (entry 7: 50) to every room, the room barrage (entry 6: 10).
        top.sendChatMessage("deliver me", 3, null);
        top.sendChatMessage("fly", 1, null);
        idle();
        // 60 - 50 - 10 = 0; one delivery message and one chat line reach the anchor.
        assertEquals(0, me.cash);
        assertEquals(0, AppHolder.getInstance().getCash());
        assertEquals(1, anchorClient.messages(268539008).size());
        assertEquals(1, anchorClient.messages(629).size());

        // No coins left: refused, the recharge offered.
        top.sendChatMessage("fly again", 1, null);
        idle();
        // With 0 coins the fourth send reaches no one, the chat line count stays 1, and the
        // recharge alert shows.
        assertEquals(1, anchorClient.messages(629).size());
        assertTrue(shownAlert().isShowing());
    }

    @Test
    public void aRedPacketIsSharedOutAndItsRankShows() throws Exception {
        // The packets fall as the clock moves, as on a device, not all at once.
        ShadowChoreographer.setPaused(true);
        // 600 coins; the packet of 500 leaves 100.
        me.cash = 600;
        ApiServer.roomServer().cashChanged(me.idx);
        RoomActivity activity = enterRoom();
        TopLayerFragment top = topLayer(activity);

        // The red packet is the gift 2500 of the panel: it opens the launch dialog.
        Gift packet = new Gift();
        packet.setGiftId(2500);
        packet.setCount(1);
        // Gift 2500 opens LaunchPacketDialogFragment, found in the top layer's parent fragment
        // manager.
        top.onGiftSent(packet, null);
        idle();
        LaunchPacketDialogFragment launch = (LaunchPacketDialogFragment) top.getParentFragmentManager()
                .findFragmentByTag("LaunchPacketDialogFragment");
        ((EditText) launch.getView().findViewById(R.id.packet)).setText("500");
        launch.getView().findViewById(R.id.launch_packet).performClick();
        idle();
        assertEquals(100, me.cash);
        assertEquals(1, liveRoom.redPackets.size());
        // The server keys packets by an index; this one is the only key.
        int index = liveRoom.redPackets.keySet().iterator().next();

        // The anchor grabs a share first; the viewer taps a packet of the rain and gets the rest.
        anchorClient.openRedPacket(index);
        // With frames paused, packets enter the rain only as idleUntil moves the clock, so the
        // loop waits for the first child.
        ViewGroup rain = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RedPacketRainDialogFragment")).getView().findViewById(R.id.red_packet_rain);
        idleUntil(() -> rain.getChildCount() > 0);
        // Tapping a packet takes the viewer's share, after which the rank dialog opens.
        rain.getChildAt(0).performClick();
        idle();

        RedPacketRankDialogFragment rank = (RedPacketRankDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RedPacketRankDialogFragment");
        assertNotNull("the rank shows", rank);
        ListView rankList = rank.getView().findViewById(R.id.packet_rank);
        // Two grabbers, anchor and viewer; their shares add to 500, the larger listed first.
        assertEquals(2, rankList.getAdapter().getCount());
        int first = ((RedPacketRank) rankList.getAdapter().getItem(0)).getCash();
        int second = ((RedPacketRank) rankList.getAdapter().getItem(1)).getCash();
        assertEquals("all of it shared out", 500, first + second);
        assertTrue("the most grabbed first", first >= second);
        // The viewer's share on the server is what the balance rose by, and the rank's coin line
        // shows it.
        int mine = liveRoom.redPackets.get(index).taken.get(me.idx);
        assertEquals(100 + mine, me.cash);
        assertTrue(((TextView) rank.getView().findViewById(R.id.coin_num)).getText().toString().contains(String.valueOf(mine)));
    }

    @Test
    public void aDoneTaskIsClaimedFromTheTaskListAndItsCoinsRain() throws Exception {
        me.tasks.put(2, new int[]{1, 1});   // "Send a gift" is done, its 20 coins not yet claimed
        // Fetches the task list over the socket, passing an app id and version as bytes, so
        // TaskManager knows task 2 before the room opens.
        BaseSocket.getInstance().requestTaskList("com.charm.live".getBytes(), "5.2.0".getBytes());
        idle();
        TopLayerFragment top = topLayer(enterRoom());
        userPause();
        top.getView().findViewById(R.id.icon_task).performClick();
        idle();
        View dialog = top.getChildFragmentManager().findFragmentByTag(TaskListDialogFragment.class.getSimpleName()).getView();
        RecyclerView list = dialog.findViewById(R.id.recycleView);
        ViewGroup coins = dialog.findViewById(R.id.rl_sdAnim);
        // A one-element array lets the anonymous listener count into a local.
        int[] fallen = {0};
        // Counts each coin view added to the animation layout; removals are checked afterwards
        // through the child count.
        coins.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                fallen[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Claims from the row at adapter position 1.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_state).performClick();
        idle();

        // 105 + 20 = 125, and task 2's state becomes 2.
        assertEquals(125, me.cash);
        assertEquals(2, TaskManager.getInstance().findTaskById(2).getState());
        // thirty coins fall, and each leaves the layout once it has landed
        idleUntil(() -> fallen[0] == 30 && coins.getChildCount() == 0);
    }

    @Test
    public void theUserCardOpensForTheAnchorAndFollowsThem() throws Exception {
        RoomActivity activity = enterRoom();
        TopLayerFragment top = topLayer(activity);

        top.getView().findViewById(R.id.iv_player_head).performClick();
        idle();
        UserDialogFragment card = (UserDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_user_fragment");
        assertNotNull("the user card opens", card);
        // The card has loaded when the anchor's signature "hello" from setUp appears in it.
        idleUntil(() -> showsText(card.getView(), "hello"));

        // Following sends the anchor an onReceiveChat callback; both the server and FollowManager
        // then record the follow.
        card.getView().findViewById(R.id.tv_follow).performClick();
        idleUntil(() -> !anchorClient.callbacks("onReceiveChat").isEmpty());

        assertTrue(ApiServer.state().following(me.idx).contains(anchor.idx));
        assertTrue(FollowManager.getInstance().isFollowed(anchor.idx));
    }

    @Test
    public void aMutedViewerIsOfferedTheHornAndAKickedOneMayNotComeBackForAWhile() {
        RoomActivity activity = enterRoom();
        View root = topLayer(activity).getView();

        // The anchor mutes the viewer, and the app answers with an alert offering the horn.
        anchorClient.forbiddenTalk(true, me.idx);
        idle();
        assertTrue("the horn is offered", shownAlert().isShowing());
        ((EditText) root.findViewById(R.id.edit_input)).setText("let me talk");
        // While muted, send is stopped in the app with a toast, and no 629 line reaches the
        // anchor.
        root.findViewById(R.id.bt_send).performClick();
        idle();
        assertEquals("You are muted", ShadowToast.getTextOfLatestToast());
        assertTrue("the room does not hear it", anchorClient.messages(629).isEmpty());

        // The kick closes the room and drops the viewer from its members; entering again at once
        // is refused, and onEvent records code 12.
        anchorClient.kickOut(me.idx, 600);
        idle();
        assertTrue("the room closes", activity.isFinishing());
        assertFalse(liveRoom.members.contains(me.idx));
        BaseSocket.getInstance().enterRoom(liveRoom.roomId, "", true, false);
        idle();
        assertEquals(12, refused.get(refused.size() - 1).getCode());
    }

    @Test
    public void onlyTheAnchorAndTheAdminsItMadeMayKickSomeoneOut() {
        // A guest logs in and enters the room before the viewer.
        RoomClient guest = ApiServer.roomServer().client();
        ServerState.Account guestAccount = ApiServer.state().addAccount("guest", "guest-pw");
        assertTrue(guest.login(String.valueOf(guestAccount.idx), "guest-pw"));
        guest.enterRoom(liveRoom.roomId, "");
        TopLayerFragment top = topLayer(enterRoom());

        // Selecting the guest asks for confirmation; confirmed by a plain viewer, the kick leaves
        // the guest in the room.
        top.onSeatSelected(guestAccount.idx);
        idle();
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue("a viewer may not", liveRoom.members.contains(guestAccount.idx));

        // The anchor asks the viewer to be an admin; the viewer agrees.
        anchorClient.addAdmin(me.idx);
        idle();
        // The viewer accepts the admin request; the server lists it and the anchor's client gets
        // result 0.
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(liveRoom.admins.contains(me.idx));
        assertEquals(0, anchorClient.callbacks("onAddAdminResult").get(0).args.get(0));

        // The same steps as admin now remove the guest.
        top.onSeatSelected(guestAccount.idx);
        idle();
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse("an admin may", liveRoom.members.contains(guestAccount.idx));
    }

    @Test
    public void aViewerMadeAnAdminFindsTheMoreMenuOnACardAtOnce() throws Exception {
        RoomActivity activity = enterRoom();
        anchorClient.addAdmin(me.idx);
        idle();
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        topLayer(activity).getView().findViewById(R.id.iv_player_head).performClick();
        idle();
        UserDialogFragment card = (UserDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_user_fragment");
        idleUntil(() -> showsText(card.getView(), "hello"));
        // iv_more is visible on the card at once after becoming admin, without reopening the room.
        assertEquals(View.VISIBLE, card.getView().findViewById(R.id.iv_more).getVisibility());
    }

    @Test
    public void theAnchorOpensALiveThatAViewerSeesAndClosesIt() throws Exception {
        // A second live room, owned by the viewer, which goLive starts.
        ServerState.LiveRoom own = ApiServer.state().addLiveRoom(me.idx, "My show");
        RoomActivity activity = goLive(own);
        assertFalse("the viewer sees the anchor come on", anchorClient.callbacks("onCompereEnter").isEmpty());

        // Back, and the end confirmed (the setting asks first).
        AppHolder.getInstance().setLive(true);
        // With setLive true, back asks before ending; confirming ends the live on the server and
        // the anchor's client gets onCompereLeave.
        activity.onBackPressed();
        idle();
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(own.live);
        assertFalse(anchorClient.callbacks("onCompereLeave").isEmpty());
    }

    @Test
    public void theMoreLabelIsLaidOutAfterTheQuickPhrasesThatFit() throws Exception {
        // The config with the quick phrases is loaded and waited for before the room opens.
        ConfigManager.getInstance().loadConfig();
        idleUntil(() -> !ConfigManager.getInstance().getQuickSpeakingMessages().isEmpty());
        ViewGroup labels = topLayer(enterRoom()).getView().findViewById(R.id.faster_input);

        // three short phrases fit the row; the "more" label follows them
        assertEquals(4, labels.getChildCount());
        // The fourth child is the "More" label, laid out with a width and to the right of the
        // third phrase.
        TextView more = (TextView) labels.getChildAt(3);
        assertEquals("More", more.getText().toString());
        assertTrue("laid out", more.getWidth() > 0);
        assertTrue(more.getLeft() >= labels.getChildAt(2).getRight());
    }

    @Test
    public void aTapOnTheWatchedAnchorInTheOpenDrawerLeavesTheDrawerOpen() {
        RoomActivity activity = enterRoom();
        View main = activity.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName()).getView();
        HorizontalSlideLayout slide = main.findViewById(R.id.main);
        // The more-list button opens the drawer; a second of looper time lets its animation end.
        main.findViewById(R.id.aivMoreList).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the drawer opens", slide.isDrawerOpen());

        // a tap on the watched anchor's head in the drawer's list (it does nothing)
        View head = ((RecyclerView) main.findViewById(R.id.recycler_privatePlayer)).getChildAt(0)
                .findViewById(R.id.iv_player_head);
        // The head's centre relative to the slide layout: its window position minus the layout's,
        // plus half its size.
        int[] at = new int[2], origin = new int[2];
        head.getLocationInWindow(at);
        slide.getLocationInWindow(origin);
        float x = at[0] - origin[0] + head.getWidth() / 2f, y = at[1] - origin[1] + head.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN and UP 50 ms apart at one point form a tap dispatched through the layout, so its
        // own touch handling sees it.
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue("the drawer stays open", slide.isDrawerOpen());
    }

    @Test
    public void theAnchorsGiftTypeSwitchIsKeptForTheNextOpeningOfTheLiveActions() throws Exception {
        ServerState.LiveRoom own = ApiServer.state().addLiveRoom(me.idx, "My show");
        RoomActivity activity = goLive(own);
        // The live actions button shows because the user is this room's anchor.
        View liveMore = topLayer(activity).getView().findViewById(R.id.live_more);
        assertEquals(View.VISIBLE, liveMore.getVisibility());

        // the anchor turns the gift effects off, closes the live actions and opens them again
        liveMore.performClick();
        idle();
        // The gift switch is turned off, then the sheet is dismissed and, after a pause, opened
        // again.
        shownDialog(LiveActionSheet.class).findViewById(R.id.gift_switch).performClick();
        shownDialog(LiveActionSheet.class).dismiss();
        userPause();
        liveMore.performClick();
        idle();

        // The switch's top compound drawable must still be the closed icon.
        TextView giftSwitch = shownDialog(LiveActionSheet.class).findViewById(R.id.gift_switch);
        assertEquals("still off", R.drawable.icon_gift_type_close,
                shadowOf(giftSwitch.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void anAdminBlockingFromTheCardTheGiftPanelOpensMutesThatUser() throws Exception {
        // The anchor is off the video: the room has no anchor slots, so the panel's card button
        // (which passes the user's unset userIdx, 0) opens the user's own card with that 0.
        liveRoom.live = false;
        // A guest logs in and enters the room that is now off video.
        RoomClient guest = ApiServer.roomServer().client();
        ServerState.Account guestAccount = ApiServer.state().addAccount("guest", "guest-pw");
        assertTrue(guest.login(String.valueOf(guestAccount.idx), "guest-pw"));
        guest.enterRoom(liveRoom.roomId, "");
        RoomActivity activity = enterRoom();
        // The viewer is made admin and accepts before opening any card.
        anchorClient.addAdmin(me.idx);
        idle();
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        TopLayerFragment top = topLayer(activity);

        // The guest's head, the last in the row, opens their card; its gift button the panel for
        // them, whose card button opens the guest's card again; there: more, Block, confirmed.
        RecyclerView users = top.getView().findViewById(R.id.recycler_room_user);
        // The last child of the user row is the guest's head.
        users.getChildAt(users.getChildCount() - 1).performClick();
        idle();
        activity.getSupportFragmentManager().findFragmentByTag("dialog_user_fragment").getView()
                .findViewById(R.id.tv_send_gift).performClick();
        idleUntil(() -> top.getChildFragmentManager().findFragmentByTag(GiftPanelDF.class.getSimpleName()) != null);
        // top_button_1 is the panel's card button, which opens the guest's card again.
        top.getChildFragmentManager().findFragmentByTag(GiftPanelDF.class.getSimpleName()).getView()
                .findViewById(R.id.top_button_1).performClick();
        idle();
        View more = activity.getSupportFragmentManager().findFragmentByTag("dialog_user_fragment").getView()
                .findViewById(R.id.iv_more);
        // The more button shows once the card's data has loaded.
        idleUntil(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        idle();
        // The menu is a framework AlertDialog list; item 1 is clicked through its shadow, then the
        // following alert's positive button confirms.
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle();
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The server now lists the guest as muted.
        assertTrue("the guest is muted", liveRoom.muted.contains(guestAccount.idx));
    }
}
