package com.tg.live.shadows;

import com.tg.live.net.socket.BaseSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric stand-in for libRoomSock, the app's native room socket library behind
 * {@link BaseSocket}'s native methods: a native library cannot load on the JVM.
 * <p>
 * It replaces BaseSocket's static initializer (so {@code System.loadLibrary("RoomSock")} is not
 * run) and the native methods the app calls. For now each of them only records the call the app
 * sends, in order, with its arguments; no server answers yet. A test plays the server's part by
 * calling BaseSocket's Java callbacks ({@code onLoginSuccess}, {@code onDefaultMessage}, ...)
 * as the native side would. Methods with a result answer 0.
 * <p>
 * Robolectric config: {@code shadows=com.tg.live.shadows.ShadowBaseSocket} (listing a shadow also
 * instruments the class it shadows).
 */
@Implements(BaseSocket.class)
public class ShadowBaseSocket {

    /** One call the app sent to the native socket: the method name and its arguments. */
    public static final class Call {
        public final String method;
        public final List<Object> args;

        Call(String method, Object[] args) {
            this.method = method;
            this.args = Collections.unmodifiableList(Arrays.asList(args));
        }

        @Override
        public String toString() {
            return method + args;
        }
    }

    private static final List<Call> calls = new ArrayList<>();

    /** The calls recorded since the last reset, oldest first. */
    public static synchronized List<Call> getCalls() {
        return new ArrayList<>(calls);
    }

