/*
 * Registers page routes on the server that answer with HTML built from the shared state. The rank
 * tables list accounts in descending order of gifts received or sent, a user's fans are sorted by
 * gifts sent and a voice room's members by gifts received. The payment page shows the cash balance
 * and always reports unpaid, and the remaining pages show the request path as their title. Names
 * are escaped for &, < and >, and each list becomes an ordered list whose items carry the account
 * idx.
 */
package com.tg.live.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

/**
 * Part of the API server stand-in (see {@link ApiServer}): the web pages the app opens in its web
 * views, as plain HTML built from the state. The rank pages list the users by gifts received
 * (charm) or sent (wealth), a voice room's rank lists its members by the same; the purse pages
 * show what the user received; the pay pages show the balance and answer every payment as not
 * paid; the other pages (agreements, help, the game centre ...) show their title and the user.
 */
final class PagesApi {

    private final ServerState state;

    private PagesApi(ApiServer server) {
        this.state = server.stateOf();
    }

    static void register(ApiServer server) {
        PagesApi api = new PagesApi(server);
        ToLongFunction<ServerState.Account> charm = a -> a.giftsReceived;
        ToLongFunction<ServerState.Account> wealth = a -> a.giftsSent;
        server.route("Rank/index", r -> api.ranks("Ranks", r));
        server.route("v3.7.1/rank/rank.html", r -> api.ranks("Ranks", r));
        server.route("Rank/AnchorThreeCharmList_v2", r -> api.rank("Charm", charm, null));
        server.route("v3.7.1/rank/lucky_day.html", r -> api.rank("Wealth", wealth, null));
        server.route("rank/WinningAssistant", r -> api.rank("Wealth", wealth, null));
        server.route("Rank/FansRank", r -> api.fans(r));
        server.route("rank/VoiceRank", r -> api.voiceRank(r));
        server.route("MyPurse/MyVoiceIncome", r -> api.income(r));
        server.route("MyPurse/MyBabyIncome", r -> api.income(r));
        for (String pay : new String[]{"V/9158H5Pay/recharge/index.aspx", "V/9158H5PayRoom/roomPay.aspx",
                "V/9158H5Pay/buyNumber/liang.aspx", "V/9158H5Pay/vip_v1/level.aspx", "V/9158H5Pay/vip_v1/help.aspx",
                "MyCar/Index", "GiftPackage/index.aspx", "ProvidentFund/index.aspx"}) {
            server.route(pay, r -> api.pay(r));
        }
        for (String page : new String[]{"game/index.aspx", "Activity/LuckyStar", "Share/fenxiang.aspx",
                "ApplyVoiceRoom/Nightindex.aspx", "Agreement/nightAnchorSpecifications", "mobile/Suggestions_v2.aspx",
                "weixinpublic_new/index.html", "client_phone.aspx", "V/9158H5Pay/kefu/v1/index.html"}) {
            server.route(page, r -> api.page(r));
        }
    }

    private Object ranks(String title, ApiRequest r) {
        return html(title, table("Charm", sorted(a -> a.giftsReceived), a -> a.giftsReceived)
                + table("Wealth", sorted(a -> a.giftsSent), a -> a.giftsSent));
    }

    private Object rank(String title, ToLongFunction<ServerState.Account> value, ApiRequest r) {
        return html(title, table(title, sorted(value), value));
    }

    /** The fans of a user, by the gifts they sent. */
    private Object fans(ApiRequest r) {
        int idx = r.num("useridx", r.num("idx", -1));
        List<ServerState.Account> fans = new ArrayList<>();
        for (int fan : state.fans(idx)) {
            ServerState.Account account = state.account(fan);
            if (account != null) {
                fans.add(account);
            }
        }
        fans.sort(Comparator.comparingLong((ServerState.Account a) -> a.giftsSent).reversed());
        return html("Fans", table("Fans", fans, a -> a.giftsSent));
    }

    /** The members of a voice room, by the gifts they received. */
    private Object voiceRank(ApiRequest r) {
        ServerState.AudioRoom room = state.audioRoom(r.num("roomidx", -1));
        List<ServerState.Account> members = new ArrayList<>();
        if (room != null) {
            synchronized (state) {
                for (int idx : room.members) {
                    ServerState.Account account = state.account(idx);
                    if (account != null) {
                        members.add(account);
                    }
                }
            }
        }
        members.sort(Comparator.comparingLong((ServerState.Account a) -> a.giftsReceived).reversed());
        return html(room == null ? "Voice rank" : room.name, table("Room rank", members, a -> a.giftsReceived));
    }

    private Object income(ApiRequest r) {
        ServerState.Account account = state.account(r.num("idx", r.num("useridx", -1)));
        return html("Income", account == null ? "<p>No such user</p>"
                : "<p>" + escape(account.nickname) + " received gifts worth " + account.giftsReceived + " coins.</p>");
    }

    /** Payment pages: the balance, and no payment goes through (unpaid). */
    private Object pay(ApiRequest r) {
        ServerState.Account account = state.account(r.num("useridx", -1));
        String balance = account == null ? "" : "<p>Balance: <span id=\"balance\">" + account.cash + "</span> coins</p>";
        return html("Payment", balance + "<p id=\"state\">unpaid</p><p>Payments are not available here; "
                + "nothing was charged.</p>");
    }

    private Object page(ApiRequest r) {
        ServerState.Account account = state.account(r.num("useridx", -1));
        return html(r.path, account == null ? "" : "<p>" + escape(account.nickname) + " (" + account.idx + ")</p>");
    }

    private List<ServerState.Account> sorted(ToLongFunction<ServerState.Account> value) {
        List<ServerState.Account> accounts = state.accounts();
        accounts.sort(Comparator.comparingLong(value).reversed());
        return accounts;
    }

    private static String table(String title, List<ServerState.Account> accounts, ToLongFunction<ServerState.Account> value) {
        StringBuilder sb = new StringBuilder("<h2>").append(escape(title)).append("</h2><ol>");
        for (ServerState.Account account : accounts) {
            sb.append("<li data-idx=\"").append(account.idx).append("\">").append(escape(account.nickname))
                    .append(" ").append(value.applyAsLong(account)).append("</li>");
        }
        return sb.append("</ol>").toString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
