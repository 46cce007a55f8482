package com.tg.live.util;

import android.net.Uri;

import com.tg.live.crypto.AesCipher;

/**
 * The token query that the app's web pages take: the "key=value|key=value" parameters encrypted
 * with the app's AES key, as Base64, escaped for the query.
 */
public class TokenUtil {

    public static String buildTokenQuery(String param) {
        return "?token=" + Uri.encode(AesCipher.encrypt(param));
    }
}
