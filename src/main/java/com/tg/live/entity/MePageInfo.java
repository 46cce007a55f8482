/*
 * Row model for a multi-type list adapter. getItemType returns itemType, which picks the row view,
 * and layoutType is stored separately. Most constructors fix the item type by their parameter
 * shape: a boolean gives ME_TYPE_QUIET, a RankHeadPhoto gives ME_FANS, an extra int introduce
 * gives ME_RECRUIT, and String arguments give ME_TYPE_NORMAL with the texts kept in msgTitle and
 * msgHead.
 */
package com.tg.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MePageInfo implements MultiItemEntity {

    /**
     * These codes and POPULAR_WORD share one value space. Two entries with equal values would be
     * treated as the same item type.
     */
    public final static int ME_TYPE_WALLET = 0;
    public final static int ME_TYPE_NORMAL = 1;
    public final static int ME_TYPE_QUIET = 2;
    public final static int EMPTY = 3;
    public final static int ME_MANAGER = 19;
    public final static int ME_FANS = 17;
    public final static int ME_WALLET = 18;
    public final static int ME_CUSTOMER = 25;
    public final static int ME_GAME = 20;
    public final static int ME_EARNINGS = 33;
    public final static int ME_SET = 34;
    public final static int ME_VIP_CAR = 35;
    public final static int ME_RECRUIT = 36;
    public final static int ME_ADVICE = 37;
    public final static int ME_BEAUTY_NUM = 38;
    public final static int ME_VIP = 39;
    public final static int ME_LIVE = 40;
    public final static int ME_RECHARGE_MISSION = 41;

    public final static int POPULAR_WORD = 21;

    private int itemType;

    /**
     * 记录显示全部布局的种类
     */
    private int layoutType;

    /**
     * title, headUrl, object and introduce hold int values, not text. The String constructor
     * stores its texts in msgTitle and msgHead instead.
     */
    private int title;

    private int object;

    private int introduce;

    private int headUrl;

    private boolean isQuiet;

    private RankHeadPhoto rankHeadPhotos;

    private String msgTitle;

    private String msgHead;

    /**
     * Both codes get the same value, so new MePageInfo(EMPTY) gives 3 for itemType and for
     * layoutType.
     */
    public MePageInfo(int itemType) {
        this.itemType = itemType;
        this.layoutType = itemType;
    }

    /**
     * Lets the caller choose itemType freely and is the only constructor that sets object.
     * layoutType comes first in the parameter list, before itemType.
     */
    public MePageInfo(int layoutType, int itemType, int headUrl, int title, int object) {
        this.itemType = itemType;
        this.layoutType = layoutType;
        this.title = title;
        this.headUrl = headUrl;
        this.object = object;
    }

    public MePageInfo(int layoutType, int headUrl, int title, boolean isQuiet) {
        this.itemType = ME_TYPE_QUIET;
        this.layoutType = layoutType;
        this.title = title;
        this.isQuiet = isQuiet;
        this.headUrl = headUrl;
    }

    /**
     * layoutType stays 0 here, so an empty row reports itemType 3 but layoutType 0, the same value
     * as ME_TYPE_WALLET.
     */
    public MePageInfo() {
        this.itemType = EMPTY;
    }

    public MePageInfo(int layoutType, int headUrl, int title, RankHeadPhoto rankHeadPhotos) {
        this.rankHeadPhotos = rankHeadPhotos;
        this.itemType = ME_FANS;
        this.layoutType = layoutType;
        this.title = title;
        this.headUrl = headUrl;
    }

    public MePageInfo(int layoutType, int headUrl, int title) {
        this.itemType = ME_TYPE_NORMAL;
        this.layoutType = layoutType;
        this.title = title;
        this.headUrl = headUrl;
    }

    /**
     * Overloads are chosen by parameter types: three ints give ME_TYPE_NORMAL, a fourth int gives
     * ME_RECRUIT, and a fourth boolean gives ME_TYPE_QUIET.
     */
    public MePageInfo(int layoutType, int headUrl, int title,int introduce) {
        this.itemType = ME_RECRUIT;
        this.layoutType = layoutType;
        this.title = title;
        this.headUrl = headUrl;
        this.introduce = introduce;
    }

    public MePageInfo(int layoutType, String headUrl, String title) {
        this.itemType = ME_TYPE_NORMAL;
        this.layoutType = layoutType;
        this.msgTitle = title;
        this.msgHead = headUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
    }


    public boolean isQuiet() {
        return isQuiet;
    }

    public void setQuiet(boolean quiet) {
        isQuiet = quiet;
    }

    public int getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(int headUrl) {
        this.headUrl = headUrl;
    }

    public RankHeadPhoto getRankHeadPhotos() {
        return rankHeadPhotos;
    }

    public void setRankHeadPhotos(RankHeadPhoto rankHeadPhotos) {
        this.rankHeadPhotos = rankHeadPhotos;
    }
    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgHead() {
        return msgHead;
    }

    public void setMsgHead(String msgHead) {
        this.msgHead = msgHead;
    }
}
