package com.tg.live.entity;

/**
 * Cocos gift package settings from config 2: the package version and the address of its
 * config file.
 */
public class CocosGift {
    private String version;
    private String config;

    public String getVersion() {
        return version;
    }

    public String getConfig() {
        return config;
    }
}
