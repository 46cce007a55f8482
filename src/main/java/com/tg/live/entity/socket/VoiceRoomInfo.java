/*
 * Holds voice-room settings decoded once in the constructor from a fixed 388-byte header followed
 * by variable-length notice text. The setters let callers replace values afterwards, and nothing
 * is written back to the buffer.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class VoiceRoomInfo {

    /**
     * Never filled from the buffer; only setRoomPwd assigns it, so it starts as null.
     */
    private String roomPwd;

    private String roomName;

    private String roomNotifyTitle;

    private String roomPhoto;

    private int state;

    private String roomNotifyContent;

    public VoiceRoomInfo(byte[] buffer) {
        roomName = ByteUtils.decodeString(buffer, 0, 64);
        roomNotifyTitle = ByteUtils.decodeString(buffer, 64, 64);
        roomPhoto = ByteUtils.decodeString(buffer, 128, 256);
        state = ByteUtils.readIntLE(buffer, 384);
        // The notice takes every remaining byte, so its length follows the buffer length; a buffer
        // of exactly 388 bytes gives a zero-length slice.
        roomNotifyContent = ByteUtils.decodeString(buffer, 388, buffer.length - 388);
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNotifyContent() {
        return roomNotifyContent;
    }

    public String getRoomNotifyTitle() {
        return roomNotifyTitle;
    }

    public String getRoomPhoto() {
        return roomPhoto;
    }

    public void setRoomNotifyTitle(String roomNotifyTitle) {
        this.roomNotifyTitle = roomNotifyTitle;
    }

    public void setRoomNotifyContent(String roomNotifyContent) {
        this.roomNotifyContent = roomNotifyContent;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomPhoto(String roomPhoto) {
        this.roomPhoto = roomPhoto;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

}
