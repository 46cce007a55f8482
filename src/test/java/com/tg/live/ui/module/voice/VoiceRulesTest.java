/*
 * Robolectric tests that drive the voice room through its activity, fragments and dialogs and
 * check the rules behind seats, member roles, room settings and the voice engine. Each test
 * arranges the shared room state inherited from VoiceRoomFixture (owner, admins, locked seats),
 * calls enterRoom, then acts through other members' clients, the MediaServer singleton's channel,
 * or taps on views. Before asserting, it drains the main looper with idle or polls with await. The
 * helpers at the end read a VoiceManagerDF's rows as label strings, click a row by label, and
 * press the positive button of the latest AlertDialog, so each test can compare whole menus at
 * once.
 */
package com.tg.live.ui.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.binding.VoiceRoomSettingsBinding;
import com.tg.live.callback.RtcEventListener;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.module.voice.activity.RoomManagerActivity;
import com.tg.live.ui.module.voice.activity.RoomSettingActivity;
import com.tg.live.ui.module.voice.adapter.VoiceMenuAdapter;
import com.tg.live.ui.module.voice.df.VoiceManagerDF;
import com.tg.live.ui.module.voice.fragment.AgoraVoiceRoomFragment;
import com.tg.live.ui.module.voice.fragment.VoiceTalkFragment;
import com.tg.live.ui.fragment.VoiceGuideDialogFragment;
import com.tg.live.util.PrefUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.internal.MediaServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules under the voice room's jobs: what a seat shows, what a member may do by the role the
 * room gives them, the room's settings, and how the voice engine reports the channel's users to
 * the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VoiceTestApp.class)
public class VoiceRulesTest extends VoiceRoomFixture {

    // ---- seat states ----

    @Test
    public void aSeatShowsTalkingOnlyWhileItsMicIsOpenAndItsVoiceLoud() throws Exception {
        enterRoom();
        // Anna, the owner, closes Ben's mic.
        annaClient.voiceMicClose(3, true);
        // Draining the looper here lets the close take effect before any volume report is handled,
        // so ben's seat is already marked closed when his loud level arrives.
        idle();
        MediaServer server = MediaServer.getInstance();
        // Seat numbers are one-based while seat views are zero-based: closing seat 3 is checked on
        // view 2, just as room.seat(2) pairs with seatView(1) in the lock tests.
        server.joinRemote(channel(), anna.idx);
        server.joinRemote(channel(), ben.idx);
        server.setVolume(channel(), anna.idx, 80);
        server.setVolume(channel(), ben.idx, 80);
        // Anna's level of 80 is above the silence limit and her mic is open, so view 0 must light;
        // await keeps polling until it does.
        await(() -> isTalking(0));
        // Ben's mic was closed by a manager: his voice never lights his seat.
        assertFalse(isTalking(2));

        // A level of 25 or less counts as silence.
        server.setVolume(channel(), anna.idx, 20);
        // Anna stays in the channel, but a level of 20 is at or below 25, so view 0 goes dark.
        await(() -> !isTalking(0));
        server.setVolume(channel(), anna.idx, 90);
        await(() -> isTalking(0));
        // With no one speaking every seat goes quiet.
        server.setVolume(channel(), anna.idx, 0);
        server.setVolume(channel(), ben.idx, 0);
        await(() -> !isTalking(0));
    }

    @Test
    public void theNewcomerGuideIsShownOnTheFirstEntryOnly() {
        // Storing false marks this as the user's first entry, so entering schedules the guide; the
        // test then expects the flag to be stored as true.
        PrefUtils.putBoolean("first_into_voice", false);
        enterRoom();
        // The guide is shown after a delay, so time must pass before it can be looked up.
        passTime();
        // The guide is a child of the main fragment and is found by its simple class name used as
        // a tag.
        VoiceGuideDialogFragment guide = (VoiceGuideDialogFragment) mainFragment().getChildFragmentManager()
                .findFragmentByTag(VoiceGuideDialogFragment.class.getSimpleName());
        assertNotNull(guide);
        assertTrue(guide.isDialogShowing());
        assertTrue(PrefUtils.getBoolean("first_into_voice", false));

        // Each tap shows the next hint; the third closes the guide.
        View root = guide.getView().findViewById(R.id.guide_root);
        // The root catches every tap: the first shows step 2, the second step 3, and the third
        // dismisses the dialog.
        root.performClick();
        assertEquals(View.VISIBLE, guide.getView().findViewById(R.id.iv_step_2).getVisibility());
        root.performClick();
        assertEquals(View.VISIBLE, guide.getView().findViewById(R.id.iv_step_3).getVisibility());
        root.performClick();
        idle();
        assertFalse(guide.isDialogShowing());
    }

