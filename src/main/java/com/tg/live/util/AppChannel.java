/*
 * Reports the distribution channel of this build. The channel name is read once from the installed
 * package by WalleChannelReader and cached. Numeric codes are chosen from the application id.
 */
package com.tg.live.util;

import android.text.TextUtils;

import com.charm.live.BuildConfig;
import com.meituan.android.walle.WalleChannelReader;
import com.tg.live.AppHolder;

import java.util.Arrays;
import java.util.List;

public class AppChannel {

    /**
     * Cache for getChannel; an empty value means it has not been read yet. It is public, so
     * assigning it overrides what the reader returned.
     */
    public static String channelName = "";

    public static String getChannel() {
        if (TextUtils.isEmpty(channelName)) {
            // When the reader finds nothing, the fallback "ChatRoom" is cached, so the reader is
            // not called again.
            channelName = WalleChannelReader.getChannel(AppHolder.getInstance());
            if (TextUtils.isEmpty(channelName)) {
                channelName = "ChatRoom";
            }
        }
        return channelName;
    }

    /**
     * Exact, case-sensitive match against any given name; null or no arguments gives false.
     */
    public static boolean isChannelIn(String... names) {
        if (names == null || names.length == 0) {
            return false;
        }
        String channelName = getChannel();
        for (String name : names) {
            if (channelName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static int getChannelCode(){
        int channel;
        switch (BuildConfig.APPLICATION_ID) {
            case "com.charm.live":
                channel = 6;
                break;
            default:
                channel = 1;
        }
        return channel;
    }

    public static boolean containsChannelCode(String channelCodes) {
        if(channelCodes.isEmpty()) {
            return false;
        }
        // The list is split on commas with no trimming, so "6, 3" yields "6" and " 3", and a
        // channel of 3 would not match.
        List<String> items = Arrays.asList(channelCodes.split(","));
        int channel;
        switch (BuildConfig.APPLICATION_ID) {
            case "com.charm.live":
                channel = 6;
                break;
            default:
                channel = 3;
        }

        return items.contains(String.valueOf(channel));

    }

}
