/*
 * Holds one floating advertisement record: its image and link addresses, title, sort position,
 * validity window, display limits and sharing text. Each value sits in a private field with its
 * own getter and setter. Nothing here parses the time strings, checks the limits or applies the
 * sort order; callers read the values and act on them.
 */
package com.tg.live.entity;

public class FloatingADInfo {
    private int picId; //广告ID
    private String picTitle; //标题
    private String linkAddr; //链接pic对应的链接地址外网
    private String picAddr; //广告图片地址外网
    private int sortId; //排列顺序
    /**
     * Start, end and record times are kept as Strings exactly as received, so comparing or
     * ordering them needs parsing first.
     */
    private String startTime;  //有效开始时间
    private String endTime; //有效结束时间
    private String recordTime;  //插入记录时间
    private String headPicAddr; //弹出头像
    /**
     * showPackage and isEnable are ints rather than booleans; their values are stored as given,
     * with no mapping to true or false here.
     */
    private int showPackage;    //是否显示背包
    /**
     * The display time slot is also a String, with no format enforced by this class.
     */
    private String timeSlot;    //现实的时间段
    /**
     * The vip and level limits are ints, while packagelimit and cityHide are Strings; no format is
     * assumed for either string.
     */
    private int viplimit;   //限制vip
    private int levellimit; //限制等级
    private int isEnable;  //面板显示是否显示
    private String packagelimit;  //背包限制
    private String cityHide;  //城市屏蔽
    private String shareDesc;  //广告描述，用于分享

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public String getLinkAddr() {
        return linkAddr;
    }

    public void setLinkAddr(String linkAddr) {
        this.linkAddr = linkAddr;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getHeadPicAddr() {
        return headPicAddr;
    }

    public void setHeadPicAddr(String headPicAddr) {
        this.headPicAddr = headPicAddr;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getShowPackage() {
        return showPackage;
    }

    public void setShowPackage(int showPackage) {
        this.showPackage = showPackage;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public int getViplimit() {
        return viplimit;
    }

    public void setViplimit(int viplimit) {
        this.viplimit = viplimit;
    }

    public int getLevellimit() {
        return levellimit;
    }

    public void setLevellimit(int levellimit) {
        this.levellimit = levellimit;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getPackagelimit() {
        return packagelimit;
    }

    public void setPackagelimit(String packagelimit) {
        this.packagelimit = packagelimit;
    }

    public String getCityHide() {
        return cityHide;
    }

    public void setCityHide(String cityHide) {
        this.cityHide = cityHide;
    }
}
