/*
 * Holds the one task id sent when removing a task, laid out as a single int at struct order 0.
 */
package com.tg.live.entity.mytask;

import com.zalveren.struct.Struct;

public class RemoveTask {

    @Struct(order = 0)
    private int nTaskId;

    public int getnTaskId() {
        return nTaskId;
    }

    public void setnTaskId(int nTaskId) {
        this.nTaskId = nTaskId;
    }
}
