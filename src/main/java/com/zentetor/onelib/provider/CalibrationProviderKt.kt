/*
 * Declares a top-level calibration constant for this package.
 */
@file:JvmName("CalibrationProviderKt")

package com.zentetor.onelib.provider

const val AUTO_CALIBRATE_INTERVAL = 30
