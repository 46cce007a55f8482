/*
 * Builds a stream play URL: the small-stream option inserts "_180" before a ".flv" suffix or
 * appends it, and mode 1 or 2 then adds a video-only or audio-only query.
 */
package com.zalveren.rtmpplay;

public class UrlBuilder {
    public static String buildPlayUrl(String url, boolean useSmallStream, boolean videoOnly) {
        return buildUrlWithMode(url, useSmallStream, videoOnly ? 1 : 0);
    }

    /**
     * mode: 0 不附加参数, 1 仅视频, 2 仅音频
     */
    public static String buildUrlWithMode(String url, boolean useSmallStream, int mode) {
        if (url.isEmpty()) {
            return "";
        }
        if (useSmallStream) {
            if (url.endsWith(".flv")) {
                // Example: "live/abc.flv" becomes "live/abc_180.flv", while "live/abc" becomes
                // "live/abc_180".
                url = url.substring(0, url.lastIndexOf(".")) + "_180.flv";
            } else {
                url = url + "_180";
            }
        }
        if (mode == 0) {
            return url;
        }
        String result;
        if (mode == 1) {
            result = url + "?only-video=1";
        } else {
            // Any mode other than 1 or 2 returns the URL without a query.
            result = url;
            if (mode == 2) {
                result = url + "?only-audio=1";
            }
        }
        return result;
    }
}