    /** The latest recorded call of that method, or null. */
    public static synchronized Call lastCall(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals(method)) {
                return calls.get(i);
            }
        }
        return null;
    }

    @Resetter
    public static synchronized void reset() {
        calls.clear();
    }

    private static synchronized void record(String method, Object... args) {
        calls.add(new Call(method, args));
    }

    /** Replaces the static initializer, which loads the native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int login(String userID, String uPwd, int liveID) {
        record("login", userID, uPwd, liveID);
        return 0;
    }

    @Implementation
    protected void exitLogin() {
        record("exitLogin");
    }

    @Implementation
    protected void followUser(int idx) {
        record("followUser", idx);
    }

    @Implementation
    protected int startServer() {
        record("startServer");
        return 0;
    }

    @Implementation
    protected void customIP(String ip) {
        record("customIP", ip);
    }

    @Implementation
    protected void customPort(int port) {
        record("customPort", port);
    }

    @Implementation
    protected int enterRoom(int idx, String ctIP, boolean isanchor, boolean isreconect) {
        record("enterRoom", idx, ctIP, isanchor, isreconect);
        return 0;
    }

    @Implementation
    protected void exitRoom() {
        record("exitRoom");
    }

    @Implementation
    protected void closeSocket() {
        record("closeSocket");
    }

    @Implementation
    protected void sendMsg(int sMianID, int sAssID, byte[] obj) {
        record("sendMsg", sMianID, sAssID, obj);
    }

    @Implementation
    protected void sendGift(int idxx, int idxy, int count) {
        record("sendGift", idxx, idxy, count);
    }

    @Implementation
    protected void forbiddenTalk(boolean isall, int idx) {
        record("forbiddenTalk", isall, idx);
    }

    @Implementation
    protected void kickOut(int idxx, int idxy) {
        record("kickOut", idxx, idxy);
    }

    @Implementation
    protected void sendMessage(int idxx, String usr1, String usr2, int m1, int m2, int mID, int Privilege, String msg) {
        record("sendMessage", idxx, usr1, usr2, m1, m2, mID, Privilege, msg);
    }

    @Implementation
    protected void sendPhoneChat(int idxx, String roomIDMsg, int isanchor) {
        record("sendPhoneChat", idxx, roomIDMsg, isanchor);
    }

    @Implementation
    protected void unForbidUser(int idx) {
        record("unForbidUser", idx);
    }

    @Implementation
    protected void videoLiveOpen(double latitude, double longitude, int isprivate, byte[] title) {
        record("videoLiveOpen", latitude, longitude, isprivate, title);
    }

    @Implementation
    protected void videoLiveClose() {
        record("videoLiveClose");
    }

    @Implementation
    protected void loginSendToken(int liveID, int cash, String token) {
        record("loginSendToken", liveID, cash, token);
    }

    @Implementation
    protected void sendEmoji(int idxx, int forward, int emoji, int expression) {
        record("sendEmoji", idxx, forward, emoji, expression);
    }

    @Implementation
    protected void getUserTransIp(int idx) {
        record("getUserTransIp", idx);
    }

    @Implementation
    protected void sendTransfer(int type, String user, int sid, int count) {
        record("sendTransfer", type, user, sid, count);
    }

    @Implementation
    protected void changeUserCDN(int idx, int liveID) {
        record("changeUserCDN", idx, liveID);
    }

    @Implementation
    protected void changeUserCDNResult(int idx, int liveID, int result, int status, byte[] ip, byte[] url, byte[] extra) {
        record("changeUserCDNResult", idx, liveID, result, status, ip, url, extra);
    }

    @Implementation
    protected void videoEmoji(int idx, int emoji, int liveID) {
        record("videoEmoji", idx, emoji, liveID);
    }

    @Implementation
    protected void sendIpInfo(int type, String ip, String number, String address, int port, String info) {
        record("sendIpInfo", type, ip, number, address, port, info);
    }

    @Implementation
    protected void switchIP(boolean boo) {
        record("switchIP", boo);
    }

    @Implementation
    protected void loginOut1V1() {
        record("loginOut1V1");
    }

    @Implementation
    protected void offLive(int signal) {
        record("offLive", signal);
    }

    @Implementation
    protected void openRedPacketInfo(int id) {
        record("openRedPacketInfo", id);
    }

    @Implementation
    protected void openRedPacket(int id) {
        record("openRedPacket", id);
    }

    @Implementation
    protected void redPacketEnd(int id) {
        record("redPacketEnd", id);
    }

    @Implementation
    protected void sendCocosGift(int idxx, String usr1, int count, String usr2, String usr3, String msg, int propID, int sid) {
        record("sendCocosGift", idxx, usr1, count, usr2, usr3, msg, propID, sid);
    }

    @Implementation
    protected void sendHornChat(int count, byte[] msg) {
        record("sendHornChat", count, msg);
    }

    @Implementation
    protected void sendProperty(int usr1, int usr2, int countNum, int mid, int idx) {
        record("sendProperty", usr1, usr2, countNum, mid, idx);
    }

    @Implementation
    protected void responseInviteLiveRequest(boolean isConnect, int forwardID, int randomID) {
        record("responseInviteLiveRequest", isConnect, forwardID, randomID);
    }

    @Implementation
    protected void responseAdminRequest(boolean isAgree, int idx) {
        record("responseAdminRequest", isAgree, idx);
    }

    @Implementation
    protected void addAdmin(int idx) {
        record("addAdmin", idx);
    }

    @Implementation
    protected void requestPhone(int userIdx) {
        record("requestPhone", userIdx);
    }

    @Implementation
    protected void cancelRequestPhone() {
        record("cancelRequestPhone");
    }

    @Implementation
    protected void setMainMic(int userIdx) {
        record("setMainMic", userIdx);
    }

    @Implementation
    protected void changeState(boolean state) {
        record("changeState", state);
    }

    @Implementation
    protected void enterVoiceRoom(int roomId, int userIdx) {
        record("enterVoiceRoom", roomId, userIdx);
    }

    @Implementation
    protected void voiceChat(int userIdx, int tabId, byte[] chat) {
        record("voiceChat", userIdx, tabId, chat);
    }

    @Implementation
    protected void voiceShotBarrage(int userIdx, int tabID, byte[] msg) {
        record("voiceShotBarrage", userIdx, tabID, msg);
    }

    @Implementation
    protected void voiceRoomGift(int sMianID, int sAssID, int count, String msg) {
        record("voiceRoomGift", sMianID, sAssID, count, msg);
    }

    @Implementation
    protected void voiceRequestPhone(int sAssID, int propCount, boolean isReq) {
        record("voiceRequestPhone", sAssID, propCount, isReq);
    }

    @Implementation
    protected void voiceMicClose(int userIdx, boolean isClose) {
        record("voiceMicClose", userIdx, isClose);
    }

    @Implementation
    protected void voiceAddRoomAdmin(int idx, int tabID) {
        record("voiceAddRoomAdmin", idx, tabID);
    }

    @Implementation
    protected void voiceAddRoomAdminResponse(int idx, int tabID, boolean isAdmin) {
        record("voiceAddRoomAdminResponse", idx, tabID, isAdmin);
    }

    @Implementation
    protected void voiceMicLock(int userIdx, boolean isLock) {
        record("voiceMicLock", userIdx, isLock);
    }

    @Implementation
    protected void voiceBlockChat(int userIdx) {
        record("voiceBlockChat", userIdx);
    }

    @Implementation
    protected void voiceEnterPwd(String pass, boolean isLive) {
        record("voiceEnterPwd", pass, isLive);
    }

    @Implementation
    protected void enterLiveRoom(int roomID, int isAdmin) {
        record("enterLiveRoom", roomID, isAdmin);
    }

    @Implementation
    protected void sendVoiceProperty(int type, int weight, int toID, int actionType, String imgURL) {
        record("sendVoiceProperty", type, weight, toID, actionType, imgURL);
    }

    @Implementation
    protected void requestTaskList(byte[] typeTask, byte[] typeAct) {
        record("requestTaskList", typeTask, typeAct);
    }

    @Implementation
    protected void requestTaskReward(int taskId) {
        record("requestTaskReward", taskId);
    }

    @Implementation
    protected void requestAnchorRankInfo(int showId, int randomId) {
        record("requestAnchorRankInfo", showId, randomId);
    }

    @Implementation
    protected void launchRedPacket(int number) {
        record("launchRedPacket", number);
    }

    @Implementation
    protected void deleteOfflineMsg() {
        record("deleteOfflineMsg");
    }

    @Implementation
    protected void sendDrawGift(int idxx, int giftID, int idxy, int propID, byte[] content) {
        record("sendDrawGift", idxx, giftID, idxy, propID, content);
    }

    @Implementation
    protected void kickOutUser(int userID) {
        record("kickOutUser", userID);
    }
}
