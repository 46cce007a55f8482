package com.tg.live.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.Base64;
import java.util.List;

/**
 * Part of the room server stand-in (see {@link RoomServer}): the bodies of the room server's
 * messages, laid out as the app's own decoders read them (LoginUserInfo, UserRes, MobileMic,
 * PhoneChatInfo, RoomItemMulti, KickRoomUser, SendRedPacket, RedPacketResult, UserRedPacketCash,
 * MoneyBoxResult, Reward; the voice room's RoomUser, seat and queue records, VoiceRoomInfo and its
 * JSON lists).
 */
final class Records {

    /** Size of one UserRes record. */
    static final int USER_RES_SIZE = 360;
    /** Size of one MobileMic record. */
    static final int MOBILE_MIC_SIZE = 120;
    /** Size of one UserRedPacketCash record. */
    static final int RED_PACKET_RANK_SIZE = 76;
    /** Size of one voice seat or mic-queue record. */
    static final int SEAT_SIZE = 336;

    /** Leader value of a room admin (50 and above), of the anchor (90 and above). */
    static final int LEADER_ADMIN = 50;
    static final int LEADER_ANCHOR = 90;
    /** Voice room grades of the owner and of a manager. */
    static final int VOICE_OWNER = 100;

    private static final Charset GB2312 = Charset.forName("GB2312");

    private Records() {
    }

    /** A head picture as an address the app can load (it adds "http://" when missing). */
    static String photo(ServerState.Account account) {
        return account.photoUrl();
    }

    /** The login answer: LoginUserInfo, 428 bytes. */
    static byte[] loginUserInfo(ServerState.Account account, int fans, int follows) {
        return new Wire(428)
                .putInt(0, account.idx)
                .putText(4, 64, account.nickname)
                .putInt(68, account.level)
                .putInt(72, fans)
                .putInt(76, follows)
                .putText(80, 200, photo(account))
                .putInt(280, account.sex)
                .putInt(284, 2)
                .putLong(288, account.cash)
                .putText(296, 64, account.userId)
                .putInt(360, 1)
                .putInt(368, account.gradeLevel)
                .putInt(372, account.contractSigned ? 1 : 0)
                .putInt(384, account.guest ? 1 : 0)
                // -1 not verified, 0 under review, 1 verified
                .putInt(396, account.certified ? 1 : account.certPending ? 0 : -1)
                .putText(400, 20, account.certNo)
                // 0 means a phone is bound.
                .putInt(420, account.phone == null ? 1 : 0)
                .putInt(424, account.anchorLevel > 0 ? 1 : 0)
                .bytes();
    }

    /** The login's extra data (10021): the account's good id, medals and recharge state. */
    static byte[] loginExtra(ServerState.Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("nShortIdx", 0);
        json.addProperty("sMoonMedal", "");
        json.addProperty("nCharge30", 0);
        json.addProperty("sActivMedal", "");
        json.addProperty("nShortLevel", account.shortLevel);
        return Wire.utf8(json.toString());
    }

    /** One member of a video room: UserRes, 360 bytes. */
    static byte[] userRes(ServerState.Account account, int leader, boolean muted) {
        return new Wire(USER_RES_SIZE)
                .putText(0, 20, account.nickname, Wire.GBK)
                .putInt(20, account.idx)
                .putByte(25, account.guest ? 1 : 0)
                .putText(26, 3, account.sex == 1 ? "\u7537" : "\u5973", Wire.GBK)
                .putShort(28, account.level)
                .putShort(30, leader)
                .putInt(32, (int) Math.min(Integer.MAX_VALUE, account.cash))
                .putShort(36, account.gradeLevel)
                .putShort(38, muted ? 1 : 0)
                .putText(56, 16, account.city, Wire.GBK)
                .putText(72, 10, account.birthday == null ? "" : account.birthday)
                // client type 2: a phone
                .putShort(84, 2)
                .putText(88, 256, photo(account))
                .putInt(356, account.shortLevel)
                .bytes();
    }

