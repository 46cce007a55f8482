package com.tg.live.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the API server stand-in (see {@link ApiServer}): what the home screen, search and the
 * rooms list. Live video rooms by tab and the followed ones, voice rooms by tab, the recommended
 * room and anchors, search of rooms and users, the top-3 ranks, ads, banners, menus, room
 * activities, the broadcaster's room, voice room info and sharing, the update check.
 */
final class FeedApi {

    /** Entries of one page of a room list. */
    static final int PAGE_SIZE = 20;
    /** The voice rooms of the night list are those listed under this part. */
    static final int NIGHT_PART = 9;
    /** A followed anchor's online state (RoomHome) when live in a video room, and on a voice seat. */
    static final int ONLINE_LIVE = 3;
    static final int ONLINE_VOICE = 4;
    /** The home menu whose sub-menus are the voice tabs (HomeVoiceFragment). */
    static final int VOICE_MENU_PART = 5;

    private final ServerState state;

    private FeedApi(ApiServer server) {
        this.state = server.stateOf();
    }

    static void register(ApiServer server) {
        FeedApi api = new FeedApi(server);
        server.route("live/part_list_11.aspx", api::liveRooms);
        server.route("live/get_userfollowOnline.aspx", api::followedLive);
        server.route("live/GetAllVoiceAnchorOnlineList.aspx", api::voiceAnchorsOnline);
        server.route("live/GetVoiceOnlineList.aspx", r -> api.voiceRooms(r, r.num("part", 0)));
        server.route("live/GetNightVoiceOnlineList.aspx", r -> api.voiceRooms(r, NIGHT_PART));
        server.route("live/tuilist.aspx", api::recommended);
        server.route("live/search_tui.aspx", api::searchSuggestions);
        server.route("live/search_list.aspx", api::search);
        server.route("SearchRoom/SearchVoiceRoom", api::searchVoiceRooms);
        server.route("live/near_list.aspx", api::location);
        server.route("live/get_userroom.aspx", api::broadcasterRoom);
        server.route("live/getroomnamebyroomid.aspx", api::roomName);
        server.route("live/get_maixuactivitylist.aspx", r -> api.roomEvents(r, ServerState.AD_MIC_ACTIVITY));
        server.route("live/get_roomac_v3.aspx", r -> api.roomEvents(r, ServerState.AD_ROOM_ACTIVITY));
        server.route("v3_7_3/GetVoiceLiveInfo.aspx", api::myVoiceRooms);
        server.route("Share/GetVoiceShareInfo", api::voiceShare);
        server.route("Share/shareReport.aspx", api::shareReport);
        server.route("v3.7.1/rank/GetRankTop3.aspx", api::rankTop3);
        server.route("OnetoOne/GetOnetoOneBannerList_V2", api::voiceBanners);
        server.route("live/GetAppYuyinMenuList.aspx", api::voiceMenus);
        server.route("live/getad_v2.aspx", r -> api.ads(r, ServerState.AD_HOME));
        server.route("live/gethalfayear.aspx", r -> api.ads(r, ServerState.AD_HALF_YEAR));
        server.route("v3_7_3/GetActivityGiftList.aspx", r -> api.ads(r, ServerState.AD_ACTIVITY_GIFT));
        server.route("live/get_start_ad.aspx", api::splashAds);
        server.route("Api/Version/getAppVersion.aspx", api::appVersion);
    }

    // ---------------------------------------------------------------- video rooms

    /** The live rooms of a tab (part 0: all), busiest first, a page at a time. */
    private Object liveRooms(ApiRequest r) {
        int part = r.num("part", 0);
        synchronized (state) {
            List<ServerState.LiveRoom> rooms = new ArrayList<>();
            for (ServerState.LiveRoom room : state.liveRooms()) {
                if (room.live && (part == 0 || room.part == part)) {
                    rooms.add(room);
                }
            }
            rooms.sort(Comparator.comparingInt((ServerState.LiveRoom room) -> room.members.size()).reversed());
            return ApiServer.ok(pageOf(roomHomes(rooms, 0), r.num("page", 1)));
        }
    }

