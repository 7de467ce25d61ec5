package com.zentetor.uilib.component.fui.models

/**
 * Wrapper class to represent a value and validity for a temperature measurement
 */
public data class FlirTemperatureValue(
    val isValid: Boolean,
    val value: String,
    val temperatureUnit: FlirTempUnit
)
