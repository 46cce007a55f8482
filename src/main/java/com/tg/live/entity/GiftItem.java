/*
 * Public-field record of one gift event: sender and receiver, item index and count, combo serial
 * number and quantity sent, with no behaviour.
 */
package com.tg.live.entity;

public class GiftItem {
    public int fromUserID;     //来自哪个用户id
    public String fromUserName;
    public int level;          //来自用户的等级
    public int toUserID;
    public String toUserName;
    public String data;
    public int itemIndex;
    public int itemNum;
    public int fromType;
    public int serialNum;    //连击序号
    public int sendNum;      //送出数量
}
