/*
 * Holds one chat message with the same profile, content, read, timing, audio and gift fields and
 * JSON keys as ChatDetailInfo, minus the jump type, jump URL, title and car id.
 * setChatTemporaryInfo fills it from a ChatDetailInfo, and ChatDetailInfo.setChatTemporaryInfo
 * fills one back from it, so the two convert in either direction. Because the annotated keys
 * match, Gson can parse the same payload into either class. String getters for nicknames, photos
 * and content return an empty string for null.
 */
package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 聊天内容（临时的）
 */

public class ChatTemporaryInfo {

    /**
     * Boxed Long, so it is null when not supplied and getId returns that null.
     */
    private Long id;
    /**
     * Annotated fields read and write the capitalized JSON key; unannotated ones such as fromIdx
     * use their field name as the key under Gson's default naming.
     */
    @SerializedName("Type")
    private int type;
    @SerializedName("ContentType")
    private long contentType;//内容类型
    private long fromIdx;
    private String fromNickname;
    private String fromPhoto;
    private long fromLevel;
    private long fromGradeLevel;
    private long fromStar;
    private long fromSex;
    /**
     * fromIdx and toIdx are primitive longs, so a payload missing either leaves 0 rather than
     * null.
     */
    private long toIdx;
    private String toNickname;
    private String toPhoto;
    private long toLevel;
    private long toGradeLevel;
    private long toStar;
    private long toSex;
    /**
     * Gson fills content from Content, AudioUrl or PicUrl, taking the last one processed if
     * several appear; only Content is written on serialization.
     */
    @SerializedName(value = "Content", alternate = {"AudioUrl", "PicUrl"})
    private String content;
    private long read;//未读/已读
    private long timeRubs;
    private String time;
    private long tabTime;
    @SerializedName("AudioLen")
    private long audioLen;
    /**
     * The three gift fields are ints and stay 0 when the payload lacks GiftIdx, GiftNum or
     * GiftCoin.
     */
    @SerializedName("GiftIdx")
    private int giftIdx;
    @SerializedName("GiftNum")
    private int giftNum;
    @SerializedName("GiftCoin")
    private int giftCoin;

    /**
     * Copies the 26 fields this class shares with the given ChatDetailInfo, overwriting current
     * values; the source's jumpType, jumpUrl, title and carID have no counterpart here and are
     * dropped. Strings are read through the source's getters, so null nickname, photo or content
     * values become empty strings here, while time keeps its null. A null argument throws
     * NullPointerException on the first line.
     */
    public void setChatTemporaryInfo(ChatDetailInfo chatDetailInfo) {
        this.id = chatDetailInfo.getId();
        this.type = chatDetailInfo.getType();
        this.contentType = chatDetailInfo.getContentType();
        this.fromIdx = chatDetailInfo.getFromIdx();
        this.fromNickname =  chatDetailInfo.getFromNickname();
        this.fromPhoto =  chatDetailInfo.getFromPhoto();
        this.fromLevel =  chatDetailInfo.getFromLevel();
        this.fromGradeLevel =  chatDetailInfo.getFromGradeLevel();
        this.fromStar =  chatDetailInfo.getFromStar();
        this.fromSex =  chatDetailInfo.getFromSex();
        this.toIdx =  chatDetailInfo.getToIdx();
        this.toNickname =  chatDetailInfo.getToNickname();
        this.toPhoto = chatDetailInfo.getToPhoto();
        this.toLevel = chatDetailInfo.getToLevel();
        this.toGradeLevel = chatDetailInfo.getToGradeLevel();
        this.toStar = chatDetailInfo.getToStar();
        this.toSex = chatDetailInfo.getToSex();
        this.content = chatDetailInfo.getContent();
        this.read = chatDetailInfo.getRead();
        this.timeRubs = chatDetailInfo.getTimeRubs();
        this.time = chatDetailInfo.getTime();
        this.tabTime = chatDetailInfo.getTabTime();
        this.audioLen = chatDetailInfo.getAudioLen();
        this.giftIdx = chatDetailInfo.getGiftIdx();
        this.giftNum = chatDetailInfo.getGiftNum();
        this.giftCoin = chatDetailInfo.getGiftCoin();
    }

    /**
     * Sets every field except type and time, which stay 0 and null; parameters otherwise follow
     * field order. Many neighbouring long parameters mean a swapped pair still compiles, so
     * callers must keep the order exactly.
     */
    public ChatTemporaryInfo(Long id, long contentType, long fromIdx, String fromNickname,
                             String fromPhoto, long fromLevel, long fromGradeLevel,
                             long fromStar, long fromSex, long toIdx, String toNickname,
                             String toPhoto, long toLevel, long toGradeLevel,
                             long toStar, long toSex, String content, long read,
                             long timeRubs, long tabTime, long audioLen,int giftIdx,int giftNum,int giftCoin) {
        this.id = id;
        this.contentType = contentType;
        this.fromIdx = fromIdx;
        this.fromNickname = fromNickname;
        this.fromPhoto = fromPhoto;
        this.fromLevel = fromLevel;
        this.fromGradeLevel = fromGradeLevel;
        this.fromStar = fromStar;
        this.fromSex = fromSex;
        this.toIdx = toIdx;
        this.toNickname = toNickname;
        this.toPhoto = toPhoto;
        this.toLevel = toLevel;
        this.toGradeLevel = toGradeLevel;
        this.toStar = toStar;
        this.toSex = toSex;
        this.content = content;
        this.read = read;
        this.timeRubs = timeRubs;
        this.tabTime = tabTime;
        this.audioLen = audioLen;
        this.giftIdx = giftIdx;
        this.giftNum = giftNum;
        this.giftCoin = giftCoin;
    }

