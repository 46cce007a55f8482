package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Stand-in for RxHttp's GET param (the library is not served): the params go into the url's
 * query, after any query the url already has.
 */
public class GetParam extends AbstractParam {

    public GetParam(String url) {
        super(url, Method.GET);
    }

    @Override
    protected String getRequestUrl() {
        HttpUrl httpUrl = HttpUrl.get(getUrl());
        if (isEmpty()) {
            return httpUrl.toString();
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : entrySet()) {
            builder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }
}
