/*
 * Holds a third-party account and turns it to and from JSON text. write() stores type by its enum
 * name, plus idx, openid, token and expires, and the String constructor reads the same keys back.
 */
package com.tg.live.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third-party account kept in the local data cache. write() gives the JSON text that the String
 * constructor reads back.
 */
public class OtherUserAccount {

    public enum AccountType {
        SINA
    }

    public AccountType type;
    public long idx;
    public String openid;
    public String token;
    public long expires;

    public OtherUserAccount(AccountType type, long idx, String openid, String token, long expires) {
        this.type = type;
        this.idx = idx;
        this.openid = openid;
        this.token = token;
        this.expires = expires;
    }

    public OtherUserAccount(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        String typeName = object.optString("type");
        // A missing type reads as empty text and becomes null. Any other text must match an
        // AccountType name exactly, or valueOf throws IllegalArgumentException: "SINA" gives SINA,
        // but "sina" throws.
        this.type = typeName.isEmpty() ? null : AccountType.valueOf(typeName);
        // A missing number reads as 0 and a missing string as empty text, so a null openid or
        // token written by write() comes back as "".
        this.idx = object.optLong("idx");
        this.openid = object.optString("openid");
        this.token = object.optString("token");
        this.expires = object.optLong("expires");
    }

    public String write() throws JSONException {
        JSONObject object = new JSONObject();
        // type is left out when null, so a null type survives the round trip as null.
        if (type != null) {
            object.put("type", type.name());
        }
        object.put("idx", idx);
        object.put("openid", openid);
        object.put("token", token);
        object.put("expires", expires);
        return object.toString();
    }
}
