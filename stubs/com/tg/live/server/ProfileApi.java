/*
 * Registers profile and follow routes on the server, and most of them work on the shared state
 * inside a block synchronized on it. Own-data and game-entry calls compare the account's password
 * MD5 with the given hash, ignoring case. The profile update needs the session key to pass
 * AccountApi's token check. The signature update needs chk to equal the MD5 of SIGN_SALT, the
 * timestamp and the user idx. Follow and fan lists are cut into pages of PAGE_SIZE entries, page 1
 * first, and meFollow builds each entry from that account's live and voice rooms. A head picture
 * is stored on the file host under a path made from the idx and the current time, and that path
 * becomes the account's photo. The report route returns "ok" without reading the request.
 */
package com.tg.live.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the API server stand-in (see {@link ApiServer}): profiles and follows. A user's own
 * data (checked with the password's hash) and another user's card, profile, signature and head
 * picture changes, follows, the follow and fan lists, the daily sign-in, the game centre's
 * entry and reports.
 */
final class ProfileApi {

    /** Entries of one page of a follow or fan list. */
    static final int PAGE_SIZE = 20;

    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    private final ApiServer server;
    private final ServerState state;

    private ProfileApi(ApiServer server) {
        this.server = server;
        this.state = server.stateOf();
    }

    static void register(ApiServer server) {
        ProfileApi api = new ProfileApi(server);
        server.route("v2_5_7/user/getUserInfo.aspx", api::ownInfo);
        server.route("live/getuserinfo_v3.aspx", api::userCard);
        server.route("v2_5_7/user/updateUserInfo.aspx", api::updateProfile);
        server.route("v2_5_7/user/updatesignature.aspx", api::updateSignature);
        server.route("room/live_headup.aspx", api::uploadHead);
        server.route("live/userFollow.aspx", api::follow);
        server.route("live/get_userfollow.aspx", api::followList);
        server.route("OnetoOne/GetUserFllowByIdx", api::fanList);
        server.route("ChatCard/ChatCard_NewUserSendChatCard", api::newUserChatCard);
        server.route("v2_5_7/sign/sign_list.aspx", api::signIn);
        server.route("game/urlgo.aspx", api::gameEntry);
        server.route("live/report.aspx", api::report);
    }

    /** The user's own data; the password's hash (with its noise letters) must match. */
    private Object ownInfo(ApiRequest r) {
        Map<String, String> p = ApiRequest.paddedParams(r.str("param"));
        synchronized (state) {
            ServerState.Account account = state.account(ApiRequest.toInt(p.get("userIdx"), -1));
            String hash = ApiRequest.unpad(p.get("password"));
            if (account == null || !account.passwordMd5().equalsIgnoreCase(hash)) {
                return ApiServer.fail("Wrong account or password");
            }
            return ApiServer.ok(user(account));
        }
    }

    JsonObject user(ServerState.Account account) {
        ServerState.AudioRoom voice = state.audioRoom(account.voiceRoomId);
        return Json.obj("idx", account.idx, "loginName", account.userId, "screenName", account.nickname,
                "photo", account.photoUrl(), "gender", account.sex, "level", account.level,
                "frogLevel", account.gradeLevel, "anchorLevel", account.anchorLevel,
                "fansNum", state.fans(account.idx).size(), "myTitle", account.signature,
                "phoneNum", account.phone == null ? "" : account.phone, "birthday", account.birthday,
                "province", account.province, "city", account.city, "expirationDate", "",
                "userToken", account.token, "realName", Json.b64(account.realName), "isHavePayMedal", 0,
                "voiceroomid", voice == null ? 0 : voice.roomId, "voiceserverid", voice == null ? 0 : voice.serverId);
    }

    /** Another user's card (UserForCard); in a voice room it says whether the user is muted. */
    private Object userCard(ApiRequest r) {
        Map<String, String> p = ApiRequest.paddedParams(r.str("param"));
        synchronized (state) {
            ServerState.Account account = state.account(ApiRequest.toInt(p.get("userIdx"), -1));
            if (account == null) {
                return ApiServer.noData("No such user");
            }
            ServerState.LiveRoom room = state.liveRoomOf(account.idx);
            ServerState.AudioRoom voice = state.audioRoom(account.voiceRoomId);
            ServerState.AudioRoom here = state.audioRoom(ApiRequest.toInt(p.get("roomId"), 0));
            JsonObject card = Json.obj("id", account.idx, "login_name", account.userId,
                    "screen_name", Json.b64(account.nickname), "follownum", state.following(account.idx).size(),
                    "fansnum", state.fans(account.idx).size(), "birthday", account.birthday == null ? "" : account.birthday,
                    "gender", account.sex, "province", account.province, "city", account.city,
                    "level", account.level, "frog_level", account.gradeLevel, "myphoto", account.photoUrl(),
                    "roomid", room == null ? "0" : String.valueOf(room.roomId), "videotype", room != null && room.mobile ? "1" : "0",
                    "status", room != null && room.live ? "1" : "0", "mytitle", Json.b64(account.signature),
                    "roomname", room == null ? "" : Json.b64(room.name), "roomName", room == null ? "" : room.name,
                    "anchorlevel", account.anchorLevel, "shortlevel", account.shortLevel,
                    "starlevel", String.valueOf(account.anchorLevel),
                    "isforbid", here != null && here.muted.contains(account.idx) ? 1 : 0,
                    "voiceroomid", voice == null ? "0" : String.valueOf(voice.roomId),
                    "voiceserverid", voice == null ? "0" : String.valueOf(voice.serverId),
                    "isonetvoiceanchor", voice != null && voice.seatOf(account.idx) != null ? "1" : "0",
                    "weekcash1", String.valueOf(account.giftsSent), "weekcash2", String.valueOf(account.giftsReceived),
                    "consume", String.valueOf(account.giftsSent), "contractStatus", account.contractSigned ? "1" : "0");
            return ApiServer.ok(card);
        }
    }

    /** Nickname, gender, birthday (yyyyMMdd) and region; the session key must be the account's. */
    private Object updateProfile(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("uid", -1));
            if (account == null || !AccountApi.tokenOk(account, r.str("secret"))) {
                return ApiServer.ok(Json.obj("result", false, "msg", "Please log in again"));
            }
            String name = r.str("name", "").trim();
            if (name.isEmpty()) {
                return ApiServer.ok(Json.obj("result", false, "msg", "The nickname is empty"));
            }
            account.nickname = name;
            account.sex = "1".equals(r.str("gender")) ? 1 : 0;
            String birthday = r.str("birthday", "");
            if (birthday.matches("\\d{8}")) {
                account.birthday = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6);
            }
            account.province = r.str("province", account.province);
            account.city = r.str("city", account.city);
            return ApiServer.ok(Json.obj("result", true, "msg", "Saved"));
        }
    }

    /** The signature, Base64 twice; chk is the MD5 of the salt, the time and the user. */
    private Object updateSignature(ApiRequest r) {
        String idx = r.str("useridx", "");
        synchronized (state) {
            if (!ServerState.md5(SIGN_SALT + r.str("timestamp", "") + idx).equalsIgnoreCase(r.str("chk", ""))) {
                return Json.obj("code", "A00002", "msg", "Check failed");
            }
            ServerState.Account account = state.account(ApiRequest.toInt(idx, -1));
            if (account == null) {
                return Json.obj("code", "A00002", "msg", "No such account");
            }
            account.signature = ApiRequest.decodeBase64(ApiRequest.decodeBase64(r.str("mytitle", "")));
            return Json.obj("code", AccountApi.OK, "msg", "Signature saved");
        }
    }

    /** A new head picture: kept on the file host, and its address becomes the user's photo. */
    private Object uploadHead(ApiRequest r) {
        byte[] file = r.files.get("file");
        synchronized (state) {
            ServerState.Account account = state.account(r.num("user", -1));
            if (account == null || file == null || file.length == 0) {
                return Json.obj("code", "A00002", "msg", "Upload failed");
            }
            String path = "head/" + account.idx + "_" + System.currentTimeMillis() + ".png";
            state.putFile(path, file);
            account.photo = path;
            return Json.obj("code", AccountApi.OK, "msg", account.photoUrl());
        }
    }

    /** type 1 follows, any other unfollows. */
    private Object follow(ApiRequest r) {
        synchronized (state) {
            int from = r.num("useridx", -1);
            int to = r.num("touseridx", -1);
            if (state.account(from) == null || state.account(to) == null || from == to) {
                return ApiServer.fail("No such user");
            }
            if (r.num("type", 0) == 1) {
                state.follow(from, to);
                return ApiServer.ok("Followed", Json.value("1"));
            }
            state.unfollow(from, to);
            return ApiServer.ok("Unfollowed", Json.value("0"));
        }
    }

    /** The users one follows, a page at a time (MeFollowList). */
    private Object followList(ApiRequest r) {
        synchronized (state) {
            return ApiServer.ok(page(state.following(r.num("user", -1)), r.num("page", 1), r.num("user", -1)));
        }
    }

    /** The user's fans (type 1), a page at a time. */
    private Object fanList(ApiRequest r) {
        synchronized (state) {
            int idx = r.num("useridx", -1);
            List<Integer> list = r.num("type", 1) == 1 ? state.fans(idx) : state.following(idx);
            return ApiServer.ok(page(list, r.num("page", 1), idx));
        }
    }

    private JsonObject page(List<Integer> ids, int page, int viewer) {
        List<JsonObject> items = new ArrayList<>();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(ids.size(), from + PAGE_SIZE); i++) {
            ServerState.Account account = state.account(ids.get(i));
            if (account != null) {
                items.add(meFollow(account, viewer));
            }
        }
        return Json.obj("list", Json.arr(items));
    }

    /** One row of a follow or fan list (MeFollow). */
    JsonObject meFollow(ServerState.Account account, int viewer) {
        ServerState.LiveRoom room = state.liveRoomOf(account.idx);
        ServerState.AudioRoom voice = state.audioRoom(account.voiceRoomId);
        boolean live = room != null && room.live;
        return Json.obj("useridx", account.idx, "nickname", Json.b64(account.nickname),
                "roomid", room == null ? "0" : String.valueOf(room.roomId), "headimg", account.photoUrl(),
                "mytitle", Json.b64(account.signature), "level", account.level, "address", account.city,
                "serverid", room == null ? 0 : room.serverId, "videotype", room != null && room.mobile ? "1" : "0",
                "onlineState", live || state.isOnline(account.idx) ? 1 : 0,
                "onlinenum", room == null ? "0" : String.valueOf(room.members.size()),
                "livesta", live ? "1" : "0", "sex", String.valueOf(account.sex),
                "levelvip", String.valueOf(account.gradeLevel), "shortlevel", account.shortLevel,
                "status", state.isFollowing(viewer, account.idx) ? 1 : 0, "starlevel", account.anchorLevel,
                "voiceserverid", voice == null ? "0" : String.valueOf(voice.serverId),
                "voiceroomid", voice == null ? "0" : String.valueOf(voice.roomId));
    }

    /** A new user's welcome: a notice in the message centre. */
    private Object newUserChatCard(ApiRequest r) {
        int idx = r.num("useridx", -1);
        if (state.account(idx) == null) {
            return ApiServer.fail("No such user");
        }
        state.notice(idx, "Welcome", "Welcome! Your first chat is on us.");
        return ApiServer.ok(Json.value("ok"));
    }

    /** The daily sign-in: the first call of a day signs the user in ("0"), later ones find it done ("1"). */
    private Object signIn(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("useridx", -1));
            if (account == null) {
                return Json.obj("sState", "1");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            boolean first = account.signDays.add(today);
            return Json.obj("sState", first ? "0" : "1", "days", account.signDays.size());
        }
    }

    /** The game centre's entry of a game, for a user whose password hash matches. */
    private Object gameEntry(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.findAccount(r.str("user"));
            if (account == null || !account.passwordMd5().equalsIgnoreCase(r.str("pwd", ""))) {
                return ApiServer.fail("Wrong account or password");
            }
            String[] game = state.game(r.num("gid", -1));
            if (game == null) {
                return ApiServer.noData("No such game");
            }
            JsonObject info = Json.obj("gameId", Integer.parseInt(game[0]), "name", game[1], "packageName", "",
                    "activity", "", "apkUrl", "", "url", game[2] + (game[2].contains("?") ? "&" : "?") + "useridx=" + account.idx,
                    "key", account.token, "mode", 0);
            return ApiServer.ok(Json.arr(java.util.Collections.singletonList(info)));
        }
    }

    private Object report(ApiRequest r) {
        return "ok";
    }
}
