package com.tg.live.net.converter;

import com.tg.live.crypto.AesCipher;

import okhttp3.ab;
import okhttp3.v;

/**
 * Json请求数据处理
 *
 *
 */
public class JsonRequestBody extends b.a.d.d_2 {
    private static final v jsonMediaType = v.b("application/json;charset=utf-8");

    public JsonRequestBody(String data) {
        super(data);
    }

    @Override
    public ab a() {
        // The request is serialized to a JSON string first, then the whole text is encrypted, so
        // the body sent is ciphertext even though the media type says JSON.
        String jsonStr = new com.a.a.e_2(this).toString();
        byte[] bytes = encrypt(jsonStr);
        return ab.a(jsonMediaType,bytes);
    }

    private byte[] encrypt(String jsonStr){
        // The key bytes come from the platform default charset, while the payload uses the
        // explicit charset constant.
        return AesCipher.encryptWithKey("YOUR_32_BYTE_AES_KEY_PLACEHOLDER".
                getBytes(), jsonStr.getBytes(okhttp3.internal.c_2.e));
    }

}