    @Test
    public void leavingTheRoomWithinASecondOfTheFirstEntryDoesNotCrashWhenTheGuideIsDue() {
        // The same first-entry setup as the previous test, so the guide is due about a second
        // after entry.
        PrefUtils.putBoolean("first_into_voice", false);
        enterRoom();
        // The user goes back at once; the guide falls due after the room has closed.
        activity.onBackPressed();
        // The activity is destroyed before the clock moves, so the guide's delayed task only runs
        // afterwards.
        controller.pause().stop().destroy();
        // Advancing one second runs the due guide task against the destroyed room; the test passes
        // only if that task throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isDestroyed());
    }

    // ---- admin rights ----

    @Test
    public void aMembersRoleDecidesTheSeatMenuAndLockedSeats() {
        // Seat 2 is view position 1, the seat tapped below.
        room.seat(2).locked = true;
        enterRoom();
        RoomUser benSeat = VoiceRoom.getInstance().getAnchorWithId(ben.idx);
        // A plain member has no seat menu, and a locked seat only tells them so.
        assertEquals(Collections.emptyList(), menuFor(benSeat));
        // Counting socket calls before the tap lets the test prove that a plain member's tap on a
        // locked seat sends nothing.
        int sent = ShadowBaseSocket.getCalls().size();
        seatView(1).findViewById(R.id.iv_seat).performClick();
        idle();
        assertEquals(activity.getString(R.string.voice_is_lock), ShadowToast.getTextOfLatestToast());
        assertEquals("nothing is asked of the room", sent, ShadowBaseSocket.getCalls().size());

        // Anna, the owner, invites the user to be her deputy, who accepts.
        annaClient.voiceAddRoomAdmin(me.idx, 60);
        // Pressing the positive button of the invitation dialog is how the user accepts.
        confirmLatestDialog();
        assertEquals(Integer.valueOf(60), room.admins.get(me.idx));
        // A deputy master cannot make deputies, and unlocks a locked seat with the same tap.
        assertEquals(labels(R.string.voice_invite_admin, R.string.voice_off_talk, R.string.voice_off_send,
                R.string.voice_kick_in, R.string.voice_lock, R.string.voice_close, R.string.cancel), menuFor(benSeat));
        seatView(1).findViewById(R.id.iv_seat).performClick();
        idle();
        assertFalse(room.seat(2).locked);
    }

