/*
 * Maps an integer code to a device type, falling back to WIFI for a null or unmatched code.
 */
package com.zentetor.uilib.component.fui

enum class DeviceType(val value: Int) {
    WIFI(0),
    BLUETOOTH(1);

    companion object {
        fun typeToEnum(value: Int?) = DeviceType.values().firstOrNull { value != null && it.value == value } ?: WIFI
    }

}
