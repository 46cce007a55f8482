package com.tg.live.ui.activity;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The messages the room server sends, as bytes, laid out as the app's socket entities read them
 * (UserRes, the room info XML, PhoneChatInfo, RoomItemMulti ...): what a test hands to
 * BaseSocket's Java callbacks to play the server's part.
 */
final class RoomServerBytes {

    /** Size of one UserRes record in a user list. */
    static final int USER_RECORD = 360;

    private static final Charset GBK = Charset.forName("GBK");

    private RoomServerBytes() {
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void putText(ByteBuffer buffer, int offset, String text, Charset charset, int size) {
        byte[] bytes = text.getBytes(charset);
        for (int i = 0; i < size && i < bytes.length; i++) {
            buffer.put(offset + i, bytes[i]);
        }
    }

    /** One user of the room list (UserRes): sex "男" is 1 in the app. */
    static byte[] user(int idx, String nickname, int level, int cash) {
        ByteBuffer b = le(USER_RECORD);
        putText(b, 0, nickname, GBK, 20);
        b.putInt(20, idx);
        putText(b, 26, "男", GBK, 2);
        b.putShort(28, (short) level);
        b.putShort(30, (short) 0);
        b.putInt(32, cash);
        return b.array();
    }

    /** A user list: the records one after another. */
    static byte[] userList(byte[]... users) {
        ByteBuffer b = ByteBuffer.allocate(users.length * USER_RECORD);
        for (byte[] user : users) {
            b.put(user);
        }
        return b.array();
    }

    /** The room info: its name and the anchors on the video positions (id, position, stream). */
    static byte[] roomInfo(String roomName, int... anchors) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><R><RI><RN>");
        xml.append(Base64.encodeToString(roomName.getBytes(Charset.forName("GB2312")), Base64.NO_WRAP));
        xml.append("</RN></RI><PL></PL><CV>");
        for (int i = 0; i < anchors.length; i++) {
            xml.append("<UI><ID>").append(anchors[i]).append("</ID><PS>").append(i)
                    .append("</PS><FLV>rtmp://stream.example/live/").append(anchors[i]).append("</FLV></UI>");
        }
        xml.append("</CV></R>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A room chat (PhoneChatInfo): type 0 public, 2 barrage; result 0 sent, -2 no coins. */
    static byte[] phoneChat(int type, int from, int to, String message, int result) {
        ByteBuffer b = le(558);
        b.putInt(0, type);
        b.putInt(4, from);
        b.putInt(8, to);
        putText(b, 12, message, StandardCharsets.UTF_8, 512);
        b.putInt(524, result);
        return b.array();
    }

    /** The opened red packet (RedPacketResult): its index, what this user got, how many ranks. */
    static byte[] redPacketResult(int index, int ownCash, int ranks) {
        ByteBuffer b = le(12);
        b.putInt(0, index);
        b.putInt(4, ownCash);
        b.putInt(8, ranks);
        return b.array();
    }

    /** One line of a red packet's rank (UserRedPacketCash). */
    static byte[] redPacketRank(int idx, String nickname, int cash) {
        ByteBuffer b = le(76);
        b.putInt(0, idx);
        putText(b, 4, nickname, Charset.forName("GB2312"), 64);
        b.putInt(68, cash);
        return b.array();
    }

    /** The result of a gift (RoomItemMulti): retVal 1 sent, -1 not enough coins. */
    static byte[] giftResult(int giftId, int count, int retVal, int from, int to, int userCash) {
        ByteBuffer b = le(32);
        b.putInt(0, giftId);
        b.putInt(4, count);
        b.putInt(8, retVal);
        b.putInt(12, from);
        b.putInt(16, to);
        b.putInt(20, userCash);
        b.putInt(24, count);
        b.putInt(28, 1);
        return b.array();
    }
}