    @Test
    public void theOwnerLocksTakesSeatsMutesAndKicksFromTheMenus() {
        // Making the user the owner must happen before enterRoom, because the room reads its roles
        // on entry.
        room.ownerIdx = me.idx;
        enterRoom();
        // An occupied seat: lock it, which sends its user down.
        VoiceManagerDF menu = showMenu(VoiceRoom.getInstance().getAnchorWithId(anna.idx), false);
        assertEquals(labels(R.string.voice_invite_host, R.string.voice_invite_admin, R.string.voice_off_talk,
                R.string.voice_off_send, R.string.voice_kick_in, R.string.voice_lock, R.string.voice_close,
                R.string.cancel), options(menu));
        chooseOption(menu, R.string.voice_lock);
        assertFalse("the menu closes after a choice", menu.isDialogShowing());
        assertTrue(room.seat(1).locked);
        // Locking seat 1 empties view 0, which shows anna was sent down from it.
        assertEquals("", seatName(0));

        // A free seat tapped by the owner opens the owner's own menu: take the seat.
        seatView(1).findViewById(R.id.iv_seat).performClick();
        idle();
        // The own menu is added to the activity's fragment manager under its simple class name,
        // not to a fragment's child manager.
        VoiceManagerDF own = (VoiceManagerDF) activity.getSupportFragmentManager()
                .findFragmentByTag(VoiceManagerDF.class.getSimpleName());
        assertNotNull(own);
        assertEquals(labels(R.string.voice_talk, R.string.voice_lock, R.string.voice_close, R.string.cancel),
                options(own));
        chooseOption(own, R.string.voice_talk);
        assertEquals("Me", seatName(1));

        // Ben is muted: his lines no longer reach the room. Then he is kicked out.
        chooseOption(showMenu(VoiceRoom.getInstance().getAnchorWithId(ben.idx), false), R.string.voice_off_send);
        confirmLatestDialog();
        benClient.voiceChat(0, "Can anyone hear me?");
        idle();
        for (Chat line : VoiceRoom.getInstance().getPublicChatList()) {
            assertFalse(line.getContent().contains("Can anyone hear me?"));
        }
        // Kicking is confirmed the same way; the kick list, the emptied view 2 and the refused
        // re-entry show its three effects.
        chooseOption(showMenu(VoiceRoom.getInstance().getAnchorWithId(ben.idx), false), R.string.voice_kick_in);
        confirmLatestDialog();
        assertTrue(room.kicked.contains(ben.idx));
        assertEquals("", seatName(2));
        benClient.enterVoiceRoom(room.roomId);
        assertFalse("a kicked member cannot come back", room.members.contains(ben.idx));
    }

    @Test
    public void theAdminListShowsTheRoomsManagersAndRemovesOne() {
        room.ownerIdx = me.idx;
        // Anna is stored as an admin with 50, so the list holds two rows: the owner at position 0
        // and anna at position 1.
        room.admins.put(anna.idx, 50);
        enterRoom();
        ActivityController<RoomManagerActivity> admins = Robolectric.buildActivity(RoomManagerActivity.class);
        admins.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        admins.setup();
        idle();
        RecyclerView list = admins.get().findViewById(R.id.rv_manager);
        assertEquals(2, list.getAdapter().getItemCount());
        View owner = list.findViewHolderForAdapterPosition(0).itemView;
        View annaRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Anna", ((TextView) annaRow.findViewById(R.id.admin_text)).getText().toString());
        // Only a manager the user may remove has the remove button.
        assertEquals(View.VISIBLE, annaRow.findViewById(R.id.image_view).getVisibility());
        // The owner's row keeps its remove button laid out but hidden, so the user cannot remove
        // the owner.
        assertEquals(View.INVISIBLE, owner.findViewById(R.id.image_view).getVisibility());

        // After confirming, the admin is gone from the room, exactly one 60037 message reaches
        // anna's client, and the list shrinks to the owner's row.
        annaRow.findViewById(R.id.image_view).performClick();
        confirmLatestDialog();
        assertFalse(room.admins.containsKey(anna.idx));
        assertEquals(1, annaClient.messages(60037).size());
        assertEquals(1, list.getAdapter().getItemCount());
        admins.pause().stop().destroy();
    }

    @Test
    public void theRoomSettingsChangeTheRoomThroughTheSocket() {
        room.ownerIdx = me.idx;
        enterRoom();
        // The two extras decide which rows the settings screen shows; this first screen is built
        // for the master who owns the room.
        Intent intent = new Intent(activity, RoomSettingActivity.class)
                .putExtra("isMaster", true).putExtra("isOwner", true);
        ActivityController<RoomSettingActivity> settings = Robolectric.buildActivity(RoomSettingActivity.class, intent);
        settings.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        settings.setup();
        // The data binding is fetched from the first child of the content view, which is the
        // layout the activity inflated.
        VoiceRoomSettingsBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) settings.get().findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(View.VISIBLE, binding.layoutAutoUp.getVisibility());

