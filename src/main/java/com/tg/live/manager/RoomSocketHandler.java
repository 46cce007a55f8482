/*
 * Turns decoded room-socket packets (binary structs, GB2312 or UTF-8 XML fragments, JSON strings)
 * into changes to one shared RoomInfo and the signed-in UserInfo, then tells the UI through the
 * default EventBus. Most handlers wrap their result in a RoomMessageDeliver with a numeric code
 * plus arg1, arg2 or data; a few post their own event types. RoomInfo keys users by decimal-string
 * index, so the user list must be parsed before room info, mic lists and phone-bind lists can
 * resolve anyone. Several handlers also update AppHolder cash. Two methods, sendIpInfo2 and
 * sendHornChat2, build outbound requests and hand them to BaseSocket.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.crypto.CommandParser;
import com.tg.live.entity.AdBarrage;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.ChangeMainMic;
import com.tg.live.entity.ChangeUserCDNResult;
import com.tg.live.entity.Download1V1;
import com.tg.live.entity.ForbiddenTalk;
import com.tg.live.entity.GameLucky;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.InterceptGift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.NewSystemMsg;
import com.tg.live.entity.NewVideoInfo;
import com.tg.live.entity.RedPacketRank;
import com.tg.live.entity.RedPacketRanks;
import com.tg.live.entity.RidePetInfo;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.ShareTask;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.UserEnterRoom;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VideoItem;
import com.tg.live.entity.VideoStatus;
import com.tg.live.entity.WelcomeMsg;
import com.tg.live.entity.event.EventHeadStatus;
import com.tg.live.entity.event.EventMonitor;
import com.tg.live.entity.event.EventNickStatus;
import com.tg.live.entity.event.EventRedPacket;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.AdminToUserMsg;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.KickRoomUser;
import com.tg.live.entity.socket.LuckyAllWinInfo;
import com.tg.live.entity.socket.MobileMic;
import com.tg.live.entity.socket.MobileMicDown;
import com.tg.live.entity.socket.OffLiveResponse;
import com.tg.live.entity.socket.OfflineMsgList;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.PhoneLuckyWin;
import com.tg.live.entity.socket.RedPacketResult;
import com.tg.live.entity.socket.RoomItemMulti;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.entity.socket.SendRedPacket;
import com.tg.live.entity.socket.TextTalk;
import com.tg.live.entity.socket.UnicodeTalk;
import com.tg.live.entity.socket.UserRedPacketCash;
import com.tg.live.entity.socket.UserRes;
import com.tg.live.entity.socket.UserTaskInfo;
import com.tg.live.util.ApkInstaller;
import com.tg.live.util.AppChannel;
import com.tg.live.util.ByteUtils;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.Logger;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.VideoSourceRegistry;
import com.tg.live.util.XmlParser;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ReplyMessage;
import com.tg.live.im.entity.RewardNotice;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.entity.event.ChatPrizeEvent;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.im.util.DateUtils;
import com.tg.live.third.codec.Base64Codec;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.third.codec.StringDecoder;
import com.tg.live.ui.activity.LoginActivity;
import com.zalveren.struct.StructCodec;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间消息处理器，处理来自Socket的各种房间消息
 */
public class RoomSocketHandler {

    public final Object lock = new Object();

    //Socket消息数据
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    private static RoomSocketHandler instance;
    /**
     * Static, so the static getters and the static handlers at the end of the class see the same
     * room and self user as the singleton. getInstance creates both on first use, and
     * clearRoomData only empties roomInfo's collections.
     */
    private static RoomInfo roomInfo;
    /**
     * Replaced, not mutated, when handleUserList meets the signed-in user's record, so a reference
     * taken earlier no longer receives updates.
     */
    private static UserInfo selfUser;

    /**
     * Taken once when the singleton is built and used for cash, password and resource lookups
     * throughout.
     */
    private AppHolder appHolder = AppHolder.getInstance();

    private RoomSocketHandler() {
    }

    /**
     * Double-checked creation also sets up the shared room and user objects, so getUserInfo()
     * returns null until getInstance() has been called once; getRoomInfo() calls it first.
     */
    public static RoomSocketHandler getInstance() {
        if (instance == null) {
            synchronized (RoomSocketHandler.class) {
                if (instance == null) {
                    roomInfo = new RoomInfo();
                    selfUser = new UserInfo();
                    instance = new RoomSocketHandler();
                }
            }
        }
        return instance;
    }


    public static RoomInfo getRoomInfo() {
        getInstance();
        return roomInfo;
    }

    /**
     * Does not call getInstance, so it returns null until something else has created the
     * singleton.
     */
    public static UserInfo getUserInfo() {
        return selfUser;
    }


