package com.tg.live.shadows;

import android.os.Handler;
import android.os.Looper;

import com.tg.live.net.socket.BaseSocket;
import com.tg.live.server.RoomPeer;
import com.tg.live.server.RoomServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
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
 * run) and the native methods the app calls. Each call is recorded, in order, with its arguments.
 * When the room server stand-in runs ({@link RoomServer#current()}, started with the API server
 * by {@code com.tg.live.server.ApiServer.start}), the call also goes to the app's connection of
 * that server, whose answers come back through BaseSocket's Java callbacks
 * ({@code onLoginSuccess}, {@code onDefaultMessage}, ...) on the main looper, as the native library
 * posts them. Without a running server nothing answers, and a test may play the server's part by
 * calling those callbacks itself. Methods with a result answer 0.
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

    /** The app's connection to the running room server, opened on the first call. */
    private static RoomServer.Session session;
    private static RoomServer sessionServer;

    @RealObject
    private BaseSocket realSocket;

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
        if (session != null && sessionServer != null) {
            sessionServer.closeSocket(session);
        }
        session = null;
        sessionServer = null;
    }

    /**
     * The app's connection to the running room server, or null when none runs. A server started
     * anew gets a new connection.
     */
    private synchronized RoomServer.Session session() {
        RoomServer server = RoomServer.current();
        if (server == null) {
            return null;
        }
        if (session == null || sessionServer != server) {
            sessionServer = server;
            session = server.connect(new AppPeer(realSocket));
        }
        return session;
    }

    private RoomServer server() {
        return sessionServer;
    }

    /**
     * Hands the server's answers to BaseSocket's Java callbacks, each posted to the main looper in
     * the order sent.
     */
    private static final class AppPeer implements RoomPeer {
        private final BaseSocket socket;
        private final Handler main = new Handler(Looper.getMainLooper());

        AppPeer(BaseSocket socket) {
            this.socket = socket;
        }

        @Override
        public void receive(String callback, Object... args) {
            main.post(() -> deliver(callback, args));
        }

        private void deliver(String callback, Object[] a) {
            switch (callback) {
                case "onLoginSuccess":
                    socket.onLoginSuccess((byte[]) a[0]);
                    break;
                case "onLoginFailed":
                    socket.onLoginFailed((Integer) a[0], (String) a[1]);
                    break;
                case "onEnterRoomSuccess":
                    socket.onEnterRoomSuccess((Integer) a[0]);
                    break;
                case "onEnterRoomFailed":
                    socket.onEnterRoomFailed((Integer) a[0]);
                    break;
                case "onInitStructUser":
                    socket.onInitStructUser((byte[]) a[0], (Integer) a[1], (Integer) a[2]);
                    break;
                case "onInitRoomUser":
                    socket.onInitRoomUser((byte[]) a[0]);
                    break;
                case "onInitMobileMicList":
                    socket.onInitMobileMicList((byte[]) a[0], (Integer) a[1], (Integer) a[2]);
                    break;
                case "onUserLeaveRoom":
                    socket.onUserLeaveRoom((String) a[0]);
                    break;
                case "onCompereEnter":
                    socket.onCompereEnter((Integer) a[0], (Integer) a[1], (Integer) a[2]);
                    break;
                case "onCompereLeave":
                    socket.onCompereLeave((Integer) a[0]);
                    break;
                case "onApplyMicList":
                    socket.onApplyMicList((Integer) a[0]);
                    break;
                case "onDeleteMicList":
                    socket.onDeleteMicList((Integer) a[0]);
                    break;
                case "onForbiddenTalk":
                    socket.onForbiddenTalk((Integer) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]);
                    break;
                case "onReceiveAddAdmin":
                    socket.onReceiveAddAdmin((Integer) a[0], (Integer) a[1]);
                    break;
                case "onAddAdminResult":
                    socket.onAddAdminResult((Integer) a[0], (Integer) a[1]);
                    break;
                case "onShowBroadcastContent":
                    socket.onShowBroadcastContent((byte[]) a[0], (byte[]) a[1]);
                    break;
                case "onRedPacketResult":
                    socket.onRedPacketResult((byte[]) a[0], (byte[]) a[1], (Integer) a[2]);
                    break;
                case "onReceiveChat":
                    socket.onReceiveChat((String) a[0]);
                    break;
                case "onReceiveOfflineMsg":
                    socket.onReceiveOfflineMsg((byte[]) a[0], (Integer) a[1]);
                    break;
                case "onDefaultMessage":
                    socket.onDefaultMessage((Integer) a[0], (byte[]) a[1], (Integer) a[2]);
                    break;
                case "drawGiftInfo":
                    socket.drawGiftInfo((byte[]) a[0], (String) a[1]);
                    break;
                default:
                    throw new IllegalArgumentException("no BaseSocket callback " + callback);
            }
        }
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
        RoomServer.Session s = session();
        if (s != null) {
            return server().login(s, userID, uPwd, liveID);
        }
        return 0;
    }

    @Implementation
    protected void exitLogin() {
        record("exitLogin");
        RoomServer.Session s = session();
        if (s != null) {
            server().exitLogin(s);
        }
    }

    @Implementation
    protected void followUser(int idx) {
        record("followUser", idx);
        RoomServer.Session s = session();
        if (s != null) {
            server().followUser(s, idx);
        }
    }

    @Implementation
    protected int startServer() {
        record("startServer");
        RoomServer.Session s = session();
        if (s != null) {
            return server().startServer(s);
        }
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
        RoomServer.Session s = session();
        if (s != null) {
            return server().enterRoom(s, idx, ctIP, isanchor, isreconect);
        }
        return 0;
    }

    @Implementation
    protected void exitRoom() {
        record("exitRoom");
        RoomServer.Session s = session();
        if (s != null) {
            server().exitRoom(s);
        }
    }

    @Implementation
    protected void closeSocket() {
        record("closeSocket");
        RoomServer.Session s = session();
        if (s != null) {
            server().closeSocket(s);
        }
    }

    @Implementation
    protected void sendMsg(int sMianID, int sAssID, byte[] obj) {
        record("sendMsg", sMianID, sAssID, obj);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendMsg(s, sMianID, sAssID, obj);
        }
    }

    @Implementation
    protected void sendGift(int idxx, int idxy, int count) {
        record("sendGift", idxx, idxy, count);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendGift(s, idxx, idxy, count);
        }
    }

    @Implementation
    protected void forbiddenTalk(boolean isall, int idx) {
        record("forbiddenTalk", isall, idx);
        RoomServer.Session s = session();
        if (s != null) {
            server().forbiddenTalk(s, isall, idx);
        }
    }

    @Implementation
    protected void kickOut(int idxx, int idxy) {
        record("kickOut", idxx, idxy);
        RoomServer.Session s = session();
        if (s != null) {
            server().kickOut(s, idxx, idxy);
        }
    }

    @Implementation
    protected void sendMessage(int idxx, String usr1, String usr2, int m1, int m2, int mID, int Privilege, String msg) {
        record("sendMessage", idxx, usr1, usr2, m1, m2, mID, Privilege, msg);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendMessage(s, idxx, usr1, usr2, m1, m2, mID, Privilege, msg);
        }
    }

    @Implementation
    protected void sendPhoneChat(int idxx, String roomIDMsg, int isanchor) {
        record("sendPhoneChat", idxx, roomIDMsg, isanchor);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendPhoneChat(s, idxx, roomIDMsg, isanchor);
        }
    }

    @Implementation
    protected void unForbidUser(int idx) {
        record("unForbidUser", idx);
        RoomServer.Session s = session();
        if (s != null) {
            server().unForbidUser(s, idx);
        }
    }

    @Implementation
    protected void videoLiveOpen(double latitude, double longitude, int isprivate, byte[] title) {
        record("videoLiveOpen", latitude, longitude, isprivate, title);
        RoomServer.Session s = session();
        if (s != null) {
            server().videoLiveOpen(s, latitude, longitude, isprivate, title);
        }
    }

    @Implementation
    protected void videoLiveClose() {
        record("videoLiveClose");
        RoomServer.Session s = session();
        if (s != null) {
            server().videoLiveClose(s);
        }
    }

    @Implementation
    protected void loginSendToken(int liveID, int cash, String token) {
        record("loginSendToken", liveID, cash, token);
    }

    @Implementation
    protected void sendEmoji(int idxx, int forward, int emoji, int expression) {
        record("sendEmoji", idxx, forward, emoji, expression);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendEmoji(s, forward, emoji);
        }
    }

    @Implementation
    protected void getUserTransIp(int idx) {
        record("getUserTransIp", idx);
    }

    @Implementation
    protected void sendTransfer(int type, String user, int sid, int count) {
        record("sendTransfer", type, user, sid, count);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendTransfer(s, type, user, sid, count);
        }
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
        RoomServer.Session s = session();
        if (s != null) {
            server().videoEmoji(s, idx, emoji);
        }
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
        RoomServer.Session s = session();
        if (s != null) {
            server().loginOut1V1(s);
        }
    }

    @Implementation
    protected void offLive(int signal) {
        record("offLive", signal);
    }

    @Implementation
    protected void openRedPacketInfo(int id) {
        record("openRedPacketInfo", id);
        RoomServer.Session s = session();
        if (s != null) {
            server().openRedPacketInfo(s, id);
        }
    }

    @Implementation
    protected void openRedPacket(int id) {
        record("openRedPacket", id);
        RoomServer.Session s = session();
        if (s != null) {
            server().openRedPacket(s, id);
        }
    }

    @Implementation
    protected void redPacketEnd(int id) {
        record("redPacketEnd", id);
        RoomServer.Session s = session();
        if (s != null) {
            server().redPacketEnd(s, id);
        }
    }

    @Implementation
    protected void sendCocosGift(int idxx, String usr1, int count, String usr2, String usr3, String msg, int propID, int sid) {
        record("sendCocosGift", idxx, usr1, count, usr2, usr3, msg, propID, sid);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendCocosGift(s, idxx, count);
        }
    }

    @Implementation
    protected void sendHornChat(int count, byte[] msg) {
        record("sendHornChat", count, msg);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendHornChat(s, count, msg);
        }
    }

    @Implementation
    protected void sendProperty(int usr1, int usr2, int countNum, int mid, int idx) {
        record("sendProperty", usr1, usr2, countNum, mid, idx);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendProperty(s, usr1, usr2, countNum, mid, idx);
        }
    }

    @Implementation
    protected void responseInviteLiveRequest(boolean isConnect, int forwardID, int randomID) {
        record("responseInviteLiveRequest", isConnect, forwardID, randomID);
    }

    @Implementation
    protected void responseAdminRequest(boolean isAgree, int idx) {
        record("responseAdminRequest", isAgree, idx);
        RoomServer.Session s = session();
        if (s != null) {
            server().responseAdminRequest(s, isAgree, idx);
        }
    }

    @Implementation
    protected void addAdmin(int idx) {
        record("addAdmin", idx);
        RoomServer.Session s = session();
        if (s != null) {
            server().addAdmin(s, idx);
        }
    }

    @Implementation
    protected void requestPhone(int userIdx) {
        record("requestPhone", userIdx);
        RoomServer.Session s = session();
        if (s != null) {
            server().requestPhone(s, userIdx);
        }
    }

    @Implementation
    protected void cancelRequestPhone() {
        record("cancelRequestPhone");
        RoomServer.Session s = session();
        if (s != null) {
            server().cancelRequestPhone(s);
        }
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
        RoomServer.Session s = session();
        if (s != null) {
            server().enterVoiceRoom(s, roomId, userIdx);
        }
    }

    @Implementation
    protected void voiceChat(int userIdx, int tabId, byte[] chat) {
        record("voiceChat", userIdx, tabId, chat);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceChat(s, userIdx, tabId, chat);
        }
    }

    @Implementation
    protected void voiceShotBarrage(int userIdx, int tabID, byte[] msg) {
        record("voiceShotBarrage", userIdx, tabID, msg);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceShotBarrage(s, userIdx, tabID, msg);
        }
    }

    @Implementation
    protected void voiceRoomGift(int sMianID, int sAssID, int count, String msg) {
        record("voiceRoomGift", sMianID, sAssID, count, msg);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceRoomGift(s, sMianID, sAssID, count, msg);
        }
    }

    @Implementation
    protected void voiceRequestPhone(int sAssID, int propCount, boolean isReq) {
        record("voiceRequestPhone", sAssID, propCount, isReq);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceRequestPhone(s, sAssID, propCount, isReq);
        }
    }

    @Implementation
    protected void voiceMicClose(int userIdx, boolean isClose) {
        record("voiceMicClose", userIdx, isClose);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceMicClose(s, userIdx, isClose);
        }
    }

    @Implementation
    protected void voiceAddRoomAdmin(int idx, int tabID) {
        record("voiceAddRoomAdmin", idx, tabID);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceAddRoomAdmin(s, idx, tabID);
        }
    }

    @Implementation
    protected void voiceAddRoomAdminResponse(int idx, int tabID, boolean isAdmin) {
        record("voiceAddRoomAdminResponse", idx, tabID, isAdmin);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceAddRoomAdminResponse(s, idx, tabID, isAdmin);
        }
    }

    @Implementation
    protected void voiceMicLock(int userIdx, boolean isLock) {
        record("voiceMicLock", userIdx, isLock);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceMicLock(s, userIdx, isLock);
        }
    }

    @Implementation
    protected void voiceBlockChat(int userIdx) {
        record("voiceBlockChat", userIdx);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceBlockChat(s, userIdx);
        }
    }

    @Implementation
    protected void voiceEnterPwd(String pass, boolean isLive) {
        record("voiceEnterPwd", pass, isLive);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceEnterPwd(s, pass, isLive);
        }
    }

    @Implementation
    protected void enterLiveRoom(int roomID, int isAdmin) {
        record("enterLiveRoom", roomID, isAdmin);
    }

    @Implementation
    protected void sendVoiceProperty(int type, int weight, int toID, int actionType, String imgURL) {
        record("sendVoiceProperty", type, weight, toID, actionType, imgURL);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendVoiceProperty(s, type, weight, toID, actionType, imgURL);
        }
    }

    @Implementation
    protected void requestTaskList(byte[] typeTask, byte[] typeAct) {
        record("requestTaskList", typeTask, typeAct);
        RoomServer.Session s = session();
        if (s != null) {
            server().requestTaskList(s, typeTask, typeAct);
        }
    }

    @Implementation
    protected void requestTaskReward(int taskId) {
        record("requestTaskReward", taskId);
        RoomServer.Session s = session();
        if (s != null) {
            server().requestTaskReward(s, taskId);
        }
    }

    @Implementation
    protected void requestAnchorRankInfo(int showId, int randomId) {
        record("requestAnchorRankInfo", showId, randomId);
        RoomServer.Session s = session();
        if (s != null) {
            server().requestAnchorRankInfo(s, showId, randomId);
        }
    }

    @Implementation
    protected void launchRedPacket(int number) {
        record("launchRedPacket", number);
        RoomServer.Session s = session();
        if (s != null) {
            server().launchRedPacket(s, number);
        }
    }

    @Implementation
    protected void deleteOfflineMsg() {
        record("deleteOfflineMsg");
        RoomServer.Session s = session();
        if (s != null) {
            server().deleteOfflineMsg(s);
        }
    }

    @Implementation
    protected void sendDrawGift(int idxx, int giftID, int idxy, int propID, byte[] content) {
        record("sendDrawGift", idxx, giftID, idxy, propID, content);
        RoomServer.Session s = session();
        if (s != null) {
            server().sendDrawGift(s, giftID, idxy, propID, content);
        }
    }

    @Implementation
    protected void kickOutUser(int userID) {
        record("kickOutUser", userID);
        RoomServer.Session s = session();
        if (s != null) {
            server().kickOutUser(s, userID);
        }
    }

    @Implementation
    protected void changeGiftCounterState(boolean isOK) {
        record("changeGiftCounterState", isOK);
        RoomServer.Session s = session();
        if (s != null) {
            server().changeGiftCounterState(s, isOK);
        }
    }

    @Implementation
    protected void phoneAnmation(int userIdx, int type, int liveID) {
        record("phoneAnmation", userIdx, type, liveID);
        RoomServer.Session s = session();
        if (s != null) {
            server().phoneAnmation(s, userIdx, type, liveID);
        }
    }

    @Implementation
    protected void changeVoiceAutoUp(boolean isUP) {
        record("changeVoiceAutoUp", isUP);
        RoomServer.Session s = session();
        if (s != null) {
            server().changeVoiceAutoUp(s, isUP);
        }
    }

    @Implementation
    protected void voiceChangeRoom(String roomName, String roomPass, String announcement, int size) {
        record("voiceChangeRoom", roomName, roomPass, announcement, size);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceChangeRoom(s, roomName, roomPass, announcement, size);
        }
    }

    @Implementation
    protected void voiceChangeRoomAnnouncement(String announcement, byte[] roomPass) {
        record("voiceChangeRoomAnnouncement", announcement, roomPass);
        RoomServer.Session s = session();
        if (s != null) {
            server().voiceChangeRoomAnnouncement(s, announcement, roomPass);
        }
    }
}
