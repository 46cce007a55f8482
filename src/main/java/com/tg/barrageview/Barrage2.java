package com.tg.barrageview;

/**
 * Every barrage queued in BarrageControlLayout implements this.
 */
public interface Barrage2 {

    int getType();
}
