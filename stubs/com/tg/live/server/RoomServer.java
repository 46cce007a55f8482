package com.tg.live.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's room server, which the app reaches through libRoomSock behind
 * BaseSocket's native methods (under Robolectric, com.tg.live.shadows.ShadowBaseSocket takes
 * those methods over and hands each call to a {@link Session} of this server). It keeps real
 * state, in the {@link ServerState} the API server shares: logins are checked against the
 * accounts, video rooms and voice rooms have members, seats and a mic queue, chat goes out to the
 * room's members (barrages and horns at the config's prices), gifts, props and red packets move
 * coins, admins may kick and mute, private messages reach their receiver or wait for the next
 * login. Answers go to each member's {@link RoomPeer} under the names of BaseSocket's Java
 * callbacks, with the bytes the app's decoders read ({@link Records}).
 * <p>
 * Calls are handled at once, under the state's lock; what a call sends is queued on each peer in
 * order (the app's peer delivers on the main looper, as the native library posts its callbacks).
 */
public final class RoomServer {

    /** Room-entry failures (onEnterRoomFailed): a password is needed, kicked out, no such room. */
    static final int ENTER_PASSWORD = 2;
    static final int ENTER_KICKED = 12;
    static final int ENTER_FAILED = 100;

    /** Voice room entry results (60004). */
    static final int VOICE_ENTERED = 1;
    static final int VOICE_PASSWORD = 3;
    static final int VOICE_NO_ROOM = 4;
    static final int VOICE_LOCKED = 5;

    /** Voice room errors (60019): no coins, a wrong password (asked again), kicked out. */
    static final int VOICE_NO_COINS = 102;
    static final int VOICE_WRONG_PASSWORD = 151;
    static final int VOICE_KICKED = 152;

    private static volatile RoomServer current;

    private final ServerState state;
    private final List<Session> sessions = new ArrayList<>();
    private final Random random = new Random();
    /** The live shows going on, by room: when each began and the room's income then. */
    private final java.util.Map<Integer, long[]> shows = new java.util.HashMap<>();
    private int serial;

    /** One connection of a client: the app's socket or a member played by a test. */
    public static final class Session {
        final RoomPeer peer;
        String loginName;
        String password;
        int loginType;
        ServerState.Account account;
        int liveRoomId;
        int audioRoomId;
        boolean closed;

        Session(RoomPeer peer) {
            this.peer = peer;
        }

        /** The logged-in account's idx, or 0. */
        public int userIdx() {
            return account == null ? 0 : account.idx;
        }

        void send(String callback, Object... args) {
            if (!closed) {
                peer.receive(callback, args);
            }
        }

        /** A message without a callback of its own (onDefaultMessage). */
        void message(int msgId, byte[] body) {
            send("onDefaultMessage", msgId, body, body.length);
        }
    }

    RoomServer(ServerState state) {
        this.state = state;
    }

    /** The room server of the running servers, or null when none runs. */
    public static RoomServer current() {
        return current;
    }

    static void setCurrent(RoomServer server) {
        current = server;
    }

    public ServerState state() {
        return state;
    }

    /** Opens a connection whose answers go to the peer. */
    public Session connect(RoomPeer peer) {
        synchronized (state) {
            Session session = new Session(peer);
            sessions.add(session);
            return session;
        }
    }

    /** A member played by a test or the start: a connection that keeps what it receives. */
    public RoomClient client() {
        return new RoomClient(this);
    }

    // ================================================================ login

    public int login(Session s, String userId, String password, int loginType) {
        synchronized (state) {
            s.loginName = userId;
            s.password = password;
            s.loginType = loginType;
            return 0;
        }
    }

    /**
     * Connects with the login given before: a known account and its password log in, anything
     * else is refused. The same account logged in elsewhere is told so and dropped.
     */
    public int startServer(Session s) {
        synchronized (state) {
            ServerState.Account account = state.findAccount(s.loginName);
            if (account == null || !account.checkPassword(s.password)) {
                s.send("onLoginFailed", 0, account == null ? "No such account" : "Wrong password");
                return 0;
            }
            if (account.deletion == 3) {
                s.send("onLoginFailed", account.idx, "The account is being deleted");
                return 0;
            }
            for (Session other : new ArrayList<>(sessions)) {
                if (other != s && other.account == account) {
                    other.message(106, new byte[4]);
                    leaveRooms(other);
                    other.account = null;
                }
            }
            s.account = account;
            s.send("onLoginSuccess", (Object) Records.loginUserInfo(account,
                    state.fans(account.idx).size(), state.following(account.idx).size()));
            s.message(10021, Records.loginExtra(account));
            s.message(10017, propItems(account));
            s.message(10012, Records.liveParameter("rtmp://127.0.0.1/live/%s"));
            for (String notice : state.takeNotices(account.idx)) {
                s.send("onReceiveChat", notice);
            }
            List<String> kept = state.keptMessages(account.idx);
            if (!kept.isEmpty()) {
                byte[] list = offlineList(kept);
                s.send("onReceiveOfflineMsg", list, list.length);
            }
            return 0;
        }
    }

    /** Logging out (loginOut1V1): the server confirms it with message 10013 and the user's idx. */
    public void loginOut1V1(Session s) {
        synchronized (state) {
            if (s.account != null) {
                s.message(10013, Wire.ints(s.account.idx));
            }
        }
    }

    public void exitLogin(Session s) {
        synchronized (state) {
            leaveRooms(s);
            s.account = null;
        }
    }

    public void closeSocket(Session s) {
        synchronized (state) {
            leaveRooms(s);
            s.account = null;
            sessions.remove(s);
        }
    }

    /** The kept messages were received: they are dropped. */
    public void deleteOfflineMsg(Session s) {
        synchronized (state) {
            if (s.account != null) {
                state.dropKeptMessages(s.account.idx);
            }
        }
    }

    /** The backpack, sent at login (10017): each prop id with the number owned. */
    private static byte[] propItems(ServerState.Account account) {
        JsonArray items = new JsonArray();
        account.props.forEach((propId, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("propId", propId);
            item.addProperty("PropNum", count);
            items.add(item);
        });
        JsonObject json = new JsonObject();
        json.add("PropItem", items);
        return Wire.utf8(json.toString());
    }

    private static byte[] offlineList(List<String> messages) {
        byte[][] parts = new byte[messages.size()][];
        for (int i = 0; i < messages.size(); i++) {
            byte[] text = Wire.utf8(messages.get(i));
            parts[i] = Wire.concat(Wire.ints(text.length), text);
        }
        return Wire.concat(parts);
    }

    // ================================================================ private messages

    /**
     * A private message (sendMessage): it reaches the receiver's message centre at once, or waits
     * for the receiver's next login.
     */
    public void sendMessage(Session s, int toIdx, String toName, String toPhoto, int toSex, int toLevel,
                            int toGradeLevel, int toStar, String text) {
        synchronized (state) {
            if (s.account == null || state.account(toIdx) == null) {
                return;
            }
            String json = Messages.chat(state.nextMessageId(), s.account, toIdx, toName, toPhoto, toSex,
                    toLevel, toGradeLevel, toStar, text);
            if (!deliverChat(toIdx, json)) {
                state.keepMessage(toIdx, json);
            }
        }
    }

    /** Sends a message-centre text to the user's connections; false when the user is not online. */
    public boolean deliverChat(int toIdx, String json) {
        synchronized (state) {
            boolean sent = false;
            for (Session other : sessions) {
                if (other.userIdx() == toIdx) {
                    other.send("onReceiveChat", json);
                    sent = true;
                }
            }
            return sent;
        }
    }

    /** After a follow over the API the followed user gets a follow notice (content type 5). */
    public void followUser(Session s, int idx) {
        synchronized (state) {
            ServerState.Account to = state.account(idx);
            if (s.account == null || to == null) {
                return;
            }
            JsonObject json = com.google.gson.JsonParser.parseString(Messages.chat(state.nextMessageId(),
                    s.account, idx, to.nickname, to.photoUrl(), to.sex, to.level, to.gradeLevel, 0, ""))
                    .getAsJsonObject();
            json.addProperty("ContentType", 5);
            if (!deliverChat(idx, json.toString())) {
                state.keepMessage(idx, json.toString());
            }
        }
    }

    // ================================================================ video rooms

    /** Enters a video room; ctIP carries the room's password. */
    public int enterRoom(Session s, int roomId, String password, boolean mobile, boolean reconnect) {
        synchronized (state) {
            if (s.account == null) {
                s.send("onEnterRoomFailed", ENTER_FAILED);
                return 0;
            }
            ServerState.LiveRoom room = state.liveRoom(roomId);
            if (room == null) {
                s.send("onEnterRoomFailed", ENTER_FAILED);
                return 0;
            }
            int idx = s.account.idx;
            Long until = room.kickedUntil.get(idx);
            if (until != null && until > System.currentTimeMillis()) {
                s.send("onEnterRoomFailed", ENTER_KICKED);
                return 0;
            }
            if (!room.password.isEmpty() && idx != room.anchorIdx && !room.password.equals(password)) {
                s.send("onEnterRoomFailed", ENTER_PASSWORD);
                return 0;
            }
            leaveRooms(s);
            s.liveRoomId = roomId;
            boolean isNew = room.members.add(idx);
            s.send("onEnterRoomSuccess", room.muted.contains(idx) ? 1 : 0);
            byte[] users = liveUsers(room);
            s.send("onInitStructUser", users, room.members.size(), users.length);
            s.send("onInitRoomUser", (Object) Records.roomInfoXml(room));
            if (room.mobile) {
                byte[] mics = liveMics(room);
                s.send("onInitMobileMicList", mics, mics.length / Records.MOBILE_MIC_SIZE, Records.MOBILE_MIC_SIZE);
            }
            if (isNew) {
                byte[] me = Records.userRes(s.account, leader(room, idx), room.muted.contains(idx));
                for (Session other : liveMembers(room, idx)) {
                    other.message(268538662, me);
                }
            }
            return 0;
        }
    }

    /** Leaves the current video or voice room. */
    public void exitRoom(Session s) {
        synchronized (state) {
            leaveRooms(s);
        }
    }

    /** The anchor opens the live show in the room entered. */
    public void videoLiveOpen(Session s, double latitude, double longitude, int isPrivate, byte[] title) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null || room.anchorIdx != s.account.idx) {
                return;
            }
            room.live = true;
            shows.put(room.roomId, new long[]{System.currentTimeMillis(), room.income});
            room.streamUrl = "rtmp://127.0.0.1/live/" + room.roomId;
            byte[] mics = liveMics(room);
            for (Session member : liveMembers(room, 0)) {
                member.send("onCompereEnter", 1, 0, room.anchorIdx);
                member.send("onInitMobileMicList", mics, mics.length / Records.MOBILE_MIC_SIZE, Records.MOBILE_MIC_SIZE);
            }
        }
    }

    public void videoLiveClose(Session s) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null || room.anchorIdx != s.account.idx) {
                return;
            }
            room.live = false;
            long[] show = shows.containsKey(room.roomId) ? shows.remove(room.roomId) : new long[]{System.currentTimeMillis(), room.income};
            byte[] end = Records.mobileMicDown(room.anchorIdx, room.income - show[1], room.members.size() - 1,
                    (int) ((System.currentTimeMillis() - show[0]) / 1000));
            for (Session member : liveMembers(room, 0)) {
                member.message(268539000, end);
                member.send("onCompereLeave", room.anchorIdx);
            }
        }
    }

    /**
     * A chat line of a phone room (sendPhoneChat): type 0 public (with an optional @ receiver),
     * 1 private, 2 barrage (it costs the price of config entry 6; with too few coins the sender
     * gets -2). A muted member gets a refusal.
     */
    public void sendPhoneChat(Session s, int type, String message, int toIdx) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null) {
                return;
            }
            int from = s.account.idx;
            if (room.muted.contains(from)) {
                s.message(629, Records.phoneChat(type, from, toIdx, message, -1, "You are muted"));
                return;
            }
            if (type == 2 && !pay(s, price(6))) {
                s.message(629, Records.phoneChat(type, from, toIdx, message, -2, ""));
                return;
            }
            byte[] line = Records.phoneChat(type, from, toIdx, message, 0, "");
            for (Session member : liveMembers(room, 0)) {
                if (type != 1 || member.userIdx() == from || member.userIdx() == toIdx) {
                    member.message(629, line);
                }
            }
        }
    }

    /**
     * An emoji in a video room (videoEmoji: its id and type), seen by every member (268539395:
     * ints from idx, emoji id, type, count, then the count random picks of {@link #emojiPicks}).
     */
    public void videoEmoji(Session s, int emojiId, int type) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null || !isEmoji(emojiId)) {
                return;
            }
            int[] nums = emojiPicks(type);
            byte[] body = Wire.concat(Wire.ints(s.account.idx, emojiId, type, nums.length), Wire.ints(nums));
            for (Session member : liveMembers(room, 0)) {
                member.message(268539395, body);
            }
        }
    }

    private boolean isEmoji(int emojiId) {
        return state.emojis().stream().anyMatch(emoji -> emoji[0].equals(String.valueOf(emojiId)));
    }

    /**
     * The random picks an emoji goes out with, choosing which of its animations plays, as a die
     * is thrown: none for types 1 and 3 (they play their first), else three picks of 0 to 5.
     */
    private int[] emojiPicks(int type) {
        int[] nums = new int[type == 1 || type == 3 ? 0 : 3];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = random.nextInt(6);
        }
        return nums;
    }

    /**
     * A horn (sendHornChat): a Log XML line (GB2312) for every logged-in user, at the price
     * of config entry 4. The horn's head (TextTalk) is type 1, or type 3 back to a sender with too
     * few coins.
     */
    public void sendHornChat(Session s, int userIdx, byte[] body) {
        synchronized (state) {
            if (s.account == null) {
                return;
            }
            if (!pay(s, price(4))) {
                s.send("onShowBroadcastContent", new Wire(28).putByte(0, 3).bytes(), new byte[0]);
                return;
            }
            // The server adds the sender's head and grade to the app's Log line.
            Charset gb2312 = Charset.forName("GB2312");
            body = new String(body, gb2312).replace("</Log>", "<Hd>" + s.account.photoUrl() + "</Hd><GL>"
                    + s.account.gradeLevel + "</GL></Log>").getBytes(gb2312);
            byte[] head = new Wire(28).putByte(0, 1).putInt(24, body.length).bytes();
            for (Session member : new ArrayList<>(sessions)) {
                if (member.account != null) {
                    member.send("onShowBroadcastContent", head, body);
                }
            }
        }
    }

    /**
     * A delivery barrage (sendTransfer): shown in every room (268539008, its JSON) at the price of
     * config entry 7; with too few coins the sender is told (310007, result 2).
     */
    public void sendTransfer(Session s, int videoType, String message, int anchorIdx, int level) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null) {
                return;
            }
            if (!pay(s, price(7))) {
                s.message(310007, Wire.ints(2));
                return;
            }
            JsonObject json = new JsonObject();
            json.addProperty("msgtype", 1);
            json.addProperty("idx", s.account.idx);
            json.addProperty("name", s.account.nickname);
            json.addProperty("message", message);
            json.addProperty("anchoridx", anchorIdx);
            json.addProperty("videotype", videoType);
            json.addProperty("level", s.account.level);
            json.addProperty("roomid", room.roomId);
            byte[] body = Wire.utf8(json.toString());
            for (Session member : new ArrayList<>(sessions)) {
                if (member.account != null) {
                    member.message(268539008, body);
                }
            }
        }
    }

    /** A price from the config entries (0 when unset). */
    private int price(int configId) {
        String value = state.config().get(configId);
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Takes the coins from the session's account and tells it the balance; false when too few. */
    private boolean pay(Session s, long cash) {
        if (s.account.cash < cash) {
            return false;
        }
        if (cash > 0) {
            s.account.cash -= cash;
            for (Session own : sessionsOf(s.account.idx)) {
                own.send("onDefaultMessage", 268538993, Wire.ints((int) s.account.cash), 4);
            }
        }
        return true;
    }

    /** A gift in a video room: the sender pays price x count; everyone in the room sees it. */
    public void sendGift(Session s, int giftId, int toIdx, int count) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null) {
                return;
            }
            ServerState.Account from = s.account;
            ServerState.GiftDef gift = state.gift(giftId);
            int result = 1;
            if (gift == null || count <= 0) {
                result = -2;
            } else if (!room.members.contains(toIdx)) {
                result = -3;
            } else if (state.account(toIdx) == null || state.account(toIdx).guest) {
                result = -4;
            } else if (from.cash < (long) gift.price * count) {
                result = -1;
            }
            int serialNum = ++serial;
            if (result != 1) {
                s.message(268539025, Records.giftResult(giftId, count, result, from.idx, toIdx, from.cash, serialNum));
                return;
            }
            long total = (long) gift.price * count;
            from.cash -= total;
            from.giftsSent += total;
            if (toIdx == room.anchorIdx) {
                room.income += total;
            }
            ServerState.Account to = state.account(toIdx);
            to.giftsReceived += total;
            for (Session member : liveMembers(room, 0)) {
                long cash = member.userIdx() == from.idx ? from.cash : member.userIdx() == toIdx ? to.cash : 0;
                member.message(268539025, Records.giftResult(giftId, count, 1, from.idx, toIdx, cash, serialNum));
            }
        }
    }

    /**
     * The watched anchor's place in the rank of live rooms by the coins received
     * (requestAnchorRankInfo), answered with 268539416 (ThreeHourRank: room, anchor, coins, place,
     * shown only while the room is live).
     */
    public void requestAnchorRankInfo(Session s, int roomId, int anchorIdx) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(roomId);
            if (room == null || s.account == null || room.anchorIdx != anchorIdx) {
                return;
            }
            int place = 1;
            for (ServerState.LiveRoom other : state.liveRooms()) {
                if (other.live && other.income > room.income) {
                    place++;
                }
            }
            s.message(268539416, new Wire(24).putInt(0, roomId).putInt(4, anchorIdx).putLong(8, room.income)
                    .putInt(16, place).putInt(20, room.live ? 1 : 0).bytes());
        }
    }

    /**
     * Takes count of a gift at its price from the sender for a member of the video room, crediting
     * the receiver (and the room when it goes to the anchor); a refusal goes back to the sender as a
     * gift result (268539025: -1 too few coins, -2 no such gift, -3 the receiver left). False when
     * refused.
     */
    private boolean payGift(Session s, ServerState.LiveRoom room, int giftId, int toIdx, int count) {
        ServerState.Account from = s.account;
        ServerState.Account to = state.account(toIdx);
        ServerState.GiftDef gift = state.gift(giftId);
        long total = gift == null ? 0 : (long) gift.price * count;
        int result = gift == null || count <= 0 ? -2 : to == null || !room.members.contains(toIdx) ? -3
                : from.cash < total ? -1 : 1;
        if (result != 1) {
            s.message(268539025, Records.giftResult(giftId, count, result, from.idx, toIdx, from.cash, ++serial));
            return false;
        }
        pay(s, total);
        from.giftsSent += total;
        to.giftsReceived += total;
        if (toIdx == room.anchorIdx) {
            room.income += total;
        }
        return true;
    }

    /**
     * A Cocos (animated) gift in a video room (sendCocosGift): one gift at its price, shown to
     * everyone in the room (268538695, the gift with both users' names, heads and levels); paid
     * through {@link #payGift}.
     */
    public void sendCocosGift(Session s, int giftId, int toIdx) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null) {
                return;
            }
            if (!payGift(s, room, giftId, toIdx, 1)) {
                return;
            }
            ServerState.Account from = s.account;
            ServerState.Account to = state.account(toIdx);
            byte[] shown = new Wire(636).putInt(0, giftId).putInt(8, from.idx).putInt(12, toIdx)
                    .putText(16, 50, from.nickname).putText(66, 50, to.nickname)
                    .putText(116, 256, from.photoUrl()).putText(372, 256, to.photoUrl())
                    .putInt(628, from.level).putInt(632, from.gradeLevel).bytes();
            for (Session member : liveMembers(room, 0)) {
                member.message(268538695, shown);
            }
        }
    }

    /**
     * A drawn gift in a video room (sendDrawGift): one gift for each point of the sender's drawing,
     * each at its price; everyone in the room gets it with the drawing (drawGiftInfo: from, to,
     * gift, count and the drawing's length, then the drawing as text); paid through
     * {@link #payGift}.
     */
    public void sendDrawGift(Session s, int toIdx, int giftId, int count, byte[] drawing) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null) {
                return;
            }
            if (!payGift(s, room, giftId, toIdx, count)) {
                return;
            }
            byte[] info = Wire.ints(s.account.idx, toIdx, giftId, count, drawing.length);
            String shape = new String(drawing, java.nio.charset.StandardCharsets.UTF_8);
            for (Session member : liveMembers(room, 0)) {
                member.send("drawGiftInfo", info, shape);
            }
        }
    }

    /**
     * A prop of the backpack given in a video room (sendProperty): the sender's count goes down and
     * everyone in the room sees the use (268538665, PackageGiftUse); without enough of it the
     * sender is told (310007).
     */
    public void sendProperty(Session s, int toIdx, int useType, int funType, int propId, int count) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null) {
                return;
            }
            int owned = s.account.props.getOrDefault(propId, 0);
            if (count <= 0 || owned < count || !room.members.contains(toIdx)) {
                s.message(310007, Wire.intAndText(0, owned < count ? "Not enough of this prop" : "The receiver has left"));
                return;
            }
            s.account.props.put(propId, owned - count);
            byte[] use = new Wire(56).putInt(0, s.account.idx).putText(4, 20, s.account.nickname)
                    .putInt(24, toIdx).putInt(28, useType).putInt(32, funType).putInt(36, propId)
                    .putShort(40, count).putInt(44, owned - count).putInt(48, 1).bytes();
            for (Session member : liveMembers(room, 0)) {
                member.message(268538665, use);
            }
        }
    }

    /** The anchor or an admin kicks a member out for some seconds. */
    public void kickOut(Session s, int idx, int seconds) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            ServerState.Account target = state.account(idx);
            if (room == null || s.account == null || target == null) {
                return;
            }
            if (!canManage(room, s.account.idx) || idx == room.anchorIdx || !room.members.contains(idx)) {
                s.message(8961, Records.kick(0, target, s.account, "", seconds));
                return;
            }
            room.kickedUntil.put(idx, System.currentTimeMillis() + seconds * 1000L);
            byte[] kick = Records.kick(1, target, s.account, "", seconds);
            for (Session member : liveMembers(room, 0)) {
                member.message(8961, kick);
            }
            for (Session member : sessionsOf(idx)) {
                if (member.liveRoomId == room.roomId) {
                    leaveRooms(member);
                }
            }
        }
    }

    /** The anchor or an admin mutes a member. */
    public void forbiddenTalk(Session s, boolean forbid, int idx) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room != null) {
                setMuted(s, room, idx, forbid);
                return;
            }
            ServerState.AudioRoom voice = state.audioRoom(s.audioRoomId);
            if (voice != null) {
                voiceMute(s, voice, idx, forbid);
            }
        }
    }

    /** Lifts a mute, in the video or the voice room. */
    public void unForbidUser(Session s, int idx) {
        forbiddenTalk(s, false, idx);
    }

    private void setMuted(Session s, ServerState.LiveRoom room, int idx, boolean forbid) {
        if (s.account == null) {
            return;
        }
        boolean allowed = canManage(room, s.account.idx) && idx != room.anchorIdx && room.members.contains(idx);
        if (allowed) {
            if (forbid) {
                room.muted.add(idx);
            } else {
                room.muted.remove(idx);
            }
        }
        for (Session member : allowed ? liveMembers(room, 0) : Arrays.asList(s)) {
            member.send("onForbiddenTalk", forbid ? 1 : 0, allowed ? 1 : 0, s.account.idx, idx);
        }
    }

    /** The anchor asks a member to become an admin; the member answers with responseAdminRequest. */
    public void addAdmin(Session s, int idx) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null) {
                return;
            }
            if (room.anchorIdx != s.account.idx || !room.members.contains(idx) || room.admins.contains(idx)) {
                s.send("onReceiveAddAdmin", 1, s.account.idx);
                return;
            }
            room.adminInvites.add(idx);
            for (Session member : sessionsOf(idx)) {
                if (member.liveRoomId == room.roomId) {
                    member.send("onReceiveAddAdmin", 0, s.account.idx);
                }
            }
        }
    }

    /** The member's answer to the anchor's admin request. */
    public void responseAdminRequest(Session s, boolean agree, int anchorIdx) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null || !room.adminInvites.remove(s.account.idx)) {
                return;
            }
            if (agree) {
                room.admins.add(s.account.idx);
            }
            for (Session member : sessionsOf(anchorIdx)) {
                member.send("onAddAdminResult", agree ? 0 : 1, anchorIdx);
            }
            if (agree) {
                byte[] me = Records.userRes(s.account, Records.LEADER_ADMIN, room.muted.contains(s.account.idx));
                for (Session member : liveMembers(room, 0)) {
                    member.message(268538662, me);
                }
            }
        }
    }

    /** A member sends a red packet of that many coins; the room's members may open it. */
    public void launchRedPacket(Session s, int cash) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null) {
                return;
            }
            if (cash <= 0 || s.account.cash < cash) {
                // 2: not enough coins
                s.message(310007, Wire.ints(2));
                return;
            }
            s.account.cash -= cash;
            s.send("onDefaultMessage", 268538993, Wire.ints((int) s.account.cash), 4);
            int shares = Math.max(1, Math.min(10, room.members.size()));
            ServerState.RedPacket packet = new ServerState.RedPacket(state.nextPacketId(), s.account.idx, cash, shares);
            room.redPackets.put(packet.id, packet);
            byte[] sent = Records.redPacketSent(packet);
            for (Session member : liveMembers(room, 0)) {
                member.message(268539428, sent);
            }
        }
    }

    /** Opens a red packet: a random share of what is left, once per member. */
    public void openRedPacket(Session s, int id) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            ServerState.RedPacket packet = room == null ? null : room.redPackets.get(id);
            if (packet == null || s.account == null) {
                return;
            }
            int idx = s.account.idx;
            int got = 0;
            if (!packet.ended && !packet.taken.containsKey(idx) && packet.taken.size() < packet.shares) {
                int left = packet.left();
                int sharesLeft = packet.shares - packet.taken.size();
                got = sharesLeft == 1 ? left : Math.min(left, 1 + random.nextInt(Math.max(1, 2 * left / sharesLeft)));
                packet.taken.put(idx, got);
                s.account.cash += got;
                s.send("onDefaultMessage", 268538993, Wire.ints((int) s.account.cash), 4);
            }
            sendRedPacketRanks(s, packet, got);
        }
    }

    /** Who got what of a red packet, without opening it. */
    public void openRedPacketInfo(Session s, int id) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            ServerState.RedPacket packet = room == null ? null : room.redPackets.get(id);
            if (packet != null) {
                Integer got = s.account == null ? null : packet.taken.get(s.account.idx);
                sendRedPacketRanks(s, packet, got == null ? 0 : got);
            }
        }
    }

    /** The packet's time is over: what is left goes back to the sender. */
    public void redPacketEnd(Session s, int id) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            ServerState.RedPacket packet = room == null ? null : room.redPackets.get(id);
            if (packet == null || packet.ended) {
                return;
            }
            packet.ended = true;
            ServerState.Account sender = state.account(packet.fromIdx);
            if (sender != null && packet.left() > 0) {
                sender.cash += packet.left();
                for (Session member : sessionsOf(sender.idx)) {
                    member.send("onDefaultMessage", 268538993, Wire.ints((int) sender.cash), 4);
                }
            }
        }
    }

    private void sendRedPacketRanks(Session s, ServerState.RedPacket packet, int got) {
        byte[] ranks = Records.redPacketRanks(state, packet);
        s.send("onRedPacketResult", Records.redPacketResult(packet.id, got, packet.taken.size()), ranks, ranks.length);
    }

    /** A member asks to go on the mic of the video room (or the anchor calls one up). */
    public void requestPhone(Session s, int idx) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null || !room.members.contains(idx) || room.micQueue.contains(idx)) {
                return;
            }
            room.micQueue.add(idx);
            for (Session member : liveMembers(room, 0)) {
                member.send("onApplyMicList", idx);
            }
        }
    }

    public void cancelRequestPhone(Session s) {
        synchronized (state) {
            if (s.audioRoomId != 0) {
                leaveVoiceQueue(s);
                return;
            }
            ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
            if (room == null || s.account == null || !room.micQueue.remove((Integer) s.account.idx)) {
                return;
            }
            for (Session member : liveMembers(room, 0)) {
                member.send("onDeleteMicList", s.account.idx);
            }
        }
    }

    private void leaveLiveRoom(Session s) {
        ServerState.LiveRoom room = state.liveRoom(s.liveRoomId);
        s.liveRoomId = 0;
        if (room == null || s.account == null) {
            return;
        }
        int idx = s.account.idx;
        for (Session other : sessionsOf(idx)) {
            if (other != s && other.liveRoomId == room.roomId) {
                return;
            }
        }
        room.members.remove(idx);
        room.adminInvites.remove(idx);
        if (room.micQueue.remove((Integer) idx)) {
            for (Session member : liveMembers(room, 0)) {
                member.send("onDeleteMicList", idx);
            }
        }
        for (Session member : liveMembers(room, 0)) {
            member.send("onUserLeaveRoom", String.valueOf(idx));
        }
    }

    private byte[] liveUsers(ServerState.LiveRoom room) {
        List<byte[]> records = new ArrayList<>();
        for (int idx : room.members) {
            ServerState.Account account = state.account(idx);
            if (account != null) {
                records.add(Records.userRes(account, leader(room, idx), room.muted.contains(idx)));
            }
        }
        return Wire.concat(records.toArray(new byte[0][]));
    }

    private byte[] liveMics(ServerState.LiveRoom room) {
        List<byte[]> records = new ArrayList<>();
        if (room.live) {
            records.add(Records.mobileMic(room.anchorIdx, true, room.streamUrl, room.income));
        }
        return Wire.concat(records.toArray(new byte[0][]));
    }

    private static int leader(ServerState.LiveRoom room, int idx) {
        return idx == room.anchorIdx ? Records.LEADER_ANCHOR : room.admins.contains(idx) ? Records.LEADER_ADMIN : 0;
    }

    private static boolean canManage(ServerState.LiveRoom room, int idx) {
        return idx == room.anchorIdx || room.admins.contains(idx);
    }

    private List<Session> liveMembers(ServerState.LiveRoom room, int exceptIdx) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions) {
            if (session.liveRoomId == room.roomId && session.account != null && session.account.idx != exceptIdx) {
                list.add(session);
            }
        }
        return list;
    }

    // ================================================================ voice rooms

    /** Enters a voice room; a room with a password asks for it first (voiceEnterPwd). */
    public void enterVoiceRoom(Session s, int roomId, int userIdx) {
        synchronized (state) {
            if (s.account == null) {
                return;
            }
            ServerState.AudioRoom room = state.audioRoom(roomId);
            leaveRooms(s);
            if (room == null) {
                s.message(60004, Wire.ints(VOICE_NO_ROOM));
                return;
            }
            int idx = s.account.idx;
            if (room.kicked.contains(idx)) {
                s.message(60019, Wire.intAndText(VOICE_KICKED, "You were kicked out of this room"));
                return;
            }
            if (room.locked && !room.isManager(idx)) {
                s.message(60004, Wire.ints(VOICE_LOCKED));
                return;
            }
            s.audioRoomId = roomId;
            if (!room.password.isEmpty() && !room.isManager(idx)) {
                room.waitingPassword.add(idx);
                s.message(60004, Wire.ints(VOICE_PASSWORD));
                return;
            }
            joinVoiceRoom(s, room);
        }
    }

    /** The password of the room asked for; live false gives up entering. */
    public void voiceEnterPwd(Session s, String password, boolean live) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || !room.waitingPassword.contains(s.account.idx)) {
                return;
            }
            if (!live) {
                room.waitingPassword.remove(s.account.idx);
                s.audioRoomId = 0;
                return;
            }
            if (!room.password.equals(password)) {
                s.message(60019, Wire.intAndText(VOICE_WRONG_PASSWORD, "Wrong room password"));
                return;
            }
            room.waitingPassword.remove(s.account.idx);
            joinVoiceRoom(s, room);
        }
    }

    private void joinVoiceRoom(Session s, ServerState.AudioRoom room) {
        int idx = s.account.idx;
        boolean isNew = room.members.add(idx);
        s.message(60004, Wire.ints(VOICE_ENTERED));
        s.message(60006, Records.voiceRoomInfo(room));
        JsonArray users = new JsonArray();
        for (int member : room.members) {
            ServerState.Account account = state.account(member);
            if (account != null) {
                users.add(Records.voiceUserJson(account, voiceLead(room, member),
                        state.fans(member).size(), state.following(member).size()));
            }
        }
        JsonObject list = new JsonObject();
        list.add("userInfo", users);
        s.message(60057, Wire.utf8(list.toString()));
        s.message(60049, Records.seatsJson(state, room));
        byte[] queue = Records.queue(state, room.queue);
        s.send("onDefaultMessage", 60020, queue, queue.length);
        s.message(60053, Wire.ints(room.roomId, room.autoUp ? 1 : 0));
        s.message(60036, new Wire(8).putLong(0, room.hot).bytes());
        byte[] me = Records.voiceUser(s.account, voiceLead(room, idx), state.fans(idx).size(),
                state.following(idx).size());
        for (Session member : voiceMembers(room, 0)) {
            if (isNew && member != s) {
                member.message(60011, me);
            }
            member.message(60012, Wire.ints(room.members.size()));
        }
    }

    /** A public chat line (toIdx 0) or a line to one member of the voice room. */
    public void voiceChat(Session s, int toIdx, int tabId, byte[] chat) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || !room.members.contains(s.account.idx)) {
                return;
            }
            if (room.muted.contains(s.account.idx)) {
                s.message(60019, Wire.intAndText(0, "You are muted in this room"));
                return;
            }
            byte[] line = Records.voiceChat(s.account, toIdx, tabId, text(chat));
            for (Session member : voiceMembers(room, 0)) {
                member.message(60046, line);
            }
        }
    }

    /** A barrage line over the voice room. */
    public void voiceShotBarrage(Session s, int toIdx, int tabId, byte[] message) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || room.muted.contains(s.account.idx)) {
                return;
            }
            byte[] line = Records.voiceBarrage(s.account, Math.max(0, toIdx), tabId + 1, text(message), room.roomId);
            for (Session member : voiceMembers(room, 0)) {
                member.send("onDefaultMessage", 60034, line, line.length);
            }
        }
    }

    /**
     * An emoji in the voice room (sendEmoji: its id and type), from the session's user, seen by
     * every member (60047, JSON: fromIdx, emoId, msgType, the sender's medals, nShortLevel, and
     * content, the random picks of {@link #emojiPicks} joined by ",").
     */
    public void sendEmoji(Session s, int emojiId, int type) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || !room.members.contains(s.account.idx) || !isEmoji(emojiId)) {
                return;
            }
            JsonObject json = new JsonObject();
            json.addProperty("fromIdx", s.account.idx);
            json.addProperty("emoId", emojiId);
            json.addProperty("msgType", type);
            json.addProperty("nPayMedel", 0);
            json.addProperty("nShortIdx", 0);
            json.addProperty("nMoonMedal", 0);
            json.addProperty("nActivMedal", 0);
            json.addProperty("nShortLevel", s.account.shortLevel);
            json.addProperty("content", Arrays.stream(emojiPicks(type)).mapToObj(String::valueOf)
                    .collect(Collectors.joining(",")));
            broadcastVoice(room, 60047, Wire.utf8(json.toString()));
        }
    }

    /** A gift to one or more members (their idx joined by ","): paid by the sender, seen by all. */
    public void voiceRoomGift(Session s, int giftId, int count, int tabId, String receivers) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            ServerState.GiftDef gift = state.gift(giftId);
            if (room == null || s.account == null || gift == null || count <= 0) {
                return;
            }
            List<Integer> to = receivers(room, receivers);
            if (to.isEmpty()) {
                return;
            }
            long total = (long) gift.price * count * to.size();
            if (s.account.cash < total) {
                s.message(60019, Wire.intAndText(VOICE_NO_COINS, ""));
                return;
            }
            s.account.cash -= total;
            s.account.giftsSent += total;
            for (int idx : to) {
                state.account(idx).giftsReceived += (long) gift.price * count;
            }
            room.hot += total;
            s.send("onDefaultMessage", 268538993, Wire.ints((int) s.account.cash), 4);
            byte[] body = Records.voiceGift(s.account.idx, gift, to, count);
            byte[] hot = new Wire(8).putLong(0, room.hot).bytes();
            for (Session member : voiceMembers(room, 0)) {
                member.message(60048, body);
                member.message(60036, hot);
            }
        }
    }

    /** The room's members among the receivers (their idx joined by ","). */
    private static List<Integer> receivers(ServerState.AudioRoom room, String receivers) {
        List<Integer> to = new ArrayList<>();
        for (String part : receivers == null ? new String[0] : receivers.split(",")) {
            try {
                int idx = Integer.parseInt(part.trim());
                if (room.members.contains(idx) && !to.contains(idx)) {
                    to.add(idx);
                }
            } catch (NumberFormatException e) {
                // not a member
            }
        }
        return to;
    }

    /**
     * A prop of the sender's backpack given to members (type 1, the prop's function type, its id,
     * the count each, the receivers): taken from the backpack, and the room sees it used (60051).
     */
    public void sendVoiceProperty(Session s, int type, int funType, int propId, int count, String receivers) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || type != 1 || count <= 0) {
                return;
            }
            List<Integer> to = receivers(room, receivers);
            int owned = s.account.props.getOrDefault(propId, 0);
            if (to.isEmpty() || owned < count * to.size()) {
                s.message(60019, Wire.intAndText(0, "Not enough of this prop"));
                return;
            }
            s.account.props.put(propId, owned - count * to.size());
            JsonArray users = new JsonArray();
            for (int idx : to) {
                JsonObject user = new JsonObject();
                user.addProperty("useridx", idx);
                user.addProperty("nickName", state.account(idx).nickname);
                user.addProperty("num", count);
                user.addProperty("cash", 0);
                users.add(user);
            }
            JsonObject json = new JsonObject();
            json.addProperty("nResult", 1);
            json.addProperty("nFromidx", s.account.idx);
            json.addProperty("fromName", s.account.nickname);
            json.addProperty("fromPhoto", Records.photo(s.account));
            json.addProperty("nIndex", propId);
            json.addProperty("nGiftNum", count);
            json.addProperty("nRemainNum", s.account.props.get(propId));
            json.addProperty("nFunType", funType);
            json.add("nToUser", users);
            broadcastVoice(room, 60051, Wire.utf8(json.toString()));
        }
    }

    /**
     * Seats: with isReq a user goes up (to the seat phoneNo, or the first free one when 0) or, a
     * plain member of a room without auto-up asking for himself, joins the mic queue; without
     * isReq the user on the seat goes down. Managers may move anyone.
     */
    public void voiceRequestPhone(Session s, int idx, int phoneNo, boolean isReq) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || !room.members.contains(idx)) {
                return;
            }
            int actor = s.account.idx;
            boolean manager = room.isManager(actor);
            if (!isReq) {
                ServerState.Seat seat = phoneNo > 0 ? room.seat(phoneNo) : room.seatOf(idx);
                if (seat == null || seat.userIdx != idx) {
                    seat = room.seatOf(idx);
                }
                if (seat != null && (actor == idx || manager)) {
                    seat.userIdx = 0;
                    broadcastSeat(room, seat);
                } else if (room.queue.remove((Integer) idx)) {
                    broadcastVoice(room, 60024, Wire.ints(idx));
                }
                return;
            }
            if (actor != idx && !manager) {
                return;
            }
            if (actor == idx && !manager && !room.autoUp && phoneNo == 0) {
                if (!room.queue.contains(idx) && room.seatOf(idx) == null) {
                    room.queue.add(idx);
                    broadcastVoice(room, 60025, Records.queueUser(s.account));
                }
                return;
            }
            ServerState.Seat seat = phoneNo > 0 ? room.seat(phoneNo) : room.freeSeat();
            if (seat == null || seat.locked || (seat.userIdx != 0 && seat.userIdx != idx)) {
                s.message(60019, Wire.intAndText(0, "The seat is taken"));
                return;
            }
            ServerState.Seat old = room.seatOf(idx);
            if (old != null && old != seat) {
                old.userIdx = 0;
                broadcastSeat(room, old);
            }
            if (room.queue.remove((Integer) idx)) {
                broadcastVoice(room, 60024, Wire.ints(idx));
            }
            seat.userIdx = idx;
            broadcastSeat(room, seat);
        }
    }

    /** The user leaves the voice room's mic queue (cancelRequestPhone). */
    private void leaveVoiceQueue(Session s) {
        ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
        if (room != null && s.account != null && room.queue.remove((Integer) s.account.idx)) {
            broadcastVoice(room, 60024, Wire.ints(s.account.idx));
        }
    }

    /** A manager closes or opens the mic of a seat. */
    public void voiceMicClose(Session s, int phoneNo, boolean close) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            ServerState.Seat seat = room == null ? null : room.seat(phoneNo);
            if (seat == null || s.account == null || !room.isManager(s.account.idx)) {
                return;
            }
            seat.closed = close;
            broadcastVoice(room, 60026, Wire.ints(phoneNo, close ? 1 : 0));
        }
    }

    /** A manager locks or unlocks a seat; a user on a locked seat goes down. */
    public void voiceMicLock(Session s, int phoneNo, boolean lock) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            ServerState.Seat seat = room == null ? null : room.seat(phoneNo);
            if (seat == null || s.account == null || !room.isManager(s.account.idx)) {
                return;
            }
            seat.locked = lock;
            if (lock) {
                seat.userIdx = 0;
            }
            broadcastVoice(room, 60021, Records.seat(state, seat));
        }
    }

    /** The owner invites a member to be a manager with that grade. */
    public void voiceAddRoomAdmin(Session s, int idx, int lead) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || room.ownerIdx != s.account.idx || !room.members.contains(idx)) {
                return;
            }
            for (Session member : sessionsOf(idx)) {
                if (member.audioRoomId == room.roomId) {
                    member.message(60022, Wire.ints(s.account.idx, idx, lead));
                }
            }
        }
    }

    /** The invited member's answer; every member learns the new grade. */
    public void voiceAddRoomAdminResponse(Session s, int fromIdx, int lead, boolean accept) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || room.ownerIdx != fromIdx) {
                return;
            }
            if (accept) {
                room.admins.put(s.account.idx, lead);
            }
            broadcastVoice(room, 60023, Wire.ints(fromIdx, s.account.idx, lead, accept ? 1 : 0));
        }
    }

    /** A manager mutes a member of the voice room. */
    public void voiceBlockChat(Session s, int idx) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room != null) {
                voiceMute(s, room, idx, true);
            }
        }
    }

    private void voiceMute(Session s, ServerState.AudioRoom room, int idx, boolean mute) {
        if (s.account == null || !room.isManager(s.account.idx) || idx == room.ownerIdx) {
            return;
        }
        if (mute) {
            room.muted.add(idx);
        } else {
            room.muted.remove(idx);
        }
        ServerState.Account target = state.account(idx);
        String text = (target == null ? String.valueOf(idx) : target.nickname) + (mute ? " was muted" : " may talk again");
        broadcastVoice(room, 60055, Wire.utf8(text));
    }

    /** A manager sends a member out of the voice room, who may not come back. */
    public void kickOutUser(Session s, int idx) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || !room.isManager(s.account.idx) || idx == room.ownerIdx) {
                return;
            }
            room.kicked.add(idx);
            for (Session member : sessionsOf(idx)) {
                if (member.audioRoomId == room.roomId) {
                    member.message(60019, Wire.intAndText(VOICE_KICKED, "You were kicked out of this room"));
                    leaveRooms(member);
                }
            }
        }
    }

    public void changeVoiceAutoUp(Session s, boolean autoUp) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || !room.isManager(s.account.idx)) {
                return;
            }
            room.autoUp = autoUp;
            broadcastVoice(room, 60053, Wire.ints(room.roomId, autoUp ? 1 : 0));
        }
    }

    /** A manager shows or hides the gift counter of the seats (60042: room, state). */
    public void changeGiftCounterState(Session s, boolean show) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || !room.isManager(s.account.idx)) {
                return;
            }
            room.giftCounter = show;
            broadcastVoice(room, 60042, Wire.ints(room.roomId, show ? 1 : 0));
        }
    }

    /** A manager turns the boss seat's animation on (type 1) or off (60040: room, user, type). */
    public void phoneAnmation(Session s, int userIdx, int type, int roomId) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || room.roomId != roomId || s.account == null || !room.isManager(s.account.idx)) {
                return;
            }
            room.bossSeat = type == 1;
            broadcastVoice(room, 60040, Wire.ints(room.roomId, s.account.idx, type));
        }
    }

    /** The owner changes the room's password (type 1), name (2) or picture (3). */
    public void voiceChangeRoom(Session s, String name, String password, String photo, int type) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || room.ownerIdx != s.account.idx) {
                return;
            }
            if (type == 1) {
                room.password = password == null ? "" : password;
            } else if (type == 2 && name != null && !name.isEmpty()) {
                room.name = name;
            } else if (type == 3 && photo != null) {
                room.photo = photo;
            }
            broadcastVoice(room, 60028, Records.voiceRoomChange(room, type));
        }
    }

    /** The room's notice (title and text) changes. */
    public void voiceChangeRoomAnnouncement(Session s, String announcement, byte[] title) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
            if (room == null || s.account == null || !room.isManager(s.account.idx)) {
                return;
            }
            room.noticeTitle = text(title);
            room.noticeContent = announcement == null ? "" : announcement;
            broadcastVoice(room, 60029, Wire.concat(new Wire(64).putText(0, 64, room.noticeTitle).bytes(),
                    Wire.utf8(room.noticeContent)));
        }
    }

    private void leaveVoiceRoom(Session s) {
        ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
        s.audioRoomId = 0;
        if (room == null || s.account == null) {
            return;
        }
        int idx = s.account.idx;
        room.waitingPassword.remove(idx);
        if (!room.members.remove(idx)) {
            return;
        }
        ServerState.Seat seat = room.seatOf(idx);
        if (seat != null) {
            seat.userIdx = 0;
            broadcastSeat(room, seat);
        }
        if (room.queue.remove((Integer) idx)) {
            broadcastVoice(room, 60024, Wire.ints(idx));
        }
        broadcastVoice(room, 60008, Wire.ints(idx));
        broadcastVoice(room, 60012, Wire.ints(room.members.size()));
    }

    private int voiceLead(ServerState.AudioRoom room, int idx) {
        if (idx == room.ownerIdx) {
            return Records.VOICE_OWNER;
        }
        Integer lead = room.admins.get(idx);
        return lead == null ? 0 : lead;
    }

    private void broadcastSeat(ServerState.AudioRoom room, ServerState.Seat seat) {
        broadcastVoice(room, 60018, Records.seat(state, seat));
    }

    private void broadcastVoice(ServerState.AudioRoom room, int msgId, byte[] body) {
        for (Session member : voiceMembers(room, 0)) {
            member.message(msgId, body);
        }
    }

    private List<Session> voiceMembers(ServerState.AudioRoom room, int exceptIdx) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions) {
            if (session.audioRoomId == room.roomId && session.account != null && session.account.idx != exceptIdx
                    && room.members.contains(session.account.idx)) {
                list.add(session);
            }
        }
        return list;
    }

    // ================================================================ commands (sendMsg)

    /**
     * The commands the app sends as numbered messages with a struct body: the safe box
     * (130011-130014), a task step done (130008), the voice room's managers (60058) and their
     * removal (60059), a follow seen in the voice room (60067).
     */
    public void sendMsg(Session s, int mainId, int subId, byte[] body) {
        synchronized (state) {
            if (s.account == null) {
                return;
            }
            switch (mainId) {
                case 130011:
                case 130012:
                case 130013:
                case 130014:
                    moneyBox(s, mainId, body);
                    break;
                case 130008:
                    taskStep(s, readInt(body, 4));
                    break;
                case 60058: {
                    ServerState.AudioRoom room = state.audioRoom(readInt(body, 0));
                    if (room != null) {
                        s.message(60058, Records.voiceManagers(state, room, s.account.idx));
                    }
                    break;
                }
                case 60059: {
                    ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
                    int idx = readInt(body, 0);
                    if (room != null && room.ownerIdx == s.account.idx && room.admins.remove(idx) != null) {
                        for (Session member : sessionsOf(idx)) {
                            member.message(60037, Wire.ints(idx));
                        }
                        s.message(60058, Records.voiceManagers(state, room, s.account.idx));
                    }
                    break;
                }
                case 60067: {
                    ServerState.AudioRoom room = state.audioRoom(s.audioRoomId);
                    if (room != null) {
                        broadcastVoice(room, 60067, Wire.ints(readInt(body, 0), readInt(body, 4)));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void moneyBox(Session s, int command, byte[] body) {
        ServerState.Account account = s.account;
        String pass = new String(body, 4, Math.min(34, Math.max(0, body.length - 4)), StandardCharsets.US_ASCII).trim();
        long cash = body.length >= 46 ? readLong(body, 38) : 0;
        int result = 1;
        if (command != 130011) {
            boolean passOk = account.secondPasswordMd5 != null && account.secondPasswordMd5.equalsIgnoreCase(pass);
            if (!passOk) {
                result = -1;
            } else if (command == 130013) {
                if (cash <= 0 || cash > account.cash) {
                    result = -2;
                } else {
                    account.cash -= cash;
                    account.boxCash += cash;
                }
            } else if (command == 130014) {
                if (cash <= 0 || cash > account.boxCash) {
                    result = -2;
                } else {
                    account.boxCash -= cash;
                    account.cash += cash;
                }
            }
        }
        s.message(command, Records.moneyBox(result, account));
    }

    /** The task list (130004): its kind, its length and the tasks as JSON. */
    public void requestTaskList(Session s, byte[] typeTask, byte[] typeAct) {
        synchronized (state) {
            if (s.account == null) {
                return;
            }
            JsonArray list = new JsonArray();
            for (ServerState.TaskDef task : state.tasks()) {
                list.add(Records.task(task, s.account.tasks.get(task.taskId)));
            }
            s.message(130004, Wire.concat(Wire.ints(0, list.size()), Wire.utf8(list.toString())));
        }
    }

    private void taskStep(Session s, int taskId) {
        ServerState.TaskDef task = state.task(taskId);
        if (task == null) {
            return;
        }
        int[] progress = s.account.tasks.computeIfAbsent(taskId, k -> new int[2]);
        if (progress[0] == 0) {
            progress[1] = Math.min(task.steps, progress[1] + 1);
            if (progress[1] >= task.steps) {
                progress[0] = 1;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", 1);
        json.add("taskInfo", Records.task(task, progress));
        s.message(130010, Wire.utf8(json.toString()));
    }

    /** The reward of a task done (130006): its coins are added once. */
    public void requestTaskReward(Session s, int taskId) {
        synchronized (state) {
            if (s.account == null) {
                return;
            }
            ServerState.TaskDef task = state.task(taskId);
            int[] progress = s.account.tasks.get(taskId);
            if (task == null || progress == null || progress[0] != 1) {
                s.message(130006, Records.reward(0, taskId, progress == null ? 0 : progress[1], 0));
                return;
            }
            progress[0] = 2;
            s.account.cash += task.rewardCoins;
            s.message(130006, Records.reward(1, taskId, progress[1], task.rewardCoins));
            s.send("onDefaultMessage", 268538993, Wire.ints((int) s.account.cash), 4);
        }
    }

    // ================================================================ common

    private void leaveRooms(Session s) {
        if (s.liveRoomId != 0) {
            leaveLiveRoom(s);
        }
        if (s.audioRoomId != 0) {
            leaveVoiceRoom(s);
        }
    }

    private List<Session> sessionsOf(int idx) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions) {
            if (session.userIdx() == idx && idx != 0) {
                list.add(session);
            }
        }
        return list;
    }

    /** The coins of a user changed outside the room server (a recharge, a reward): the user is told. */
    public void cashChanged(int idx) {
        synchronized (state) {
            ServerState.Account account = state.account(idx);
            if (account == null) {
                return;
            }
            for (Session session : sessionsOf(idx)) {
                session.send("onDefaultMessage", 268538993, Wire.ints((int) account.cash), 4);
            }
        }
    }

    /** A text sent as bytes by the app: its platform charset (UTF-8 here), without the ending zeros. */
    private static String text(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        return new String(bytes, 0, end, Charset.defaultCharset());
    }

    private static int readInt(byte[] body, int offset) {
        if (body == null || offset + 4 > body.length) {
            return 0;
        }
        return (body[offset] & 0xFF) | (body[offset + 1] & 0xFF) << 8 | (body[offset + 2] & 0xFF) << 16
                | (body[offset + 3] & 0xFF) << 24;
    }

    private static long readLong(byte[] body, int offset) {
        return (readInt(body, offset) & 0xFFFFFFFFL) | ((long) readInt(body, offset + 4)) << 32;
    }
}
