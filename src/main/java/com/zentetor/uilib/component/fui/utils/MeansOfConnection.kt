/*
 * Maps integer codes to connection kinds, and null or unknown codes fall back to BLUETOOTH.
 */
package com.zentetor.uilib.component.fui.utils

enum class MeansOfConnection(val type: Int) {
    BLUETOOTH(0), WIFI(1), HOTSPOT(2);

    companion object {
        infix fun typeToEnum(type: Int?) = MeansOfConnection.values().find { it.type == type } ?: BLUETOOTH
    }

}
