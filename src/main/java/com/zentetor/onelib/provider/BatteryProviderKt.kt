/*
 * Declares the shared battery constants used by BatteryProvider.
 */
@file:JvmName("BatteryProviderKt")

package com.zentetor.onelib.provider

const val BATTERY_NOT_INITIALIZED = -1
const val NOTIFICATION_DISMISS_MS = 3_000L
