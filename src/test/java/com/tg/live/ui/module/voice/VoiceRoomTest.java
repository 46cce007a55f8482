package com.tg.live.ui.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.manager.EmojiManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.GiftManager3;
import com.tg.live.server.ApiServer;
import com.tg.live.server.RoomClient;
import com.tg.live.server.ServerState;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.module.voice.df.TalkQueueDF;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;
import com.tg.live.ui.module.voice.df.VoicePwdFragment;
import com.tg.live.ui.module.voice.fragment.VoiceEmptyFragment;
import com.tg.live.ui.view.SlideSwitch;
import com.tg.live.ui.view.VoiceInputView;

import io.agora.rtc.internal.MediaServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The voice room through its own screens: VoiceActivity with its seat and overlay fragments, the
 * room socket answered by the room server on this machine (other members played as its clients),
 * the web API by the API server, the voice engine by the Agora stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VoiceTestApp.class)
public class VoiceRoomTest extends VoiceRoomFixture {

    @Test
    public void enteringARoomShowsItsSeatsAndItsChat() {
        enterRoom();

        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        assertEquals(9, seats.getAdapter().getItemCount());
        assertEquals("Anna", seatName(0));
        assertEquals("", seatName(1));
        assertTrue(VoiceRoom.getInstance().isEnterVoiceRoom());
        assertTrue(room.members.contains(me.idx));
        // Entering joins the room's voice channel, as a listener while off the seats.
        assertTrue(MediaServer.getInstance().isInChannel(channel(), me.idx));
        assertFalse(MediaServer.getInstance().broadcasters(channel()).contains(me.idx));

        // A line of Anna's reaches the room's chat; the user's line reaches Anna.
        annaClient.voiceChat(0, "Welcome, Me");
        idle();
        List<Chat> chat = VoiceRoom.getInstance().getPublicChatList();
        assertEquals("Welcome, Me", chat.get(chat.size() - 1).getContent());
        VoiceInputView input = activity.findViewById(R.id.vinput_view);
        input.sendText("Thanks, Anna");
        assertTrue(lastText(annaClient.messages(60046)).contains("Thanks, Anna"));
        // With the barrage switch on, the line goes over the room as a barrage.
        ((SlideSwitch) input.findViewById(R.id.ss_switch)).toggle();
        input.sendText("Look up!");
        assertTrue(lastText(annaClient.messages(60034)).contains("Look up!"));
    }

    @Test
    public void takingAFreeSeatAndLeavingItUpdatesTheSeatList() {
        enterRoom();

        seatView(1).findViewById(R.id.iv_seat).performClick();
        idle();
        assertEquals("Me", seatName(1));
        assertEquals(me.idx, room.seat(2).userIdx);
        assertTrue(VoiceRoom.getInstance().isUp());
        assertTrue("on a seat the user speaks in the channel",
                MediaServer.getInstance().broadcasters(channel()).contains(me.idx));

        // Leaving is confirmed first.
        passTime();
        activity.findViewById(R.id.iv_room_talk).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", seatName(1));
        assertEquals(0, room.seat(2).userIdx);
        assertFalse(VoiceRoom.getInstance().isUp());
        assertFalse(MediaServer.getInstance().broadcasters(channel()).contains(me.idx));
    }

