package com.tg.live.entity;

/**
 * A game to open: an installed app (packageName, activity, apkUrl) or a web page (url, key,
 * mode 0 in the browser, otherwise in-app with orientation mode - 1).
 */
public class GameInfo {
    private int gameId;
    private String name;
    private String packageName;
    private String activity;
    private String apkUrl;
    private String url;
    private String key;
    /**
     * 0 opens url in the browser; any other value opens it in-app with orientation mode - 1, so
     * mode 1 gives orientation 0.
     */
    private int mode;

    public int getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivity() {
        return activity;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public int getMode() {
        return mode;
    }
}
