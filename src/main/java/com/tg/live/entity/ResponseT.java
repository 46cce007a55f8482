package com.tg.live.entity;

/**
 * Common reply envelope: a string code, a message and a typed payload. Code "100" (Code.OK) is
 * success and "99" (Code.NODATA) means the query found nothing.
 */
public class ResponseT<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Code.OK is turned into text, "100", to match the string code. A null code simply gives
        // false.
        return String.valueOf(Code.OK).equals(code);
    }

    public boolean isNoData() {
        return String.valueOf(Code.NODATA).equals(code);
    }
}
