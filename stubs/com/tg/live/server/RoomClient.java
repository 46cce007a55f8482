package com.tg.live.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Part of the room server stand-in (see {@link RoomServer}): a member of the rooms played by the
 * start or a test, next to the app's own connection. It calls the server as the app's socket
 * does (the same names as BaseSocket's native methods) and keeps every answer it receives, in
 * order.
 */
public final class RoomClient {

    /** One answer received: the BaseSocket callback's name and its arguments. */
    public static final class Received {
        public final String callback;
        public final List<Object> args;

        Received(String callback, Object[] args) {
            this.callback = callback;
            this.args = Collections.unmodifiableList(Arrays.asList(args));
        }

        /** The message id of an onDefaultMessage, else 0. */
        public int msgId() {
            return "onDefaultMessage".equals(callback) ? (Integer) args.get(0) : 0;
        }

        /** The body of an onDefaultMessage. */
        public byte[] body() {
            return (byte[]) args.get(1);
        }

        @Override
        public String toString() {
            return callback + args;
        }
    }

    private final RoomServer server;
    private final RoomServer.Session session;
    private final List<Received> received = new ArrayList<>();

    RoomClient(RoomServer server) {
        this.server = server;
        this.session = server.connect(this::keep);
    }

    private synchronized void keep(String callback, Object... args) {
        received.add(new Received(callback, args));
    }

    /** Everything received so far, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The messages with that id received so far (onDefaultMessage). */
    public synchronized List<Received> messages(int msgId) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.msgId() == msgId) {
                list.add(r);
            }
        }
        return list;
    }

    /** The answers of that callback received so far. */
    public synchronized List<Received> callbacks(String callback) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.callback.equals(callback)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Logs in (login and startServer); true when the server let the account in. */
    public boolean login(String account, String password) {
        server.login(session, account, password, 0);
        server.startServer(session);
        return session.userIdx() != 0;
    }

    public void enterRoom(int roomId, String password) {
        server.enterRoom(session, roomId, password, true, false);
    }

    public void exitRoom() {
        server.exitRoom(session);
    }

    public void sendPhoneChat(int type, String message, int toIdx) {
        server.sendPhoneChat(session, type, message, toIdx);
    }

    public void sendMessage(int toIdx, String toName, String text) {
        server.sendMessage(session, toIdx, toName, "", 0, 0, 0, 0, text);
    }

    public void videoLiveClose() {
        server.videoLiveClose(session);
    }

    public void openRedPacket(int id) {
        server.openRedPacket(session, id);
    }

    public void kickOut(int idx, int seconds) {
        server.kickOut(session, idx, seconds);
    }

    public void forbiddenTalk(boolean forbid, int idx) {
        server.forbiddenTalk(session, forbid, idx);
    }

    public void addAdmin(int idx) {
        server.addAdmin(session, idx);
    }

    public void enterVoiceRoom(int roomId) {
        server.enterVoiceRoom(session, roomId, session.userIdx());
    }

    public void voiceChat(int toIdx, String text) {
        server.voiceChat(session, toIdx, 0, text.getBytes(StandardCharsets.UTF_8));
    }

    public void voiceRequestPhone(int idx, int phoneNo, boolean isReq) {
        server.voiceRequestPhone(session, idx, phoneNo, isReq);
    }

    public void voiceMicClose(int phoneNo, boolean close) {
        server.voiceMicClose(session, phoneNo, close);
    }

    public void voiceAddRoomAdmin(int idx, int lead) {
        server.voiceAddRoomAdmin(session, idx, lead);
    }

    public void close() {
        server.closeSocket(session);
    }
}
