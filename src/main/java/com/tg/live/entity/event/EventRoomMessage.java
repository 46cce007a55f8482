package com.tg.live.entity.event;

/**
 * An internal room message: its type and content, whose class depends on the type (a numeric
 * String or a Map of parameters).
 */
public class EventRoomMessage {

    private int msgType;
    /**
     * Check msgType before casting: some types carry a numeric String, others a Map of parameters.
     */
    private Object msgContent;

    public EventRoomMessage(int msgType, Object msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getMsgContent() {
        return msgContent;
    }
}
