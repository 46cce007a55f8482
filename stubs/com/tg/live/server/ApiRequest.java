package com.tg.live.server;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the API server stand-in (see {@link ApiServer}): one request as the routes read it, its
 * params gathered from the query, the form or multipart body, or the (decrypted) JSON body, and
 * its file parts.
 */
final class ApiRequest {

    final String method;
    /** The path without its leading "/". */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The client's address. */
    String remote = "";

    ApiRequest(String method, String path) {
        this.method = method;
        this.path = path;
    }

    String str(String name) {
        return params.get(name);
    }

    String str(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    int num(String name, int fallback) {
        return toInt(params.get(name), fallback);
    }


    static int toInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    /**
     * Reads a "param" the app sends encoded with two noise letters (PaddedStrings): the letters at
     * 3 and (once that one is gone) 12 are taken out, then the Base64 is decoded and the query
     * string split into its fields. A first field without "=" is the user idx.
     */
    static Map<String, String> paddedParams(String value) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (value == null || value.length() < 14) {
            return fields;
        }
        String text;
        try {
            text = new String(Base64.getDecoder().decode(unpad(value)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return fields;
        }
        String[] pairs = text.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq < 0) {
                if (i == 0) {
                    fields.put("userIdx", pairs[i]);
                }
                continue;
            }
            fields.put(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
        }
        return fields;
    }

    /** Takes out the two noise letters PaddedStrings puts at 12 and then at 3. */
    static String unpad(String value) {
        if (value == null || value.length() < 14) {
            return value == null ? "" : value;
        }
        StringBuilder sb = new StringBuilder(value);
        sb.deleteCharAt(3);
        sb.deleteCharAt(12);
        return sb.toString();
    }

    /** Base64 text (EncodeHelper) back to text; the text itself when it is not Base64. */
    static String decodeBase64(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new String(Base64.getDecoder().decode(value.trim()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    @Override
    public String toString() {
        return method + " /" + path + " " + params;
    }
}
