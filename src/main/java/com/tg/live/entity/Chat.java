/*
 * Holds one chat message as a mutable bean, filled by whichever constructor matches its source: a
 * welcome message, a little-endian byte buffer, a JSON string, a socket ChatMessage, either gift
 * type, or an IM ChatDetailInfo. Each constructor sets only its own subset of fields, and the rest
 * keep Java defaults (0, false, null). The badge getters such as getIsPaymedel read from the
 * attached Emoji whenever the isEmoji flag is true. The flag setEmoji(boolean) and the object
 * setEmoji(Emoji) must therefore be set together. voiceSystemMessage can later overwrite content
 * and flags on an existing instance.
 */
package com.tg.live.entity;

import com.alibaba.fastjson.JSONObject;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.util.ByteUtils;

import java.io.Serializable;

public class Chat implements Serializable {
  private int fromUserIdx;
  private String fromUserName;
  private int fromLevel;
  private int fromGrandLevel;
  private int toUserIdx;
  private String toUserName;
  private String content;
  private int type;
  private boolean isSystemMsg;
  private boolean isAdBarrage;
  private boolean isPublicChat;
  private boolean isGiftMsg;
  private int giftId;
  private int giftCount;
  private int giftType;
  private boolean isLikeMsg;
  private long time;
  private int unreadCount;
  private String fromHead;
  private String toHead;
  private int fromSex;
  private int toSex;
  private int toLevel;
  private boolean isUserEnterMsg;
  private boolean isRewardMsg;
  private boolean redPacket;
  private int redPacketIndex;
  private boolean isEmoji;
  private boolean isTopic;
  private boolean isKickOut;
  private boolean isNewAttend;
  private boolean isShareCash;
  /**
   * Consulted only by the badge getters, and only while isEmoji is true; it stays null unless
   * setEmoji(Emoji) is called.
   */
  private Emoji mEmoji;
  private int paymedel;
  private int nShortIdx;
  private int nMoonMedal;
  private int nActivMedal;
  private int nShortLevel;
  private String url;

  public boolean isActivityMsg() {
    return isActivityMsg;
  }

  public void setActivityMsg(boolean activityMsg) {
    isActivityMsg = activityMsg;
  }

  private boolean isActivityMsg;

  public boolean isSystemProperty() {
    return isSystemProperty;
  }

  public void setSystemProperty(boolean systemProperty) {
    isSystemProperty = systemProperty;
  }

  private boolean isSystemProperty;

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public boolean isShareCash() {
    return isShareCash;
  }

  public void setShareCash(boolean shareCash) {
    isShareCash = shareCash;
  }

  public boolean isAdBarrage() {
    return isAdBarrage;
  }

  public void setAdBarrage(boolean adBarrage) {
    isAdBarrage = adBarrage;
  }


  public boolean isEnterForYou() {
    return isEnterForYou;
  }

  public void setEnterForYou(boolean enterForYou) {
    isEnterForYou = enterForYou;
  }

  private boolean isEnterForYou;
  private boolean isSysLucky;

  public boolean isSysLucky() {
    return isSysLucky;
  }

  public void setSysLucky(boolean sysLucky) {
    isSysLucky = sysLucky;
  }

  public boolean isPcChat() {
    return isPcChat;
  }

  public void setPcChat(boolean pcChat) {
    isPcChat = pcChat;
  }

  private boolean isPcChat;

  public int getFromUserIdx() {
    return fromUserIdx;
  }

  public void setFromUserIdx(int fromUserIdx) {
    this.fromUserIdx = fromUserIdx;
  }

  public String getFromUserName() {
    return fromUserName;
  }

  public void setFromUserName(String fromUserName) {
    this.fromUserName = fromUserName;
  }

  public int getToUserIdx() {
    return toUserIdx;
  }

  public void setToUserIdx(int toUserIdx) {
    this.toUserIdx = toUserIdx;
  }

  public String getToUserName() {
    return toUserName;
  }

