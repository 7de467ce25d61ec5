/*
 * Maps the integer subtype attribute to a SwitchButtonSubType, defaulting to TEMPERATURE when
 * absent.
 */
package com.zentetor.uilib.component.fui

import switchbutton.SwitchButtonSubType

/**
 * Static enumerator for SwitchButton SubType attribute mapping
 */
object SwitchButtonSubTypeCompanion {
    fun typeToEnum(num: Int?): SwitchButtonSubType? {
        if (num == null) {
            return SwitchButtonSubType.TEMPERATURE
        } else {
            // Unmatched values give null.
            return SwitchButtonSubType.entries.find { it.value == num }
        }
    }
}