    /**
     * The room's data (onInitRoomUser): its name (Base64 of GB2312), the mic order and the anchor
     * on video.
     */
    static byte[] roomInfoXml(ServerState.LiveRoom room) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RI><RN>")
                .append(Base64.getEncoder().encodeToString(room.name.getBytes(GB2312)))
                .append("</RN><PL>");
        for (int idx : room.micQueue) {
            xml.append("<ID>").append(idx).append("</ID>");
        }
        xml.append("</PL><CV>");
        if (room.live) {
            xml.append("<UI><ID>").append(room.anchorIdx).append("</ID><PS>0</PS><FLV>")
                    .append(escape(room.streamUrl)).append("</FLV><AC>").append(room.income)
                    .append("</AC><VOIS>0</VOIS></UI>");
        }
        xml.append("</CV></RI>");
        return Wire.utf8(xml.toString());
    }

    /** One user on the mic of a phone room: MobileMic, 120 bytes. */
    static byte[] mobileMic(int userIdx, boolean mainMic, String address, long cash) {
        return new Wire(MOBILE_MIC_SIZE)
                .putInt(0, userIdx)
                .putInt(4, mainMic ? 1 : 0)
                .putText(12, 100, address)
                .putLong(112, cash)
                .bytes();
    }

    /**
     * The anchor leaves the phone room's mic at the end of a live (268539000): MobileMicDown, 62
     * bytes: the anchor, the coins received, the users online and the seconds it lasted.
     */
    static byte[] mobileMicDown(int userIdx, long cash, int online, int seconds) {
        return new Wire(62).putInt(0, userIdx).putLong(4, cash).putInt(12, online).putInt(16, seconds).bytes();
    }

    /**
     * The push parameters of a broadcaster (10012): LiveParameter, 280 bytes: the push route,
     * its address ("%s" stands for the stream key), the highest and lowest bit rates, the frame
     * rate and the capture size.
     */
    static byte[] liveParameter(String pushUrl) {
        return new Wire(280).putInt(0, 1).putText(4, 256, pushUrl).putInt(260, 1200).putInt(264, 600)
                .putInt(268, 20).putInt(272, 720).putInt(276, 1280).bytes();
    }

    /** A chat line of a phone room (629): PhoneChatInfo, 558 bytes. */
    static byte[] phoneChat(int type, int fromIdx, int toIdx, String message, int result, String text) {
        return new Wire(558)
                .putInt(0, type)
                .putInt(4, fromIdx)
                .putInt(8, toIdx)
                .putText(12, 512, message)
                .putInt(524, result)
                .putText(528, 30, text, Wire.GBK)
                .bytes();
    }

    /** A gift's result: RoomItemMulti, 32 bytes. */
    static byte[] giftResult(int giftId, int count, int result, int fromIdx, int toIdx, long cash, int serial) {
        return new Wire(32)
                .putInt(0, giftId)
                .putInt(4, count)
                .putInt(8, result)
                .putInt(12, fromIdx)
                .putInt(16, toIdx)
                .putInt(20, (int) Math.min(Integer.MAX_VALUE, cash))
                .putInt(24, count)
                .putInt(28, serial)
                .bytes();
    }

    /** A kick (8961): KickRoomUser, 108 bytes. */
    static byte[] kick(int result, ServerState.Account to, ServerState.Account from, String reason, int seconds) {
        return new Wire(108)
                .putByte(0, result)
                .putText(1, 20, String.valueOf(to.idx))
                .putText(21, 20, to.nickname, Wire.GBK)
                .putText(41, 20, String.valueOf(from.idx))
                .putText(61, 20, from.nickname, Wire.GBK)
                .putText(81, 23, reason, Wire.GBK)
                .putInt(104, seconds)
                .bytes();
    }

    /** A red packet sent in the room: SendRedPacket, 12 bytes. */
    static byte[] redPacketSent(ServerState.RedPacket packet) {
        return Wire.ints(packet.fromIdx, packet.cash, packet.id);
    }

    /** The head of a red packet's result: RedPacketResult, 12 bytes. */
    static byte[] redPacketResult(int id, int cash, int count) {
        return Wire.ints(id, cash, count);
    }

    /** Who got what of a red packet: UserRedPacketCash records. */
    static byte[] redPacketRanks(ServerState state, ServerState.RedPacket packet) {
        byte[] all = new byte[packet.taken.size() * RED_PACKET_RANK_SIZE];
        int i = 0;
        for (java.util.Map.Entry<Integer, Integer> entry : packet.taken.entrySet()) {
            ServerState.Account account = state.account(entry.getKey());
            byte[] record = new Wire(RED_PACKET_RANK_SIZE)
                    .putInt(0, entry.getKey())
                    .putText(4, 64, account == null ? "" : account.nickname, GB2312)
                    .putInt(68, entry.getValue())
                    .bytes();
            System.arraycopy(record, 0, all, i * RED_PACKET_RANK_SIZE, RED_PACKET_RANK_SIZE);
            i++;
        }
        return all;
    }

    /** The safe box state: MoneyBoxResult, 58 bytes. */
    static byte[] moneyBox(int result, ServerState.Account account) {
        return new Wire(58)
                .putInt(0, result)
                .putInt(4, account.secondPasswordMd5 == null ? 0 : 1)
                .putLong(8, account.cash)
                .putLong(16, account.boxCash)
                .putText(24, 34, account.secondPasswordMd5 == null ? "" : account.secondPasswordMd5)
                .bytes();
    }

    /** A task's reward (130006): the result, then the Reward record. */
    static byte[] reward(int result, int taskId, int step, int coins) {
        return Wire.ints(result, taskId, step, coins, 0, 0);
    }

    /** One task as the task list reads it (Task's JSON fields). */
    static JsonObject task(ServerState.TaskDef task, int[] progress) {
        JsonObject json = new JsonObject();
        json.addProperty("nTaskId", task.taskId);
        json.addProperty("nSort", task.taskId);
        json.addProperty("nBigType", task.bigType);
        json.addProperty("nSmallType", task.smallType);
        json.addProperty("szName", task.name);
        json.addProperty("nSteps", task.steps);
        json.addProperty("nCurrentStep", progress == null ? 0 : progress[1]);
        json.addProperty("nState", progress == null ? 0 : progress[0]);
        json.addProperty("nDayCountLimit", 1);
        json.addProperty("sPicUrl", "");
        json.addProperty("sDetail_1", task.detail);
        json.addProperty("nRewardedCoin", task.rewardCoins);
        json.addProperty("nRewardNumMax", String.valueOf(task.rewardCoins));
        json.addProperty("nRewardNumMin", task.rewardCoins);
        json.addProperty("nRewardType", 1);
        json.addProperty("nEventCount", task.steps);
        json.addProperty("nCurrentEventCount", progress == null ? 0 : progress[1]);
        return json;
    }

    // ---------------------------------------------------------------- voice rooms

    /** One voice room member (60011): RoomUser's byte record, 456 bytes. */
    static byte[] voiceUser(ServerState.Account account, int lead, int fans, int follows) {
        return new Wire(456)
                .putInt(0, account.idx)
                .putText(4, 64, account.nickname)
                .putInt(68, account.level)
                .putText(72, 128, account.signature)
                .putInt(200, fans)
                .putInt(204, follows)
                .putText(208, 200, photo(account))
                .putInt(408, account.sex)
                .putInt(416, lead)
                .putInt(420, account.gradeLevel)
                .putInt(436, account.anchorLevel > 0 ? 1 : 0)
                .putInt(452, account.shortLevel)
                .bytes();
    }

    /** One voice room member in the member list (60057). */
    static JsonObject voiceUserJson(ServerState.Account account, int lead, int fans, int follows) {
        JsonObject json = new JsonObject();
        json.addProperty("nUseridx", account.idx);
        json.addProperty("szNickName", account.nickname);
        json.addProperty("nLevel", account.level);
        json.addProperty("szSignatures", account.signature);
        json.addProperty("nFansNum", fans);
        json.addProperty("nFollowNum", follows);
        json.addProperty("szPhoto", photo(account));
        json.addProperty("sex", account.sex);
        json.addProperty("nphoneType", 0);
        json.addProperty("nLead", lead);
        json.addProperty("nGradeLevel", account.gradeLevel);
        json.addProperty("nPayMedal", 0);
        json.addProperty("nShortIdx", 0);
        json.addProperty("nMoonMedal", 0);
        json.addProperty("nActivMedal", 0);
        json.addProperty("nShortLevel", account.shortLevel);
        return json;
    }

    /** The seats of a voice room (60049). */
    static byte[] seatsJson(ServerState state, ServerState.AudioRoom room) {
        JsonArray seats = new JsonArray();
        for (ServerState.Seat seat : room.seats) {
            ServerState.Account account = state.account(seat.userIdx);
            JsonObject json = new JsonObject();
            json.addProperty("phoneNo", seat.phoneNo);
            json.addProperty("userIdx", account == null ? 0 : seat.userIdx);
            json.addProperty("status", seat.closed ? 1 : 0);
            json.addProperty("isLock", seat.locked ? 1 : 0);
            json.addProperty("cash", 0);
            json.addProperty("nickName", account == null ? "" : account.nickname);
            json.addProperty("photo", account == null ? "" : photo(account));
            seats.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("phoneInfo", seats);
        return Wire.utf8(body.toString());
    }

    /** One seat (60018, 60021): phone number, user, closed, locked, nickname, photo; 336 bytes. */
    static byte[] seat(ServerState state, ServerState.Seat seat) {
        ServerState.Account account = state.account(seat.userIdx);
        return new Wire(SEAT_SIZE)
                .putInt(0, seat.phoneNo)
                .putInt(4, account == null ? 0 : seat.userIdx)
                .putInt(8, seat.closed ? 1 : 0)
                .putInt(12, seat.locked ? 1 : 0)
                .putText(16, 64, account == null ? "" : account.nickname)
                .putText(80, 256, account == null ? "" : photo(account))
                .bytes();
    }

    /** One user of the mic queue (60020, 60025): 336 bytes. */
    static byte[] queueUser(ServerState.Account account) {
        return new Wire(SEAT_SIZE)
                .putInt(0, account.idx)
                .putInt(4, account.level)
                .putInt(8, account.gradeLevel)
                .putText(12, 64, account.nickname)
                .putText(76, 256, photo(account))
                .putInt(332, account.sex)
                .bytes();
    }

    /** The mic queue (60020): its length, then the users. */
    static byte[] queue(ServerState state, List<Integer> queue) {
        byte[] all = new byte[4 + queue.size() * SEAT_SIZE];
        System.arraycopy(Wire.ints(queue.size()), 0, all, 0, 4);
        for (int i = 0; i < queue.size(); i++) {
            ServerState.Account account = state.account(queue.get(i));
            if (account != null) {
                System.arraycopy(queueUser(account), 0, all, 4 + i * SEAT_SIZE, SEAT_SIZE);
            }
        }
        return all;
    }

    /** The room's name, notice and picture (60006): VoiceRoomInfo. */
    static byte[] voiceRoomInfo(ServerState.AudioRoom room) {
        byte[] notice = Wire.utf8(room.noticeContent);
        Wire head = new Wire(388)
                .putText(0, 64, room.name)
                .putText(64, 64, room.noticeTitle)
                .putText(128, 256, ApiServer.url(room.photo))
                .putInt(384, room.locked ? 1 : 0);
        return Wire.concat(head.bytes(), notice);
    }

    /** A change of the room's password, name or picture (60028). */
    static byte[] voiceRoomChange(ServerState.AudioRoom room, int type) {
        return new Wire(332)
                .putText(0, 8, room.password)
                .putText(8, 64, room.name)
                .putText(72, 256, ApiServer.url(room.photo))
                .putInt(328, type)
                .bytes();
    }

    /** A chat line of a voice room (60046), as Chat reads it. */
    static byte[] voiceChat(ServerState.Account from, int toIdx, int type, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("fromIdx", from.idx);
        json.addProperty("toIdx", toIdx);
        json.addProperty("msgType", type);
        json.addProperty("content", content);
        json.addProperty("nPayMedel", 0);
        json.addProperty("nShortIdx", 0);
        json.addProperty("nMoonMedal", 0);
        json.addProperty("nShortLevel", from.shortLevel);
        return Wire.utf8(json.toString());
    }

    /** A barrage line of a voice room (60034). */
    static byte[] voiceBarrage(ServerState.Account from, int toIdx, int type, String content, int roomId) {
        JsonObject json = new JsonObject();
        json.addProperty("msgtype", 1);
        json.addProperty("type", type);
        json.addProperty("fromIdx", from.idx);
        json.addProperty("toIdx", toIdx);
        json.addProperty("content", content);
        json.addProperty("roomid", roomId);
        return Wire.utf8(json.toString());
    }

    /** A gift in a voice room (60048): the sender, the gift and each receiver's count. */
    static byte[] voiceGift(int fromIdx, ServerState.GiftDef gift, List<Integer> receivers, int count) {
        JsonArray to = new JsonArray();
        for (int idx : receivers) {
            JsonObject user = new JsonObject();
            user.addProperty("uIdx", idx);
            user.addProperty("num", count);
            user.addProperty("addCash", gift.price * count);
            to.add(user);
        }
        JsonObject json = new JsonObject();
        json.addProperty("fromIdx", fromIdx);
        json.addProperty("giftId", gift.giftId);
        json.addProperty("giftType", gift.funType);
        json.add("toUser", to);
        return Wire.utf8(json.toString());
    }

    /**
     * The managers of a voice room (60058), as the app's VoiceManager reads them; canDelete is 1
     * when the asking user may remove that manager (the owner may remove any).
     */
    static byte[] voiceManagers(ServerState state, ServerState.AudioRoom room, int askingIdx) {
        JsonArray list = new JsonArray();
        ServerState.Account owner = state.account(room.ownerIdx);
        if (owner != null) {
            list.add(manager(owner, VOICE_OWNER, false));
        }
        for (java.util.Map.Entry<Integer, Integer> entry : room.admins.entrySet()) {
            ServerState.Account account = state.account(entry.getKey());
            if (account != null) {
                list.add(manager(account, entry.getValue(), askingIdx == room.ownerIdx));
            }
        }
        JsonObject json = new JsonObject();
        json.add("adminInfo", list);
        return Wire.utf8(json.toString());
    }

    private static JsonObject manager(ServerState.Account account, int lead, boolean canDelete) {
        JsonObject json = new JsonObject();
        json.addProperty("useridx", account.idx);
        json.addProperty("name", account.nickname);
        json.addProperty("headUrl", photo(account));
        json.addProperty("lead", lead);
        json.addProperty("canDelete", canDelete ? 1 : 0);
        return json;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
