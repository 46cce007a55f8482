/*
 * Wraps the reply to an account logout step in two nested layers, so a caller reads
 * getData().getState() for the success flag and for the message to show.
 */
package com.tg.live.entity;

/**
 * Reply of the account logout steps (send code, verify code, logout).
 */
public class LogoutInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StateBean state;

        public StateBean getState() {
            return state;
        }

        public static class StateBean {
            private boolean success;
            private String msg;

            public boolean isSuccess() {
                return success;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