        // One tap on each of the three rows must switch its setting on, so all three start off;
        // the gift counter is also written to preferences under voice_gift_count.
        binding.layoutAutoUp.performClick();
        binding.counterSwitch.performClick();
        binding.layoutSwitchBoss.performClick();
        idle();
        assertTrue(room.autoUp);
        assertTrue(room.giftCounter);
        assertTrue(room.bossSeat);
        assertTrue(PrefUtils.getBoolean("voice_gift_count", false));

        // A password has four digits.
        binding.layoutPassword.performClick();
        // Two digits are rejected with the length toast; four digits are then accepted and become
        // the room password.
        answerDialog("12");
        assertEquals(settings.get().getString(R.string.voice_room_password_length), ShadowToast.getTextOfLatestToast());
        binding.layoutPassword.performClick();
        answerDialog("2468");
        assertEquals("2468", room.password);

        // The counter row opens RoomManagerActivity, checked through the next intent the shadow
        // recorded rather than by starting it.
        binding.layoutCounter.performClick();
        assertEquals(RoomManagerActivity.class.getName(),
                shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
        settings.pause().stop().destroy();

        // A deputy master does not get the master's rows.
        intent.putExtra("isMaster", false);
        ActivityController<RoomSettingActivity> deputy = Robolectric.buildActivity(RoomSettingActivity.class, intent);
        deputy.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        deputy.setup();
        VoiceRoomSettingsBinding deputyRows = DataBindingUtil.getBinding(
                ((ViewGroup) deputy.get().findViewById(android.R.id.content)).getChildAt(0));
        // The deputy's screen hides the auto-up row entirely but keeps the password row.
        assertEquals(View.GONE, deputyRows.layoutAutoUp.getVisibility());
        assertEquals(View.VISIBLE, deputyRows.layoutPassword.getVisibility());
        deputy.pause().stop().destroy();
    }

