package com.tg.live.entity.event;

/**
 * Step of the identity verification flow, e.g. "auth_finish".
 */
public class EventAuthAction {

    /**
     * Free text such as "auth_finish"; receivers match the exact string.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
