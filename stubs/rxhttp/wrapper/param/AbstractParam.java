package rxhttp.wrapper.param;

import java.util.LinkedHashMap;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for RxHttp 1.x's {@code AbstractParam} (the library is not served): the params are the
 * map itself, in the order they were added; a later value under the same key replaces the
 * earlier one. Subclasses give the body (none for GET) and may put the params in the url.
 */
public abstract class AbstractParam extends LinkedHashMap<String, Object> implements Param {

    private String url;
    private final Method method;
    private final Headers.Builder headers = new Headers.Builder();

    protected AbstractParam(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public Param add(String key, Object value) {
        put(key, value);
        return this;
    }

    @Override
    public Param addHeader(String key, String value) {
        // Non-ASCII values are accepted here; RxHttp's addHeader uses Headers.Builder.add, which
        // throws on them.
        headers.addUnsafeNonAscii(key, value);
        return this;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Param setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The url the request goes to; GET adds the params to it.
     */
    protected String getRequestUrl() {
        return url;
    }

    /**
     * The request body; null for a request without one.
     */
    public abstract RequestBody getRequestBody();

    @Override
    public Request buildRequest() {
        return new Request.Builder()
                .url(getRequestUrl())
                .headers(headers.build())
                .method(method.name(), getRequestBody())
                .build();
    }

    /**
     * A param value as text: null is sent as empty.
     */
    protected static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
