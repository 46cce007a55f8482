/*
 * Represents a chat or gift message that the barrage view displays as a BarrageItem. An instance
 * is built in one of three ways: empty and then filled by setters, parsed from a JSON string, or
 * derived from a Gift. The JSON path fills sender, room and content fields and marks the message
 * as full-server. The Gift path fixes the type at 5 and composes the display text from the gift's
 * details. getFromHead turns the stored avatar value into a usable URL.
 */
package com.tg.live.entity;

import com.tg.barrageview.BarrageItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天信息json
 */
public class Barrage implements BarrageItem, Serializable {

    private String title;
    private int type;
    private String url;
    private int fromIdx;
    private String fromName;
    private int fromLevel;
    private int fromGrandLevel; //贵族等级
    private String fromHead;
    private int toIdx;
    private String toName;
    private String content;
    private int roomId;
    private int serverId;
    private int anchorId;
    private int sex;
    /**
     * Set to true only when the JSON constructor parses the whole message without error; otherwise
     * false unless a setter changes it.
     */
    private boolean isFullServer;
    private Gift gift;

    private int gameId;
    private String gameName;
    /**
     * Separate from type: the JSON key "msgtype" fills type, so this one is set only through
     * setMsgType.
     */
    private int msgType;

    private int videoType;

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public String getFromHead() {
        if (fromHead == null) return "";
        if (fromHead.startsWith("http")) return fromHead;
        else return "http://" + fromHead;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFullServer() {
        return isFullServer;
    }

    public void setIsFullServer(boolean isFullServer) {
        this.isFullServer = isFullServer;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    //region 礼物
    public Gift getGift() {
        return gift;
    }

    //endregion 礼物

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }


    public Barrage() {

    }

    /**
     * optInt gives 0 and optString gives an empty string for missing keys. getJSONObject throws
     * when "fromUser" is absent; the exception is caught and printed, leaving the room fields
     * already read and defaults for everything after, including isFullServer as false. A malformed
     * string fails on the first line and leaves every field at its default.
     */
    public Barrage(String jsonObject) {
        try {
            JSONObject jo = new JSONObject(jsonObject);
            type = jo.optInt("msgtype");
            roomId = jo.optInt("roomid");
            serverId = jo.optInt("serverid");
            anchorId = jo.optInt("anchorid");
            JSONObject joFrom = jo.getJSONObject("fromUser");
            fromIdx = joFrom.optInt("idx");
            fromName = joFrom.optString("name");
            fromLevel = joFrom.optInt("level");
            // A missing "grade" key defaults the level to 1, not 0.
            fromGrandLevel = joFrom.optInt("grade", 1);
            fromHead = joFrom.optString("photo");
            content = jo.optString("content");
            isFullServer = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The gift must be non-null. The display text joins fromName, toName, count, unit and gift
     * name with no separators and then adds four spaces, so "A", "B", 3, "x", "Rose" gives
     * "AB3xRose    ". A null name is appended as "null" by StringBuilder.
     */
    public Barrage(Gift gift) {
        type = 5;
        fromIdx = gift.getFromUserIdx();
        fromGrandLevel = gift.getFromGrandLevel();
        fromHead = gift.getHeadUrl();
        fromLevel = gift.getFromLevel();
        fromName = gift.getFromName();
        toIdx = gift.getToUserIdx();
        toName = gift.getToName();
        this.gift = gift;
        StringBuilder sb = new StringBuilder();
        sb.append(fromName);
        sb.append(toName);
        sb.append(gift.getCount());
        sb.append(gift.getUnit());
        sb.append(gift.getName());
        sb.append("    ");
        content = sb.toString();
    }

}