    /**
     * 获取消息数据
     */
    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }


    /**
     * 清除房间数据
     */
    public void clearRoomData() {
        // Empties the video, mic and user collections, resets every compere slot to -1 and clears
        // the slave-anchor map. listPhoneBind, transIpListWithPort and selfUser are left as they
        // are.
        if (roomInfo.mapAllVideos.size() > 0) {
            roomInfo.mapAllVideos.clear();
        }
        if (roomInfo.listMicList.size() > 0) {
            roomInfo.listMicList.clear();
        }
        if (roomInfo.mapUserList.size() > 0) {
            roomInfo.mapUserList.clear();
        }
        if (roomInfo.compereID.length > 0) {
            Arrays.fill(roomInfo.compereID, -1);
        }
        roomInfo.slaveAnchorMap.clear();
    }

    /**
     * 解析房间信息
     * <RI>
     * <RN></RN>//房间名称 base64 gb2312编码
     * <PL>//麦序列表
     * <ID></ID>//用户ID
     * </PL>
     * <CV>//当前正在视频的主播
     * <UI>
     * <ID></ID>//主播ID
     * <PS></PS>//位置
     * <FLV></FLV>//流地址
     * <AC></AC>//亲密值
     * <VOIS></VOIS>//音频标识
     * </UI>
     * <UIEX>
     * <ID></ID>
     * <PS></PS>
     * <FLV></FLV>
     * </UIEX>
     * </CV>
     * </RI>
     */
    public void handleRoomInfo(byte[] result) {
        // A parse failure returns before any event is posted, so listeners waiting for 1127 get
        // nothing for that packet.
        XmlParser xp = new XmlParser();
        if (!xp.parseXml(result)) {
            return;
        }
        //房间信息
        xp.findNodes("//RI");
        if (xp.queryNode(false) != null) {
            try {
                // The room name arrives Base64-encoded over GB2312 bytes; a bad value is only
                // logged and the old name is kept.
                byte[] b = Base64Codec.decode(xp.getNodeValue2("RN"));
                roomInfo.setRoomName(new String(b, "GB2312"));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        //麦序列表
        xp.findNodes("//PL/ID");
        // Mic-order IDs are looked up in mapUserList, so IDs of users not yet loaded by
        // handleUserList are skipped. Entries are appended without clearing listMicList first.
        while (xp.queryNode(false) != null) {
            String userIndex = xp.getNodeValue2(".");
            UserInfo userInfo = roomInfo.mapUserList.get(userIndex);
            if (userInfo != null) {
                roomInfo.listMicList.add(userInfo);
            }
        }
        // 当前正在视频以及相应音频信息
        xp.findNodes("//CV/UI");
        // Audio flags are rebuilt from scratch for each room-info packet, so anchors missing from
        // this packet lose their flag.
        VideoSourceRegistry.flags.clear();
        while (xp.queryNode(false) != null) {
            String userIndex = xp.getNodeValue2("ID");
            // Integer.parseInt is not guarded here, so a non-numeric ID or PS throws out of the
            // method and skips the events at the end.
            int uIdx = Integer.parseInt(userIndex);
            UserInfo userInfo = roomInfo.mapUserList.get(userIndex);
            roomInfo.addAnchor(userInfo);
            // Each main anchor is stored twice: in the compere slot for its position and as a
            // VideoItem in mapAllVideos keyed by that position, which is what handleCompereOff and
            // handleNewVideo later look up.
            int pos = Integer.parseInt(xp.getNodeValue2("PS"));
            roomInfo.setCompere(uIdx, pos);
            VideoItem videoItem = new VideoItem();
            videoItem.setPos(pos);
            videoItem.setUserIdx(uIdx);
            //原始数据：匹配（用户idx和位置）
            roomInfo.mapAllVideos.put(pos, videoItem);
            //记录音频标识
            if (xp.getNodeValue2("VOIS") != null) {
                // Only a non-empty VOIS value sets the flag: "0" records true and any other number
                // records false for this user index.
                String strVois = xp.getNodeValue2("VOIS");
                if (!TextUtils.isEmpty(strVois)) {
                    VideoSourceRegistry.setFlag(uIdx, Integer.parseInt(strVois) == 0);
                }
            }
            // The stream address and intimacy are stored only when the user is already known; the
            // anchor and video slot are registered even when userInfo is null.
            if (userInfo != null && xp.getNodeValue2("FLV") != null) {
                userInfo.setRtmpAddress(xp.getNodeValue2("FLV"));
            }
            if (userInfo != null && xp.getNodeValue2("AC") != null) {
                userInfo.setIntimacy(Long.parseLong(xp.getNodeValue2("AC")));
            }

        }
        //副主播信息
        xp.findNodes("//CV/UIEX");
        // Secondary anchors whose ID is not in mapUserList are skipped before anything is
        // recorded.
        while (xp.queryNode(false) != null) {
            String userIndex = xp.getNodeValue2("ID");
            UserInfo userInfo = roomInfo.mapUserList.get(userIndex);
            if (userInfo == null) {
                continue;
            }
            roomInfo.addAnchor(userInfo);
            int uIdx = Integer.parseInt(userIndex);
            int pos = Integer.parseInt(xp.getNodeValue2("PS"));
            userInfo.setRtmpAddress(xp.getNodeValue2("FLV"));//设置流地址
            // The secondary stream's position is mapped to the main anchor occupying it, and the
            // secondary user is stored under that main anchor.
            int posId = roomInfo.getPosAnchorId(pos);
            roomInfo.setSlaveCompereID(posId, userInfo);

        }

        // 1127 is posted after all three node lists are processed, so subscribers see the finished
        // model.
        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
        roomMessageDeliver.setCode(1127);
        EventBus.getDefault().post(roomMessageDeliver);


        // 1136 goes out only for rooms that are not mobile rooms; handleMobileMicList posts the
        // same code for mobile rooms instead.
        if (AppHolder.currentRoom != null && !AppHolder.currentRoom.isMobileRoom()) {
            RoomMessageDeliver roomMessageDeliver1 = new RoomMessageDeliver();
            roomMessageDeliver1.setCode(1136);
            EventBus.getDefault().post(roomMessageDeliver1);
        }
    }

    /**
     * 解析用户列表信息
     */
    public void handleUserList(byte[] result, int userCount, int size) {

        // The payload is split evenly by user count, capped by the real buffer length. Example:
        // size 600, a 600-byte buffer and 3 users give 200 bytes each, read at offsets 0, 200 and
        // 400. Zero users or a share under one byte skips the loop.
        int sizePer = userCount > 0 ? Math.min(size, result.length) / userCount : 0;

        for (int i = 0; i < userCount && sizePer > 0; i++) {

            byte[] buff = new byte[sizePer];
            ByteUtils.copyBytesRange(result, i * sizePer, buff, 0, sizePer);
            // parseUserInfo also adds the user to roomInfo and to the admin and singer lists, so
            // the loop only needs to handle the signed-in user here.
            UserInfo user = parseUserInfo(buff);
            if (user.getIdx() == AppHolder.getInstance().getUserIdx()) {
                RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
                roomMessageDeliver.setCode(1223);
                EventBus.getDefault().post(roomMessageDeliver);
            }
            // The signed-in user's record becomes selfUser, carrying over the stored password that
            // the packet does not include.
            if (user.getIdx() == appHolder.getUserIdx()) {
                user.setPassword(appHolder.getPassword());
                selfUser = user;
                // A blank nickname on the signed-in user's record ends the method at once, so
                // later records in this packet and the phone-verification pass below are not
                // processed.
                if (selfUser.getNick().trim().equals("")) {
                    return;
                }
            }
        }
        // Phone-bind indexes gathered earlier by handlePhoneBindList are applied only now, once
        // the users exist; bind lists that arrive after this point are not applied here.
        if (roomInfo != null && roomInfo.listPhoneBind.size() > 0) {
            for (Integer userIdx : roomInfo.listPhoneBind) {
                setPhoneVerified(userIdx);
            }
        }
    }

    /**
     * 设置手机认证
     */
    private void setPhoneVerified(int userIdx) {
        // Returns quietly for non-positive indexes or an empty user map. It marks both the room
        // copy and selfUser, because selfUser may be a separate object from the map entry.
        try {
            if (userIdx <= 0
                    || roomInfo == null
                    || roomInfo.mapUserList.isEmpty()
            ) {
                return;
            }
            String key = String.valueOf(userIdx);
            if (roomInfo.mapUserList.containsKey(key)) {
                UserInfo userInfo = roomInfo.mapUserList.get(key);
                if (userInfo != null) {
                    userInfo.setPhoneVerification(true);
                }
            }
            if (selfUser != null && appHolder.getUserIdx() == userIdx) {
                selfUser.setPhoneVerification(true);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 解析用户信息
     *
     * @param data 用户数据
     */
    private UserInfo parseUserInfo(byte[] data) {

        // Copies the fixed-layout UserRes fields into a new UserInfo, then files the user into
        // roomInfo's user, admin and singer collections.
        UserInfo user = new UserInfo();
        UserRes userRes = new UserRes();
        userRes.fillBuffer(data);

        user.setIdx(userRes.userIdx);
        user.setNick(userRes.username);
        user.setArea(userRes.area);
        user.setGoodId(userRes.goodId);
        //勋章
        user.setnMoonMedal(userRes.nMoonMedal);
        user.setnActivMedal(userRes.nActivMedal);
        user.setShortLevel(userRes.shortLevel);
        // Sex is matched against the second entry of the gender string array: equal means 1,
        // anything else 0.
        String[] sex = appHolder.getResources().getStringArray(R.array.gender);
        user.setSex(userRes.sex.equals(sex[1]) ? 1 : 0);
        // 游客
        user.setGuest(userRes.byUserGuest != 0);
        // A leader value of 50 or more marks an admin; the same threshold decides whether the
        // signed-in user's leader level and the admin list are updated below.
        if (userRes.leader >= 50) {
            user.setAdmin(true);
        }
        //管理员等级
        user.setLeader(userRes.leader);
        // 用户等级
        user.setLevel(userRes.level);
        //是否vip
        user.setIsVip(userRes.webLevel);
        // 周星
        user.setWeekStar(userRes.rankLevel);
        //被禁言
        user.setStopTextTalk(userRes.stopTalk != 0);

        user.setClientType(userRes.clientType);
        user.setHeadUrl(userRes.photo);

        user.setIsPotential(userRes.blackListInfo);
        // When the record belongs to the signed-in AppHolder user, that user's level, cash and
        // (for admins) leader value are refreshed from the packet.
        UserInfo currentUser = AppHolder.getInstance().getUserInfo();
        if (user.getIdx() == currentUser.getIdx()) {
            currentUser.setLevel(user.getIsVip());
            currentUser.setLevel(user.getLevel());
            appHolder.setCash(userRes.cash);
            if (userRes.leader >= 50) {
                currentUser.setLeader(user.getLeader());
            }
        }

        roomInfo.addRoomUser(user);
        if (user.getLeader() >= 50) {
            roomInfo.addAdmin(user);
        }
        // Singers are users whose week-star value is in 1000..1899 inclusive, or whose leader
        // value is 90 or more. Example: week star 1500 qualifies, 1900 does not.
        if ((user.getWeekStar() >= 1000 && user.getWeekStar() < 1900) || user.getLeader() >= 90) {
            roomInfo.addSinger(user);
        }
        return user;
    }

    /**
     * 解析单个用户信息
     */
    public void handleUserEnter(byte[] data, int dataSize) {
        // Copies exactly dataSize bytes, so dataSize must not exceed data.length. The parsed user
        // is added to the room before 1130 is posted with it.
        byte[] buff = new byte[dataSize];
        ByteUtils.copyBytesRange(data, 0, buff, 0, dataSize);
        UserInfo user = parseUserInfo(buff);
        RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
        messageDeliver.setCode(1130);
        messageDeliver.setArg1(user);
        EventBus.getDefault().post(messageDeliver);
    }

    /**
     * 解析视频中转服务信息数据
     */
    public void handleTransIpList(byte[] result) {

        XmlParser xp = new XmlParser();
        if (!xp.parseXml(result)) {
            return;
        }
        xp.findNodes("//I");
        // The list is cleared before parsing, so the result replaces the previous room's relays
        // rather than adding to them.
        if (roomInfo.transIpListWithPort != null) {
            roomInfo.transIpListWithPort.clear();
        }
        while (xp.queryNode(false) != null) {
            try {
                String vip = xp.getNodeValue2("VIP");
                String cip = xp.getNodeValue2("CIP");
                String cmccip = xp.getNodeValue2("CMCCIP");
                // Index 0 uses VIP with VPR, 1 uses CIP with CPR, 2 uses CMCCIP with CMCCPORT.
                // Example: index 1, CIP "a" and CPR "8000" store "a:8000".
                if (vip != null && !"".equals(vip) && ServerSelector.getInstance().getServerIndex() == 0) {
                    String ipWithPort = vip + ":" + xp.getNodeValue2("VPR");
                    if (roomInfo.transIpListWithPort.contains(ipWithPort)) {
                        return;
                    }
                    roomInfo.transIpListWithPort.add(ipWithPort);
                }
                if (cip != null && !"".equals(cip) && ServerSelector.getInstance().getServerIndex() == 1) {
                    String ipWithPort = cip + ":" + xp.getNodeValue2("CPR");
                    if (roomInfo.transIpListWithPort.contains(ipWithPort)) {
                        return;
                    }
                    roomInfo.transIpListWithPort.add(ipWithPort);
                }
                if (cmccip != null && !"".equals(cmccip) && ServerSelector.getInstance().getServerIndex() == 2) {
                    String ipWithPort = cmccip + ":" + xp.getNodeValue2("CMCCPORT");
                    if (roomInfo.transIpListWithPort.contains(ipWithPort)) {
                        return;
                    }
                    roomInfo.transIpListWithPort.add(ipWithPort);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // 1244 is posted only when the current room does not use quick-show video.
        if (AppHolder.currentRoom != null && !AppHolder.currentRoom.isQuickShowVideo()) {
            RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
            roomMessageDeliver.setCode(1244);
            EventBus.getDefault().post(roomMessageDeliver);
        }

    }

    /**
     * 其他用户昵称变更
     */
    public void handleNickChange(String userIdx) {
        // Changes to the signed-in user's own nickname produce no event here; other users' indexes
        // are posted with 1131 as strings.
        if (userIdx.equals(String.valueOf(selfUser.getIdx()))) {
            return;
        }
        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
        roomMessageDeliver.setCode(1131);
        roomMessageDeliver.setArg1(userIdx);
        EventBus.getDefault().post(roomMessageDeliver);
    }

    /**
     * 用户抱在麦上
     */
    public void addMicUser(int userIdx) {
        // Unknown users are ignored; a known user is appended even if already present, so the mic
        // list can hold duplicates.
        UserInfo user = roomInfo.getUser(userIdx);
        if (user != null) {
            roomInfo.listMicList.add(user);
        }
    }

    /**
     * 用户抱下麦
     */
    public void removeMicUser(int userIdx) {
        // List.remove removes the first match by equals, so one call takes off one occurrence.
        UserInfo user = roomInfo.getUser(userIdx);
        if (user != null) {
            roomInfo.listMicList.remove(user);
        }
    }

    /**
     * 文字聊天
     */
    public void handleTextTalk(byte[] data, byte[] xmlData) {

        //解析数据
        TextTalk talk = new TextTalk();
        // The binary header gives the talk type, free flag and recipient; the XML body gives
        // names, indexes and text.
        talk.fillBuffer(data);
        ChatMessage msg = new ChatMessage();
        try {
            XmlParser xp = new XmlParser();
            if (!xp.parseXmlWithCharset(xmlData, "GB2312")) {
                return;
            }
            xp.findNodes("//Log");
            if (xp.queryNode(false) != null) {
                // Names arrive Base64-encoded over GB2312 bytes; a failure at any step leaves msg
                // partly filled, and later branches still deliver it.
                byte[] b = Base64Codec.decode(xp.getNodeValue2("Fr"));
                msg.fromName = new String(b, "GB2312");
                b = Base64Codec.decode(xp.getNodeValue2("To"));
                msg.toName = new String(b, "GB2312");
                msg.fromIdx = Integer.valueOf(xp.getNodeValue2("CF"));
                msg.toIdx = Integer.valueOf(xp.getNodeValue2("CT"));
                // A message addressed to the signed-in user has its recipient name replaced with
                // the word for "me".
                if (msg.toIdx == selfUser.getIdx()) {
                    //是发给我
                    msg.toName = "我";
                }
                xp.getNodeValue2("Tx");
                msg.text = xp.getNodeValue2("Tx");
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        boolean isSomeSpecialTalk;
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1124);
        // Special types post 1124 and stop: -1 gives arg1 1, 12 gives -2, 13 gives -3, and a type
        // 1 message flagged free "1" gives 0.
        if (talk.type == -1) {
            isSomeSpecialTalk = true;
            deliver.setArg1(1);
        } else if (talk.type == 12) {
            isSomeSpecialTalk = true;
            deliver.setArg1(-2);
        } else if (talk.type == 13) {
            isSomeSpecialTalk = true;
            deliver.setArg1(-3);
        } else if (talk.type == 1 && talk.free.equals("1")) {
            isSomeSpecialTalk = true;
            deliver.setArg1(0);
        } else {
            isSomeSpecialTalk = false;
        }

        // Returning here keeps special talks from also being delivered as chat text below.
        if (isSomeSpecialTalk) {
            EventBus.getDefault().post(deliver);
            return;
        }

        String toId = talk.toUserIdx;
        // Type 1 messages and messages addressed to the signed-in user post 1125 with the message;
        // arg1 is 0 for type 1 and 1 for the rest.
        if (talk.type == 1 || toId.equals(String.valueOf(selfUser.getIdx()))) {
            if (talk.type == 1) {
                deliver.setCode(1125);
                deliver.setArg1(0);
                deliver.setArg2(msg);
            } else {
                deliver.setCode(1125);
                deliver.setArg1(1);
                deliver.setArg2(msg);
            }
            EventBus.getDefault().post(deliver);
        } else if (talk.type == 4) {
            deliver.setCode(1124);
            deliver.setArg1(10);
            EventBus.getDefault().post(deliver);
        } else if (talk.type == 5) {
            deliver.setCode(1124);
            deliver.setArg1(11);
            EventBus.getDefault().post(deliver);
        } else if (talk.type == 6) {
            deliver.setCode(1124);
            deliver.setArg1(12);
            EventBus.getDefault().post(deliver);
        } else {
            // Everything else, such as private talk between two other users, posts 1126 with arg1
            // 1 and the message.
            deliver.setCode(1126);
            deliver.setArg1(1);
            deliver.setArg2(msg);
            EventBus.getDefault().post(deliver);
        }
    }

    /**
     * 礼物发送结果处理
     *
     * @param result 礼物发送结果数据
     */
    public void handleGiftResult(byte[] result) {

        // retVal 1 means the gift went through; the negative values are mapped to user-facing
        // error texts and posted as 1132.
        RoomItemMulti msg = new RoomItemMulti();
        msg.fillBuffer(result);
        int retermode = msg.retVal;
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        // Cash is updated from the packet when the signed-in user is the sender or the receiver,
        // because userCash reflects that party's balance.
        if (retermode == 1) {
            if (msg.fromUserIdx == selfUser.getIdx()) {
                appHolder.setCash(msg.userCash);
                String IndexCode = String.valueOf(msg.itemIndex);

                HashMap<String, String> mapGift = new HashMap<>();
                mapGift.put("sItemIndex", IndexCode);
                mapGift.put("sendNum", "" + msg.sendNum);

                // Only the sender side reports an analytics event, with item index and count as
                // string values.
                MobclickAgent.onEvent(appHolder, "itemEx", mapGift);
            }
            if (msg.toUserIdx == selfUser.getIdx()) {
                appHolder.setCash(msg.userCash);
            }
            GiftItem giftItem = new GiftItem();
            giftItem.itemIndex = msg.itemIndex;
            giftItem.sendNum = msg.sendNum;
            giftItem.fromUserID = msg.fromUserIdx;
            giftItem.toUserID = msg.toUserIdx;
            giftItem.serialNum = msg.serialNum;
            giftItem.itemNum = msg.num;
            deliver.setCode(1128);
            deliver.setArg1(1);
            deliver.setArg2(giftItem);
        } else {
            String error;
            // Codes -1 to -4 map to insufficient coins, send failure, recipient left the room, and
            // recipient is a guest; any other code gives an unknown-error text.
            if (retermode == -1) {
                error = "您的币不足，请充值!";
            } else if (retermode == -2) {
                error = "赠送道具失败!";
            } else if (retermode == -3) {
                error = "赠送失败，你的赠与对象离开了聊天室!";
            } else if (retermode == -4) {
                error = "不能赠送道具给游客!";
            } else {
                error = "未知错误";
            }
            deliver.setCode(1132);
            deliver.setArg1(retermode);
            deliver.setArg2(error);
        }
        EventBus.getDefault().post(deliver);

    }

    /**
     * 发送字符串消息事件
     *
     * @param text 消息文本
     * @param type 消息类型
     */
    public void postStringEvent(String text, int type) {
        // Wraps free text under code 1167; arg1 tells listeners how to treat arg2.
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1167);
        deliver.setArg1(type);
        deliver.setArg2(text);
        EventBus.getDefault().post(deliver);
    }


    /**
     * 处理主播上线通知
     *
     * @param cdnType 视频传输类型
     * @param pos     视频位置
     * @param userIdx 主播用户ID
     */
    public void handleCompereOn(int cdnType, int pos, int userIdx) {

        // Only cdnType 1 registers the anchor, fills the compere slot and video map, then posts
        // 1137 with an empty address; other types are ignored.
        if (cdnType == 1) {
            roomInfo.addAnchor(roomInfo.mapUserList.get(String.valueOf(userIdx)));
            roomInfo.setCompere(userIdx, pos);
            VideoItem vitem = new VideoItem();
            vitem.setPos(pos);
            vitem.setUserIdx(userIdx);
            roomInfo.mapAllVideos.put(pos, vitem);
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(1137);
            deliver.setArg1(userIdx);
            deliver.setArg2("");
            EventBus.getDefault().post(deliver);
        }

    }

    /**
     * 处理直播画面结束
     *
     * @param uIdx 用户ID
     */
    public void handleCompereOff(int uIdx) {
        // Removes the user from the anchor list, the compere slots and the slave map.
        // removeCompere returns the freed position, used to drop the matching VideoItem, or -1
        // when the user held no slot.
        roomInfo.deleteAnchor(uIdx + "");
        int ret = roomInfo.removeCompere(uIdx);
        if (ret != -1) {
            roomInfo.mapAllVideos.remove(ret);
        }
        roomInfo.removeSlaveCompere(uIdx);


        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1138);
        deliver.setArg1(uIdx);
        EventBus.getDefault().post(deliver);
    }


    /**
     * 处理公聊消息，根据消息类型执行不同的处理逻辑
     */
    public void handleLogTalk(byte[] heads, byte[] body) {

        // Only talk types 3 and 1 produce events; other types are dropped.
        RoomMessageDeliver deliver;
        //解析数据
        TextTalk talk = new TextTalk();
        talk.fillBuffer(heads);
        // Type 3 reports insufficient cash as system message 1219 with arg1 2, the same shape
        // handlePhoneChat uses for result -2.
        if (talk.type == 3) {
            deliver = new RoomMessageDeliver();
            deliver.setCode(1219);
            deliver.setArg1(2);
            deliver.setArg2("cash not enough");
            EventBus.getDefault().post(deliver);
        } else if (talk.type == 1) {
            ChatMessage msg = new ChatMessage();
            byte[] b;
            XmlParser xp = new XmlParser();
            if (!xp.parseXmlWithCharset(body, "GB2312")) {
                return;
            }
            // XML or Log-node failures return without an event; a Log node with no entries still
            // posts an empty message.
            if (!xp.findNodes("//Log")) {
                return;
            }
            if (xp.queryNode(false) != null) {
                b = Base64Codec.decode(xp.getNodeValue2("Fr"));
                msg.text = xp.getNodeValue2("Tx");
                try {
                    msg.fromName = new String(b, "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                msg.fromIdx = Integer.parseInt(xp.getNodeValue2("CF"));
                msg.head = xp.getNodeValue2("Hd");
                // Ml and GL are parsed without a guard, so a missing or non-numeric value throws
                // out of the method before 1167 is posted.
                msg.mlevel = Integer.parseInt(xp.getNodeValue2("Ml"));
                msg.glevel = Integer.parseInt(xp.getNodeValue2("GL"));
            }
            deliver = new RoomMessageDeliver();
            deliver.setCode(1167);
            deliver.setArg1(3);
            deliver.setArg2(msg);
            EventBus.getDefault().post(deliver);

        }

    }

    /**
     * 处理命令消息，括号内为命令号
     */
    public void handleCommandMessage(String command, byte[] body) {
        // The command number sits between the first "(" and first ")". Example: "x(12)" yields 12.
        command = CommandParser.normalize(command);
        int startIndex = command.indexOf("(");
        int endIndex = command.indexOf(")");
        // Catches a missing pair (both -1) and a ")" that comes before "(". With only ")" present
        // the text before it is tested, and the digit check below rejects anything non-numeric.
        if (startIndex >= endIndex) {
            return;
        }
        ChatMessage msg = new ChatMessage();
        String s = command.substring(startIndex + 1, endIndex);
        if (!PasswordUtils.isDigits(s)) {
            return;
        }
        // Integer.valueOf can still throw for digit strings beyond int range.
        msg.commandNum = Integer.valueOf(command.substring(startIndex + 1, endIndex));
        XmlParser xp = new XmlParser();
        if (!xp.parseXmlWithCharset(body, "GB2312")) {
            return;
        }
        if (!xp.findNodes("//Log")) {
            return;
        }
        byte[] b;
        if (xp.queryNode(false) != null) {
            b = Base64Codec.decode(xp.getNodeValue2("Fr"));
            msg.text = xp.getNodeValue2("Tx");
            try {
                msg.fromName = new String(b, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            msg.fromIdx = Integer.parseInt(xp.getNodeValue2("CF"));
            msg.head = xp.getNodeValue2("Hd");
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1167);
        deliver.setArg1(7);
        deliver.setArg2(msg);
        EventBus.getDefault().post(deliver);
    }


    /**
     * 处理视频信息
     */
    public void handleVideoInfo(String result) {
        try {
            XmlParser xp = new XmlParser();
            // The stream sends bare child elements, so they are wrapped in an info root with an
            // XML declaration before parsing.
            if (!xp.parseXml(("<?xml version=\"1.0\" encoding=\"utf-8\"?><info>"
                    + result + "</info>").getBytes())) {
                return;
            }
            xp.findNodes("//info");
            if (xp.queryNode(false) != null) {
                // Fields are written one by one; a missing or non-numeric value throws and is
                // logged, leaving earlier fields updated and later ones unchanged.
                roomInfo.videoInfo.nCodecType = Integer.valueOf(xp.getNodeValue2("vt"));
                roomInfo.videoInfo.nCapWidth = Integer.valueOf(xp.getNodeValue2("vw"));
                roomInfo.videoInfo.nCapHeight = Integer.valueOf(xp.getNodeValue2("vh"));
                roomInfo.videoInfo.nCapFrame = Integer.valueOf(xp.getNodeValue2("vf"));
                roomInfo.videoInfo.nBitRate = Integer.valueOf(xp.getNodeValue2("vr"));
                roomInfo.audioInfo.nCodecType = Integer.valueOf(xp.getNodeValue2("at"));
                roomInfo.audioInfo.nSample = Integer.valueOf(xp.getNodeValue2("as"));
                roomInfo.audioInfo.nChannels = Integer.valueOf(xp.getNodeValue2("ac"));
                roomInfo.audioInfo.nBitSample = Integer.valueOf(xp.getNodeValue2("abs"));
                roomInfo.audioInfo.nBitRate = Integer.valueOf(xp.getNodeValue2("ar"));
                roomInfo.audioInfo.bOpenAudio = Integer.valueOf(xp.getNodeValue2("ab"));
                roomInfo.audioInfo.nSetBufferTime = Integer.valueOf(xp.getNodeValue2("abt"));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 处理禁止谈话
     */
    public void handleForbiddenTalk(int flag, int a, int b, int c) {
        // Any non-zero flag means talking is forbidden; the three numbers are passed through to
        // ForbiddenTalk as received.
        ForbiddenTalk f = new ForbiddenTalk((flag != 0), a, b, c);
        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
        roomMessageDeliver.setCode(1180);
        roomMessageDeliver.setArg1(f);
        EventBus.getDefault().post(roomMessageDeliver);
    }


    /**
     * 处理踢人
     */
    public void handleKickUser(byte[] result) {

        // 1183 is posted for every kick so all clients can show it; the signed-in user
        // additionally gets 1174 with the kick time when they are the target.
        KickRoomUser ku = new KickRoomUser();
        ku.fillBuffer(result);

        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1183);
        deliver.setArg1(ku);
        EventBus.getDefault().post(deliver);

        if (ku.toUserIdx == selfUser.getIdx()) {
            RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1174);
            msg.setArg1(1);
            msg.setArg2(ku.time);
            EventBus.getDefault().post(msg);
        }
    }

    /**
     * 处理余额变化
     */
    public void handleCashChanged(int cash) {
        // Stores the new balance before posting 1203 so listeners read a value that already
        // matches arg1.
        appHolder.setCash(cash);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1203);
        deliver.setArg1(cash);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 处理麦序状态有变化
     */
    public void handleMicStatus(int cdnType, int position, int status) {
        // Only cdnType 1 with a non-zero status is reported, as 1142 with an empty string.
        if (cdnType == 1 && status != 0) {
            RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
            roomMessageDeliver.setCode(1142);
            roomMessageDeliver.setArg1(status);
            roomMessageDeliver.setArg2("");
            EventBus.getDefault().post(roomMessageDeliver);
        }
    }

    /**
     * 处理主播刷新
     */
    public void handleNewVideo(int cdnType, byte[] data) {
        NewVideoInfo info = new NewVideoInfo(data);
        int mid = info.getnToUseridx();
        // A zero target index or nRet of 5 drops the packet before any state changes.
        if (mid == 0 || info.getnRet() == 5) {
            return;
        }
        // cdnType 1 announces a main anchor the same way handleCompereOn does, but passes the
        // packet's FLV address with 1137.
        if (cdnType == 1) {
            roomInfo.addAnchor(roomInfo.mapUserList.get(String.valueOf(mid)));
            roomInfo.setCompere(mid, info.getnIndex());
            VideoItem videoItem = new VideoItem();
            videoItem.setPos(info.getnIndex());
            videoItem.setUserIdx(mid);
            roomInfo.mapAllVideos.put(info.getnIndex(), videoItem);

            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(1137);
            deliver.setArg1(mid);
            deliver.setArg2(info.getFlvAddress());
            EventBus.getDefault().post(deliver);
        } else {
            // Other CDN types describe a secondary stream, which needs a main video already at
            // that position; otherwise it is ignored.
            VideoItem vi = roomInfo.mapAllVideos.get(info.getnIndex());
            if (vi == null || vi.getUserIdx() == 0) {//vi 没有值
                return;
            }
            RoomUser roomUser = new RoomUser(info);
            // The secondary stream is stored under the main anchor's index, and the packet's
            // from-index is overwritten with that index so listeners of 1142 know which main video
            // it belongs to.
            roomInfo.setSlaveCompereID(vi.getUserIdx(), roomUser);
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(1142);
            info.setnFromidx(vi.getUserIdx());
            deliver.setData(info);
            EventBus.getDefault().post(deliver);

        }
    }


    /**
     * 处理主位置变化
     */
    public void handleMajorFlv(byte[] result) {
        // Posts the main-position FLV address as arg2 for the target user; room state is not
        // changed.
        NewVideoInfo newVideoInfo = new NewVideoInfo(result);
        int idx = newVideoInfo.getnToUseridx();
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1143);
        deliver.setArg1(idx);
        deliver.setArg2(newVideoInfo.getSzMajorFlv());
        EventBus.getDefault().post(deliver);
    }

    /**
     * 处理视频状态切换
     */
    public void handleVideoStatus(int cdnType, byte[] data) {
        // Public switches are ignored; the rest post 1252 for cdnType 2 or 1253 for cdnType 1, and
        // any other cdnType posts without setting a code.
        VideoStatus videoStatus = new VideoStatus(data);
        if (videoStatus.getbPublic() == 1) {
            return;
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        if (cdnType == 2) {
            deliver.setCode(1252);
        } else if (cdnType == 1) {
            deliver.setCode(1253);
        }
        deliver.setArg1(videoStatus.getnUseridx());
        deliver.setArg2(videoStatus.getbSwitch());
        EventBus.getDefault().post(deliver);
    }


    /**
     * 房间等级
     */
    public void handleRoomLevel(int level) {
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(268538999);
        deliver.setArg1(level);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 排名变化
     */
    public void handleRankChange(int rank) {
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(268539028);
        deliver.setArg1(rank);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 三小时人气榜单
     */
    public void handleThreeHourRank(byte[] data) {
        // StructCodec maps the fixed-layout bytes onto ThreeHourRank before it is posted as arg1.
        ThreeHourRank threeHourRank = StructCodec.decode(data, ThreeHourRank.class);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(268539416);
        deliver.setArg1(threeHourRank);
        EventBus.getDefault().post(deliver);
    }



    /**
     * 解析弹幕json数据
     */
    public void handleBarrageJson(String s) {
        // A JSON error before the Barrage is created leaves it null; an error after leaves it
        // partly filled; in both cases 1167 with arg1 8 is still posted.
        Barrage barrage = null;
        try {
            JSONObject jsonParent = new JSONObject(s);
            int type = jsonParent.getInt("msgtype");
            barrage = new Barrage();
            // Only msgtype 10 carries a server id and sender picture; optInt and optString fall
            // back to defaults if they are absent.
            if (type == 10) {
                barrage.setServerId(jsonParent.optInt("serverid"));
                barrage.setFromHead(jsonParent.optString("frompic"));
            }
            barrage.setMsgType(type);
            barrage.setFromIdx(jsonParent.getInt("idx"));
            barrage.setFromName(jsonParent.getString("name"));
            barrage.setContent(jsonParent.getString("message"));
            barrage.setToIdx(jsonParent.getInt("anchoridx"));
            barrage.setVideoType(jsonParent.getInt("videotype"));
            // A level of zero or below is shown as level 1.
            if (jsonParent.getInt("level") > 0) {
                barrage.setFromLevel(jsonParent.getInt("level"));
            } else {
                barrage.setFromLevel(1);
            }
            barrage.setFromGrandLevel(0);
            barrage.setIsFullServer(true);
            barrage.setRoomId(jsonParent.getInt("roomid"));
            barrage.setType(3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1167);
        deliver.setArg1(8);
        deliver.setArg2(barrage);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 处理直播期间（TCP）的UNICODE消息
     */
    public void handleUnicodeChat(byte[] result, byte[] ucMsg) {

        // The header gives names, indexes and chat type; ucMsg holds the Unicode text, decoded
        // once for the log line and again for the message.
        UnicodeTalk ucTalk = new UnicodeTalk();
        RoomMessageDeliver messageDeliver;
        ucTalk.fillBuffer(result);
        try {
            Log.e("room_log", "onUnicodeChat:" + ByteUtils.decodeUnicodeBytes(ucMsg));
            ChatMessage msg = new ChatMessage();
            msg.fromName = ucTalk.fromName;
            msg.toName = ucTalk.toName;
            msg.fromIdx = ucTalk.fromIdx;
            msg.toIdx = ucTalk.toIdx;
            msg.text = ByteUtils.decodeUnicodeBytes(ucMsg);
            messageDeliver = new RoomMessageDeliver();
            messageDeliver.setCode(1144);
            messageDeliver.setArg1(ucTalk.chatType);
            messageDeliver.setArg2(msg);
            EventBus.getDefault().post(messageDeliver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理手机直播麦序列表
     */

    public void handleMobileMicList(byte[] data, int dataSize, int structSize) {
        // The mobile mic list is rebuilt from scratch on each packet.
        roomInfo.listMicList.clear();
        // Here dataSize is a record count and structSize the size of one record. Example: 3
        // records of 40 bytes are read at offsets 0, 40 and 80.
        for (int i = 0; i < dataSize; i++) {
            byte[] buff = new byte[structSize];
            ByteUtils.copyBytesRange(data, i * structSize, buff, 0, structSize);
            MobileMic mic = new MobileMic();
            mic.fillBuffer(buff);
            UserInfo user = roomInfo.mapUserList.get(String.valueOf(mic.userIdx));
            if (user != null) {
                // videoType 1 marks the main mic; every other value clears that mark, so stale
                // main-mic flags are reset for listed users.
                if (mic.videoType == 1) {
                    user.setMainMic(true);
                } else {
                    user.setMainMic(false);
                }

                user.setIntimacy(mic.cash);
                user.setRtmpAddress(mic.szAddress);
                roomInfo.listMicList.add(user);
            }
        }
        // 1205 waits until handleRoomInfo has set a room name, so the mic list is not announced
        // before room info.
        if (roomInfo.roomName != null) {
            RoomMessageDeliver d = new RoomMessageDeliver();
            d.setCode(1205);
            EventBus.getDefault().post(d);
        }

        // Mobile rooms without quick-show video get 1136 here, the counterpart of the 1136
        // handleRoomInfo posts for non-mobile rooms.
        if (AppHolder.currentRoom != null && AppHolder.currentRoom.isMobileRoom() && !AppHolder.currentRoom.isQuickShowVideo()) {
            RoomMessageDeliver d = new RoomMessageDeliver();
            d.setCode(1136);
            EventBus.getDefault().post(d);
        }

    }

    /**
     * 收费直播开始信息处理
     */
    public void handleBeginShow(BeginShow beginShow) {
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1206);
        d.setArg1(beginShow);
        EventBus.getDefault().post(d);
    }


    /**
     * 处理直播麦位下麦消息
     */

    public void handleMobileMicDown(byte[] data) {
        // Posts the user index separately as arg1 so listeners can match it without unpacking the
        // struct in arg2.
        MobileMicDown m = new MobileMicDown();
        m.fillBuffer(data);
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1207);
        d.setArg1(m.userIdx);
        d.setArg2(m);
        EventBus.getDefault().post(d);
    }


    /**
     * 处理电话聊天信息处理
     */
    public void handlePhoneChat(byte[] data) {
        PhoneChatInfo info = new PhoneChatInfo();
        info.fillBuffer(data);
        RoomMessageDeliver d = new RoomMessageDeliver();
        // Result -2 is reported as insufficient cash under 1219; every other result passes the
        // struct to listeners under 1208.
        if (info.result == -2) {
            d.setCode(1219);
            d.setArg1(2);
            d.setArg2("cash not enough");
        } else {
            d.setCode(1208);
            d.setArg1(0);
            d.setArg2(info);
        }
        EventBus.getDefault().post(d);
    }


    /**
     * postUserStatus, postUserFlag, postUserPair and postUserCode only relay socket values, under
     * codes 1209, 1211, 1212 and 1213.
     */
    public void postUserStatus(int arg1, int arg2) {
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1209);
        d.setArg1(arg1);
        d.setArg2(arg2);
        EventBus.getDefault().post(d);
    }

    public void postUserFlag(int arg1, int arg2) {
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1211);
        d.setArg1(arg1);
        d.setArg2(arg2);
        EventBus.getDefault().post(d);
    }

    public void postUserPair(int arg1, int arg2) {
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1212);
        d.setArg1(arg1);
        d.setArg2(arg2);
        EventBus.getDefault().post(d);
    }

    public void postUserCode(int arg1) {
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1213);
        d.setArg1(arg1);
        EventBus.getDefault().post(d);
    }

    /**
     * 电话幸运礼物
     */

    public void handlePhoneLuckyWin(byte[] data) {
        PhoneLuckyWin info = new PhoneLuckyWin();
        info.fillBuffer(data);
        // When the signed-in user sent the gift, the balance in the packet replaces the local cash
        // before 1215 is posted.
        if (selfUser.getIdx() == info.fromUserIdx) {
            appHolder.setCash(info.ownCash);
        }
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1215);
        d.setArg1(info);
        EventBus.getDefault().post(d);
    }

    public void postCashEvent(int arg1, long arg2) {
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1216);
        d.setArg1(arg1);
        d.setArg2(arg2);
        EventBus.getDefault().post(d);
    }



    /**
     * 处理用户房间进出信息
     */
    public void handleUserEnterRoom(int lastUserIdx, int fromUserIdx, int currentUserIdx) {
        // Relays the previous, source and current user indexes of a room move as one UserEnterRoom
        // under 1217.
        UserEnterRoom info = new UserEnterRoom();
        info.setFromUserIdx(fromUserIdx);
        info.setLastUserIdx(lastUserIdx);
        info.setToUserIdx(currentUserIdx);
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1217);
        d.setArg1(info);
        EventBus.getDefault().post(d);
    }


    public void postIntPair(int arg1, int arg2) {
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1218);
        d.setArg1(arg1);
        d.setArg2(arg2);
        EventBus.getDefault().post(d);
    }

    public void postSystemMessage(int arg1, String arg2) {
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1219);
        d.setArg1(arg1);
        d.setArg2(arg2);
        EventBus.getDefault().post(d);
    }


    /**
     * 系统通知消息
     */
    public void handleSystemMsg(int msgType, NewSystemMsg msg) {

        // Delivered only when the user's grade and VIP level both reach the message's minimums and
        // the app channel is in its package limit; otherwise it is dropped.
        if (msg.getGrade() <= AppHolder.getInstance().userLevel.getGradeLevel() && msg.getViplevel() <= AppHolder.getInstance().userLevel.getLevel()) {
            if (AppChannel.isChannelIn(msg.getPackagelimit())) {
                RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
                messageDeliver.setCode(2975);
                messageDeliver.setArg1(msgType);
                messageDeliver.setData(msg);
                EventBus.getDefault().post(messageDeliver);
            }
        }

    }

    /**
     * 中奖消息
     */
    public void handleLuckyAllWin(byte[] data) {
        LuckyAllWinInfo info = new LuckyAllWinInfo();
        info.fillBuffer(data);
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1220);
        d.setArg1(info);
        EventBus.getDefault().post(d);
    }



    /**
     * 礼物消息
     */
    public void handleGift(byte[] data) {
        // Gift decodes the bytes itself; 1221 carries it as arg1, unlike handleGiftWithName, which
        // also takes an anchor name and uses 1268539462.
        Gift gift = new Gift(data);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1221);
        deliver.setArg1(gift);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 状态更改（头像）
     */
    public void onHeadStatusChanged(int status) {
        // Stores the status on AppHolder before posting it, so subscribers can read either one.
        AppHolder.setHeadStatus(status);
        EventHeadStatus event = new EventHeadStatus();
        event.setHeadStatus(status);
        EventBus.getDefault().post(event);
    }

    /**
     * 状态更改（昵称）
     */
    public void onNickStatusChanged(int status) {
        AppHolder.setNickStatus(status);
        EventNickStatus event = new EventNickStatus();
        event.setNickStatus(status);
        EventBus.getDefault().post(event);
    }

    public void postIntStatus(int arg1) {
        RoomMessageDeliver m = new RoomMessageDeliver();
        m.setCode(1229);
        m.setArg1(arg1);
        EventBus.getDefault().post(m);
    }

    public void postRoomPair(int arg1, int arg2) {
        RoomMessageDeliver m = new RoomMessageDeliver();
        m.setCode(1235);
        m.setArg1(arg1);
        m.setArg2(arg2);
        EventBus.getDefault().post(m);
    }

    public void postRoomInt(int arg1) {
        RoomMessageDeliver m = new RoomMessageDeliver();
        m.setCode(1230);
        m.setArg1(arg1);
        EventBus.getDefault().post(m);
    }


    /**
     * 下麦
     */
    public void handleOffLive(byte[] data) {
        // Passes the parsed struct on under 1231 without touching the mic list; listeners decide
        // what to remove.
        OffLiveResponse offLiveResponse = new OffLiveResponse();
        offLiveResponse.fillBuffer(data);
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1231);
        d.setArg1(offLiveResponse);
        EventBus.getDefault().post(d);
    }

    /**
     * 切换主麦
     */
    public void handleChangeMainMic(int userIdx, int micNumber) {
        // micNumber is stored as the ChangeMainMic to-index and the user index as the from-index.
        ChangeMainMic changeMainMic = new ChangeMainMic();
        changeMainMic.setFromIdx(userIdx);
        changeMainMic.setToIdx(micNumber);
        RoomMessageDeliver d = new RoomMessageDeliver();
        d.setCode(1232);
        d.setArg1(changeMainMic);
        EventBus.getDefault().post(d);

    }

    /**
     * 游戏中奖的消息
     */
    public void handleGameLucky(int type, String message) {
        // Posted with code 1233 and arg1 9 to separate game wins from other listener types.
        GameLucky gameLucky = new GameLucky();
        gameLucky.setType(type);
        gameLucky.setContent(message);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1233);
        deliver.setArg1(9);
        deliver.setArg2(gameLucky);
        EventBus.getDefault().post(deliver);
    }


    /**
     * 处理1v1下载
     */
    public void handleDownload1V1(String message) {
        // The message is decoded by StringDecoder before JSON parsing, then posted under 1250 with
        // arg1 11.
        Download1V1 download1V1 = JsonUtil.fromJson2(new String(StringDecoder.decode(message)), Download1V1.class);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1250);
        deliver.setArg1(11);
        deliver.setArg2(download1V1);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 处理广告弹幕
     */
    public void handleAdBarrage(String message) {
        Log.e("room_log", "AdBarrageBarrage=" + message);
        AdBarrage adBarrage = JsonUtil.fromJson2(new String(StringDecoder.decode(message)), AdBarrage.class);
        // Shown only when the user's grade and VIP level both reach the advert's limits, the same
        // gating handleSystemMsg uses.
        if (adBarrage.getLevelLimit() <= AppHolder.getInstance().userLevel.getGradeLevel() && adBarrage.getVipLimit() <= AppHolder.getInstance().userLevel.getLevel()) {
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(1251);
            deliver.setArg1(adBarrage);
            EventBus.getDefault().post(deliver);
        }
    }

    /**
     * 处理分享消息
     */
    public void handleShareTask(byte[] data) {
        ShareTask shareTask = new ShareTask();
        shareTask.fillBuffer(data);
        // The deadline is now plus offTime seconds in milliseconds; the long literal keeps the
        // product in long. Example: offTime 30 gives now + 30000.
        shareTask.setAfterTime(System.currentTimeMillis() + (shareTask.getOffTime() * 1000L));
        // For the signed-in user, the task is stored, its reward added to local cash, and 1203
        // posted without arg1 so listeners re-read the balance.
        if (shareTask.getUserIdx() == AppHolder.getInstance().getUserIdx()) {
            ShareManager.getInstance().setShareTask(shareTask);
            appHolder.setCash(appHolder.getCash() + shareTask.getAddCash());
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(1203);
            EventBus.getDefault().post(deliver);
        }
        // Every client receives 1234 with the task, whoever it belongs to.
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1234);
        deliver.setArg1(shareTask);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 发送管理员消息
     */
    public void handleAdminMessage(byte[] data, int length) {
        AdminToUserMsg adminToUserMsg = new AdminToUserMsg();
        // The length argument tells the struct how many bytes of data to read.
        adminToUserMsg.fillBuffer(data, length);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1236);
        deliver.setArg1(adminToUserMsg);
        EventBus.getDefault().post(deliver);
    }


    /**
     * 上报用户IP信息
     *
     * @param ipType IP类型
     */

    public void sendIpInfo2(int ipType) {
        // Sends device, version and model details with the relay list chosen for the current
        // transport mode.
        Room room = AppHolder.currentRoom;
        String deviceId = ApkInstaller.getDeviceId(getInstance().appHolder.getApplicationContext());
        String version = ApkInstaller.getVersionName(getInstance().appHolder.getApplicationContext());
        String model = Build.MODEL;
        String androidVersion = version + ";" + model;
        int byTransMode = ServerSelector.getInstance().getServerIndex();
        String szCdnVIPList = "";
        String ipPort = "";
        // Mode 0 uses the common IPs, 1 the CNC IPs and 2 the CMCC IPs; any other mode leaves
        // ipPort empty and falls back to the relay list.
        switch (byTransMode) {
            case 0:
                ipPort = room.getCommonIps();
                break;
            case 1:
                ipPort = room.getCncIps();
                break;
            case 2:
                ipPort = room.getCmccIps();
                break;
        }
        //chat不返回ip地址的情况
        if (ipPort == null || ipPort.equals("")) {
            if (ipPort != null) {
                szCdnVIPList = ipPort;
            }

            // With no room IPs, the relays from handleTransIpList are joined with ";" and the last
            // separator removed. Example: "a:1" and "b:2" give "a:1;b:2".
            for (String transIp : roomInfo.transIpListWithPort) {
                szCdnVIPList += transIp + ";";
            }
            if (szCdnVIPList.length() > 0) {
                szCdnVIPList = szCdnVIPList.substring(0, szCdnVIPList.length() - 1);
            }
        } else {
            // Room IPs are used only when a port is known and they carry none. Example: "a;b;"
            // with port 9000 gives "a:9000;b:9000". If they already contain ":" or the port is not
            // positive, the list sent stays empty.
            int port = AppHolder.currentRoom.getTrnasPort();
            if (ipPort.endsWith(";")) {
                ipPort = ipPort.substring(0, ipPort.lastIndexOf(";"));
            }

            if (port > 0 && !ipPort.contains(":")) {
                String a[] = ipPort.split(";");
                String aa = "";
                for (String aMA : a) {
                    aa += aMA + ":" + port + ";";
                }
                szCdnVIPList = aa.substring(0, aa.lastIndexOf(";"));
            }
        }

        BaseSocket.getInstance().sendIpInfo(ipType, room.getTransIpWithPort(), deviceId, androidVersion, byTransMode, szCdnVIPList);
    }


    public void postRoomString(String arg1) {
        RoomMessageDeliver m = new RoomMessageDeliver();
        m.setCode(1238);
        m.setArg1(arg1);
        EventBus.getDefault().post(m);
    }

    /**
     * url and apk are joined with ";" into one string, so listeners must split on the first ";".
     */
    public void postPairString(int arg1, String url, String apk) {
        RoomMessageDeliver m = new RoomMessageDeliver();
        m.setCode(1222);
        m.setArg1(arg1);
        m.setArg2(url + ";" + apk);
        EventBus.getDefault().post(m);
    }

    public void postRoomCode(int arg1) {
        RoomMessageDeliver m = new RoomMessageDeliver();
        m.setCode(1241);
        m.setArg1(arg1);
        EventBus.getDefault().post(m);
    }

    public void noopPair(int a, int b) {
    }

    public void noopTriple(int a, int b, int c) {
    }



    /**
     * 收到拉红包数据
     */
    public void handleSendRedPacket(byte[] body) {
        // Turns the raw packet into an EventRedPacket marked as a red packet, carrying the sender
        // and packet index, under 1239.
        SendRedPacket packet = new SendRedPacket();
        packet.fillBuffer(body);
        EventRedPacket redPacket = new EventRedPacket();
        redPacket.setFromIdx(packet.userIdx);
        redPacket.setIndex(packet.index);
        redPacket.setRedPacket(true);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1239);
        deliver.setArg1(redPacket);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 收到红包结果
     */
    public void handleRedPacketResult(byte[] result, byte[] caches, int cacheLength) {

        RedPacketResult resultInfo = new RedPacketResult();
        resultInfo.fillBuffer(result);
        int num = resultInfo.num;
        // A null buffer counts as zero bytes, and the length is capped at the real buffer size.
        int available = caches == null ? 0 : Math.min(cacheLength, caches.length);
        int perLength = num > 0 ? available / num : 0;
        RedPacketRanks ranks = new RedPacketRanks();
        List<RedPacketRank> redPacketRanks = new ArrayList<>();
        // Each rank gets an equal share of the bytes. Example: 4 winners and 160 bytes give 40
        // bytes each. No winners or no bytes yield an empty list, while own cash and index are
        // still delivered.
        for (int i = 0; i < num && perLength > 0; i++) {
            byte[] cache = new byte[perLength];
            ByteUtils.copyBytesRange(caches, i * perLength, cache, 0, perLength);
            UserRedPacketCash redCash = new UserRedPacketCash();
            redCash.fillBuffer(cache);
            RedPacketRank packetRank = new RedPacketRank();
            packetRank.setCash(redCash.cash);
            packetRank.setNickname(redCash.nickname);
            packetRank.setUserIdx(redCash.userIdx);
            redPacketRanks.add(packetRank);
        }
        ranks.setOwnCash(resultInfo.cash);
        ranks.setIndex(resultInfo.index);
        ranks.setRanks(redPacketRanks);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1240);
        deliver.setArg1(ranks);
        EventBus.getDefault().post(deliver);
    }



    /**
     * 设置监控
     */
    public void handleIpMonitor(int useridx, String url) {
        // Only packets addressed to the signed-in user are acted on.
        if (useridx != selfUser.getIdx()) {
            return;
        }
        // The URL must be host:port with a non-empty host; a missing or leading colon returns
        // early.
        int flagIndex = url.indexOf(":");
        if (flagIndex <= 0) {
            return;
        }
        String ip = url.substring(0, flagIndex);
        int port = 0;
        try {
            // A non-numeric port leaves port at 0, which the next check rejects. Example: "h:8080"
            // gives ip "h" and port 8080.
            port = Integer.valueOf(url.substring(flagIndex + 1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (port <= 0) {
            return;
        }
        // The relay address is saved on the current room before EventMonitor (action 3) is posted,
        // so handlers see the new address.
        AppHolder.currentRoom.setTransIpWithPort(url);
        EventMonitor event = new EventMonitor();
        event.setAction(3);
        event.setIp(ip);
        event.setPort(port);
        EventBus.getDefault().post(event);
    }

    /**
     * 用户任务列表
     */
    public void handleTaskList(int dataSize, byte[] body, int structSize) {
        // structSize is treated here as the total byte count shared by dataSize tasks. Example: 5
        // tasks in 200 bytes give 40 bytes each.
        int sizePer = dataSize > 0 ? Math.min(structSize, body.length) / dataSize : 0;
        List<UserTaskInfo> taskInfos = new ArrayList<>();
        for (int i = 0; i < dataSize && sizePer > 0; i++) {
            byte[] cache = new byte[sizePer];
            ByteUtils.copyBytesRange(body, i * sizePer, cache, 0, sizePer);
            UserTaskInfo info = new UserTaskInfo();
            info.fillBuffer(cache);
            taskInfos.add(info);
        }
        // Tasks are sorted by ascending id before being stored on selfUser and posted under 1243.
        Collections.sort(taskInfos, RoomSocketHandler::compareTaskInfo);
        selfUser.setTaskInfoList(taskInfos);

        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1243);
        deliver.setArg1(taskInfos);
        EventBus.getDefault().post(deliver);

    }

    private static int compareTaskInfo(UserTaskInfo left, UserTaskInfo right) {
        return left.id - right.id;
    }

    /**
     * 视频直播房间手机认证列表
     */
    public void handlePhoneBindList(int dataSize, byte[] body, int structSize) {
        // Each record starts with a 4-byte little-endian user index; the extra bound keeps every
        // read inside the buffer. Example: 3 records in 12 bytes read offsets 0, 4 and 8.
        int sizePer = dataSize > 0 ? Math.min(structSize, body.length) / dataSize : 0;
        for (int i = 0; i < dataSize && sizePer > 0 && i * sizePer + 4 <= body.length; i++) {
            // Indexes are only collected here and applied to users when handleUserList runs.
            int useridx = ByteUtils.readIntLE(body, i * sizePer);
            if (roomInfo != null)
                roomInfo.listPhoneBind.add(useridx);
        }
    }


    public void sendHornChat2(String myname, String title, int userIdx, String message, int grade, int level) {
        // keys and values are paired by position, so both arrays must stay at 15 entries in the
        // same order.
        String[] keys = new String[]{"Fr", "Fa", "B", "I", "U", "FC", "Tx", "Rd", "To", "CF", "CT", "Ft", "Fs", "Ml", "SL"};
        String[] values = new String[15];
        byte[] bName = null;
        String fromName = null;
        byte[] tmp;
        try {
            tmp = myname.getBytes("GB2312");
            fromName = new String(Base64Codec.encode(tmp));
            tmp = title.getBytes("GB2312");
            String toName = new String(Base64Codec.encode(tmp));
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        // Fr holds the GB2312 nickname in Base64; it stays null if encoding failed. To is the word
        // for "everyone" and CT is 255.
        values[0] = fromName;
        values[1] = "";
        values[2] = "0";
        values[3] = "0";
        values[4] = "0";
        values[5] = "0";
        values[6] = message;
        values[7] = String.valueOf(grade);
        values[8] = "所有人";
        values[9] = String.valueOf(userIdx);
        values[10] = "255";
        values[11] = "";
        values[12] = "0";
        values[13] = String.valueOf(level);
        values[14] = "0";
        String body;
        XmlParser xp = new XmlParser();
        // Both parses only check that the template and the built Log body are valid XML; the
        // parser's result is not used further.
        if (!xp.parseXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Log></Log>".getBytes())) {
            return;
        }
        body = XmlParser.buildLogXml(keys, values, keys.length);
        if (!xp.parseXml(body.getBytes())) {
            return;
        }
        try {
            // The body is sent as GB2312 bytes; if that encoding fails, null is passed to
            // sendHornChat.
            bName = body.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        }

        BaseSocket.getInstance().sendHornChat(userIdx, bName);
    }

    public void handleVideoInfoMini(String result) {
        try {
            XmlParser xp = new XmlParser();
            if (!xp.parseXml(("<?xml version=\"1.0\" encoding=\"utf-8\"?><info>"
                    + result + "</info>").getBytes())) {
                return;
            }
            xp.findNodes("//info");
            if (xp.queryNode(false) != null) {
                roomInfo.videoInfo.nCapWidth = Integer.valueOf(xp.getNodeValue2("vw"));
                roomInfo.videoInfo.nCapHeight = Integer.valueOf(xp.getNodeValue2("vh"));
                roomInfo.videoInfo.nCapFrame = Integer.valueOf(xp.getNodeValue2("vf"));
                roomInfo.videoInfo.nBitRate = Integer.valueOf(xp.getNodeValue2("vr"));

                // Besides the fields handleVideoInfo reads, this variant stores the mini-video
                // size and quality from sh, sw and sq in the app's video config.
                AppHolder.getInstance().videoConfig.setMiniVideoWidth(Integer.valueOf(xp.getNodeValue2("sh")));
                AppHolder.getInstance().videoConfig.setMiniVideoHeight(Integer.valueOf(xp.getNodeValue2("sw")));
                AppHolder.getInstance().videoConfig.setMiniVideoQuality(Integer.valueOf(xp.getNodeValue2("sq")));

                roomInfo.audioInfo.nCodecType = Integer.valueOf(xp.getNodeValue2("at"));
                roomInfo.audioInfo.nSample = Integer.valueOf(xp.getNodeValue2("as"));
                roomInfo.audioInfo.nChannels = Integer.valueOf(xp.getNodeValue2("ac"));
                roomInfo.audioInfo.nBitSample = Integer.valueOf(xp.getNodeValue2("abs"));
                roomInfo.audioInfo.nBitRate = Integer.valueOf(xp.getNodeValue2("ar"));
                roomInfo.audioInfo.bOpenAudio = Integer.valueOf(xp.getNodeValue2("ab"));
                roomInfo.audioInfo.nSetBufferTime = Integer.valueOf(xp.getNodeValue2("abt"));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 处理单聊信息
     */
    public void handleChatMessage(String message) {
        // A JSON error leaves type 0, so nothing is stored, but the two refresh events at the end
        // are still posted.
        JSONObject jsonObject = null;
        int type = 0;
        try {
            jsonObject = new JSONObject(message);
            type = jsonObject.getInt("Type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Types 1 and 2 are system notices, 3 is chat, 6 a reply and 7 a reward notice; other
        // types only trigger the refresh events.
        if (type == 1 || type == 2) {
            //系统消息
            SystemNotice systemNotice = JsonUtil.fromJson2(message, SystemNotice.class);
            systemNotice.setTimeRubs(DateUtils.parseToMillis(systemNotice.getTime()));
            // Jump types 7 and 9 are passed with the raw JSON to GiftManager2 instead of being
            // saved here; the notice itself is posted in every case.
            if (systemNotice.getJumpType() == 7 || systemNotice.getJumpType() == 9) {
                GiftManager2.getInstance().handleSystemNotice(systemNotice, jsonObject);
            } else {
                ChatRepository.getInstance().saveSystemNotice(systemNotice);
            }
            EventBus.getDefault().post(systemNotice);
        } else if (type == 3) {
            //聊天
            ChatDetailInfo chatDetailInfo = JsonUtil.fromJson2(message, ChatDetailInfo.class);
            // Content type 5 is a follow notice: its text is rebuilt from the other party's
            // nickname, depending on who followed, and it is saved, not posted.
            if (chatDetailInfo.getContentType() == 5) {
                //关注
                if (chatDetailInfo.getFromIdx() == AppHolder.getInstance().getUserIdx()) {
                    chatDetailInfo.setContent(AppHolder.getInstance().getString(R.string.chat_follow_tip1, chatDetailInfo.getToNickname()));
                } else {
                    chatDetailInfo.setContent(AppHolder.getInstance().getString(R.string.chat_follow_tip2, chatDetailInfo.getFromNickname()));
                }
                chatDetailInfo.setTimeRubs(DateUtils.parseToMillis(chatDetailInfo.getTime()));
                ChatRepository.getInstance().saveChatDetail(chatDetailInfo);
            } else {
                chatDetailInfo.setTimeRubs(DateUtils.parseToMillis(chatDetailInfo.getTime()));
                RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
                messageDeliver.setCode(310003);
                messageDeliver.setData(chatDetailInfo);
                EventBus.getDefault().post(messageDeliver);
            }
        } else if (type == 6) {
            //回复信息
            ReplyMessage replyMessage = JsonUtil.fromJson2(message, ReplyMessage.class);
            ChatRepository.getInstance().saveReplyMessage(replyMessage);
        } else if (type == 7) {
            //奖励通知
            RewardNotice rewardNotice = JsonUtil.fromJson2(message, RewardNotice.class);
            rewardNotice.setTimeRubs(DateUtils.parseToMillis(rewardNotice.getTime()));
            ChatRepository.getInstance().saveRewardNotice(rewardNotice);
        }
        // Posted after every message so recent-conversation lists and unread badges refresh.
        EventBus.getDefault().post(new RecentlyEvent());
        EventBus.getDefault().post(new MessageRedHotEvent());
    }

    /**
     * 离线消息信息
     */
    public void handleOfflineMessages(byte[] result, int offMsgLen) {
        OfflineMsgList msgList = new OfflineMsgList();
        msgList.fillBuffer(result, offMsgLen);
        // Sticky, so a subscriber that registers after the packet arrives still gets the latest
        // list.
        EventBus.getDefault().postSticky(msgList);
    }

    /**
     * 处理普通礼物和特效礼物中奖信息
     */
    public void handleLuckyWin(byte[] lwBody) {
        // Uses the same struct as handlePhoneLuckyWin, but posts a ChatPrizeEvent instead of a
        // room delivery.
        PhoneLuckyWin info = new PhoneLuckyWin();
        info.fillBuffer(lwBody);
        if (info.getFromUserIdx() == AppHolder.getInstance().getUserIdx()) {
            appHolder.setCash(info.ownCash);
        }
        LuckyWin luckyWin = new LuckyWin(info);
        EventBus.getDefault().post(new ChatPrizeEvent(luckyWin));
    }

    /**
     * 处理登录在其他地方
     */
    public void handleLoginElsewhere() {
        // With no current activity nothing happens; otherwise the switch to login is moved onto
        // the UI thread, since this runs on the socket's thread.
        Activity activity = appHolder.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> startLoginActivity(activity));
        }
    }

    private static void startLoginActivity(Activity activity) {
        ToastUtil.showResToast(R.string.other_login);
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK ends the current task's activities, leaving the login screen
        // alone after the toast.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * 刷新服务器地址
     */
    public void handleCdnChange(byte[] data) {
        // Only ret 1 is reported, posting the whole result as data under 268539424.
        ChangeUserCDNResult changeUserCDNResult = StructCodec.decode(data, ChangeUserCDNResult.class);
        if (changeUserCDNResult.getRet() == 1) {
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(268539424);
            deliver.setData(changeUserCDNResult);
            EventBus.getDefault().post(deliver);
        }
    }

    /**
     * 刷新播放地址
     */
    public void handleCdnFlv(byte[] data) {
        // Also requires ret 1, but posts just the FLV address as data and the user index as arg1.
        ChangeUserCDNResult changeUserCDNResult = StructCodec.decode(data, ChangeUserCDNResult.class);
        if (changeUserCDNResult.getRet() == 1) {
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(268539425);
            deliver.setData(changeUserCDNResult.getSzFLV());
            deliver.setArg1(changeUserCDNResult.getUseridx());
            EventBus.getDefault().post(deliver);
        }
    }

    /**
     * 拦截礼物信息
     */
    public void handleInterceptGift(byte[] data) {
        InterceptGift interceptGift = StructCodec.decode(data, InterceptGift.class);
        // Packets of 4 bytes or fewer are always shown. Since handleInterceptGifts passes 4-byte
        // chunks, every gift from a list is posted with show set to 1.
        if (data.length <= 4) {
            interceptGift.setShow(1);
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(268539426);
        deliver.setData(interceptGift.getGiftId());
        deliver.setArg1(interceptGift.getShow());
        EventBus.getDefault().post(deliver);
    }


    /**
     * 拦截礼物信息列表，每4字节一个礼物
     */
    public void handleInterceptGifts(byte[] result) {
        if (result.length <= 0) {
            return;
        }
        // Each 4-byte step is one gift id; only chunks the copy reports as successful are handled,
        // one event per gift.
        for (int i = 0; i < result.length; i += 4) {
            byte[] buff = new byte[4];
            if (ByteUtils.copyBytesRange(result, i, buff, 0, 4)) {
                handleInterceptGift(buff);
            }

        }
    }

    /**
     * 欢迎信息
     */
    public void handleWelcomeMessage(byte[] body) {
        WelcomeMsg welcomeMsg = StructCodec.decode(body, WelcomeMsg.class);
        // Welcome structs without text are dropped.
        if (welcomeMsg.getwMsg() == null || welcomeMsg.getwMsg().isEmpty()) {
            return;
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(268539429);
        deliver.setData(welcomeMsg);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 奖励道具信息
     */
    public void handleRewardProps(byte[] result) {
        // The first 4 bytes hold the little-endian user index and the rest is the JSON text.
        int useridx = ByteUtils.readIntLE(result, 0);
        String json = ByteUtils.decodeString(result, 4, result.length - 4);
        //{"PropItem": [{"propId": 17, "PropNum": 2}]}
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("PropItem");
            // One event is posted per PropItem entry, all with the same user index. A JSON error
            // midway stops the loop, but events already posted remain.
            for (int i = 0; i < array.length(); i++) {
                JSONObject entity = array.getJSONObject(i);
                Reward reward = new Reward(entity.getInt("propId"), entity.getInt("PropNum"));
                RoomMessageDeliver deliver = new RoomMessageDeliver();
                deliver.setCode(268539446);
                deliver.setData(reward);
                deliver.setArg1(useridx);
                EventBus.getDefault().post(deliver);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 公告
     */
    public static void handleAnnouncement(byte[] body) {
        // Decoded with the platform default charset and trimmed, which removes surrounding
        // whitespace and control characters such as padding zeros.
        String content = new String(body).trim();
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(268539447);
        deliver.setArg1(content);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 骑宠动画信息
     */
    public static void handleRidePet(byte[] body) {
        // Static, like the other handlers from here on, so callers can use it without the
        // singleton.
        RidePetInfo petInfo = StructCodec.decode(body, RidePetInfo.class);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(268539449);
        deliver.setArg1(petInfo);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 礼物动画信息（含名称）
     */
    public static void handleGiftWithName(byte[] data, String anchorName) {
        // Gift receives the anchor name along with the bytes, so listeners under 268539462 can
        // show it without a lookup.
        Gift gift = new Gift(data, anchorName);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(268539462);
        deliver.setArg1(gift);
        EventBus.getDefault().post(deliver);
    }
}
