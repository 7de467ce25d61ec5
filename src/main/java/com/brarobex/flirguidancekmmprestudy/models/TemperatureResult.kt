/*
 * Whole-number inside and outside readings for one guide, with a single unit field for both.
 */
package com.brarobex.flirguidancekmmprestudy.models

import com.brarobex.flirguidancekmmprestudy.TemperatureUnit

data class TemperatureResult(
    val id: Int,
    val guideId: Int,
    val insideTemp: Int,
    val outsideTemp: Int,
    val unit: TemperatureUnit,
)
