package com.zentetor.uilib.component

/**
 * HEADER items cannot be swiped in WelreRaMeasurementItemSwipeCallback.
 */
enum class WelreRaMeasurementItemType {
    HEADER,
    SPOT,
    BOX,
    CIRCLE,
    HOTSPOT,
    COLDSPOT
}
