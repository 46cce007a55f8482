package rxhttp.wrapper.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for RxHttp's {@code BuildUtil} (the library is not served).
 */
public final class BuildUtil {

    private BuildUtil() {
    }

    /**
     * The params as form content, {@code k1=v1&k2=v2}, each key and value urlencoded (UTF-8); a
     * null value is sent as empty.
     */
    public static String toKeyValue(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(encode(entry.getKey())).append('=').append(encode(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
