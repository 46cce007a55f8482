/*
 * Event value carrying one of two kinds, OPEN or Prepare, fixed at construction.
 */
package com.tg.live.entity.event

class EventMobileAnchor(val type: Type) {
    enum class Type {
        OPEN, Prepare
    }

}