    /** Types into the latest dialog's text field and confirms it. */
    private static void answerDialog(String text) {
        // Idling first makes sure the dialog is shown before it is fetched; idling last runs
        // whatever the positive button triggers.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text field is found by searching the dialog's whole view tree, so any dialog layout
        // with one EditText works.
        EditText input = findEditText(dialog.getWindow().getDecorView());
        assertNotNull(input);
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void confirmLatestDialog() {
        // The looper is drained before and after the click, so the dialog exists when it is
        // fetched and its result has reached the room before the caller asserts.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * A depth-first search in child order that returns the first EditText met, or null when the
     * tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- the voice engine ----

    @Test
    public void theVoiceEngineReportsTheChannelsSpeakersToTheRoom() throws Exception {
        enterRoom();
        // The engine fragment is a child of the talk fragment, and its presence right after entry
        // shows that entering starts it.
        AgoraVoiceRoomFragment engine = (AgoraVoiceRoomFragment) talkFragment().getChildFragmentManager()
                .findFragmentByTag(AgoraVoiceRoomFragment.class.getSimpleName());
        assertNotNull("entering starts the voice engine", engine);
        // A synchronized list lets the engine callbacks add events while await and the assertions
        // read them.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        // The talk fragment is kept as the room's own listener, so the wrapper can record events
        // and still forward mute and volume reports, which keeps the seat views updating for the
        // later checks.
        RtcEventListener room = talkFragment();
        engine.setVoiceRoomListener(new RtcEventListener() {
            @Override
            public void onUserJoined(int uid) {
                events.add("joined " + uid);
            }

            @Override
            public void onNetworkQuality(int uid, int reason) {
                // The callback with a uid and a reason is recorded as the user going offline with
                // that reason.
                events.add("offline " + uid + " " + reason);
            }

            @Override
            public void onRemoteAudioState(int uid, boolean muted) {
                events.add("muted " + uid + " " + muted);
                room.onRemoteAudioState(uid, muted);
            }

            @Override
            public void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
                room.onAudioVolume(speakers);
            }
        });

        MediaServer server = MediaServer.getInstance();
        // Uids under 10000 are not room users and are not reported.
        server.joinRemote(channel(), 42);
        server.joinRemote(channel(), anna.idx);
        await(() -> events.contains("joined " + anna.idx));
        server.setRemoteMuted(channel(), anna.idx, true);
        server.leaveRemote(channel(), anna.idx);
        await(() -> events.contains("offline " + anna.idx + " " + Constants.USER_OFFLINE_QUIT));
        // The three events must arrive in this order: join, mute, then offline with
        // USER_OFFLINE_QUIT as the reason.
        assertEquals(Arrays.asList("joined " + anna.idx, "muted " + anna.idx + " true",
                "offline " + anna.idx + " " + Constants.USER_OFFLINE_QUIT), new ArrayList<>(events));

        // The user's own voice: not sent off the seats; on a seat the mic starts muted, and the
        // room's mic switch opens and mutes it.
        assertFalse(server.isSending(channel(), me.idx));
        // Taking seat 2 makes the user a broadcaster, but the mic stays muted until the room's
        // mute value turns false.
        seatView(1).findViewById(R.id.iv_seat).performClick();
        idle();
        assertTrue(server.broadcasters(channel()).contains(me.idx));
        assertFalse(server.isSending(channel(), me.idx));
        // Setting the mute value to false opens the mic; setting it back to true stops sending,
        // and the user's seat view goes dark again.
        VoiceRoom.getInstance().getMuteLiveData().setValue(false);
        idle();
        assertTrue(server.isSending(channel(), me.idx));
        server.setVolume(channel(), me.idx, 60);
        await(() -> isTalking(1));
        VoiceRoom.getInstance().getMuteLiveData().setValue(true);
        idle();
        assertFalse(server.isSending(channel(), me.idx));
        await(() -> !isTalking(1));

        // Leaving the room leaves the channel.
        activity.exitRoom();
        idle();
        assertFalse(server.isInChannel(channel(), me.idx));
    }

    // ---- helpers ----

    private boolean isTalking(int position) {
        // A seat counts as talking when its iv_view indicator is visible.
        return seatView(position).findViewById(R.id.iv_view).getVisibility() == View.VISIBLE;
    }

    private VoiceTalkFragment talkFragment() {
        return (VoiceTalkFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VoiceTalkFragment.class.getSimpleName());
    }

    /**
     * The resource ids are turned into strings in the given order, so they can be compared with a
     * menu's rows one to one.
     */
    private List<String> labels(int... ids) {
        List<String> labels = new ArrayList<>();
        for (int id : ids) {
            labels.add(activity.getString(id));
        }
        return labels;
    }

    private VoiceManagerDF showMenu(RoomUser seat, boolean ownMenu) {
        // Time is advanced before each menu is built, and the looper is drained after showDialog
        // so the rows are bound when the caller reads them.
        passTime();
        VoiceManagerDF menu = VoiceManagerDF.newInstance(seat, ownMenu);
        menu.showDialog(activity.getSupportFragmentManager());
        idle();
        return menu;
    }

    private List<String> menuFor(RoomUser seat) {
        // The menu is dismissed before returning, so a later menu does not stack on top of it.
        VoiceManagerDF menu = showMenu(seat, false);
        List<String> options = options(menu);
        menu.dismiss();
        idle();
        return options;
    }

    /** The options the menu shows, one row each. */
    private static List<String> options(VoiceManagerDF menu) {
        // Each row is read as a whole TextView; the assertion fails if any row has no bound view
        // holder, so every option must be on screen.
        RecyclerView list = menu.getView().findViewById(R.id.rv_manager);
        assertTrue(list.getAdapter() instanceof VoiceMenuAdapter);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertNotNull("option " + i + " is shown", row);
            options.add(((TextView) row.itemView).getText().toString());
        }
        return options;
    }

    private void chooseOption(VoiceManagerDF menu, int label) {
        // indexOf gives -1 for a label the menu lacks; no row is found at -1, so the assertion
        // below fails with its message instead of clicking the wrong row.
        int position = options(menu).indexOf(activity.getString(label));
        RecyclerView list = menu.getView().findViewById(R.id.rv_manager);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("the option is shown", row);
        row.itemView.performClick();
        idle();
    }
}
