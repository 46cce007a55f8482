package com.tg.live.ui.module.voice;

import com.tg.live.net.socket.BaseSocket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Plays the voice room server in the tests: builds the bodies the room server sends (little
 * endian ints, fixed-width UTF-8 texts, JSON lists) and hands them to BaseSocket's Java callback,
 * as libRoomSock does when a message arrives.
 */
final class RoomReplies {

    private RoomReplies() {
    }

    static void send(int msgId, byte[] body) {
        BaseSocket.getInstance().onDefaultMessage(msgId, body, body.length);
    }

    /** 60004: the result of entering the room (1 entered, 3 password asked, 5 locked...). */
    static void enterResult(int code) {
        send(60004, ints(code));
    }

    /** 60057: the users in the room. */
    static void users(String... records) {
        send(60057, utf8("{\"userInfo\":[" + String.join(",", records) + "]}"));
    }

    static String user(int idx, String nick, int lead) {
        return "{\"nUseridx\":" + idx + ",\"szNickName\":\"" + nick + "\",\"nLevel\":3,\"nLead\":" + lead
                + ",\"nGradeLevel\":1,\"nShortLevel\":0,\"szPhoto\":\"\"}";
    }

    /** 60049: the seats; a seat record with user 0 is free. */
    static void seats(String... records) {
        send(60049, utf8("{\"phoneInfo\":[" + String.join(",", records) + "]}"));
    }

    static String seat(int phoneNo, int userIdx, String nick) {
        return "{\"phoneNo\":" + phoneNo + ",\"userIdx\":" + userIdx + ",\"status\":0,\"isLock\":0,\"cash\":0,"
                + "\"nickName\":\"" + nick + "\",\"photo\":\"\"}";
    }

    /** A seat whose mic a manager closed. */
    static String closedSeat(int phoneNo, int userIdx, String nick) {
        return seat(phoneNo, userIdx, nick).replace("\"status\":0", "\"status\":1");
    }

    /** 60018: one seat changed (a user took it, or left it when userIdx is 0). */
    static void seatChanged(int phoneNo, int userIdx, boolean closed, boolean locked, String nick) {
        ByteBuffer buffer = le(336);
        buffer.putInt(phoneNo).putInt(userIdx).putInt(closed ? 1 : 0).putInt(locked ? 1 : 0);
        putText(buffer, 16, nick, 64);
        send(60018, buffer.array());
    }

    /** 60025: a user joined the mic queue. */
    static void queueAdded(int idx, String nick) {
        ByteBuffer buffer = le(336);
        buffer.putInt(idx).putInt(3).putInt(1);
        putText(buffer, 12, nick, 64);
        buffer.putInt(332, 1);
        send(60025, buffer.array());
    }

    /** 60024: a user left the mic queue. */
    static void queueRemoved(int idx) {
        send(60024, ints(idx));
    }

    /** 60019: an error of the room, with its text after the code. */
    static void error(int code, String text) {
        byte[] message = utf8(text);
        ByteBuffer buffer = le(4 + message.length);
        buffer.putInt(code).put(message);
        send(60019, buffer.array());
    }

    static byte[] ints(int... values) {
        ByteBuffer buffer = le(values.length * 4);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void putText(ByteBuffer buffer, int offset, String text, int width) {
        byte[] bytes = utf8(text);
        buffer.position(offset);
        buffer.put(bytes, 0, Math.min(bytes.length, width));
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
