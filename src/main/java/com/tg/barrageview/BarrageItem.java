/*
 * Barrage data that also reports an int type.
 */
package com.tg.barrageview;

public interface BarrageItem extends BarrageData {

    int getType();
}
