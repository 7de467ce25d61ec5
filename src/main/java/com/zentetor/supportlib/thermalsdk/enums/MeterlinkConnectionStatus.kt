/*
 * Two-state Meterlink connection status: connected or disconnected, with nothing in between.
 */
package com.zentetor.supportlib.thermalsdk.enums

enum class MeterlinkConnectionStatus {
    CONNECTED,
    DISCONNECTED
}
