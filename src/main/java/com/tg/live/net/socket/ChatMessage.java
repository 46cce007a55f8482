package com.tg.live.net.socket;

/**
 * A room chat line from the socket. RoomSocketHandler fills it from the talk header and the
 * message XML; it then travels as arg2 of a RoomMessageDeliver (codes 1125, 1126, 1144, 1167).
 */
public class ChatMessage {
    // Filled by RoomSocketHandler; read by Chat(ChatMessage, boolean) and RoomActivity.
    public int fromIdx;
    /**
     * Plain public fields with no checks: an unset int stays 0 and an unset string stays null.
     */
    public int toIdx;
    public String fromName;
    public String toName;
    public String text;
    public String head;
    public int mlevel;
    public int glevel;
    public int commandNum;

    // Read by RoomActivity.handleBarrage for cross-room chat.
    public int roomId;
}
