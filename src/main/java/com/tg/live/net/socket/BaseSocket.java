/*
 * Bridges the app to a native socket library for login, live rooms, voice rooms and tasks. A
 * lazily created singleton exposes native methods, implemented in the RoomSock library loaded when
 * the class initializes, that send commands out. Public Java methods take incoming results and
 * payloads and pass them on. Nothing in this class calls those Java methods; most of them forward
 * to a manager such as RoomSocketHandler, VoiceRoom, TaskManager, GiftManager2 or MoneyBoxManager,
 * fill the UserInfo held by AppHolder, or post an object on the default EventBus. onDefaultMessage
 * is the catch-all: it switches on a numeric message id, reads fixed offsets of the byte payload,
 * and forwards what it reads.
 */
package com.tg.live.net.socket;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.manager.TaskManager;
import com.tg.live.manager.VoiceBgManager;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.LiveParameter;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.NewSystemMsg;
import com.tg.live.entity.PropertyTempInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceBg;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventAccountDestroy;
import com.tg.live.entity.event.EventActivation;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventLogout;
import com.tg.live.entity.mytask.ReceiveTask;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.LoginUserInfo;
import com.tg.live.entity.socket.OneByOnePassMessage;
import com.tg.live.entity.socket.RoomEnterFail;
import com.tg.live.entity.socket.RoomEnterSuccess;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.util.NobleManager;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.ByteUtils;
import com.tg.live.util.JsonUtil;
import com.tg.live.ui.activity.KidActivity;
import com.zalveren.struct.StructCodec;
import com.zalveren.kid.KidUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-connection fields of its own, so every piece of state the handlers touch lives in
 * the singletons they call. Native calls go through the one instance returned by getInstance.
 */
public class BaseSocket {

    /**
     * Log tag used by onLoginSuccess and by the id trace at the top of onDefaultMessage; other log
     * calls in this class use their own literal tags.
     */
    public static final String TAG = "Socket";

    static {
        // Runs once, when the class is first initialized and before any native method can be
        // reached. If the library cannot be loaded, class initialization fails and no member of
        // this class can be used.
        System.loadLibrary("RoomSock");
    }

    /**
     * Created on first use by getInstance and kept for the life of the process; it is never reset
     * to null here.
     */
    private static BaseSocket instance;

    /**
     * Private, so getInstance is the only way to obtain an object and every caller shares the same
     * one.
     */
    private BaseSocket() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each creating an object.
     */
    public static BaseSocket getInstance() {
        if (instance == null)
            synchronized (BaseSocket.class) {
                if (instance == null)
                    instance = new BaseSocket();
            }
        return instance;
    }

    /**
     * Native: the body lives in the loaded library. The returned int goes back to the caller
     * unread by this class, and no Java code here ties it to onLoginSuccess or onLoginFailed.
     */
    public native int login(String userID, String uPwd, int liveID);

    public native void exitLogin();

    public native void followUser(int idx);

    /**
     * Native setup call that takes the app id, package, channel and a boolean flag, and returns an
     * int status straight from the library.
     */
    public native int setAppInfo(String appid, String packets, String channel, boolean isgp);

    public native int startServer();

    public native void customIP(String ip);

    public native void customPort(int port);

    public native int addIP(String ip, int port);

    public native void setDomain(String domain);

    /**
     * Native; the two booleans let the same call serve a first entry and a reconnect, as an anchor
     * or not. The enter callbacks onEnterRoomSuccess and onEnterRoomFailed are separate Java
     * methods below.
     */
    public native int enterRoom(int idx, String ctIP, boolean isanchor, boolean isreconect);

    public native void exitRoom();

    public native void closeSocket();

    /**
     * Raw form that takes an already encoded payload. The varargs overload further down encodes
     * its arguments and then calls this one.
     */
    public native void sendMsg(int sMianID, int sAssID, byte[] obj);

    public native void sendGift(int idxx, int idxy, int count);

    public native void like(int idxx, int idxy);

    public native void forbiddenTalk(boolean isall, int idx);

    public native void kickOut(int idxx, int idxy);

    /**
     * Native chat send. The eight arguments are passed through unchanged, so their order must
     * match the native signature exactly.
     */
    public native void sendMessage(int idxx, String usr1, String usr2, int m1, int m2, int mID, int Privilege, String msg);

    public native void sendAudio(int idxx, String ridxx, String ridxy, int gifid, int fontID, int fontSize, int fontColor, String msg, int sedconds);

    public native void sendPicture(int idxx, String ridxx, String ridxy, int gifid, int fontID, int fontSize, int fontColor, String msg);

    public native void sendPhoneChat(int idxx, String roomIDMsg, int isanchor);

    public native void autoRenewal(boolean auto);

    public native void unForbidUser(int idx);

    /**
     * The title goes in as bytes rather than a String, so the caller chooses its encoding before
     * the call.
     */
    public native void videoLiveOpen(double latitude, double longitude, int isprivate, byte[] title);

    public native void videoLiveClose();

    public native void loginSendToken(int liveID, int cash, String token);

    public native void changeTransIP(int sid, String ip);

    public native void sendEmoji(int idxx, int forward, int emoji, int expression);

    public native void turnOnDistribute(boolean rec);

    public native void continueToll(int type, int showID, int private_show);

    public native void startToll(int type);

    public native void getUserTransIp(int idx);

    public native void sendTransfer(int type, String user, int sid, int count);