    @Test
    public void theMicQueueAddsUsersAndTheOwnerCallsThemUp() {
        enterRoom();

        // Off the seats and not queued, the talk button asks to queue.
        passTime();
        activity.findViewById(R.id.iv_room_talk).performClick();
        idle();
        assertEquals(1, room.queue.size());

        // Queued, the same button shows the queue.
        TalkQueueDF queue = openPanel(R.id.iv_room_talk, TalkQueueDF.class);
        assertNotNull(queue);
        assertTrue(queue.isDialogShowing());
        assertEquals(1, queueList(queue).getAdapter().getItemCount());

        // Ben leaves his seat and queues behind the user.
        benClient.voiceRequestPhone(ben.idx, 3, false);
        benClient.voiceRequestPhone(ben.idx, 0, true);
        idle();
        assertEquals(2, queueList(queue).getAdapter().getItemCount());
        TextView title = queue.getView().findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.voice_person_quene, 1), title.getText().toString());

        // Anna, the owner, calls Ben up, then the user: the queue empties and its list closes.
        annaClient.voiceRequestPhone(ben.idx, 0, true);
        idle();
        assertEquals(1, queueList(queue).getAdapter().getItemCount());
        annaClient.voiceRequestPhone(me.idx, 0, true);
        idle();
        assertFalse(queue.isDialogShowing());
        assertTrue(VoiceRoom.getInstance().isUp());
    }

    @Test
    public void theOwnerCallsAQueuedUserUpFromTheQueueList() {
        room.ownerIdx = me.idx;
        enterRoom();
        benClient.voiceRequestPhone(ben.idx, 3, false);
        benClient.voiceRequestPhone(ben.idx, 0, true);
        idle();

        // The owner's queue button shows the queue; its row for Ben calls him up.
        TalkQueueDF queue = openPanel(R.id.iv_room_queue, TalkQueueDF.class);
        RecyclerView.ViewHolder row = queueList(queue).findViewHolderForAdapterPosition(0);
        assertNotNull("Ben's row is shown", row);
        View callUp = row.itemView.findViewById(R.id.name_text);
        assertEquals(View.VISIBLE, callUp.getVisibility());
        callUp.performClick();
        idle();
        assertNotNull(room.seatOf(ben.idx));
        assertTrue(room.queue.isEmpty());
    }

    @Test
    public void giftsToTheSeatsAreRefusedWithoutCoinsAndPaidWithThem() throws Exception {
        // The panel opens on the catalogue's tab without a title.
        GiftManager3.getInstance().refresh();
        await(() -> GiftManager3.getInstance().getGiftMap() != null);
        enterRoom();

        // Everyone on a seat is chosen, then a gift.
        VoiceGiftPanelDF panel = openPanel(R.id.iv_gift, VoiceGiftPanelDF.class);
        panel.getView().findViewById(R.id.send_all_micro).performClick();
        firstGridItem(panel.binding.giftView).performClick();
        idle();

        // Without coins the room server refuses it: nothing is paid, no one sees it, and the user
        // is asked to recharge.
        panel.getView().findViewById(R.id.gift_send).performClick();
        idle();
        ShadowBaseSocket.Call gift = ShadowBaseSocket.lastCall("voiceRoomGift");
        assertEquals(anna.idx + "," + ben.idx, gift.args.get(3));
        assertEquals(0, me.cash);
        assertTrue(annaClient.messages(60048).isEmpty());
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(recharge.isShowing());
        recharge.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // With coins it is paid for each chosen seat, and the room sees it.
        me.cash = 10_000;
        passTime();
        panel.getView().findViewById(R.id.gift_send).performClick();
        idle();
        long price = (long) ApiServer.state().gift((Integer) gift.args.get(0)).price * (Integer) gift.args.get(1);
        assertEquals(10_000 - 2 * price, me.cash);
        assertEquals(price, anna.giftsReceived);
        assertEquals(1, annaClient.messages(60048).size());
    }

    @Test
    public void aPropGivenFromTheBackpackIsTakenFromItWhileItLasts() throws Exception {
        // The backpack came with the login; its props are shown once the catalogue is loaded.
        await(() -> !backpack().isEmpty());
        enterRoom();
        Gift horn = backpack().get(0);
        horn.setCount(2);
        List<RoomUser> toAnna = new ArrayList<>(Collections.singletonList(VoiceRoom.getInstance().getAnchorWithId(anna.idx)));

        mainFragment().onGiftSent(horn, toAnna);
        idle();
        assertEquals(Integer.valueOf(1), me.props.get(HORN));
        assertEquals(1, annaClient.messages(60051).size());
        assertEquals(1, backpack().get(0).getSurplusNum());

        // Two more than the one left are refused.
        mainFragment().onGiftSent(horn, toAnna);
        idle();
        assertEquals(Integer.valueOf(1), me.props.get(HORN));
        assertEquals("Not enough of this prop", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmojiChosenInItsPanelReachesTheRoom() throws Exception {
        EmojiManager.getInstance().loadEmojis();
        await(() -> EmojiManager.getInstance().getEmojis() != null);
        enterRoom();

        EmojiDialogFragment panel = openPanel(R.id.view_emj, EmojiDialogFragment.class);
        firstGridItem(panel.getView()).performClick();
        idle();

        // Anna gets the user's emoji, as the app reads it; the panel has closed.
        Emoji emoji = new Emoji(lastText(annaClient.messages(60047)));
        assertEquals(me.idx, emoji.getFromidx());
        assertEquals(EmojiManager.getInstance().getEmojis().get(0).getId(), emoji.getEmojidx());
        assertFalse(panel.isDialogShowing());
    }

    @Test
    public void aRoomWithAPasswordAsksForItAndRefusesAWrongOne() {
        room.password = "4321";
        open();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(VoicePwdFragment.class.getSimpleName());
        assertNotNull("the password page is shown", page);
        assertTrue(page.isVisible());

        typePassword(page, "1234");
        page.getView().findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals("Wrong room password", ShadowToast.getTextOfLatestToast());
        assertFalse(VoiceRoom.getInstance().isEnterVoiceRoom());
        assertFalse(room.members.contains(me.idx));
        assertTrue(page.isVisible());

        typePassword(page, "4321");
        page.getView().findViewById(R.id.tv_sure).performClick();
        idle();
        assertTrue(VoiceRoom.getInstance().isEnterVoiceRoom());
        assertTrue(room.members.contains(me.idx));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(VoicePwdFragment.class.getSimpleName()));
    }

    @Test
    public void aRoomThatIsGoneOffersTheOpenRoomsOfTheList() throws Exception {
        room.part = 1;
        ServerState.AudioRoom locked = ApiServer.state().addAudioRoom(ben.idx, "Ben's den", 9);
        locked.part = 1;
        locked.password = "1111";
        open(room.roomId + 100);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(VoiceEmptyFragment.class.getSimpleName()));
        RecyclerView rooms = activity.findViewById(R.id.rv_recm);
        // The rooms of the list, without the locked ones.
        await(() -> rooms.getAdapter() != null);
        assertEquals(1, rooms.getAdapter().getItemCount());
        assertFalse(VoiceRoom.getInstance().isEnterVoiceRoom());
    }

    /** The props of the user's backpack, as the gift panel's package tab shows them. */
    private static List<Gift> backpack() {
        return GiftManager2.getInstance().getGiftsByTab().values().iterator().next();
    }

    /** The text of the last of these messages. */
    private static String lastText(List<RoomClient.Received> messages) {
        return new String(messages.get(messages.size() - 1).body(), StandardCharsets.UTF_8);
    }

    @Test
    @Config(qualifiers = "h800dp") // the chat list starts 364dp down the screen
    public void aGiftGoesOnlyToTheSeatPickedFromTheRecipientListAndItsChatRowShowsItsIcon() throws Exception {
        // The room names gifts from the live catalogue, the panel and the chat from the voice one.
        GiftManager.getInstance().reload();
        GiftManager3.getInstance().refresh();
        await(() -> GiftManager3.getInstance().getGiftMap() != null && GiftManager.getInstance().findGiftById(1) != null);
        me.cash = 10_000;
        enterRoom();
        VoiceGiftPanelDF panel = openPanel(R.id.iv_gift, VoiceGiftPanelDF.class);
        RecyclerView seats = panel.getView().findViewById(R.id.recycler_room_user);
        assertEquals("both seats are listed", 2, seats.getChildCount());

        // Anna's seat comes first and is chosen at first; the user picks Ben's instead.
        seats.getChildAt(0).performClick();
        idle();
        seats.getChildAt(1).performClick();
        idle();
        firstGridItem(panel.binding.giftView).performClick();
        panel.getView().findViewById(R.id.gift_send).performClick();
        idle();

        assertEquals(String.valueOf(ben.idx), ShadowBaseSocket.lastCall("voiceRoomGift").args.get(3));
        assertEquals(0, anna.giftsReceived);
        assertTrue(ben.giftsReceived > 0);

        // The newest chat row (reverse layout: position 0) names the gift and shows its icon.
        List<Chat> chat = VoiceRoom.getInstance().getPublicChatList();
        await(() -> !chat.isEmpty() && chat.get(chat.size() - 1).isGiftMsg());
        RecyclerView.ViewHolder row = ((RecyclerView) activity.findViewById(R.id.rv_public_chat)).findViewHolderForAdapterPosition(0);
        Spanned text = (Spanned) ((TextView) row.itemView.findViewById(R.id.tv_userName)).getText();
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
    }

    @Test
    public void theAdBannerOfTheVoiceGiftPanelOpensTheVoiceActivityNotTheLiveOne() throws Exception {
        // Two activity tabs: one for live rooms' gift panel (show type 1), one for voice rooms' (2).
        ApiServer.state().addAd(ServerState.AD_ACTIVITY_GIFT, "Live week", "ad/home.png",
                "http://127.0.0.1/live-week").roomShowType = 1;
        ServerState.Ad voiceWeek = ApiServer.state().addAd(ServerState.AD_ACTIVITY_GIFT, "Voice week", "ad/home.png",
                "http://127.0.0.1/voice-week");
        voiceWeek.roomShowType = 2;
        voiceWeek.giftIds.add(1);
        GiftManager.getInstance().reload();
        GiftManager3.getInstance().refresh();
        await(() -> GiftManager.getInstance().getAdInfos().size() == 1 && GiftManager3.getInstance().getActivityAds().size() == 1);
        enterRoom();

        // The activity's tab comes first; its page starts with the activity's banner, which the user taps.
        VoiceGiftPanelDF panel = openPanel(R.id.iv_gift, VoiceGiftPanelDF.class);
        ((TabLayout) panel.getView().findViewById(R.id.tabLayout)).getTabAt(0).select();
        idle();
        View banner = panel.getView().findViewById(R.id.banner);
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a page is opened", web);
        assertTrue(web.getStringExtra("web_url"), web.getStringExtra("web_url").startsWith("http://127.0.0.1/voice-week"));
    }

    /** Taps a button of the room (after a user's pause) and returns the panel of that type it opens. */
    private <T extends Fragment> T openPanel(int buttonId, Class<T> type) {
        passTime();
        activity.findViewById(buttonId).performClick();
        idle();
        return type.cast(mainFragment().getChildFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** The first item (a gift, an emoji) of the panel's grid. */
    private static View firstGridItem(View panel) {
        RecyclerView grid = findGrid(panel);
        assertNotNull("the panel shows its items", grid);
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
