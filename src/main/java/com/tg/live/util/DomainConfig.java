package com.tg.live.util;

import okhttp3.HttpUrl;

/**
 * The hosts the app talks to, one per kind of service, and the urls built on them.
 * <p>
 * Every host comes from the setting {@value #HOST_PROPERTY} (a Java system property holding a base
 * address such as {@code http://127.0.0.1:8080}), which the start and the tests point at this
 * machine; {@code live.api.host.<name>} (e.g. {@code live.api.host.pay}) gives one host an address
 * of its own. Without the setting every host is this machine's loopback address. Hosts are read
 * when used, so a changed setting takes effect on the next request ({@link #ipLookupUrl} is built
 * once, when the class loads).
 */
public class DomainConfig {

    public static final String HOST_PROPERTY = "live.api.host";
    private static final String LOOPBACK = "http://127.0.0.1:8080";

    /** The default host: urls given without one go here. */
    public static final String MAIN = "main";
    /** App api on versioned paths ("v3_7_3/…", "Api/…") and its H5 pages. */
    public static final String MOBILE = "mobile";
    /** Live-room api ("/live/…"). */
    public static final String LIVE = "live";
    /** Payment, VIP and customer-service pages ("/V/9158H5Pay…"). */
    public static final String PAY = "pay";
    /** H5 pages and the newer api ("/Rank/…", "/OnetoOne/…"). */
    public static final String WEB = "web";
    /** Uploads of photos and files. */
    public static final String FILE = "file";
    /** Room pages: share page, game centre. */
    public static final String ROOM = "room";
    /** Static pages. */
    public static final String CDN = "cdn";
    /** Install, registration and online-time statistics. */
    public static final String MOBCLIENT = "mobclient";
    /** Promotion statistics. */
    public static final String TUIREG = "tuireg";
    /** Registration report of the client interface. */
    public static final String SDK = "sdk";

    private static final String[] HOSTS = {MAIN, MOBILE, LIVE, PAY, WEB, FILE, ROOM, CDN, MOBCLIENT, TUIREG, SDK};

    /**
     * Where the app asks for its public ip address.
     */
    public static String ipLookupUrl = buildUrl("/ip");

    /**
     * The base address of a host: its own setting, else the common one, else loopback.
     */
    public static String host(String name) {
        // A per-host setting wins over the common one. For example, with only live.api.host set,
        // host(PAY) returns that value.
        String common = System.getProperty(HOST_PROPERTY, LOOPBACK);
        return System.getProperty(HOST_PROPERTY + "." + name, common);
    }

    public static String buildUrl(String path) {
        return join(host(MAIN), path);
    }

    public static String buildMobileUrl(String path) {
        return join(host(MOBILE), path);
    }

    public static String buildLiveUrl(String path) {
        return join(host(LIVE), path);
    }

    public static String buildPayUrl(String path) {
        return join(host(PAY), path);
    }

    public static String buildWebUrl(String path) {
        return join(host(WEB), path);
    }

    public static String buildFileUrl(String path) {
        return join(host(FILE), path);
    }

    public static String buildRoomUrl(String path) {
        return join(host(ROOM), path);
    }

    public static String buildCdnUrl(String path) {
        return join(host(CDN), path);
    }

    public static String buildMobclientUrl(String path) {
        return join(host(MOBCLIENT), path);
    }

    public static String buildTuiregUrl(String path) {
        return join(host(TUIREG), path);
    }

    public static String buildSdkUrl(String path) {
        return join(host(SDK), path);
    }

    /**
     * H5 pages of the 3.3.1 activity and rank pages, on the mobile host.
     */
    public static String v331AD(String path) {
        return join(host(MOBILE), path);
    }

    /**
     * Joins a host and a path with one "/" between them. A path that is a whole url already is
     * returned as it is; an empty path gives the host.
     */
    public static String join(String host, String path) {
        // A null or empty path returns the host unchanged, with or without its trailing slash.
        if (path == null || path.isEmpty()) {
            return host;
        }
        if (isAbsolute(path)) {
            return path;
        }
        // Exactly one slash joins them. For example, "x/" + "/a" and "x" + "a" both give "x/a".
        boolean hostSlash = host.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (hostSlash && pathSlash) {
            return host + path.substring(1);
        }
        if (!hostSlash && !pathSlash) {
            return host + "/" + path;
        }
        return host + path;
    }

    /**
     * A url on none of the hosts above (a fixed address written in the code) is sent to the main
     * host instead, keeping its path and query, so only the configured hosts are ever called.
     * Urls on a configured host, and relative ones, are returned as they are.
     */
    public static String route(String url) {
        // A relative or unparsable url (HttpUrl.parse gives null) is returned unchanged.
        HttpUrl target = url == null ? null : HttpUrl.parse(url);
        if (target == null) {
            return url;
        }
        for (String name : HOSTS) {
            HttpUrl known = HttpUrl.parse(host(name));
            if (known != null && known.scheme().equals(target.scheme())
                    && known.host().equals(target.host()) && known.port() == target.port()) {
                return url;
            }
        }
        String query = target.encodedQuery();
        // User info and fragment are dropped. The already-encoded path and query are kept as they
        // are, so nothing is encoded twice.
        return join(host(MAIN), target.encodedPath() + (query == null ? "" : "?" + query));
    }

    private static boolean isAbsolute(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