    public native void changeUserCDN(int idx, int liveID);

    /**
     * The ip, url and extra values are byte arrays, so their text encoding is decided by the
     * caller, not here.
     */
    public native void changeUserCDNResult(int idx, int liveID, int result, int status, byte[] ip, byte[] url, byte[] extra);

    public native void changeGiftCounterState(boolean isOK);

    public native void multiVideoLiveOpen(int gid, double latitude, double longitude);

    public native void multiVideoLiveClose();

    public native void videoEmoji(int idx, int emoji, int liveID);

    public native void sendIpInfo(int type, String ip, String number, String address, int port, String info);

    public native void switchIP(boolean boo);

    public native void loginOut1V1();

    public native void tg1V1TradeStatus(int idx, int liveID, int isTo1v1);

    public native void offLive(int signal);

    public native void openRedPacketInfo(int id);

    public native void openRedPacket(int id);

    public native void redPacketEnd(int id);

    /**
     * Gift sent within chat. It carries ten positional ints and strings, and mixing up the several
     * int ids would send wrong values without any error.
     */
    public native void sendChatGift(int idxx,String usr1,String usr2,int countNum,int mid,int idx2,int countID,int propID,int sid,int Privilege);

    public native void sendCocosGift(int idxx, String usr1, int count, String usr2, String usr3, String msg, int propID, int sid);

    public native void sendHornChat(int count, byte[] msg);

    public native void sendProperty(int usr1,int usr2,int countNum,int mid,int idx);

    public native void responseInviteLiveRequest(boolean isConnect, int forwardID, int randomID);

    public native void responseAdminRequest(boolean isAgree, int idx);

    public native void addAdmin(int idx);

    /**
     * Starts a call to a user. The three strings and the liveID, randomID and sourceID ints are
     * handed to native code unchanged.
     */
    public native void callPhone(int idx, String usr1,String usr2,String usr3,int liveID,int randomID,int sourceID);

    public native void requestPhone(int userIdx);

    public native void cancelRequestPhone();

    public native void refusedPhone(int userIdx);

    public native void answerPhone(int userIdx);

    public native void hangUpPhone(int userIdx);

    public native void phoneAnmation(int userIdx, int type, int liveID);

    public native void setMainMic(int userIdx);

    public native void changeAppState(boolean isForeground);

    public native void changeState(boolean state);

    //----------语音  房间-----------------------------------------------------------------------
    public native void enterVoiceRoom(int roomId,int userIdx);

    /**
     * The chat text is a byte array, so the caller encodes it before the call; the same holds for
     * voiceShotBarrage.
     */
    public native void voiceChat(int userIdx,int tabId,byte[] chat);

    public native void voiceShotBarrage(int userIdx,int tabID,byte[] msg);

    public native void voiceRoomGift(int sMianID,int sAssID,int count,String msg);

    public native void changeVoiceAutoUp(boolean isUP);

    /**
     * The announcement is passed as a String while the room password is passed as bytes, so the
     * two are encoded in different places.
     */
    public native void voiceChangeRoomAnnouncement(String announcement,byte[] roomPass);

    public native void voiceRequestPhone(int sAssID,int propCount,boolean isReq);

    public native void voiceMicClose(int userIdx,boolean isClose);

    public native void voiceAddRoomAdmin(int idx,int tabID);

    public native void voiceAddRoomAdminResponse(int idx,int tabID,boolean isAdmin);

    public native void voiceMicLock(int userIdx,boolean isLock);

    public native void voiceBlockChat(int userIdx);

    /**
     * Unlike voiceChangeRoomAnnouncement, this call takes the room password as a String.
     */
    public native void voiceChangeRoom(String roomName,String roomPass,String announcement,int size);

    public native void voiceEnterPwd(String pass,boolean isLive);

    public native void enterLiveRoom(int roomID,int isAdmin);

    public native void sendVoiceProperty(int type,int weight,int toID,int actionType,String imgURL);

    //---------------------任务--------------------------
    /***
     * 任务完成
     * @param taskid 任务id
     */
    public native void sendTaskComplete(int taskid,int type);

    /**
     * Native request with no arguments; nothing in this class reads a reply to it.
     */
    public native void requestBuyRide();

    /**
     * Both filters are byte arrays, so the caller encodes them. Task replies arrive in
     * onDefaultMessage, where ids 130003, 130004, 130006 and 130010 go to TaskManager.
     */
    public native void requestTaskList(byte[] typeTask,byte[] typeAct);

    /**
     * 请求任务领取奖励
     */
    public native void requestTaskReward(int taskId);

    /**
     * 请求任务信息
     */
    public native void getTaskInfo();

    /**
     * Takes a show id and a random id and returns nothing; any answer has to come back through a
     * callback.
     */
    public native void requestAnchorRankInfo(int showId,int randomId);

    public native void launchRedPacket(int number);

    /**
     * Encodes the arguments with StructCodec and sends the result through the native byte[]
     * overload. Java picks the byte[] overload first for a single byte[] argument, because varargs
     * methods are only tried when no fixed-arity match exists, so passing a byte[] never reaches
     * this method. With no extra arguments, an empty array is encoded.
     */
    public void sendMsg(int mainId, int subId, Object... args) {
        sendMsg(mainId, subId, StructCodec.encode(args));
    }

