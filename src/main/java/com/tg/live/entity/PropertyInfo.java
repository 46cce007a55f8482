/*
 * Describes one gift or prop item: ids, type codes, image and icon addresses, text, level, a chest
 * count, price, flags, unit, name and a remaining count. All fields are plain values behind
 * getters and setters with no checks. The class is Serializable, so an instance can be passed
 * whole through Java serialization. Unset ints stay 0 and unset strings stay null.
 */
package com.tg.live.entity;

import java.io.Serializable;

public class PropertyInfo implements Serializable {

    private int giftid;
    private int gid;
    private int gifttype;
    private String smallimg;
    private int funtype;
    private String content;
    private int level;
    private int chestnum;
    private int price;
    private int isuse;
    private int ispresent;
    private String unit;
    /**
     * The field is capitalised as Name, while its accessors are getName/setName.
     */
    private String Name;
    private String icon;
    private String hoticon;
    private String webpIcon;
    //发送礼物动画的SVGA资源地址
    private String giftCartoon;
    /**
     * surplusNum stays 0 unless set.
     */
    private int surplusNum;

    public int getGiftid() {
        return giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getGifttype() {
        return gifttype;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public int getFuntype() {
        return funtype;
    }

    public void setFuntype(int funtype) {
        this.funtype = funtype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChestnum() {
        return chestnum;
    }

    public void setChestnum(int chestnum) {
        this.chestnum = chestnum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public int getIspresent() {
        return ispresent;
    }

    public void setIspresent(int ispresent) {
        this.ispresent = ispresent;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return Name;
    }

    /**
     * Writes the capitalised Name field directly; no lowercase name field exists.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHoticon() {
        return hoticon;
    }

    public void setHoticon(String hoticon) {
        this.hoticon = hoticon;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public void setWebpIcon(String webpIcon) {
        this.webpIcon = webpIcon;
    }

    public String getSvga() {
        return giftCartoon;
    }

    /**
     * Stores the value into giftCartoon; there is no field called svga.
     */
    public void setSvga(String svga) {
        this.giftCartoon = svga;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }
}
