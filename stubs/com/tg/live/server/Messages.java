package com.tg.live.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the server stand-ins (see {@link RoomServer}): the JSON texts of the message centre
 * that the room server sends to a user (onReceiveChat): a private message ("Type" 3, read as the
 * app's ChatDetailInfo; kept for the offline list) and a system notice ("Type" 1, read as
 * SystemNotice; kept ones come at login, as notices).
 */
final class Messages {

    private Messages() {
    }

    /** The time as the message centre reads it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A private text message from one user to another. */
    static String chat(int id, ServerState.Account from, int toIdx, String toNickname, String toPhoto, int toSex,
                       int toLevel, int toGradeLevel, int toStar, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("Type", 3);
        json.addProperty("ContentType", 1);
        json.addProperty("Idx", id);
        json.addProperty("fromIdx", from.idx);
        json.addProperty("fromNickname", from.nickname);
        json.addProperty("fromPhoto", from.photoUrl());
        json.addProperty("fromLevel", from.level);
        json.addProperty("fromGradeLevel", from.gradeLevel);
        json.addProperty("fromStar", from.anchorLevel > 0 ? 1 : 0);
        json.addProperty("fromSex", from.sex);
        json.addProperty("toIdx", toIdx);
        json.addProperty("toNickname", toNickname);
        json.addProperty("toPhoto", toPhoto);
        json.addProperty("toLevel", toLevel);
        json.addProperty("toGradeLevel", toGradeLevel);
        json.addProperty("toStar", toStar);
        json.addProperty("toSex", toSex);
        json.addProperty("Content", content);
        json.addProperty("time", now());
        return json.toString();
    }

    /** A system notice to a user. */
    static String notice(int id, int toIdx, String title, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("Type", 1);
        json.addProperty("ContentType", 1);
        json.addProperty("Idx", id);
        json.addProperty("toIdx", toIdx);
        json.addProperty("Title", title);
        json.addProperty("Content", content);
        json.addProperty("Photo", "");
        json.addProperty("JumpType", 0);
        json.addProperty("JumpUrl", "");
        json.addProperty("time", now());
        return json.toString();
    }
}
