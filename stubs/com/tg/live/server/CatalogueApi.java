package com.tg.live.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in (see {@link ApiServer}): catalogues and settings. The gift
 * lists (all, voice, lucky) by tab, props, emojis, config, quick phrases, cars, the game switch,
 * the pay switch (billing answers unpaid), the client's address, the teen mode (its switch,
 * password and locks per account) and the statistics hits, which are recorded.
 */
final class CatalogueApi {

    /** Minutes of use a day after which teen mode locks the app. */
    static final int KID_DAILY_MINUTES = 40;

    private final ServerState state;

    private CatalogueApi(ApiServer server) {
        this.state = server.stateOf();
    }

    static void register(ApiServer server) {
        CatalogueApi api = new CatalogueApi(server);
        server.route("v3_7_3/getgiftjson.aspx", r -> api.gifts(false, false));
        server.route("v3_7_3/GetVoiceGiftJson.aspx", r -> api.gifts(true, false));
        server.route("v3_7_3/GetVoiceLuckyGiftJson.aspx", r -> api.gifts(true, true));
        server.route("v3_7_3/GetPropertyJson.aspx", api::props);
        server.route("v3_7_3/GetExpressionJson.aspx", api::emojis);
        server.route("live/get_config_12.aspx", api::config);
        server.route("live/get_config.aspx", api::configList);
        server.route("V/9158H5PayRoom/IsopenMob.aspx", r -> "0");
        server.route("index/GetQuickSpeaking", api::quickPhrases);
        server.route("MyCar/CarInfoList.aspx", api::cars);
        server.route("mobile/LeisureControl.aspx", r -> ApiServer.ok(new JsonObject()));
        server.route("ip", r -> Json.obj("ip", r.remote));
        server.route("Adolescent/GetUserStatus", api::kidStatus);
        server.route("Adolescent/upLockStatus", api::kidLock);
        server.route("Adolescent/CheckPassword", api::kidCheckPassword);
        server.route("Adolescent/UpdatePassword", api::kidUpdatePassword);
        for (String hit : new String[]{"v3_7_2/statisticstbilling.aspx", "Mobile_install.aspx", "Mobile_regist.aspx",
                "Mobile_finish.aspx", "mobileClietInterface.ashx", "9158/Api/tg/Extension.aspx",
                "mob/mob_intel.aspx", "mob/mob_settle.aspx", "Server/UpUserData", "Server/DownUserData", ""}) {
            server.route(hit, r -> api.hit(r));
        }
    }

    // ---------------------------------------------------------------- gifts

    /** GiftData: the tabs, all gifts, and the gifts of each tab in the tabs' order. */
    private Object gifts(boolean voice, boolean lucky) {
        Map<Integer, List<JsonObject>> byTab = new LinkedHashMap<>();
        List<JsonObject> all = new ArrayList<>();
        for (ServerState.GiftDef gift : state.gifts()) {
            if ((voice && !gift.voice) || lucky != gift.lucky) {
                continue;
            }
            JsonObject json = gift(gift);
            all.add(json);
            byTab.computeIfAbsent(gift.tabId, k -> new ArrayList<>()).add(json);
        }
        List<JsonObject> tabs = new ArrayList<>();
        List<com.google.gson.JsonElement> tabGifts = new ArrayList<>();
        for (Map.Entry<Integer, String> tab : state.giftTabs().entrySet()) {
            List<JsonObject> gifts = byTab.get(tab.getKey());
            if (gifts != null) {
                tabs.add(Json.obj("id", tab.getKey(), "title", tab.getValue(), "roomShowType", 0));
                tabGifts.add(Json.arr(gifts));
            }
        }
        return Json.obj("type", Json.arr(tabs), "dt", Json.arr(all), "tab", Json.arr(tabGifts));
    }

    /** One gift as the app's Gift reads it. */
    static JsonObject gift(ServerState.GiftDef gift) {
        return Json.obj("giftid", gift.giftId, "pid_m", gift.tabId, "sortid_m", gift.giftId, "Name", gift.name,
                "smallimg", ApiServer.url(gift.image), "icon", ApiServer.url(gift.image), "hoticon", ApiServer.url(gift.image), "price", gift.price, "unit", gift.unit,
                "funtype", gift.funType, "level", 0, "isuse", 1, "content", "");
    }

    private Object props(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        for (ServerState.PropDef prop : state.props()) {
            list.add(Json.obj("giftid", prop.propId, "gid", prop.propId, "gifttype", prop.type, "smallimg", ApiServer.url(prop.image),
                    "funtype", prop.type, "content", "", "level", 0, "chestnum", 0, "price", prop.price, "isuse", 1,
                    "ispresent", 1, "unit", prop.unit, "Name", prop.name, "icon", ApiServer.url(prop.image), "hoticon", ApiServer.url(prop.image),
                    "webpIcon", "", "giftCartoon", "", "surplusNum", 0));
        }
        return ApiServer.ok(Json.arr(list));
    }