    /** The anchors the user follows who are live now: in their video room, or on a voice room's seat. */
    private Object followedLive(ApiRequest r) {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (int idx : state.following(r.num("useridx", -1))) {
                ServerState.LiveRoom room = state.liveRoomOf(idx);
                if (room != null && room.live) {
                    list.add(roomHome(room, ONLINE_LIVE));
                    continue;
                }
                for (ServerState.AudioRoom voice : state.audioRooms()) {
                    if (voice.seatOf(idx) != null && state.account(idx) != null) {
                        list.add(onSeat(state.account(idx), voice, true));
                        break;
                    }
                }
            }
            return ApiServer.ok(pageOf(list, 1));
        }
    }

    /** Everyone on a seat of a voice room now, with the room. */
    private Object voiceAnchorsOnline(ApiRequest r) {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (ServerState.AudioRoom room : state.audioRooms()) {
                for (ServerState.Seat seat : room.seats) {
                    ServerState.Account account = state.account(seat.userIdx);
                    if (account != null) {
                        list.add(onSeat(account, room, false));
                    }
                }
            }
            return ApiServer.ok(Json.arr(list));
        }
    }

    /**
     * A user on a seat of a voice room (RoomHome, online state 4), with the room; the names are
     * Base64 for the followed list (HomeAdapter decodes them), plain for the list of everyone on a
     * seat (FollowAdapter shows them as they come).
     */
    private static JsonObject onSeat(ServerState.Account account, ServerState.AudioRoom room, boolean encoded) {
        return Json.obj("type", 1, "userIdx", account.idx, "nickname", encoded ? Json.b64(account.nickname) : account.nickname,
                "headImg", account.photoUrl(), "sex", account.sex, "roomid", room.roomId,
                "roomname", encoded ? Json.b64(room.name) : room.name, "serverid", room.serverId, "onlineState", ONLINE_VOICE,
                "voiceroomid", String.valueOf(room.roomId), "voiceserverid", String.valueOf(room.serverId),
                "onlinenum", String.valueOf(room.members.size()));
    }

    private List<JsonObject> roomHomes(List<ServerState.LiveRoom> rooms, int onlineState) {
        List<JsonObject> list = new ArrayList<>();
        for (ServerState.LiveRoom room : rooms) {
            list.add(roomHome(room, onlineState));
        }
        return list;
    }

    /**
     * One room of a list (RoomHome); the names are Base64 as the list adapters decode them. The
     * online state is the anchor's as the followed lists show it (0 in the other lists, which
     * FollowViewModel tells from the followed list by it).
     */
    private JsonObject roomHome(ServerState.LiveRoom room, int onlineState) {
        ServerState.Account anchor = state.account(room.anchorIdx);
        return Json.obj("userIdx", room.anchorIdx, "roomid", room.roomId,
                "nickname", Json.b64(anchor == null ? "" : anchor.nickname), "headImg", anchor == null ? "" : anchor.photoUrl(),
                "sex", anchor == null ? 0 : anchor.sex, "gifttype", 0, "roomname", Json.b64(room.name),
                "videotype", room.mobile ? 1 : 0, "serverid", room.serverId, "onlineState", onlineState,
                "onlinenum", String.valueOf(room.members.size()), "level", String.valueOf(anchor == null ? 0 : anchor.level),
                "signatures", anchor == null ? "" : anchor.signature, "address", anchor == null ? "" : anchor.city,
                "anchorlevel", anchor == null ? 0 : anchor.anchorLevel, "tmtip", "127.0.0.1", "port", 0,
                "rtmpstate", room.live ? 1 : 0, "rtmpaddress", room.streamUrl,
                "weekcash1", anchor == null ? 0 : anchor.giftsReceived, "weekcash2", room.income);
    }

    private static JsonObject pageOf(List<JsonObject> all, int page) {
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        List<JsonObject> list = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + PAGE_SIZE));
        return Json.obj("list", Json.arr(list), "totalPage", pages);
    }

    /**
     * type 1: the room a new user is led into (the busiest live room; tuista 1 enters at once when
     * the user has never been in a room). type 2: anchors to follow, those live now that the user
     * does not follow yet.
     */
    private Object recommended(ApiRequest r) {
        synchronized (state) {
            List<ServerState.LiveRoom> live = new ArrayList<>();
            for (ServerState.LiveRoom room : state.liveRooms()) {
                if (room.live) {
                    live.add(room);
                }
            }
            live.sort(Comparator.comparingInt((ServerState.LiveRoom room) -> room.members.size()).reversed());
            if (r.num("type", 1) == 1) {
                if (live.isEmpty()) {
                    return ApiServer.noData("No live room now");
                }
                JsonObject reply = ApiServer.ok(Json.arr(java.util.Collections.singletonList(roomHome(live.get(0), 0))));
                reply.addProperty("tuista", 0);
                return reply;
            }
            List<JsonObject> anchors = new ArrayList<>();
            for (ServerState.LiveRoom room : live) {
                ServerState.Account anchor = state.account(room.anchorIdx);
                if (anchor != null) {
                    anchors.add(Json.obj("useridx", anchor.idx, "headimg", anchor.photoUrl()));
                }
            }
            return ApiServer.ok(Json.arr(anchors));
        }
    }

    /** The search page's suggestions: the live rooms, busiest first. */
    private Object searchSuggestions(ApiRequest r) {
        synchronized (state) {
            List<ServerState.LiveRoom> rooms = new ArrayList<>();
            for (ServerState.LiveRoom room : state.liveRooms()) {
                if (room.live) {
                    rooms.add(room);
                }
            }
            rooms.sort(Comparator.comparingInt((ServerState.LiveRoom room) -> room.members.size()).reversed());
            return ApiServer.ok(pageOf(roomHomes(rooms, 0), 1));
        }
    }

    /** Search (the text Base64): rooms by id or name ("room"), users by idx or nickname ("mac"). */
    private Object search(ApiRequest r) {
        String text = ApiRequest.decodeBase64(r.str("search", "")).trim().toLowerCase();
        synchronized (state) {
            if (text.isEmpty()) {
                return ApiServer.noData("Nothing to search");
            }
            if ("room".equals(r.str("searchType"))) {
                List<JsonObject> rooms = new ArrayList<>();
                for (ServerState.LiveRoom room : state.liveRooms()) {
                    if (String.valueOf(room.roomId).equals(text) || room.name.toLowerCase().contains(text)) {
                        rooms.add(room(room));
                    }
                }
                if (rooms.isEmpty()) {
                    return ApiServer.noData("No room found");
                }
                return ApiServer.ok(Json.obj("totalNumber", rooms.size(), "isAD", false, "results", Json.arr(rooms)));
            }
            List<JsonObject> users = new ArrayList<>();
            for (ServerState.Account account : state.accounts()) {
                if (String.valueOf(account.idx).equals(text) || account.nickname.toLowerCase().contains(text)) {
                    ServerState.LiveRoom room = state.liveRoomOf(account.idx);
                    JsonObject user = Json.obj("userIdx", account.idx, "name", Json.b64(account.nickname),
                            "photo", account.photoUrl(), "sex", account.sex, "level", account.level,
                            "anchorLevel", account.anchorLevel, "fansNum", state.fans(account.idx).size(), "city", account.city);
                    JsonObject userRoom = Json.obj("roomId", room == null ? 0 : room.roomId,
                            "videotype", room != null && room.mobile ? 1 : 0, "gifttype", 0);
                    users.add(Json.obj("user", user, "room", userRoom));
                }
            }
            if (users.isEmpty()) {
                return ApiServer.noData("No user found");
            }
            return ApiServer.ok(Json.obj("totalNumber", users.size(), "results", Json.arr(users)));
        }
    }

    /** A room as the search result reads it (Room; its title Base64). */
    private JsonObject room(ServerState.LiveRoom room) {
        ServerState.Account anchor = state.account(room.anchorIdx);
        return Json.obj("roomid", room.roomId, "title", Json.b64(anchor == null ? room.name : anchor.nickname),
                "icon", anchor == null ? "" : anchor.photoUrl(), "number", room.members.size(), "roomName", room.name,
                "anchorIdx", room.anchorIdx, "mobileRoom", room.mobile, "intro", room.intro, "tmtip", "127.0.0.1");
    }

    /** Voice rooms by id or name (SearchVoiceRoomData, a plain object). */
    private Object searchVoiceRooms(ApiRequest r) {
        String text = r.str("searchvalue", "").trim().toLowerCase();
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (ServerState.AudioRoom room : state.audioRooms()) {
                if (!text.isEmpty() && (String.valueOf(room.roomId).equals(text) || room.name.toLowerCase().contains(text))) {
                    list.add(Json.obj("roomid", room.roomId, "serverid", room.serverId, "roomname", room.name,
                            "roomphoto", ApiServer.url(room.photo), "allnum", room.members.size()));
                }
            }
            return Json.obj("code", list.isEmpty() ? "99" : "100", "data", Json.arr(list));
        }
    }

    private Object location(ApiRequest r) {
        return "ok";
    }

    /** The broadcaster's own phone room, made on the first broadcast; its id as text. */
    private Object broadcasterRoom(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("user", -1));
            if (account == null) {
                return "0";
            }
            ServerState.LiveRoom room = state.liveRoomOf(account.idx);
            if (room == null) {
                room = state.addLiveRoom(account.idx, account.nickname);
            }
            return String.valueOf(room.roomId);
        }
    }

    private Object roomName(ApiRequest r) {
        synchronized (state) {
            ServerState.LiveRoom room = state.liveRoom(r.num("roomid", -1));
            if (room != null) {
                return ApiServer.ok(Json.obj("roomName", room.name));
            }
            ServerState.AudioRoom voice = state.audioRoom(r.num("roomid", -1));
            if (voice != null) {
                return ApiServer.ok(Json.obj("roomName", voice.name));
            }
            return ApiServer.noData("No such room");
        }
    }

    /** The activities shown in a room (RoomEvent: name and page). */
    private Object roomEvents(ApiRequest r, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (ServerState.Ad ad : state.ads(kind, r.num("viplevel", r.num("level", 0)), r.num("grade", 0))) {
            list.add(Json.obj("name", ad.title, "address", ad.link));
        }
        return ApiServer.ok(Json.arr(list));
    }

    // ---------------------------------------------------------------- voice rooms

    /** The voice rooms of a tab (part 0: all), busiest first, a page at a time. */
    private Object voiceRooms(ApiRequest r, int part) {
        synchronized (state) {
            List<ServerState.AudioRoom> rooms = new ArrayList<>();
            for (ServerState.AudioRoom room : state.audioRooms()) {
                if (part == 0 || room.part == part) {
                    rooms.add(room);
                }
            }
            rooms.sort(Comparator.comparingInt((ServerState.AudioRoom room) -> room.members.size()).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (ServerState.AudioRoom room : rooms) {
                ServerState.Account owner = state.account(room.ownerIdx);
                list.add(Json.obj("roomid", room.roomId, "roomname", room.name, "roomphoto", ApiServer.url(room.photo),
                        "roomphoto2", ApiServer.url(room.photo), "masterphoto", owner == null ? "" : owner.photoUrl(),
                        "allnum", String.valueOf(room.members.size()), "serverid", room.serverId,
                        "islock", room.password.isEmpty() ? 0 : 1, "typename", room.typeName,
                        "mastername", owner == null ? "" : owner.nickname));
            }
            return ApiServer.ok(pageOf(list, r.num("pagenum", 1)));
        }
    }

    /** The voice rooms the user owns or manages (VoiceLive). */
    private Object myVoiceRooms(ApiRequest r) {
        int idx = r.num("useridx", -1);
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (ServerState.AudioRoom room : state.audioRooms()) {
                if (room.isManager(idx)) {
                    list.add(Json.obj("roomid", String.valueOf(room.roomId), "roomname", room.name,
                            "masteridx", String.valueOf(room.ownerIdx), "serverid", String.valueOf(room.serverId),
                            "state", room.locked ? "0" : "1", "url", "", "roomphoto", ApiServer.url(room.photo)));
                }
            }
            if (list.isEmpty()) {
                return ApiServer.noData("No voice room");
            }
            return ApiServer.ok(Json.arr(list));
        }
    }

    /** What a voice room is shared with (names Base64). */
    private Object voiceShare(ApiRequest r) {
        synchronized (state) {
            ServerState.AudioRoom room = state.audioRoom(r.num("roomid", -1));
            if (room == null) {
                return ApiServer.noData("No such room");
            }
            ServerState.Account owner = state.account(room.ownerIdx);
            return ApiServer.ok(Json.obj("name", Json.b64(room.name),
                    "content", Json.b64(room.noticeContent.isEmpty() ? room.name : room.noticeContent),
                    "myphoto", owner == null ? room.photo : owner.photoUrl(),
                    "newurl", ApiServer.baseUrl() + "/Share/fenxiang.aspx?roomid=" + room.roomId));
        }
    }

    private Object shareReport(ApiRequest r) {
        return "ok";
    }

    // ---------------------------------------------------------------- ranks, ads, menus

    /** The first three of the wealth (gifts sent) and charm (gifts received) ranks. */
    private Object rankTop3(ApiRequest r) {
        synchronized (state) {
            List<ServerState.Account> accounts = state.accounts();
            List<JsonObject> types = new ArrayList<>();
            types.add(top3(1, "Wealth", accounts, Comparator.comparingLong(a -> -a.giftsSent)));
            types.add(top3(2, "Charm", accounts, Comparator.comparingLong(a -> -a.giftsReceived)));
            return ApiServer.ok(Json.obj("list", Json.arr(types)));
        }
    }

    private static JsonObject top3(int type, String title, List<ServerState.Account> accounts,
                                   Comparator<ServerState.Account> order) {
        List<ServerState.Account> sorted = new ArrayList<>(accounts);
        sorted.sort(order);
        String[] photos = new String[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = i < sorted.size() ? sorted.get(i).photoUrl() : "";
        }
        return Json.obj("type", type, "title", title, "photo1", photos[0], "photo2", photos[1], "photo3", photos[2]);
    }

    private Object voiceBanners(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        for (ServerState.Ad ad : state.ads(ServerState.AD_VOICE_BANNER, r.num("viplevel", 0), r.num("grade", 0))) {
            list.add(adInfo(ad));
        }
        return ApiServer.ok(Json.obj("list", Json.arr(list)));
    }

    /** The voice tabs, in their order, as the sub-menus of the voice menu (HomeMenu part 5). */
    private Object voiceMenus(ApiRequest r) {
        List<JsonObject> tabs = new ArrayList<>();
        int sort = 1;
        for (String[] menu : state.homeMenus()) {
            tabs.add(Json.obj("name", menu[0], "part", Integer.parseInt(menu[1]), "iconurl", ApiServer.url(menu[2]),
                    "sortid", sort++));
        }
        return ApiServer.ok(Json.arr(java.util.Collections.singletonList(Json.obj("name", "Voice",
                "part", VOICE_MENU_PART, "sortid", 1, "gradelimit", 0, "levellimit", 0, "zdata", Json.arr(tabs)))));
    }

    private Object ads(ApiRequest r, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (ServerState.Ad ad : state.ads(kind, r.num("viplevel", 0), r.num("grade", 0))) {
            list.add(adInfo(ad));
        }
        return ApiServer.ok(Json.arr(list));
    }

    private JsonObject adInfo(ServerState.Ad ad) {
        List<JsonObject> gifts = new ArrayList<>();
        for (int id : ad.giftIds) {
            ServerState.GiftDef gift = state.gift(id);
            if (gift != null) {
                gifts.add(CatalogueApi.gift(gift));
            }
        }
        return Json.obj("title", ad.title, "pic", ApiServer.url(ad.picture), "link", ad.link, "headUrl", ApiServer.url(ad.picture),
                "shareDesc", ad.title, "startTime", "", "state", 1, "sortId", ad.sort,
                "roomShowType", ad.roomShowType, "giftlist", Json.arr(gifts));
    }

    private Object splashAds(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        int idx = 1;
        for (ServerState.Ad ad : state.ads(ServerState.AD_SPLASH, Integer.MAX_VALUE, Integer.MAX_VALUE)) {
            list.add(Json.obj("idx", idx++, "picurl", ApiServer.url(ad.picture), "title", ad.title, "billingaddress", ad.link));
        }
        return ApiServer.ok(Json.arr(list));
    }

    /** The version on offer (Update, a plain object); version 0 when none is set. */
    private Object appVersion(ApiRequest r) {
        return Json.obj("up", 0, "version", state.appVersion(), "msg", state.appVersionNote(),
                "downurl", state.appVersionUrl(), "auditVersion", 0);
    }
}
