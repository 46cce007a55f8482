package rxhttp.wrapper.param;

import okhttp3.Request;

/**
 * Stand-in for RxHttp's {@code rxhttp.wrapper.param.Param} (the library is not served): one
 * request's url, params and headers, which builds the OkHttp request.
 */
public interface Param {

    Param add(String key, Object value);

    Param addHeader(String key, String value);

    String getUrl();

    Param setUrl(String url);

    Request buildRequest();
}
