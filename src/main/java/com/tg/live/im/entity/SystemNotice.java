/*
 * Holds one system notice as a data object that Gson decodes from JSON; its fields, wire keys,
 * constructors and getters match RewardNotice one for one, so the two classes read the same JSON
 * shape. Capitalized keys such as "Type", "Content" and "RoomId" map through SerializedName, while
 * unannotated fields like loginIdx, timeRubs and unread keep their defaults unless setters or keys
 * of the same spelling assign them. The getters for title, content, photo and jumpUrl never return
 * null; the rest return the raw field. clone produces a shallow copy that shares no mutable state.
 */
package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;

public class SystemNotice implements Cloneable {
    /**
     * The only number held as an object, so it reads as null rather than 0 until it is assigned.
     */
    private Long id;
    private long loginIdx;
    @SerializedName("Idx")
    private long idx;
    @SerializedName("Type")
    private long type;
    @SerializedName("ContentType")
    private long contentType;
    @SerializedName("Title")
    private String title;
    @SerializedName("Content")
    private String content;
    @SerializedName("Photo")
    private String photo;
    @SerializedName("JumpType")
    private long jumpType;
    @SerializedName("JumpUrl")
    private String jumpUrl;
    /**
     * These fields have no SerializedName, so Gson reads them only from keys spelled exactly like
     * the field names.
     */
    private long timeRubs;
    private long login;
    private long toIdx;
    private String time;
    private int skillId;
    private String invitedIdx;
    private String invitedusername;
    private String unread;
    @SerializedName("RoomId")
    private int roomid;
    @SerializedName("ServerId")
    private int serverId;
    @SerializedName("Success")
    private int success;
    /**
     * Filled from "ActivityName", not from a key named after the field.
     */
    @SerializedName("ActivityName")
    private String systemName;

    /**
     * Takes twenty-one arguments in field order but skips time, which stays null. Several
     * neighbouring parameters share a type (idx, type and contentType are longs; roomid, serverId
     * and success are ints), so a call with two of them swapped still compiles.
     */
    public SystemNotice(Long id, long loginIdx, long idx, long type, long contentType, String title, String content,
            String photo, long jumpType, String jumpUrl, long timeRubs, long login, long toIdx, int skillId,
            String invitedIdx, String invitedusername, String unread, int roomid, int serverId, int success,
            String systemName) {
        this.id = id;
        this.loginIdx = loginIdx;
        this.idx = idx;
        this.type = type;
        this.contentType = contentType;
        this.title = title;
        this.content = content;
        this.photo = photo;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
        this.timeRubs = timeRubs;
        this.login = login;
        this.toIdx = toIdx;
        this.skillId = skillId;
        this.invitedIdx = invitedIdx;
        this.invitedusername = invitedusername;
        this.unread = unread;
        this.roomid = roomid;
        this.serverId = serverId;
        this.success = success;
        this.systemName = systemName;
    }

    /**
     * Gives id null, Strings null and numbers 0 until setters or Gson assign them.
     */
    public SystemNotice() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLoginIdx() {
        return this.loginIdx;
    }

    public void setLoginIdx(long loginIdx) {
        this.loginIdx = loginIdx;
    }

    public long getIdx() {
        return this.idx;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public long getType() {
        return this.type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getContentType() {
        return this.contentType;
    }

    public void setContentType(long contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null content comes back as "": after new SystemNotice() this returns "" while getUnread()
     * returns null.
     */
    public String getContent() {
        return content==null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo==null?"":photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getJumpType() {
        return this.jumpType;
    }

    public void setJumpType(long jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Same empty-string fallback for jumpUrl; jumpType is returned unchanged, so a jumpType of 0
     * can come with an empty URL.
     */
    public String getJumpUrl() {
        return jumpUrl==null?"":jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getTimeRubs() {
        return this.timeRubs;
    }

    public void setTimeRubs(long timeRubs) {
        this.timeRubs = timeRubs;
    }

    public long getToIdx() {
        return this.toIdx;
    }

    public void setToIdx(long toIdx) {
        this.toIdx = toIdx;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getLogin() {
        return this.login;
    }

    public void setLogin(long login) {
        this.login = login;
    }

    public int getSkillId() {
        return this.skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public String getInvitedIdx() {
        return this.invitedIdx;
    }

    public void setInvitedIdx(String invitedIdx) {
        this.invitedIdx = invitedIdx;
    }

    public String getInvitedusername() {
        return this.invitedusername;
    }

    public void setInvitedusername(String invitedusername) {
        this.invitedusername = invitedusername;
    }

    /**
     * Unread is kept as a String, not as a number or boolean, and may be null.
     */
    public String getUnread() {
        return this.unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public int getRoomid() {
        return this.roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getServerId() {
        return this.serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getSuccess() {
        return this.success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getSystemName() {
        return this.systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * Object.clone copies the fields one by one; because the class holds only primitives, a Long
     * and Strings, the copy shares no mutable state with the source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
