/*
 * Sends a POST whose body is this param's key/value pairs joined by BuildUtil.toKeyValue, labelled
 * as a URL-encoded form.
 */
package com.tg.live.net.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.wrapper.param.PostFormParam;
import rxhttp.wrapper.utils.BuildUtil;

/**
 * Form 请求数据处理
 */
public class FormRequestBody extends PostFormParam {
    /**
     * Parsed once and shared by every instance; the body below always carries this content type.
     */
    private static MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");

    public FormRequestBody(String data) {
        super(data);
    }

    @Override
    public RequestBody getRequestBody() {
        String content = BuildUtil.toKeyValue(this);
        return RequestBody.create(formMediaType, content);
    }
}
