package com.tg.barrageview;

/**
 * The data a barrage view factory reads to pick and fill a barrage view. Every queued
 * {@link BarrageItem} is one.
 */
public interface BarrageData {

    /**
     * The type a factory reads to choose which layout to build.
     */
    int getType();
}
