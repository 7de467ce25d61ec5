/*
 * Holds a photo with its fault tags, optional temperatures, unit and guide title.
 */
package com.brarobex.flirguidancekmmprestudy.models

import com.brarobex.flirguidancekmmprestudy.TemperatureUnit

data class Photo(
    val image: String,
    var faultTags: List<TypicalFault> = emptyList(),
    val indoorTemperature: Int? = null,
    val outsideTemperature: Int? = null,
    val temperatureUnit: TemperatureUnit?,
    val currentGuideTitle: String? = "",
) {
    /**
     * Returns a copy holding the new tags and leaves this instance's tags as they were, though
     * faultTags is a var.
     */
    fun withTags(tags: List<TypicalFault>): Photo {
        return this.copy(faultTags = tags)
    }
}
