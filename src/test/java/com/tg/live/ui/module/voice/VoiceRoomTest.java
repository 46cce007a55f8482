package com.tg.live.ui.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.manager.GiftManager3;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.df.TalkQueueDF;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;
import com.tg.live.ui.module.voice.df.VoicePwdFragment;
import com.tg.live.util.DomainConfig;

import io.agora.rtc.internal.MediaServer;

import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The voice room through its own screens: VoiceActivity with its seat and overlay fragments,
 * the room socket played by {@link RoomReplies} (the app's socket callbacks fed with the bytes the
 * server sends; what the app sends is recorded by ShadowBaseSocket), the voice engine by the Agora
 * stand-in and the web API by a loopback server.
 */
/**
 * The voice room through its own screens: VoiceActivity with its seat and overlay fragments,
 * the room socket played by {@link RoomReplies} (the app's socket callbacks fed with the bytes the
 * server sends; what the app sends is recorded by ShadowBaseSocket), the voice engine by the Agora
 * stand-in and the web API by a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VoiceTestApp.class)
public class VoiceRoomTest extends VoiceRoomFixture {

    @Test
    public void enteringARoomShowsItsSeatsFromTheRoomInfo() {
        ShadowBaseSocket.Call enter = ShadowBaseSocket.lastCall("enterVoiceRoom");
        assertNotNull("the room is asked for on opening", enter);
        assertEquals(Arrays.asList(ROOM, SERVER), enter.args);

        enterRoom();

        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        assertEquals(9, seats.getAdapter().getItemCount());
        assertEquals("Anna", seatName(0));
        assertEquals("", seatName(1));
        assertTrue(VoiceRoom.getInstance().isEnterVoiceRoom());
        // Entering joins the room's voice channel, as a listener while off the seats.
        assertTrue(MediaServer.getInstance().isInChannel(CHANNEL, ME));
        assertFalse(MediaServer.getInstance().broadcasters(CHANNEL).contains(ME));
    }

    @Test
    public void takingAFreeSeatAndLeavingItUpdatesTheSeatList() {
        enterRoom();

        seatView(1).findViewById(R.id.iv_seat).performClick();
        idle();
        ShadowBaseSocket.Call take = ShadowBaseSocket.lastCall("voiceRequestPhone");
        assertEquals("the second seat is asked for", Arrays.asList(ME, 2, true), take.args);

        RoomReplies.seatChanged(2, ME, false, false, "Me");
        idle();
        assertEquals("Me", seatName(1));
        assertTrue(VoiceRoom.getInstance().isUp());
        assertTrue("on a seat the user speaks in the channel",
                MediaServer.getInstance().broadcasters(CHANNEL).contains(ME));

        // Leaving is confirmed first.
        passTime();
        activity.findViewById(R.id.iv_room_talk).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowBaseSocket.Call leave = ShadowBaseSocket.lastCall("voiceRequestPhone");
        assertEquals(Arrays.asList(ME, 2, false), leave.args);

        RoomReplies.seatChanged(2, 0, false, false, "");
        idle();
        assertEquals("", seatName(1));
        assertFalse(VoiceRoom.getInstance().isUp());
        assertFalse(MediaServer.getInstance().broadcasters(CHANNEL).contains(ME));
    }

    @Test
    public void theMicQueueAddsAndRemovesAUser() {
        enterRoom();

        // Off the seats and not queued, the talk button asks to queue.
        passTime();
        activity.findViewById(R.id.iv_room_talk).performClick();
        idle();
        assertEquals(Arrays.asList(ME, 0, true), ShadowBaseSocket.lastCall("voiceRequestPhone").args);
        RoomReplies.queueAdded(ME, "Me");
        idle();

        // Queued, the same button shows the queue.
        passTime();
        activity.findViewById(R.id.iv_room_talk).performClick();
        idle();
        TalkQueueDF queue = (TalkQueueDF) mainFragment().getChildFragmentManager()
                .findFragmentByTag(TalkQueueDF.class.getSimpleName());
        assertNotNull(queue);
        assertTrue(queue.isDialogShowing());
        assertEquals(1, queueList(queue).getAdapter().getItemCount());

        RoomReplies.queueAdded(ANNA, "Anna");
        idle();
        assertEquals(2, queueList(queue).getAdapter().getItemCount());
        TextView title = queue.getView().findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.voice_person_quene, 1), title.getText().toString());

        RoomReplies.queueRemoved(ANNA);
        idle();
        assertEquals(1, queueList(queue).getAdapter().getItemCount());

        // Once the user is out of the queue its list closes.
        RoomReplies.queueRemoved(ME);
        idle();
        assertFalse(queue.isDialogShowing());
    }

    @Test
    public void theGiftPanelSendsToTheChosenSeats() throws Exception {
        MockWebServer web = giftServer();
        try {
            GiftManager3.getInstance().refresh();
            await(() -> GiftManager3.getInstance().getGiftMap() != null);
            enterRoom();

            passTime();
            activity.findViewById(R.id.iv_gift).performClick();
            idle();
            VoiceGiftPanelDF panel = (VoiceGiftPanelDF) mainFragment().getChildFragmentManager()
                    .findFragmentByTag(VoiceGiftPanelDF.class.getSimpleName());
            assertNotNull(panel);
            // Everyone on a seat is chosen, then a gift.
            panel.getView().findViewById(R.id.send_all_micro).performClick();
            firstGiftItem(panel.binding.giftView).performClick();
            idle();
            panel.getView().findViewById(R.id.gift_send).performClick();
            idle();

            ShadowBaseSocket.Call gift = ShadowBaseSocket.lastCall("voiceRoomGift");
            assertNotNull(gift);
            assertEquals(501, gift.args.get(0));
            assertEquals(ANNA + "," + BEN, gift.args.get(3));
        } finally {
            web.shutdown();
            System.clearProperty(DomainConfig.HOST_PROPERTY);
        }
    }

    @Test
    public void aRoomWithAPasswordAsksForItAndRefusesAWrongOne() {
        RoomReplies.users(RoomReplies.user(ME, "Me", 0));
        RoomReplies.enterResult(3);
        idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(VoicePwdFragment.class.getSimpleName());
        assertNotNull("the password page is shown", page);
        assertTrue(page.isVisible());

        typePassword(page, "1234");
        page.getView().findViewById(R.id.tv_sure).performClick();
        assertEquals(Arrays.asList("1234", true), ShadowBaseSocket.lastCall("voiceEnterPwd").args);

        RoomReplies.error(151, "Wrong password");
        idle();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(VoiceRoom.getInstance().isEnterVoiceRoom());
        assertTrue(page.isVisible());

        typePassword(page, "4321");
        page.getView().findViewById(R.id.tv_sure).performClick();
        assertEquals(Arrays.asList("4321", true), ShadowBaseSocket.lastCall("voiceEnterPwd").args);
        RoomReplies.enterResult(1);
        idle();
        assertTrue(VoiceRoom.getInstance().isEnterVoiceRoom());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(VoicePwdFragment.class.getSimpleName()));
    }

    // ---- the gifts of the web API ----

    private static MockWebServer giftServer() throws Exception {
        MockWebServer web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("GetVoiceGiftJson")) {
                    return json("{\"type\":[{\"id\":1,\"title\":\"\"}],"
                            + "\"dt\":[{\"giftid\":501,\"pid_m\":1,\"Name\":\"Rose\",\"price\":10}],"
                            + "\"tab\":[[{\"giftid\":501,\"pid_m\":1,\"Name\":\"Rose\",\"price\":10}]]}");
                }
                if (path.contains("GetVoiceLuckyGiftJson")) {
                    return json("{\"type\":[],\"dt\":[],\"tab\":[]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        web.start();
        String base = web.url("/").toString();
        System.setProperty(DomainConfig.HOST_PROPERTY, base.substring(0, base.length() - 1));
        return web;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The first gift of the panel's grid. */
    private static View firstGiftItem(View giftView) {
        RecyclerView grid = findGrid(giftView);
        assertNotNull("the panel shows its gifts", grid);
        return grid.getChildAt(0);
    }

    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findGrid(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

}