    /**
     * Parses the payload into a LoginUserInfo, stores the cash on AppHolder, and copies the fields
     * into the shared UserInfo. After that it posts EventLogin with SUCCESS, then EventActivation,
     * and then asks MoneyBoxManager for box info.
     */
    public void onLoginSuccess(byte[] data) {
        android.util.Log.e(TAG, "onLoginSuccess");

        // fillBuffer reads the raw bytes into the new object's public fields. Every value used
        // below comes from it.
        LoginUserInfo info = new LoginUserInfo();
        info.fillBuffer(data);

        AppHolder.getInstance().setCash(info.cash);

        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        userInfo.setIdx(info.idx);
        userInfo.setUserName(info.userId);
        userInfo.setGradeLevel(info.gradeLevel);
        userInfo.setLevel(info.level);
        userInfo.setCertifiedStatus(info.isCer);
        userInfo.setElectronicSign(info.signStatus);
        userInfo.setSex(info.sex);
        String photo = info.photo.startsWith("http://") ? info.photo : "http://" + info.photo;
        userInfo.setHeadUrl(photo);
        userInfo.setIsStar(info.isSinger);
        // Only an isVisitor value of exactly 1 marks the user as a guest; 0 or any other number
        // clears the flag.
        userInfo.setGuest(info.isVisitor == 1);
        userInfo.setNick(info.nickname);

        // The certificate number is copied only when isCer is 1. In every other case UserInfo
        // keeps whatever number it already held.
        if (info.isCer == 1) {
            userInfo.setCertNo(info.cerNo);
        }

        // A phoneBind of 0 sets phone verification to true. Any other value leaves the existing
        // flag untouched rather than setting it to false.
        if (info.phoneBind == 0) {
            userInfo.setPhoneVerification(true);
        }

        // Hands the new idx, as a string, to KidUtil together with fixed values and the
        // KidActivity class. This happens before the login events are posted.
        KidUtil.INSTANCE.user(1, "示例应用", String.valueOf(info.idx), "user@mail.example", KidActivity.class);

        // Posted only after all UserInfo fields above are set, so a subscriber that reads
        // AppHolder sees the new login data.
        EventLogin event = new EventLogin();
        event.setType(LoginResult.SUCCESS);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new EventActivation());
        // 130011 is also one of the ids that onDefaultMessage routes to MoneyBoxManager.onBoxInfo.
        MoneyBoxManager.getInstance().sendBoxCommand(130011, "", 0L);
    }

    /**
     * The idx argument is not read. The stored password is cleared before the FAIL event carrying
     * the error text is posted.
     */
    public void onLoginFailed(int idx, String error) {

        AppHolder.getInstance().getUserInfo().setPassword("");

        EventLogin event = new EventLogin();
        event.setError(error);
        event.setType(LoginResult.FAIL);
        EventBus.getDefault().post(event);
    }

    /**
     * Wraps the int in a RoomEnterSuccess as its block-sys-info value and posts it; nothing else
     * in this class reacts to a room entry.
     */
    public void onEnterRoomSuccess(int code) {
        RoomEnterSuccess success = new RoomEnterSuccess();
        success.setBlockSysInfo(code);
        EventBus.getDefault().post(success);
    }

    /**
     * Posts a RoomEnterFail that carries the error code unchanged.
     */
    public void onEnterRoomFailed(int errCode) {
        RoomEnterFail fail = new RoomEnterFail();
        fail.setCode(errCode);
        EventBus.getDefault().post(fail);
    }

    /**
     * This and the callbacks that follow each forward their arguments unchanged to one
     * RoomSocketHandler method, and parsing happens there.
     */
    public void onInitRoomUser(byte[] bytes) {
        RoomSocketHandler.getInstance().handleRoomInfo(bytes);
    }

    public void onInitStructUser(byte[] bytes, int targetIdx, int status) {
        RoomSocketHandler.getInstance().handleUserList(bytes, targetIdx, status);
    }

    public void onTransitIP(byte[] bytes) {
        RoomSocketHandler.getInstance().handleTransIpList(bytes);
    }

    /**
     * The id of the user who left goes to handleNickChange, the handler this callback is wired to.
     */
    public void onUserLeaveRoom(String targetID) {
        RoomSocketHandler.getInstance().handleNickChange(targetID);
    }

    public void onApplyMicList(int micIdx) {
        RoomSocketHandler.getInstance().addMicUser(micIdx);
    }

    public void onDeleteMicList(int idx) {
        RoomSocketHandler.getInstance().removeMicUser(idx);
    }

    public void onShowChatContent(byte[] sndNick, byte[] sndContent) {
        RoomSocketHandler.getInstance().handleTextTalk(sndNick, sndContent);
    }

    public void onCompereEnter(int startTime, int liveID, int newFlvID) {
        RoomSocketHandler.getInstance().handleCompereOn(startTime, liveID, newFlvID);
    }

    public void onCompereLeave(int flvID) {
        RoomSocketHandler.getInstance().handleCompereOff(flvID);
    }

    public void onShowBroadcastContent(byte[] sndNick, byte[] sndContent) {
        RoomSocketHandler.getInstance().handleLogTalk(sndNick, sndContent);
    }

    public void onReceiveBroadcastMessage(String chat, byte[] bytes) {
        RoomSocketHandler.getInstance().handleCommandMessage(chat, bytes);
    }

    public void onForbiddenTalk(int idx, int op, int forbidden, int active) {
        RoomSocketHandler.getInstance().handleForbiddenTalk(idx, op, forbidden, active);
    }

    public void onNewBindVideo(int flvID, int mediaID, int liveID) {
        RoomSocketHandler.getInstance().handleMicStatus(flvID, mediaID, liveID);
    }

    public void onCancelBindVideo(int roomI, int audioStatus, int v) {
        RoomSocketHandler.getInstance().noopTriple(roomI, audioStatus, v);
    }

    public void onUnicodeChat(byte[] sndNick, byte[] sndContent) {
        RoomSocketHandler.getInstance().handleUnicodeChat(sndNick, sndContent);
    }

    /**
     * dataLen is forwarded with the buffer, so the handler can rely on it instead of the array
     * length.
     */
    public void onInitMobileMicList(byte[] bytes, int roomIdx, int dataLen) {
        RoomSocketHandler.getInstance().handleMobileMicList(bytes, roomIdx, dataLen);
    }

    public void onReceiveAddAdmin(int micIdx, int xx) {
        RoomSocketHandler.getInstance().postUserFlag(micIdx, xx);
    }

    public void onAddAdminResult(int micIdx, int xx) {
        RoomSocketHandler.getInstance().postUserPair(micIdx, xx);
    }

    /**
     * Uses the same handler as the 268538996 branch of onDefaultMessage, which reads its three
     * ints from offsets 0, 4 and 8.
     */
    public void onUserEnterRoom(int micIdx, int xx, int visitorIdx) {
        RoomSocketHandler.getInstance().handleUserEnterRoom(micIdx, xx, visitorIdx);
    }

    /**
     * Same path as the 268539138 branch of onDefaultMessage, which always passes type 5.
     */
    public void onReceiveSystemMsg(int type, String msg) {
        RoomSocketHandler.getInstance().postSystemMessage(type, msg);
    }

    public void onMainMicResponse(int userIdx, int result) {
        RoomSocketHandler.getInstance().handleChangeMainMic(userIdx, result);
    }

    public void onReceiveGameBarrage(int a4, String jsonInfo) {
        RoomSocketHandler.getInstance().handleGameLucky(a4, jsonInfo);
    }

    public void onReceiveAdminToUser(byte[] s, int code) {
        RoomSocketHandler.getInstance().handleAdminMessage(s, code);
    }

    public void onRedPacketResult(byte[] msgID, byte[] msg, int errCode) {
        RoomSocketHandler.getInstance().handleRedPacketResult(msgID, msg, errCode);
    }

    public void onUserTaskInfo(int code, byte[] bytes, int dataLen) {
        RoomSocketHandler.getInstance().handleTaskList(code, bytes, dataLen);
    }

    public void onPhoneBindSuccess(int code, byte[] bytes, int dataLen) {
        RoomSocketHandler.getInstance().handlePhoneBindList(code, bytes, dataLen);
    }

    /**
     * Surrounding whitespace is trimmed before the handler sees the text. The 130009 branch of
     * onDefaultMessage trims too, but builds its string from raw bytes.
     */
    public void onReceiveChat(String chat) {
        RoomSocketHandler.getInstance().handleChatMessage(chat.trim());
    }

    /**
     * The handler runs before the native delete call, so an exception thrown while handling stops
     * the delete from being sent.
     */
    public void onReceiveOfflineMsg(byte[] msg, int dataLen) {
        RoomSocketHandler.getInstance().handleOfflineMessages(msg, dataLen);
        deleteOfflineMsg();//收到离线消息之后，把离线消息删除
    }

    public native void deleteOfflineMsg();

    /**
     * Forwards the payload with its type string, then logs the type under its own tag.
     */
    public void drawGiftInfo(byte[] serializeData, String type) {
        RoomSocketHandler.getInstance().handleGiftWithName(serializeData, type);
        Log.i("MDY", "drawGiftInfo=" + type);
    }

    /**
     * Routes every message that has no dedicated callback. An id that no case matches, and the ids
     * listed with a bare break, are dropped without effect. Fixed-offset reads assume the payload
     * is long enough: a branch reading an int at offset 4 needs at least 8 bytes. Some branches
     * bound the decode by dataLen and others by bytes.length.
     */
    public void onDefaultMessage(int msgID, byte[] bytes, int dataLen) {
        android.util.Log.e(TAG, "onDefaultMessage msgId=" + msgID);
        switch (msgID) {
            case 10021: {
                // The payload is decoded as a whole string and read through map lookups. Absent
                // number keys read as 0 and absent strings as null.
                JSONObject map = JSONObject.parseObject(ByteUtils.decodeString(bytes, 0, bytes.length));
                int sShortId = map.getIntValue("nShortIdx");
                String sMoonMedal = map.getString("sMoonMedal");
                // getInteger returns null for a missing key, so the first-recharge flag changes
                // only when nCharge30 is present. For example, 0 sets it to true and 5 sets it to
                // false.
                Integer charge = map.getInteger("nCharge30");
                if (charge != null) {
                    boolean isFirstRecharge = charge == 0;
                    AppHolder.getInstance().getUserInfo().setFirstRecharge(isFirstRecharge);
                }
                String sActivMedal = map.getString("sActivMedal");
                int sShortLevel = map.getIntValue("nShortLevel");
                // These four setters run on every 10021 message. Missing keys therefore write null
                // medals and a 0 id or level over the earlier values.
                AppHolder.getInstance().getUserInfo().setsActivMedal(sActivMedal);
                AppHolder.getInstance().getUserInfo().setGoodId(sShortId);
                AppHolder.getInstance().getUserInfo().setMoonHead(sMoonMedal);
                AppHolder.getInstance().getUserInfo().setShortLevel(sShortLevel);
                break;
            }
            case 10022:
                NobleManager.getInstance().setInfo(bytes);
                break;
            case 106:
                RoomSocketHandler.getInstance().handleLoginElsewhere();
                break;
            case 629:
                RoomSocketHandler.getInstance().handlePhoneChat(bytes);
                break;
            case 4013: {
                OneByOnePassMessage message = new OneByOnePassMessage(bytes);
                // This case is posted sticky, unlike the other events here.
                EventBus.getDefault().postSticky(message);
                break;
            }
            case 8961:
                RoomSocketHandler.getInstance().handleKickUser(bytes);
                break;
            case 10017: {
                PropertyTempInfo info = JsonUtil.fromJson2(ByteUtils.decodeString(bytes, 0, bytes.length), PropertyTempInfo.class);
                GiftManager2.getInstance().setPropItems(info.getPropItem());
                break;
            }
            case 10012:
                LiveParameter.getInstance().setParameter(bytes);
                break;
            case 10013: {
                // The int at offset 0 becomes the idx carried by the posted EventLogout.
                int idx = ByteUtils.readIntLE(bytes, 0);
                EventBus.getDefault().post(new EventLogout(idx));
                break;
            }
            // Both ids share one layout: the int at offset 0 goes to onHeadStatusChanged and the
            // int at offset 4 becomes the app-wide state through AppHolder.setState.
            case 10011:
            case 268539009: {
                int code = ByteUtils.readIntLE(bytes, 0);
                RoomSocketHandler.getInstance().onHeadStatusChanged(code);
                AppHolder.setState(ByteUtils.readIntLE(bytes, 4));
                break;
            }
            case 20014:
                VoiceRoom.getInstance().setLuckWin(bytes);
                break;
            case 60004:
                VoiceRoom.getInstance().enterRoom(ByteUtils.readIntLE(bytes, 0));
                break;
            case 60006:
                VoiceRoom.getInstance().setAnnouncement(bytes);
                break;
            case 60008:
                VoiceRoom.getInstance().leaveRoom(bytes);
                break;
            case 60009:
                VoiceRoom.getInstance().systemMessage(bytes);
                break;
            case 60011:
                VoiceRoom.getInstance().userEnterRoom(bytes);
                break;
            case 60012:
                VoiceRoom.getInstance().setRoomUserNumber(bytes);
                break;
            case 60017:
            case 60018:
                VoiceRoom.getInstance().requestPhone(bytes);
                break;
            case 60019:
                VoiceRoom.getInstance().voiceError(bytes, dataLen);
                break;
            case 60020:
                VoiceRoom.getInstance().requestPhoneList(bytes, dataLen);
                break;
            case 60021:
                VoiceRoom.getInstance().voiceMicLock(bytes);
                break;
            case 60022:
                VoiceRoom.getInstance().addAdmin(bytes);
                break;
            case 60023:
                VoiceRoom.getInstance().addAdminResponse(bytes);
                break;
            case 60024:
                VoiceRoom.getInstance().removeRequestPhoneList(bytes);
                break;
            case 60025:
                VoiceRoom.getInstance().addRequestPhoneList(bytes);
                break;
            case 60026:
                VoiceRoom.getInstance().voiceMicClose(bytes);
                break;
            // These ids are consumed on purpose without any action; the effect matches the default
            // branch.
            case 60007:
            case 60027:
            case 268539136:
            case 268539137:
            case 268539140:
            case 268539142:
                break;
            // The three ids share one VoiceRoom method, and msgID is passed along so that method
            // can tell which change arrived.
            case 60028:
            case 60029:
            case 60031:
                VoiceRoom.getInstance().changeRoomInfo(bytes, msgID);
                break;
            case 60034:
                VoiceRoom.getInstance().roomShotBarrage(bytes, dataLen);
                break;
            case 60036:
                VoiceRoom.getInstance().hotValue(bytes);
                break;
            case 60037:
                VoiceRoom.getInstance().deleteRoomManager();
                break;
            case 60040:
                VoiceRoom.getInstance().phoneAnimation(bytes);
                break;
            case 60042:
                VoiceRoom.getInstance().switchGiftCount(bytes);
                break;
            case 60045:
                VoiceRoom.getInstance().setGiftACcount(bytes);
                break;
            case 60046:
                VoiceRoom.getInstance().receiveChat(bytes);
                break;
            case 60047:
                VoiceRoom.getInstance().getEmojiFromUser(bytes);
                break;
            case 60048:
            case 60052:
                VoiceRoom.getInstance().voiceGift(bytes);
                break;
            case 60049:
                VoiceRoom.getInstance().initAnchorList(bytes, dataLen);
                break;
            case 60051:
                GiftManager2.getInstance().onVoiceGiftUse(bytes);
                break;
            case 60053:
                VoiceRoom.getInstance().changeAutoUp(bytes);
                break;
            case 60054:
                VoiceRoom.getInstance().doPrppertyPubicMsg(bytes);
                break;
            case 60055:
                VoiceRoom.getInstance().doSystemMessage(bytes);
                break;
            case 60056:
            // A voice-room id and a live-room id reach the same handleRidePet handler.
            case 268539449:
                RoomSocketHandler.getInstance().handleRidePet(bytes);
                break;
            case 60057:
                VoiceRoom.getInstance().setRoomUserList(bytes);
                break;
            case 60058:
                VoiceRoom.getInstance().getAllManager(bytes);
                break;
            // Decodes the whole payload as JSON with Gson and stores the resulting background on
            // VoiceBgManager, with no check on the parsed value.
            case 60060: {
                String str = ByteUtils.decodeString(bytes, 0, bytes.length);
                VoiceBg bgInfo = new Gson().fromJson(str, VoiceBg.class);
                VoiceBgManager.getInstance().setBgInfo(bgInfo);
                break;
            }
            case 60062:
            case 60063:
                VoiceRoom.getInstance().updateVoiceBg(bytes);
                break;
            case 60064:
                VoiceRoom.getInstance().removeOwnRequestPhoneList();
                break;
            case 60067:
                VoiceRoom.getInstance().followChat(bytes);
                break;
            // Two ints, at offsets 0 and 4, are forwarded as a pair.
            case 102980: {
                int first = ByteUtils.readIntLE(bytes, 0);
                int second = ByteUtils.readIntLE(bytes, 4);
                RoomSocketHandler.getInstance().postRoomPair(first, second);
                break;
            }
            case 130003:
                TaskManager.getInstance().onTaskSocketUpdate(bytes);
                break;
            case 130004:
                // TaskManager both parses the list and stores it, so the list it holds is replaced
                // with the parsed result.
                TaskManager.getInstance().setTasks(TaskManager.getInstance().parseTasks(bytes));
                break;
            // The whole buffer, including the leading status int, is decoded into a Reward. A
            // status of 1 notifies TaskManager, adds the reward through GiftManager2 and posts it.
            // A status of -10 only notifies TaskManager, and any other status does nothing.
            case 130006: {
                int backResult = ByteUtils.readIntLE(bytes, 0);
                if (backResult == 1 || backResult == -10) {
                    Reward reward = StructCodec.decode(bytes, Reward.class);
                    TaskManager.getInstance().onTaskRewarded(reward);
                    if (backResult != -10) {
                        GiftManager2.getInstance().addReward(reward);
                        EventBus.getDefault().post(reward);
                    }
                }
                break;
            }
            case 130009:
                // new String(bytes) uses the platform default charset, not ByteUtils.decodeString,
                // and the result is trimmed before it reaches the chat handler.
                RoomSocketHandler.getInstance().handleChatMessage(new String(bytes).trim());
                break;
            case 130010: {
                // Task info is applied only when the decoded code is 1; any other code drops the
                // message.
                ReceiveTask rcTask = JsonUtil.fromJson2(ByteUtils.decodeString(bytes), ReceiveTask.class);
                if (rcTask.getCode() == 1) {
                    TaskManager.getInstance().updateTaskInfo(rcTask.getTaskInfo());
                }
                break;
            }
            // All four ids go to one MoneyBoxManager method, which receives msgID to tell them
            // apart.
            case 130011:
            case 130012:
            case 130013:
            case 130014:
                MoneyBoxManager.getInstance().onBoxInfo(msgID, bytes);
                break;
            // Layout is a status int at offset 0 followed by text from offset 4 to the end. A
            // status of 2 posts the shared EventChatNoCoin with auto turned off and never shows
            // the text. Any other status shows the text as a toast only when it is non-empty; for
            // example, status 1 with text produces a toast and no event.
            case 310007: {
                int result = ByteUtils.readIntLE(bytes, 0);
                if (result == 2) {
                    EventChatNoCoin chatNoCoin = EventChatNoCoin.getInstance();
                    chatNoCoin.setAuto(false);
                    EventBus.getDefault().post(chatNoCoin);
                }
                String tip = ByteUtils.decodeString(bytes, 4, bytes.length - 4);
                if (!TextUtils.isEmpty(tip) && result != 2) {
                    ToastUtil.showMessage(tip);
                }
                break;
            }
            case 310010:
                RoomSocketHandler.getInstance().handleShareTask(bytes);
                break;
            case 310012: {
                // Layout is 4 leading bytes, a 256-byte head URL, and then the result int at 4 +
                // 256 = 260. The URL is stored only for result 1 or -3, while the result is always
                // reported.
                String headUrl = ByteUtils.decodeString(bytes, 4, 256);
                int result = ByteUtils.readIntLE(bytes, 260);
                if (result == 1 || result == -3) {
                    AppHolder.getInstance().userInfo.setHeadUrl(headUrl);
                }
                RoomSocketHandler.getInstance().onHeadStatusChanged(result);
                break;
            }
            case 310013:
            case 268538643: {
                // Two ids share this layout, and only the int at offset 0 is read.
                int status = ByteUtils.readIntLE(bytes, 0);
                RoomSocketHandler.getInstance().postIntStatus(status);
                break;
            }
            case 310014: {
                // The whole payload is parsed as JSON into an EventAccountDestroy, which is posted
                // directly as the event.
                EventAccountDestroy destroy = JsonUtil.fromJson2(ByteUtils.decodeString(bytes, 0, bytes.length), EventAccountDestroy.class);
                EventBus.getDefault().post(destroy);
                break;
            }
            case 310019:
                // Only the int at offset 0 is read; it is boxed and posted to the progress value
                // that GiftManager exposes.
                GiftManager.getInstance().getProgress().postValue(Integer.valueOf(ByteUtils.readIntLE(bytes, 0)));
                break;
            case 310037: {
                // Same shape as 310012, with a 64-byte nickname from offset 4 and the result at 4
                // + 64 = 68. The nick is stored only for result 1, and the result is always
                // reported.
                String nick = ByteUtils.decodeString(bytes, 4, 64);
                int result = ByteUtils.readIntLE(bytes, 68);
                if (result == 1) {
                    AppHolder.getInstance().userInfo.setNick(nick);
                }
                RoomSocketHandler.getInstance().onNickStatusChanged(result);
                break;
            }
            case 268538656: {
                int state = ByteUtils.readIntLE(bytes, 0);
                RoomSocketHandler.getInstance().postRoomInt(state);
                break;
            }
            case 268538657: {
                // The idx is at offset 0 and the two names are 20 bytes each, at 24 and 44 (24 +
                // 20). Bytes 4 to 23 are not read.
                int idx = ByteUtils.readIntLE(bytes, 0);
                String firstName = ByteUtils.decodeString(bytes, 24, 20);
                String secondName = ByteUtils.decodeString(bytes, 44, 20);
                RoomSocketHandler.getInstance().postPairString(idx, firstName, secondName);
                break;
            }
            case 268538662:
                RoomSocketHandler.getInstance().handleUserEnter(bytes, dataLen);
                break;
            case 268538665:
                GiftManager2.getInstance().onGiftUse(bytes);
                break;
            case 268538695:
                RoomSocketHandler.getInstance().handleGift(bytes);
                break;
            case 268538736:
                RoomSocketHandler.getInstance().postRoomString(ByteUtils.decodeString(bytes, 0, bytes.length));
                break;
            case 268538978: {
                // BeginShow parses the buffer with dataLen as its length, not bytes.length.
                BeginShow show = new BeginShow(bytes, dataLen);
                RoomSocketHandler.getInstance().handleBeginShow(show);
                break;
            }
            case 268538979:
                RoomSocketHandler.getInstance().handleMajorFlv(bytes);
                break;
            case 268538981:
                RoomSocketHandler.getInstance().handleWelcomeMessage(bytes);
                break;
            case 268538983: {
                int lineNumber = ByteUtils.readIntLE(bytes, 0);
                int publicLevel = ByteUtils.readIntLE(bytes, 4);
                RoomSocketHandler.getInstance().postIntPair(lineNumber, publicLevel);
                break;
            }
            case 268538984:
                RoomSocketHandler.getInstance().handleDownload1V1(ByteUtils.decodeString(bytes, 0, bytes.length));
                break;
            case 268538985:
                RoomSocketHandler.getInstance().handleCdnChange(bytes);
                break;
            case 268538993: {
                int cash = ByteUtils.readIntLE(bytes, 0);
                RoomSocketHandler.getInstance().handleCashChanged(cash);
                break;
            }
            case 268538994:
                RoomSocketHandler.getInstance().handleCdnFlv(bytes);
                break;
            case 268538995: {
                int lineNumber = ByteUtils.readIntLE(bytes, 0);
                // An int at offset 0 followed by a long at offset 4, so the payload must hold at
                // least 12 bytes.
                long cash = ByteUtils.readLongLE(bytes, 4);
                RoomSocketHandler.getInstance().postCashEvent(lineNumber, cash);
                break;
            }
            case 268538996: {
                // Three ints at offsets 0, 4 and 8 reach the same handleUserEnterRoom that the
                // onUserEnterRoom callback uses.
                int lineNumber = ByteUtils.readIntLE(bytes, 0);
                int tcode = ByteUtils.readIntLE(bytes, 4);
                int fcode = ByteUtils.readIntLE(bytes, 8);
                RoomSocketHandler.getInstance().handleUserEnterRoom(lineNumber, tcode, fcode);
                break;
            }
            case 268538998: {
                int lineNumber = ByteUtils.readIntLE(bytes, 0);
                int left = ByteUtils.readIntLE(bytes, 4);
                RoomSocketHandler.getInstance().postUserStatus(lineNumber, left);
                break;
            }
            case 268538999: {
                // Only the int at offset 108 is read, and everything before it is skipped.
                int level = ByteUtils.readIntLE(bytes, 108);
                RoomSocketHandler.getInstance().handleRoomLevel(level);
                break;
            }
            case 268539000:
                RoomSocketHandler.getInstance().handleMobileMicDown(bytes);
                break;
            case 268539008:
            // Both ids carry JSON text that decodes the whole payload for the barrage handler.
            case 268539397:
                RoomSocketHandler.getInstance().handleBarrageJson(ByteUtils.decodeString(bytes, 0, bytes.length));
                break;
            case 268539010: {
                int state = ByteUtils.readIntLE(bytes, 0);
                RoomSocketHandler.getInstance().postUserCode(state);
                break;
            }
            case 268539013:
                RoomSocketHandler.getInstance().handleAdBarrage(ByteUtils.decodeString(bytes, 0, bytes.length));
                break;
            case 268539015: {
                // Same leading layout as 268538657: an idx at offset 0 and a 20-byte nick at
                // offset 24.
                int idx = ByteUtils.readIntLE(bytes, 0);
                String nick = ByteUtils.decodeString(bytes, 24, 20);
                RoomSocketHandler.getInstance().handleIpMonitor(idx, nick);
                break;
            }
            case 268539025:
                RoomSocketHandler.getInstance().handleGiftResult(bytes);
                break;
            case 268539027:
                RoomSocketHandler.getInstance().handleInterceptGift(bytes);
                break;
            case 268539028: {
                // The rank is read from offset 4, and the first four bytes are ignored.
                int rank = ByteUtils.readIntLE(bytes, 4);
                RoomSocketHandler.getInstance().handleRankChange(rank);
                break;
            }
            case 268539031:
                // The trailing int tags the string for the handler. The 268539427 branch sends 20
                // instead of 6, and it builds its string with new String plus trim.
                RoomSocketHandler.getInstance().postStringEvent(ByteUtils.decodeString(bytes, 0, bytes.length), 6);
                break;
            case 268539138:
                // The first 8 bytes are skipped and the rest is posted as a system message of type
                // 5.
                RoomSocketHandler.getInstance().postSystemMessage(5, ByteUtils.decodeString(bytes, 8, bytes.length - 8));
                break;
            case 268539139: {
                // The text is decoded twice with dataLen as its length, once for the log and once
                // for parsing. A message whose packagelimit is null is dropped after parsing.
                Log.e("tag+++++", ByteUtils.decodeString(bytes, 0, dataLen));
                NewSystemMsg systemMsg = JsonUtil.fromJson2(ByteUtils.decodeString(bytes, 0, dataLen), NewSystemMsg.class);
                if (systemMsg.getPackagelimit() != null) {
                    RoomSocketHandler.getInstance().handleSystemMsg(systemMsg.getId(), systemMsg);
                }
                break;
            }
            case 268539392:
            case 268539393:
                // Both ids skip a 4-byte prefix and hand the rest, as text, to one video-info
                // handler.
                RoomSocketHandler.getInstance().handleVideoInfo(ByteUtils.decodeString(bytes, 4, bytes.length - 4));
                break;
            case 268539395: {
                // The Emoji is wrapped in a RoomMessageDeliver with code 60209 and posted on the
                // bus rather than handed to RoomSocketHandler.
                Emoji emoji = new Emoji(bytes);
                RoomMessageDeliver deliver = new RoomMessageDeliver();
                deliver.setCode(60209);
                deliver.setArg1(emoji);
                EventBus.getDefault().post(deliver);
                break;
            }
            case 268539398:
                // The 1 and 2 passed here and in the next three branches mark which of two ids
                // arrived, for handleVideoStatus and for handleNewVideo.
                RoomSocketHandler.getInstance().handleVideoStatus(1, bytes);
                break;
            case 268539399:
                RoomSocketHandler.getInstance().handleNewVideo(1, bytes);
                break;
            case 268539400:
                RoomSocketHandler.getInstance().handleNewVideo(2, bytes);
                break;
            case 268539408:
                RoomSocketHandler.getInstance().handleVideoStatus(2, bytes);
                break;
            case 268539413:
                RoomSocketHandler.getInstance().handleLuckyWin(bytes);
                break;
            case 268539416:
                // The three-hour rank is handled first; the same payload then runs the CDN-change
                // step that 268539424 runs alone, which passes on only a result of 1.
                RoomSocketHandler.getInstance().handleThreeHourRank(bytes);
                RoomSocketHandler.getInstance().handleCdnChange(bytes);
                break;
            case 268539424:
                RoomSocketHandler.getInstance().handleCdnChange(bytes);
                break;
            case 268539425:
                RoomSocketHandler.getInstance().handleCdnFlv(bytes);
                break;
            case 268539426:
                RoomSocketHandler.getInstance().handleInterceptGift(bytes);
                break;
            case 268539427:
                RoomSocketHandler.getInstance().postStringEvent(new String(bytes).trim(), 20);
                break;
            case 268539428:
                RoomSocketHandler.getInstance().handleSendRedPacket(bytes);
                break;
            case 268539429:
                RoomSocketHandler.getInstance().handleInterceptGifts(bytes);
                break;
            case 268539441: {
                int isSuc = ByteUtils.readIntLE(bytes, 0);
                int uLevel = ByteUtils.readIntLE(bytes, 4);
                RoomSocketHandler.getInstance().noopPair(isSuc, uLevel);
                break;
            }
            case 268539442:
                GiftManager2.getInstance().onUniquePropertyUse(bytes);
                break;
            case 268539446:
                RoomSocketHandler.getInstance().handleRewardProps(bytes);
                break;
            case 268539447:
                RoomSocketHandler.getInstance().handleAnnouncement(bytes);
                break;
            default:
                break;
        }
    }

    /**
     * Native commands declared after the message handler. Like those above, they return nothing
     * and their effects show up only through callbacks.
     */
    public native void sendFollow(int idxx, String targetID);

    //更换多人房间名字
    public native void changeMultiRoomName(byte[] bytes);

    //更换多人房间名密码
    public native void changeMultiRoomPassword(String pwd);

    /**
     * The content goes in as raw bytes, so the caller prepares the drawing data before sending.
     */
    public native void sendDrawGift(int idxx, int giftID, int idxy, int propID, byte[] content);

    //创建多人房间
    public native void createMultiRoom(String roomName, String pwd);

    /**
     * Takes a single user id, unlike kickOut above, which takes two ints.
     */
    public native void kickOutUser(int userID);

    public native void tgChatUser();

    public native void tgCheckOrder();
}
