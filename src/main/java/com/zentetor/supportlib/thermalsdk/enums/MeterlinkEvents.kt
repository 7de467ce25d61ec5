/*
 * Meterlink event kinds: received JPEG, data or log, transfer progress, and connection changes.
 */
package com.zentetor.supportlib.thermalsdk.enums

enum class MeterlinkEvents {
    JPEG_IMAGE_RECEIVED,
    DATA_RECEIVED,
    LOG_RECEIVED,
    PROGRESS,
    BLE_TRANSFER_IN_PROGRESS,
    METERLINK_CONNECTED,
    METERLINK_DISCONNECTED
}