  public void setToUserName(String toUserName) {
    this.toUserName = toUserName;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public boolean isSystemMsg() {
    return isSystemMsg;
  }

  public void setSystemMsg(boolean systemMsg) {
    isSystemMsg = systemMsg;
  }

  public boolean isPublicChat() {
    return isPublicChat;
  }

  public void setPublicChat(boolean publicChat) {
    isPublicChat = publicChat;
  }

  public boolean isGiftMsg() {
    return isGiftMsg;
  }

  public void setGiftMsg(boolean giftMsg) {
    isGiftMsg = giftMsg;
  }

  public int getGiftId() {
    return giftId;
  }

  public void setGiftId(int giftId) {
    this.giftId = giftId;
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

  public int getGiftCount() {
    return giftCount;
  }

  public void setGiftCount(int giftCount) {
    this.giftCount = giftCount;
  }

  public boolean isLikeMsg() {
    return isLikeMsg;
  }

  public void setLikeMsg(boolean likeMsg) {
    isLikeMsg = likeMsg;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public int getUnreadCount() {
    return unreadCount;
  }

  public void setUnreadCount(int unreadCount) {
    this.unreadCount = unreadCount;
  }

  public String getFromHead() {
    return fromHead;
  }

  public void setFromHead(String fromHead) {
    this.fromHead = fromHead;
  }

  public String getToHead() {
    return toHead;
  }

  public void setToHead(String toHead) {
    this.toHead = toHead;
  }

  public int getFromSex() {
    return fromSex;
  }

  public void setFromSex(int fromSex) {
    this.fromSex = fromSex;
  }

  public int getToLevel() {
    return toLevel;
  }

  public void setToLevel(int toLevel) {
    this.toLevel = toLevel;
  }

  public int getToSex() {
    return toSex;
  }

  public void setToSex(int toSex) {
    this.toSex = toSex;
  }

  public boolean isUserEnterMsg() {
    return isUserEnterMsg;
  }

  public void setUserEnterMsg(boolean userEnterMsg) {
    isUserEnterMsg = userEnterMsg;
  }

  public boolean isRewardMsg() {
    return isRewardMsg;
  }

  public void setRewardMsg(boolean rewardMsg) {
    isRewardMsg = rewardMsg;
  }

  public boolean isRedPacket() {
    return redPacket;
  }

  public void setRedPacket(boolean redPacket) {
    this.redPacket = redPacket;
  }

  public int getRedPacketIndex() {
    return redPacketIndex;
  }

  public void setRedPacketIndex(int redPacketIndex) {
    this.redPacketIndex = redPacketIndex;
  }

  public boolean isEmoji() {
    return isEmoji;
  }

  public void setEmoji(boolean emoji) {
    isEmoji = emoji;
  }

  public boolean isTopic() {
    return isTopic;
  }

  public void setTopic(boolean topic) {
    isTopic = topic;
  }

  public Emoji getEmoji() {
    return mEmoji;
  }

  public void setEmoji(Emoji emoji) {
    mEmoji = emoji;
  }

  public boolean isKickOut() {
    return isKickOut;
  }

  public void setKickOut(boolean kickOut) {
    isKickOut = kickOut;
  }

  public boolean isNewAttend() {
    return isNewAttend;
  }

  public void setNewAttend(boolean newAttend) {
    isNewAttend = newAttend;
  }

  public int getJumpType() {
    return jumpType;
  }

  public void setJumpType(int jumpType) {
    this.jumpType = jumpType;
  }

  private int jumpType;

  public String getJumpUrl() {
    return jumpUrl;
  }

  public void setJumpUrl(String jumpUrl) {
    this.jumpUrl = jumpUrl;
  }

  private String jumpUrl;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  private String title;

  /**
   * Compared by isNewRoom; it defaults to 0 until setSystemChatId runs.
   */
  private int systemChatId;

  public int getCarID() {
    return carID;
  }

  public void setCarID(int carID) {
    this.carID = carID;
  }

  private int carID;

  public Chat() {
  }

  public Chat(WelcomeMsg msg) {
    fromUserIdx = msg.getAnchoridx();
    toUserIdx = msg.getUseridx();
    fromUserName = msg.getFromName();
    toUserName = msg.getToName();
    content = "@你," + msg.getwMsg();
    isPublicChat = true;
  }

  /**
   * The buffer layout is the sender index at bytes 0-3, the recipient at 4-7 and the type at 8-11,
   * all little-endian, with the remainder decoded as text. A 20-byte buffer yields 8 bytes of
   * content, and the layout assumes at least 12 bytes.
   */
  public Chat(byte[] buffer) {
    fromUserIdx = ByteUtils.readIntLE(buffer, 0);
    toUserIdx = ByteUtils.readIntLE(buffer, 4);
    type = ByteUtils.readIntLE(buffer, 8);
    content = ByteUtils.decodeString(buffer, 12, buffer.length - 12);
  }

  public Chat(String jsonContent) {
    // Index fields and the medal and number flags use getIntValue(); the JSON
    // keys must match what the sender writes.
    JSONObject parser = JSONObject.parseObject(jsonContent);
    fromUserIdx = parser.getIntValue("fromIdx");
    toUserIdx = parser.getIntValue("toIdx");
    type = parser.getIntValue("msgType");
    content = parser.getString("content");
    // nActivMedal is not read from this JSON, so for non-emoji chats built here getIsActivityCard
    // stays false until setnActivMedal is called. Missing keys give 0 through getIntValue.
    paymedel = parser.getIntValue("nPayMedel");
    nShortIdx = parser.getIntValue("nShortIdx");
    nMoonMedal = parser.getIntValue("nMoonMedal");
    nShortLevel = parser.getIntValue("nShortLevel");
  }

  /**
   * isPrivate selects type 1 with isPublicChat false; otherwise type 0 with isPublicChat true.
   * Sender and recipient are copied as given either way.
   */
  public Chat(ChatMessage chatMessage, boolean isPrivate) {
    fromUserIdx = chatMessage.fromIdx;
    fromUserName = chatMessage.fromName;
    toUserIdx = chatMessage.toIdx;
    toUserName = chatMessage.toName;
    content = chatMessage.text;
    if (isPrivate) {
      type = 1;
      isPublicChat = false;
    } else {
      type = 0;
      isPublicChat = true;
    }
  }

  /**
   * Marks the chat as a gift message and takes giftType from the SVGA gift's own gift type.
   */
  public Chat(SVGAGift gift) {
    fromUserIdx = gift.getFromIdx();
    fromUserName = gift.getFromName();
    fromLevel = gift.getFromLevel();
    fromGrandLevel = gift.getFromGrandLevel();
    toUserIdx = gift.getToIdx();
    toUserName = gift.getToName();
    giftId = gift.getId();
    giftCount = gift.getCount();
    isGiftMsg = true;
    giftType = gift.getGiftType();
  }

  /**
   * Same mapping as the SVGAGift constructor, except giftType comes from gift.getFrom().
   */
  public Chat(Gift gift) {
    fromUserIdx = gift.getFromUserIdx();
    fromUserName = gift.getFromName();
    fromLevel = gift.getFromLevel();
    fromGrandLevel = gift.getFromGrandLevel();
    toUserIdx = gift.getToUserIdx();
    toUserName = gift.getToName();
    giftId = gift.getGiftId();
    giftCount = gift.getCount();
    giftType = gift.getFrom();
    isGiftMsg = true;
  }

  /**
   * Sets type 1 like a private chat and fills both sender and recipient profiles, including the
   * star values, which only this constructor sets. Numeric values are narrowed to int by cast, and
   * time is taken from getTimeRubs.
   */
  public Chat(ChatDetailInfo info) {
    type = 1;
    fromUserIdx = (int) info.getFromIdx();
    fromUserName = info.getFromNickname();
    fromLevel = (int) info.getFromLevel();
    fromGrandLevel = (int) info.getFromGradeLevel();
    fromHead = info.getFromPhoto();
    fromSex = (int) info.getFromSex();
    fromstart = (int) info.getFromStar();
    toUserIdx = (int) info.getToIdx();
    toUserName = info.getToNickname();
    toLevel = (int) info.getToLevel();
    toHead = info.getToPhoto();
    toSex = (int) info.getToSex();
    tostart = (int) info.getToStar();
    content = info.getContent();
    time = info.getTimeRubs();
    toGrandLevel = (int) info.getToGradeLevel();
    jumpType = info.getJumpType();
    jumpUrl = info.getJumpUrl();
    title = info.getTitle();
    carID = info.getCarID();
  }

  /**
   * Returns true when idx differs from the stored systemChatId. With systemChatId 5, idx 5 gives
   * false and idx 6 gives true; before any setSystemChatId call, every nonzero idx counts as new.
   */
  public boolean isNewRoom(int idx) {
    return systemChatId != idx;
  }

  public void setSystemChatId(int systemChatId) {
    this.systemChatId = systemChatId;
  }

  /**
   * Reads a little-endian int code at byte 0. Code 100 sets isSystemMsg, and 98 sets both
   * isSystemMsg and isKickOut. Any other code leaves both flags as they were, since they are not
   * reset here. Content is always replaced by the text from byte 4 onward.
   */
  public void voiceSystemMessage(byte[] buffer) {
    int iRet = ByteUtils.readIntLE(buffer, 0);
    if (iRet == 100 || iRet == 98) {
      isSystemMsg = true;
      isKickOut = iRet == 98;
    }
    this.content = ByteUtils.decodeString(buffer, 4, buffer.length - 4);
  }

  public int getGiftType() {
    return giftType;
  }

  public void setGiftType(int giftType) {
    this.giftType = giftType;
  }

  public void setPaymedel(int paymedel) {
    this.paymedel = paymedel;
  }

  /**
   * True only when the chosen value is exactly 1, so a value of 2 gives false. When isEmoji is
   * true, mEmoji must be non-null.
   */
  public boolean getIsPaymedel() {
    int pay = isEmoji() ? mEmoji.getPaymedel() : paymedel;
    return pay == 1;
  }

  public boolean getIsMountCard() {
    int pay = isEmoji() ? mEmoji.getnMoonMedal() : nMoonMedal;
    return pay == 1;
  }

  public boolean getIsSpecialNum() {
    // The ternary binds as isEmoji ? emoji result : (nShortIdx > 0), and both branches mean "short
    // index is positive". This getter reads the isEmoji field directly, while its neighbours call
    // isEmoji().
    return isEmoji ? mEmoji.getnShortIdx() : nShortIdx > 0;
  }

  public void setnShortIdx(int nShortIdx) {
    this.nShortIdx = nShortIdx;
  }

  public int getToGrandLevel() {
    return toGrandLevel;
  }

  public void setToGrandLevel(int toGrandLevel) {
    this.toGrandLevel = toGrandLevel;
  }

  private int toGrandLevel;

  public int getFromstart() {
    return fromstart;
  }

  public void setFromstart(int fromstart) {
    this.fromstart = fromstart;
  }

  public int getTostart() {
    return tostart;
  }

  public void setTostart(int tostart) {
    this.tostart = tostart;
  }

  /**
   * Set only by the ChatDetailInfo constructor or setFromstart; tostart below follows the same
   * rule.
   */
  private int fromstart;

  private int tostart;

  public int getnActivMedal() {
    return nActivMedal;
  }

  public void setnActivMedal(int nActivMedal) {
    this.nActivMedal = nActivMedal;
  }

  /**
   * Same pattern as getIsPaymedel, but the Emoji side is read from nActivityMedal; true only for
   * exactly 1.
   */
  public boolean getIsActivityCard() {
    int active = isEmoji() ? mEmoji.getnActivityMedal() : nActivMedal;
    return active == 1;
  }

  public int getnMoonMedal() {
    return nMoonMedal;
  }

  public void setnMoonMedal(int nMoonMedal) {
    this.nMoonMedal = nMoonMedal;
  }

  public int getnShortLevel() {
    return nShortLevel;
  }

  public void setnShortLevel(int nShortLevel) {
    this.nShortLevel = nShortLevel;
  }
}
