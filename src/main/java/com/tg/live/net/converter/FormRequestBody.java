package com.tg.live.net.converter;

import okhttp3.ab;
import okhttp3.q;
import okhttp3.v;

/**
 * Form 请求数据处理
 */
public class FormRequestBody extends b.a.d.d_2 {
    private static v formMediaType = v.b("application/x-www-form-urlencoded");

    public FormRequestBody(String data) {
        super(data);
    }

    @Override
    public ab a() {
        // The object is encoded as form content and sent with the form media type; it is not
        // encrypted.
        String content = b.a.g.a_2.c(this);
        return q.a(formMediaType, content);
    }
}