    private Object emojis(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] emoji : state.emojis()) {
            list.add(Json.obj("id", Integer.parseInt(emoji[0]), "type", 0, "name", emoji[1], "pic", ApiServer.url(emoji[2]),
                    "svgalist", new com.google.gson.JsonArray()));
        }
        return Json.obj("data", Json.arr(list));
    }

    // ---------------------------------------------------------------- settings

    /** The config entries (Config: id and value). */
    private Object config(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : state.config().entrySet()) {
            String value = entry.getValue();
            // An object value (a JSON text) goes as an object, as the app converts it; the file it
            // names ("config": the animated gifts' package) as an address of this server.
            com.google.gson.JsonElement data = value.trim().startsWith("{")
                    ? com.google.gson.JsonParser.parseString(value) : Json.value(value);
            if (data.isJsonObject() && data.getAsJsonObject().has("config")) {
                data.getAsJsonObject().addProperty("config", ApiServer.url(data.getAsJsonObject().get("config").getAsString()));
            }
            list.add(Json.obj("id", entry.getKey(), "data", data));
        }
        return ApiServer.ok(Json.arr(list));
    }

    /** The switches (ConfigList). */
    private Object configList(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        for (String value : state.switches()) {
            list.add(Json.obj("data", value));
        }
        return ApiServer.ok(Json.obj("list", Json.arr(list)));
    }

    private Object quickPhrases(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        for (String phrase : state.quickPhrases()) {
            list.add(Json.obj("content", phrase));
        }
        return ApiServer.ok(Json.arr(list));
    }

    private Object cars(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] car : state.cars()) {
            list.add(Json.obj("id", Integer.parseInt(car[0]), "name", car[1], "img", ApiServer.url(car[2]), "svga", "", "content", car[1]));
        }
        return ApiServer.ok(Json.arr(list));
    }

    private Object hit(ApiRequest r) {
        return "ok";
    }

    // ---------------------------------------------------------------- teen mode

    private Object kidStatus(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("useridx", -1));
            return account == null ? kidError(202, "No such account") : kidReply(account);
        }
    }

    /** type 1 turns the mode on with a new password, 2 off, 3 reports minutes of use, 4 lifts the lock. */
    private Object kidLock(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("useridx", -1));
            if (account == null) {
                return kidError(202, "No such account");
            }
            String pwd = r.str("pwd");
            switch (r.num("type", 0)) {
                case 1:
                    if (pwd == null || pwd.isEmpty()) {
                        return kidError(203, "Set a password");
                    }
                    account.kidPassword = pwd;
                    account.kidLock = 1;
                    break;
                case 2:
                    if (pwd == null || !pwd.equals(account.kidPassword)) {
                        return kidError(201, "Wrong password");
                    }
                    account.kidLock = 0;
                    account.kidTimeLock = 0;
                    break;
                case 3:
                    if (account.kidLock == 1) {
                        account.kidMinutes += r.num("timeNum", 0);
                        if (account.kidMinutes >= KID_DAILY_MINUTES) {
                            account.kidTimeLock = 1;
                        }
                    }
                    break;
                case 4:
                    if (pwd == null || !pwd.equals(account.kidPassword)) {
                        return kidError(201, "Wrong password");
                    }
                    account.kidTimeLock = 0;
                    account.kidMinutes = 0;
                    break;
                default:
                    break;
            }
            return kidReply(account);
        }
    }

    private Object kidCheckPassword(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("useridx", -1));
            if (account == null || account.kidPassword == null || !account.kidPassword.equals(r.str("pwd"))) {
                return kidError(201, "Wrong password");
            }
            return Json.obj("code", 100, "msg", "", "data", new JsonObject());
        }
    }

    private Object kidUpdatePassword(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("useridx", -1));
            if (account == null || account.kidPassword == null || !account.kidPassword.equals(r.str("pwd"))) {
                return kidError(201, "Wrong password");
            }
            account.kidPassword = r.str("newPwd");
            return Json.obj("code", 100, "msg", "", "data", new JsonObject());
        }
    }

    private JsonObject kidReply(ServerState.Account account) {
        JsonObject status = Json.obj("sysSwitch", state.kidSwitch(), "timeInterval", 0,
                "adolescentStatus", Json.obj("lockStatus", account.kidLock, "timeLock", account.kidTimeLock));
        return Json.obj("code", 100, "msg", "", "data", status);
    }

    private static JsonObject kidError(int code, String msg) {
        return Json.obj("code", code, "msg", msg);
    }
}
