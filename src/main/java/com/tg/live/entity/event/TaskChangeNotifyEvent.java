package com.tg.live.entity.event;

/**
 * Tells the task list that task data changed.
 */
public class TaskChangeNotifyEvent {

    /**
     * Fixed when the event is built; there is no setter.
     */
    private boolean change;

    public TaskChangeNotifyEvent(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
