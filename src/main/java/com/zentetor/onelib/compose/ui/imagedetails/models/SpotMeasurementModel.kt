/*
 * Holds one spot's title, temperature text, range flag and index; hot and cold flags default
 * false.
 */
package com.zentetor.onelib.compose.ui.imagedetails.models

data class SpotMeasurementModel(
    val title: String,
    val temperatureValue: String,
    val isOutOfRange: Boolean,
    val index: Int,
    val isHotSpot: Boolean = false,
    val isColdSpot: Boolean = false
)
