/*
 * Two-state connection flag, either connected or disconnected, with no state in between.
 */
package com.zentetor.supportlib.thermalsdk.enums

enum class ConnectionStatus {
    CONNECTED,
    DISCONNECTED
}
