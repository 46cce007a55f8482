package com.tg.live.entity;

/**
 * Untyped reply: a string code, a message and whatever data the server sent, left for the caller
 * to convert.
 */
public class Response {

    private String code;
    private String msg;
    /**
     * Untyped: the caller must convert or cast it; ResponseT carries a typed payload instead.
     */
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