    /**
     * Used by Gson to create the object before it assigns values from JSON, and by callers that
     * fill fields through setters or setChatTemporaryInfo.
     */
    public ChatTemporaryInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getContentType() {
        return this.contentType;
    }

    public void setContentType(long contentType) {
        this.contentType = contentType;
    }

    public long getFromIdx() {
        return this.fromIdx;
    }

    public void setFromIdx(long fromIdx) {
        this.fromIdx = fromIdx;
    }

    /**
     * Null becomes "" on read only; the field stays null, so toString still shows null.
     */
    public String getFromNickname() {
        return this.fromNickname == null ? "" : this.fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromPhoto() {
        return this.fromPhoto == null ? "" : this.fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public long getFromLevel() {
        return this.fromLevel;
    }

    public void setFromLevel(long fromLevel) {
        this.fromLevel = fromLevel;
    }

    public long getFromGradeLevel() {
        return this.fromGradeLevel;
    }

    public void setFromGradeLevel(long fromGradeLevel) {
        this.fromGradeLevel = fromGradeLevel;
    }

    public long getFromStar() {
        return this.fromStar;
    }

    public void setFromStar(long fromStar) {
        this.fromStar = fromStar;
    }

    public long getFromSex() {
        return this.fromSex;
    }

    public void setFromSex(long fromSex) {
        this.fromSex = fromSex;
    }

    public long getToIdx() {
        return this.toIdx;
    }

    public void setToIdx(long toIdx) {
        this.toIdx = toIdx;
    }

    public String getToNickname() {
        return this.toNickname == null ? "" : this.toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToPhoto() {
        return this.toPhoto == null ? "" : this.toPhoto;
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }

    public long getToLevel() {
        return this.toLevel;
    }

    public void setToLevel(long toLevel) {
        this.toLevel = toLevel;
    }

    public long getToGradeLevel() {
        return this.toGradeLevel;
    }

    public void setToGradeLevel(long toGradeLevel) {
        this.toGradeLevel = toGradeLevel;
    }

    public long getToStar() {
        return this.toStar;
    }

    public void setToStar(long toStar) {
        this.toStar = toStar;
    }

    public long getToSex() {
        return this.toSex;
    }

    public void setToSex(long toSex) {
        this.toSex = toSex;
    }

    /**
     * Returns "" when no body was supplied; otherwise the value filled from Content, AudioUrl or
     * PicUrl.
     */
    public String getContent() {
        return this.content == null ? "" : this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getRead() {
        return this.read;
    }

    public void setRead(long read) {
        this.read = read;
    }

    public long getTimeRubs() {
        return this.timeRubs;
    }

    public void setTimeRubs(long timeRubs) {
        this.timeRubs = timeRubs;
    }

    public long getTabTime() {
        return tabTime;
    }

    public void setTabTime(long tabTime) {
        this.tabTime = tabTime;
    }

    public long getAudioLen() {
        return audioLen;
    }

    public void setAudioLen(long audioLen) {
        this.audioLen = audioLen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * No null guard here: returns null unless JSON, setTime or a copied ChatDetailInfo supplied a
     * value, since neither argument-taking constructor sets it.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getGiftIdx() {
        return giftIdx;
    }

    public void setGiftIdx(int giftIdx) {
        this.giftIdx = giftIdx;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(int giftCoin) {
        this.giftCoin = giftCoin;
    }

    /**
     * Builds the string from raw fields, so null strings print as null rather than going through
     * the empty-string getters.
     */
    @Override
    public String toString() {
        return "ChatDetailInfo{" +
                "id=" + id +
                ", type=" + type +
                ", contentType=" + contentType +
                ", fromIdx=" + fromIdx +
                ", fromNickname='" + fromNickname + '\'' +
                ", fromPhoto='" + fromPhoto + '\'' +
                ", fromLevel=" + fromLevel +
                ", fromGradeLevel=" + fromGradeLevel +
                ", fromStar=" + fromStar +
                ", fromSex=" + fromSex +
                ", toIdx=" + toIdx +
                ", toNickname='" + toNickname + '\'' +
                ", toPhoto='" + toPhoto + '\'' +
                ", toLevel=" + toLevel +
                ", toGradeLevel=" + toGradeLevel +
                ", toStar=" + toStar +
                ", toSex=" + toSex +
                ", content='" + content + '\'' +
                ", read=" + read +
                ", timeRubs=" + timeRubs +
                ", time='" + time + '\'' +
                ", tabTime=" + tabTime +
                ", audioLen=" + audioLen +
                ", giftIdx=" + giftIdx +
                ", giftNum=" + giftNum +
                ", giftCoin=" + giftCoin +
                '}';
    }
}
