/*
 * Holds one private chat message between two users: sender and receiver profile data, the message
 * body, read state, timing, and optional audio, gift and jump details. An instance comes from Gson
 * parsing a JSON payload, from one of the constructors, or from copying a ChatTemporaryInfo
 * through setChatTemporaryInfo. ChatTemporaryInfo.setChatTemporaryInfo copies the other way. The
 * two classes share field names and JSON keys, so the same payload can fill either. Getters for
 * nicknames, photos and content turn null into an empty string, while the other String getters
 * return the field as stored.
 */
package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 聊天内容（私聊）
 */

public class ChatDetailInfo {

    /**
     * Boxed Long, so it stays null when no constructor, setter or JSON key supplies it, and getId
     * then returns that null; unboxing the result without a check throws.
     */
    private Long id;
    @SerializedName("Type")
    private int type;
    /**
     * Set to 4 by the four-argument constructor; every other path takes it from JSON, a setter,
     * the full constructor or a copied ChatTemporaryInfo.
     */
    @SerializedName("ContentType")
    private long contentType;//内容类型
    private long fromIdx;
    private String fromNickname;
    private String fromPhoto;
    private long fromLevel;
    private long fromGradeLevel;
    private long fromStar;
    private long fromSex;
    private long toIdx;
    private String toNickname;
    private String toPhoto;
    private long toLevel;
    private long toGradeLevel;
    private long toStar;
    private long toSex;
    /**
     * When deserializing, Gson fills content from any of Content, AudioUrl or PicUrl, so a value
     * under any of these keys lands in this one field; if a payload carries several, the one
     * processed last wins. Serializing writes only the Content key.
     */
    @SerializedName(value = "Content", alternate = {"AudioUrl", "PicUrl"})
    private String content;
    private long read;//未读/已读
    private long timeRubs;
    private String time;
    private long tabTime;
    @SerializedName("AudioLen")
    private long audioLen;
    @SerializedName("GiftIdx")
    private int giftIdx;
    @SerializedName("GiftNum")
    private int giftNum;
    @SerializedName("GiftCoin")
    private int giftCoin;
    @SerializedName("JumpType")
    private int jumpType;//跳转入口
    @SerializedName("JumpUrl")
    private String jumpUrl;//跳转值
    @SerializedName("Title")
    private String title;//跳转说明
    @SerializedName("CarID")
    private int carID;

    /**
     * Copies 26 fields from the given ChatTemporaryInfo, overwriting this object's values;
     * jumpType, jumpUrl, title and carID are not touched and keep whatever they held, since
     * ChatTemporaryInfo has no such fields. Strings come through the source's getters, so a null
     * nickname, photo or content there arrives here as an empty string, while a null time stays
     * null. A null argument throws NullPointerException on the first line.
     */
    public void setChatTemporaryInfo(ChatTemporaryInfo chatTemporaryInfo) {
        this.id = chatTemporaryInfo.getId();
        this.type = chatTemporaryInfo.getType();
        this.contentType = chatTemporaryInfo.getContentType();
        this.fromIdx = chatTemporaryInfo.getFromIdx();
        this.fromNickname = chatTemporaryInfo.getFromNickname();
        this.fromPhoto = chatTemporaryInfo.getFromPhoto();
        this.fromLevel = chatTemporaryInfo.getFromLevel();
        this.fromGradeLevel = chatTemporaryInfo.getFromGradeLevel();
        this.fromStar = chatTemporaryInfo.getFromStar();
        this.fromSex = chatTemporaryInfo.getFromSex();
        this.toIdx = chatTemporaryInfo.getToIdx();
        this.toNickname = chatTemporaryInfo.getToNickname();
        this.toPhoto = chatTemporaryInfo.getToPhoto();
        this.toLevel = chatTemporaryInfo.getToLevel();
        this.toGradeLevel = chatTemporaryInfo.getToGradeLevel();
        this.toStar = chatTemporaryInfo.getToStar();
        this.toSex = chatTemporaryInfo.getToSex();
        this.content = chatTemporaryInfo.getContent();
        this.read = chatTemporaryInfo.getRead();
        this.timeRubs = chatTemporaryInfo.getTimeRubs();
        this.time = chatTemporaryInfo.getTime();
        this.tabTime = chatTemporaryInfo.getTabTime();
        this.audioLen = chatTemporaryInfo.getAudioLen();
        this.giftIdx = chatTemporaryInfo.getGiftIdx();
        this.giftNum = chatTemporaryInfo.getGiftNum();
        this.giftCoin = chatTemporaryInfo.getGiftCoin();
    }

    /**
     * Builds a minimal message: contentType is fixed at 4 and only sender, receiver, content and
     * timeRubs are filled. id and every other String field are null and each number is 0; the
     * nickname and photo getters still return empty strings, but getTime, getJumpUrl and getTitle
     * return null.
     */
    public ChatDetailInfo(long fromIdx, long toIdx, String content, long timeRubs) {
        this.contentType = 4L;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
        this.content = content;
        this.timeRubs = timeRubs;
    }

    /**
     * Fills every field except type and time from the arguments, in declaration order apart from
     * those two; type stays 0 and time stays null unless set afterwards. Many neighbouring
     * parameters share the long type, so a swapped pair still compiles and callers must keep the
     * order exactly.
     */
    public ChatDetailInfo(Long id, long contentType, long fromIdx, String fromNickname,
                          String fromPhoto, long fromLevel, long fromGradeLevel,
                          long fromStar, long fromSex, long toIdx, String toNickname,
                          String toPhoto, long toLevel, long toGradeLevel,
                          long toStar, long toSex, String content, long read,
                          long timeRubs, long tabTime, long audioLen, int giftIdx,
                          int giftNum, int giftCoin, int jumpType, String jumpUrl, String title
            , int carID) {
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
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.carID = carID;
    }

    /**
     * Gson creates the object through this constructor before assigning values from JSON, so it
     * must stay public and argument-free.
     */
    public ChatDetailInfo() {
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
     * Returns "" when the field is null, so callers can use the result without a null check; the
     * field itself keeps null, and toString prints it as null.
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
     * Same null-to-empty rule as the nickname getters, applied to the value filled from Content,
     * AudioUrl or PicUrl.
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
     * Unlike the nickname, photo and content getters, this returns null when no time string was
     * set, which is the case after either argument-taking constructor.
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

    public int getJumpType() {
        return this.jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Returns the raw field, so the result is null whenever neither JSON, a setter nor the full
     * constructor supplied a value.
     */
    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCarID() {
        return this.carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    /**
     * Reads fields directly rather than through the getters, so null strings print as null instead
     * of empty; jumpType, jumpUrl, title and carID are left out of the output.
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
