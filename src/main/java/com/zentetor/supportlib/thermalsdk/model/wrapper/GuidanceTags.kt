/*
 * Plain value holder for four inspection tags, all kept as strings.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

data class GuidanceTags(
    val indoorTemperature: String,
    val outdoorTemperature: String,
    val temperatureUnit: String,
    val inspectionType: String
)
