package com.tg.live.util;

import com.tg.live.crypto.AesCipher;

/**
 * The token query that the app's web pages take: the "key=value|key=value" parameters encrypted
 * with the app's AES key, as Base64.
 */
public class TokenUtil {

    public static String buildTokenQuery(String param) {
        // The encrypted value is appended as it is.
        return "?token=" + AesCipher.encrypt(param);
    }
}
