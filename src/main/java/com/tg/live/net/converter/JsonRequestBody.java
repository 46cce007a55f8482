/*
 * Sends a POST whose body is this param serialized as a fastjson JSONObject and then
 * AES-encrypted, so the server receives cipher bytes under a JSON content type rather than
 * readable JSON text.
 */
package com.tg.live.net.converter;

import com.alibaba.fastjson.JSONObject;
import com.tg.live.crypto.AesCipher;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import rxhttp.wrapper.param.PostFormParam;

/**
 * Json请求数据处理
 *
 *
 */
public class JsonRequestBody extends PostFormParam {
    private static final MediaType jsonMediaType = MediaType.parse("application/json;charset=utf-8");

    public JsonRequestBody(String data) {
        super(data);
    }

    @Override
    public RequestBody getRequestBody() {
        String jsonStr = new JSONObject(this).toString();
        byte[] bytes = encrypt(jsonStr);
        return RequestBody.create(jsonMediaType,bytes);
    }

    /**
     * Encrypts the UTF-8 bytes of the JSON text with AesCipher, using the fixed key string in the
     * code turned into bytes with the platform default charset.
     */
    private byte[] encrypt(String jsonStr){
        return AesCipher.encryptWithKey("YOUR_32_BYTE_AES_KEY_PLACEHOLDER".
                getBytes(), jsonStr.getBytes(Util.UTF_8));
    }

}
