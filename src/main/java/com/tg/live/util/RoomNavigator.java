package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tg.live.AppHolder;
import com.tg.live.crypto.CommandParser;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.PushData;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceLive;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.module.voice.activity.VoiceActivity;

/**
 * Opens live and voice rooms.
 * <p>
 * A live room is opened by setting AppHolder.currentRoom, which RoomActivity enters on start; a
 * voice room by giving the VoiceRoom model the room and server id, which VoiceActivity enters. The
 * slide lists (AppHolder.anchorHomes, AppHolder.voiceOnlineList) are set or cleared by the caller
 * before it navigates.
 */
public class RoomNavigator {

    // Live rooms.

    public static void enterRoom(Context context, RoomHome roomHome) {
        enterRoom(context, new Room(roomHome));
    }

    public static void enterRoom(Context context, Room room) {
        context.startActivity(getRoomIntent(context, room));
    }

    public static void enterLiveRoom(Context context, RoomHome roomHome) {
        enterRoom(context, roomHome);
    }

    public static void enterLiveRoom(Context context, Room room) {
        enterRoom(context, room);
    }

    public static void openRoom(Context context, RoomHome roomHome) {
        enterRoom(context, roomHome);
    }

    public static void openRoom(Context context, Room room) {
        enterRoom(context, room);
    }

    /**
     * A live room known only by its id, its anchor and its name (search suggestions).
     */
    public static void openRoom(Context context, int roomId, int anchorIdx, String roomName) {
        Room room = new Room();
        room.setRoomId(roomId);
        room.setAnchorIdx(anchorIdx);
        room.setRoomName(roomName);
        enterRoom(context, room);
    }

    /**
     * A live room known only by its id (links, web pages): the room is entered with enter type 1,
     * so RoomActivity watches the first anchor the room reports.
     */
    public static void openRoomById(Context context, int roomId) {
        Room room = new Room();
        room.setRoomId(roomId);
        room.setEnterType(1);
        enterRoom(context, room);
    }

    /** A room asked for by a web page, by id. */
    public static void gotoRoom(Activity activity, int roomId) {
        openRoomById(activity, roomId);
    }

    /**
     * An "openwith" link's room, opened from the splash screen of a logged-in user, who then sees
     * the anchor's card in the room.
     */
    public static void openUserCard(Context context, int roomId) {
        openRoomById(context, roomId);
    }

    /** The live room that waited for the home screen (AppHolder.pendingRoom). */
    public static void openPendingRoom(Activity activity, RoomHome roomHome) {
        enterRoom(activity, roomHome);
    }

    /** The intent that opens the live room of the list entry. */
    public static Intent getRoomIntent(Context context, RoomHome roomHome) {
        return getRoomIntent(context, new Room(roomHome));
    }

    private static Intent getRoomIntent(Context context, Room room) {
        // Building the intent already sets currentRoom, so calling getRoomIntent changes the room
        // even if the intent is never started.
        AppHolder.currentRoom = room;
        Intent intent = new Intent(context, RoomActivity.class);
        // Starting an activity from a non-activity context throws unless NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // Voice rooms.

    public static void enterVoiceRoom(Context context, VoiceOnline voiceOnline) {
        // The room and server id go into VoiceRoom before the activity starts. voiceOnline must
        // not be null.
        context.startActivity(getVoiceRoomIntent(context, voiceOnline.getRoomid(), voiceOnline.getServerid()));
    }

    /** A voice room from the user's own room list (its room and server id). */
    public static void enterVoiceRoom(Context context, VoiceLive voiceLive) {
        context.startActivity(getVoiceRoomIntent(context, voiceLive.getRoomid(), voiceLive.getServerid()));
    }

    public static void openVoiceRoom(Context context, VoiceOnline voiceOnline) {
        enterVoiceRoom(context, voiceOnline);
    }

    /**
     * @param singleTop a voice room screen already open is reused (it switches to this room in
     *                  onNewIntent) instead of a second one being stacked on it
     */
    public static void openVoiceRoom(Context context, VoiceOnline voiceOnline, boolean singleTop) {
        Intent intent = getVoiceRoomIntent(context, voiceOnline.getRoomid(), voiceOnline.getServerid());
        if (singleTop) {
            // With CLEAR_TOP and SINGLE_TOP, a VoiceActivity already in the task gets onNewIntent,
            // and the screens above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void openRoom(Context context, VoiceOnline voiceOnline) {
        enterVoiceRoom(context, voiceOnline);
    }

    /**
     * The intent that opens the voice room of a push message (the push names no server, so server
     * 0 is entered).
     */
    public static Intent getVoiceRoomIntent(Context context, PushData pushData) {
        // This throws NullPointerException for a push without its other part. handleCustom checks
        // that before calling.
        return getVoiceRoomIntent(context, pushData.getOther().getRoomid(), 0);
    }

    private static Intent getVoiceRoomIntent(Context context, int roomId, int serverId) {
        // The singleton is set when the intent is built, not when it starts. The last intent built
        // decides which room VoiceActivity enters.
        VoiceRoom.getInstance().setRoomId(roomId);
        VoiceRoom.getInstance().setServerId(serverId);
        Intent intent = new Intent(context, VoiceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * A transport barrage tapped in a live room leads to the voice room it advertises.
     */
    public static void navigate(Activity activity, Barrage barrage) {
        VoiceOnline voiceOnline = new VoiceOnline(barrage.getRoomId(), barrage.getServerId());
        enterVoiceRoom(activity, voiceOnline);
    }

    /**
     * Opens the room a push message names, when the app was started from the notification: the
     * "custom" extra is the push's encoded custom content (see PushHelper). Type 4 names a room:
     * cmd "voiceRoom" a voice room, anything else a live room. Other content is ignored.
     */
    public static void handleCustom(String custom, Activity activity) {
        if (TextUtils.isEmpty(custom)) {
            return;
        }
        PushData pushData;
        try {
            // Every space becomes '+' before decoding, since form-style url decoding turns '+'
            // into a space.
            pushData = new Gson().fromJson(CommandParser.decode(custom.replace(" ", "+")), PushData.class);
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            return;
        }
        // fromJson gives null for empty input. Type 4 is the only push kind that opens a room.
        if (pushData == null || pushData.getType() != 4 || pushData.getOther() == null) {
            return;
        }
        PushData.OtherBean other = pushData.getOther();
        if ("voiceRoom".equals(other.getCmd())) {
            activity.startActivity(getVoiceRoomIntent(activity, pushData));
        } else {
            // Only the fields the push carries are set; the rest of RoomHome keeps its defaults.
            RoomHome roomHome = new RoomHome();
            roomHome.setRoomId(other.getRoomid());
            roomHome.setUserIdx(other.getAnchoridx());
            roomHome.setVideoType(other.getVideotype());
            roomHome.setHeadImg(other.getHeadurl());
            roomHome.setRtmpaddress(other.getRtmpurl());
            roomHome.setRtmpstate(other.getRtmpstate());
            enterRoom(activity, roomHome);
        }
    }
}
