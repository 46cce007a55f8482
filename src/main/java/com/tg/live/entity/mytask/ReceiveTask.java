package com.tg.live.entity.mytask;

/**
 * Socket reply (130010) to receiving a task, as JSON. code 1 means the task was received and
 * taskInfo holds its new state.
 */
public class ReceiveTask {

    /**
     * No setters: both fields come only from the parsed JSON.
     */
    private int code;
    private Task taskInfo;

    public int getCode() {
        return code;
    }

    public Task getTaskInfo() {
        return taskInfo;
    }
}
