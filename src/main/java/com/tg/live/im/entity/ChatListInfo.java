/*
 * Holds one row of the recent-chat list: the other user's profile, the row's title and content, an
 * unread count and times. It implements MultiItemEntity so a multi-type list adapter can ask
 * getItemType which layout a row needs, and that choice rests only on isType. Title, content and
 * head getters return an empty string for null.
 */
package com.tg.live.im.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 最近聊天列表
 *
 */

public class ChatListInfo implements MultiItemEntity {
    /**
     * The two values getItemType can return; any nonzero isType maps to HEAD_DATA, so only 0
     * yields LIST_DATA.
     */
    public static final int LIST_DATA = 0;
    public static final int HEAD_DATA = 1;
    private Long id;
    private long loginIdx;
    private long otherIdx;
    private String otherHead;
    private long otherLevel;
    private long otherGradeLevel;
    private long otherStar;
    private long otherSex;
    private String title;
    private String content;
    private long unread;
    private long type;
    private long time;
    private String sTime;
    /**
     * Boxed, so these two can be null and their getters hand back that null; unboxing the result
     * without a check throws.
     */
    private Long orderJump;
    private Long orderType;
    /**
     * Layout selector read by getItemType: 0 gives LIST_DATA, and anything else, for example 1 or
     * -1, gives HEAD_DATA.
     */
    private int isType;

    /**
     * Takes int arguments, widened to long on assignment; id, loginIdx, otherStar, content,
     * unread, type, time, sTime and the order fields keep defaults, and isType stays 0, so
     * getItemType returns LIST_DATA for rows built here.
     */
    public ChatListInfo(int otherIdx, String title, String otherHead, int otherLevel, int otherGradeLevel, int otherSex) {
        this.otherIdx = otherIdx;
        this.otherHead = otherHead;
        this.otherLevel = otherLevel;
        this.otherGradeLevel = otherGradeLevel;
        this.otherSex = otherSex;
        this.title = title;
    }

    /**
     * Sets all seventeen fields; note that sTime comes after orderType in the argument list, not
     * next to time as in the field list.
     */
    public ChatListInfo(Long id, long loginIdx, long otherIdx, String otherHead, long otherLevel, long otherGradeLevel,
                        long otherStar, long otherSex, String title, String content, long unread,
                        long type, long time, Long orderJump, Long orderType, String sTime, int isType) {
        this.id = id;
        this.loginIdx = loginIdx;
        this.otherIdx = otherIdx;
        this.otherHead = otherHead;
        this.otherLevel = otherLevel;
        this.otherGradeLevel = otherGradeLevel;
        this.otherStar = otherStar;
        this.otherSex = otherSex;
        this.title = title;
        this.content = content;
        this.unread = unread;
        this.type = type;
        this.time = time;
        this.orderJump = orderJump;
        this.orderType = orderType;
        this.sTime = sTime;
        this.isType = isType;
    }

    public ChatListInfo() {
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

    public long getOtherIdx() {
        return this.otherIdx;
    }

    public void setOtherIdx(long otherIdx) {
        this.otherIdx = otherIdx;
    }

    public String getOtherHead() {
        return this.otherHead == null ? "" : otherHead;
    }

    public void setOtherHead(String otherHead) {
        this.otherHead = otherHead;
    }

    public long getOtherLevel() {
        return this.otherLevel;
    }

    public void setOtherLevel(long otherLevel) {
        this.otherLevel = otherLevel;
    }

    public long getOtherSex() {
        return this.otherSex;
    }

    public void setOtherSex(long otherSex) {
        this.otherSex = otherSex;
    }

    public String getTitle() {
        return this.title == null ? "" : this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content == null ? "" : this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUnread() {
        return this.unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public long getType() {
        return this.type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getOtherGradeLevel() {
        return this.otherGradeLevel;
    }

    public void setOtherGradeLevel(long otherGradeLevel) {
        this.otherGradeLevel = otherGradeLevel;
    }

    public long getOtherStar() {
        return this.otherStar;
    }

    public void setOtherStar(long otherStar) {
        this.otherStar = otherStar;
    }

    public Long getOrderJump() {
        return orderJump;
    }

    public void setOrderJump(Long orderJump) {
        this.orderJump = orderJump;
    }

    public Long getOrderType() {
        return orderType;
    }

    public void setOrderType(Long orderType) {
        this.orderType = orderType;
    }

    public int getIsType() {
        return this.isType;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }

    /**
     * Called by the adapter for each row; a row whose isType was never set returns LIST_DATA
     * because the int defaults to 0.
     */
    @Override
    public int getItemType() {
        if (this.isType == 0) {
            return LIST_DATA;
        } else {
            return HEAD_DATA;
        }
    }

    /**
     * Overload of setTime(long): a String argument lands in sTime, not in time, doing the same as
     * setSTime; a null literal also resolves here since it cannot become a long.
     */
    public void setTime(String sTime) {
        this.sTime = sTime;
    }

    public String getSTime() {
        return this.sTime;
    }

    public void setSTime(String sTime) {
        this.sTime = sTime;
    }
}
