/*
 * Models one gift, both as a catalog entry and as a sent event, filled by whichever constructor or
 * setter matches its source: fixed-offset little-endian byte buffers, a packaged-gift use, a
 * unique property, a PropertyInfo catalog item, or voice-room JSON and package data that list
 * several receivers. Gson maps the annotated fields from catalog JSON. Sender index, receiver
 * index and gift id together form the identity used by equals, isSameGift and getGiftKey.
 * mergeGift folds a matching gift into this one by adding counts and merging lucky-win records.
 * Gift id ranges decide which playback kind applies.
 */
package com.tg.live.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tg.live.util.ByteUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gift implements Serializable, Cloneable {

    @SerializedName("giftid")
    private int giftId;

    /**
     * Set to the same value as giftId by setPropertyInfo; otherwise it keeps its JSON or default
     * value.
     */
    private int propertyId;

    @SerializedName("pid_m")
    private int tabId;

    @SerializedName("sortid_m")
    private int sort;

    //礼物名称
    @SerializedName("Name")
    private String name;

    //礼物显示位置
    public GiftArrayIndex ShowPos;

    //礼物资源json长度（字节）
    public int nJsonLen;

    private int isuse;

    @SerializedName("smallimg")
    private String smallImg;

    //价格
    private int price;

    private String unit;

    private String icon;

    @SerializedName("hoticon")
    private String hotIcon;

    //礼物赠送的数量
    private int count;

    private String content;

    private int funtype;

    private int level;

    //是否选定
    private boolean isSelect;

    //自动选定
    private boolean autoSelect;

    private int fromSex;

    private int fromUserIdx;

    private int toUserIdx;

    private String headUrl;

    private String fromName;

    private String toName;

    private String toHeadUrl;

    //上次显示时间
    private long lastShowTime;

    //起始数量
    private int startNum;

    //最终返回数量
    private int endNum;

    /**
     * Set to 1 by the PackageGiftUse, UniqueProperty and PropertyInfo paths; the byte and
     * voice-room paths leave it as it was.
     */
    private int from;

    private int fromGrandLevel;

    private int fromLevel;

    private int levelType;

    private int shortLevel;

    /**
     * Filled as 5 or 6 by the single-argument byte constructor, as 0 by propertyGift, and from the
     * source value by setPropertyInfo and voiceGift.
     */
    private int bigGiftType;

    //幸运礼物中奖显示列表
    private List<LuckyWin> luckyWinList;

    public Gift() {
    }

    /**
     * 从字节数据和显示位置json解析
     */
    public Gift(byte[] data, String json) {
        // Expects at least 20 bytes: five little-endian ints at offsets 0, 4, 8, 12 and 16. The
        // length read at 16 is only stored; the json argument is parsed separately into ShowPos by
        // Gson.
        fromUserIdx = ByteUtils.readIntLE(data, 0);
        toUserIdx = ByteUtils.readIntLE(data, 4);
        giftId = ByteUtils.readIntLE(data, 8);
        count = ByteUtils.readIntLE(data, 12);
        nJsonLen = ByteUtils.readIntLE(data, 16);
        ShowPos = new Gson().fromJson(json, GiftArrayIndex.class);
    }

    /**
     * 从字节数据解析
     */
    public Gift(byte[] data) {
        // Fixed layout of at least 636 bytes: ints at 0, 4, 8 and 12, text fields of 50, 50, 256
        // and 256 bytes starting at 16, 66, 116 and 372, then ints at 628 and 632. Each text
        // offset is the previous offset plus its width, e.g. 16 + 50 = 66 and 372 + 256 = 628.
        giftId = ByteUtils.readIntLE(data, 0);
        // Only a zero flag maps to 5; any nonzero value maps to 6.
        bigGiftType = ByteUtils.readIntLE(data, 4) == 0 ? 5 : 6;
        fromUserIdx = ByteUtils.readIntLE(data, 8);
        toUserIdx = ByteUtils.readIntLE(data, 12);
        fromName = ByteUtils.decodeString(data, 16, 50);
        toName = ByteUtils.decodeString(data, 66, 50);
        headUrl = ByteUtils.decodeString(data, 116, 256);
        toHeadUrl = ByteUtils.decodeString(data, 372, 256);
        fromLevel = ByteUtils.readIntLE(data, 628);
        fromGrandLevel = ByteUtils.readIntLE(data, 632);
        // This layout carries no quantity, so each such event counts as one.
        count = 1;
    }

    public Gift(PackageGiftUse packageGiftUse){
        // Sender, receiver, id and quantity come from the package use; names, heads and catalog
        // fields stay unset.
        giftId = packageGiftUse.getIndex();
        count = packageGiftUse.getNum();
        fromUserIdx = packageGiftUse.getFromidx();
        toUserIdx = packageGiftUse.getToidx();
        unit = "个";
        from = 1;
    }

    public Gift(UniqueProperty uniqueProperty){
        giftId = uniqueProperty.getnItemIndex();
        fromUserIdx = uniqueProperty.getnFromUserID();
        toUserIdx = uniqueProperty.getnToUserID();
        fromName = uniqueProperty.getSzUserName();
        toName = uniqueProperty.getSzRecUserName();
        headUrl = uniqueProperty.getSzFromHead();
        count = uniqueProperty.getnNum();
        // Receiver head is set to an empty string rather than left null.
        toHeadUrl = "";
        unit = "个";
        from = 1;
        fromGrandLevel=uniqueProperty.getnFromGrade();//送礼人的称号等级
        fromLevel=uniqueProperty.getnFromLevel();//送礼人的成员等级
        fromSex = uniqueProperty.getnFromSex();//送礼人的性别
    }

    public Gift(PropertyInfo propertyInfo){
        setPropertyInfo(propertyInfo);
    }

    /**
     * Copies catalog fields from PropertyInfo, writing the gift id into both giftId and
     * propertyId. Sender, receiver and count are not touched, so calling it on a sent gift keeps
     * who sent it and how many.
     */
    public void setPropertyInfo(PropertyInfo propertyInfo) {
        giftId = propertyInfo.getGiftid();
        propertyId = propertyInfo.getGiftid();
        bigGiftType = propertyInfo.getGifttype();
        smallImg = propertyInfo.getSmallimg();
        funtype = propertyInfo.getFuntype();
        content = propertyInfo.getContent();
        level = propertyInfo.getLevel();
        price = propertyInfo.getPrice();
        icon = propertyInfo.getIcon();
        hotIcon = propertyInfo.getHoticon();
        unit = propertyInfo.getUnit();
        giftCartoon = propertyInfo.getSvga();
        webpIcon = propertyInfo.getWebpIcon();
        name = propertyInfo.getName();
        surplusNum = propertyInfo.getSurplusNum();
        from = 1;
    }

    /**
     * 语音房间送礼
     */
    public void voiceGift(JSONObject jsonObject){
        // Each call replaces the receiver list, so a second call discards receivers from an
        // earlier one.
        toUseList = new ArrayList<>();

        // getIntValue yields 0 for a missing key, but a missing toUser array leaves array null and
        // the loop fails, so that key is required.
        fromUserIdx = jsonObject.getIntValue("fromIdx");
        giftId = jsonObject.getIntValue("giftId");
        bigGiftType = jsonObject.getIntValue("giftType");
        JSONArray array = jsonObject.getJSONArray("toUser");
        for(int i=0;i<array.size();i++){
            JSONObject toUserObject = array.getJSONObject(i);
            int toUseIdx = toUserObject.getIntValue("uIdx");
            int toUseNum = toUserObject.getIntValue("num");
            int toUseCash = toUserObject.getIntValue("addCash");
            // One VoiceGiftUser per receiver entry, holding its index, quantity and added cash,
            // kept in array order.
            VoiceGiftUser voiceGiftUser = new VoiceGiftUser(toUseIdx,toUseNum,toUseCash);
            toUseList.add(voiceGiftUser);
        }
    }

    /**
     * 语音房间使用背包
     * @param voiceGiftUse
     */
    public void propertyGift(PackageVoiceGiftUse voiceGiftUse){
        toUseList = new ArrayList<>();

        fromUserIdx = voiceGiftUse.getNFromidx();
        giftId = voiceGiftUse.getNIndex();
        // A package use is always stored with gift type 0.
        bigGiftType = 0;

        for(int i= 0;i< voiceGiftUse.getNToUser().size();i++){
            PackageVoiceGiftUse.NToUserBean toUserBean = voiceGiftUse.getNToUser().get(i);
            int toUseIdx = toUserBean.getUseridx();
            int toUseNum = toUserBean.getNum();
            int toUseCash = toUserBean.getCash();
            VoiceGiftUser voiceGiftUser = new VoiceGiftUser(toUseIdx,toUseNum,toUseCash);
            toUseList.add(voiceGiftUser);
        }
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public int getFuntype() {
        return funtype;
    }

    public int getSort() {
        return sort;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public int getLevel() {
        return level;
    }

    public int getIsuse() {
        return isuse;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public boolean isDrawGift() {
        return getTabId() == 6;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public String getHotIcon() {
        return hotIcon;
    }

    public void setHotIcon(String hotIcon) {
        this.hotIcon = hotIcon;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getBigGiftType() {
        return bigGiftType;
    }

    public List<LuckyWin> getLuckyWinList() {
        // Created lazily, so callers such as mergeGift always get a list, never null.
        if(luckyWinList == null) luckyWinList = new ArrayList<>();
        return luckyWinList;
    }

    public void setLuckyWinList(List<LuckyWin> luckyWinList) {
        this.luckyWinList = luckyWinList;
    }

    public String getGiftKey(){
        // Joins the three numbers as decimal text with no separator: sender 12, receiver 3 and
        // gift 45 give "12345".
        return String.valueOf(fromUserIdx) + String.valueOf(toUserIdx) + giftId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isSameGift(Gift other) {
        // Same identity rule as equals, but typed and with an explicit null check.
        return other != null && fromUserIdx == other.getFromUserIdx() && toUserIdx == other.getToUserIdx() && giftId == other.getGiftId();
    }

    /**
     * other must be non-null and is expected to match by isSameGift. Its count is added to both
     * count and endNum: with counts 3 and 2, count goes from 3 to 5 and endNum grows by 2.
     */
    public void mergeGift(Gift other) {
        count += other.getCount();
        endNum += other.getCount();
        addWins(other.getLuckyWinList());
    }

    /*
     * 依次合并中奖记录，合并规则：
     * 两条都小于500且相加达到500时另起一条，否则累加到最后一条
     */
    public void addWins(List<LuckyWin> otherWins) {
        // Records taken from otherWins are the same objects, not copies, so later merges may
        // change their win counts in place.
        if(luckyWinList == null) luckyWinList = new ArrayList<>();
        // With no records yet, all incoming records are taken as they are.
        if(luckyWinList.size() == 0) luckyWinList.addAll(otherWins);
        else {
            LuckyWin luckyWin = luckyWinList.get(luckyWinList.size() - 1);
            for (LuckyWin other : otherWins) {
                // Example: last record 300 and incoming 150, 100, 400 give 450 (sum below 500),
                // then a new record 100 (450 + 100 reaches 500), then a new record 400 (100 + 400
                // = 500). A last record already at or above 500 keeps absorbing, e.g. 600 + 50 =
                // 650.
                if(luckyWin.getWinCount() < 500 && other.getWinCount() < 500 && luckyWin.getWinCount() + other.getWinCount() >= 500) {
                    luckyWinList.add(other);
                    luckyWin = other;
                    continue;
                }
                luckyWin.setWinCount(luckyWin.getWinCount() + other.getWinCount());
            }
        }
    }
    /**
     * 判断是否是COCOS播放的礼物
     * @return
     */
    public boolean isCocosGift(){
        // Ids 500 through 589 inclusive; 501 falls inside, so a UFO gift is also a Cocos gift.
        return giftId >= 500 && giftId < 590;
    }

    public boolean isRedRainGift(){
        return giftId == 2500;
    }

    public boolean isNormalGift(){
        // Example: 550 and 2500 are not normal gifts; 101 is.
        return !isCocosGift()&&!isRedRainGift();
    }

    public boolean is1V1Gift(){
        // Excludes only 501, 101 and 2500, so other Cocos ids such as 550 still count as 1V1
        // gifts.
        return !isUfoGift()&&!isChequeGift()&&!isRedRainGift();
    }

    public boolean isUfoGift(){
        return giftId == 501;
    }

    public boolean isChequeGift(){
        return giftId == 101;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    private String webpIcon;

    //剩余数量
    private int surplusNum;

    //语音房间送礼
    private List<VoiceGiftUser> toUseList;

    private String giftCartoon;

    public String getGiftCartoon() {
        return giftCartoon;
    }

    public void setGiftCartoon(String giftCartoon) {
        this.giftCartoon = giftCartoon;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public void setWebpIcon(String webpIcon) {
        this.webpIcon = webpIcon;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    @Override
    public boolean equals(Object obj) {
        // Only sender, receiver and gift id are compared, so gifts differing in count, names or
        // win records are equal.
        if (obj != null && obj instanceof  Gift) {
            Gift gift = (Gift) obj;
            return this.fromUserIdx == gift.getFromUserIdx() && this.toUserIdx == gift.getToUserIdx() && this.giftId == gift.getGiftId();
        }
        return false;
    }

    @Override
    public Object clone() {
        // super.clone copies field references, so the copy shares luckyWinList, toUseList and
        // ShowPos with the original. The catch cannot fire because the class implements Cloneable;
        // if it did, null would be returned.
        Gift gift = null;
        try {
            gift = (Gift) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return gift;
    }
    public List<VoiceGiftUser> getToUseList() {
        return toUseList;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public int getnJsonLen() {
        return nJsonLen;
    }

    public void setnJsonLen(int nJsonLen) {
        this.nJsonLen = nJsonLen;
    }

    public GiftArrayIndex getShowPos() {
        return ShowPos;
    }

    public void setShowPos(GiftArrayIndex showPos) {
        ShowPos = showPos;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }
}
