package com.tg.live.entity;

/**
 * One app setting by id. The value is whatever JSON the server sends for it.
 */
public class Config {
    private int id;
    private Object data;

    public int getId() {
        return id;
    }

    public Object getData() {
        return data;
    }
}
