/*
 * Contract for a barrage view: bind one item, then report how wide it scrolls.
 */
package com.tg.barrageview;

public interface BarrageContent<T extends BarrageItem> {
    void bindBarrage(T barrage);

    float getContentWidth();
}
