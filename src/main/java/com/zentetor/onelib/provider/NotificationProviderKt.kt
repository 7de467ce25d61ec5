package com.zentetor.onelib.provider

/**
 * Key used to identify the battery low notification.
 */
const val BATTERY_LOW_NOTIFICATION_ID: Long = 0x1L

/**
 * Key used to identify the battery charging notification.
 */
const val BATTERY_CHARGING_NOTIFICATION_ID: Long = 0x2L

/**
 * Key used to identify the battery fully charged notification.
 */
const val BATTERY_FULLY_CHARGE_NOTIFICATION_ID: Long = 0x3L

/**
 * Key used to identify the new Firmware version available notification.
 */
const val NEW_FIRMWARE_VERSION_AVAILABLE_ID: Long = 0x5L

/**
 * Id used to identify the battery warning notification.
 */
const val BATTERY_WARNING_NOTIFICATION_ID: Long = 0x6L
