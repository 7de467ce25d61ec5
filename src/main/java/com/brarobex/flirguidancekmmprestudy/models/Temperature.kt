/*
 * Links a guide and environment to a temperature unit that can be changed.
 */
package com.brarobex.flirguidancekmmprestudy.models

import com.brarobex.flirguidancekmmprestudy.TemperatureUnit

data class Temperature(
    val id: Int,
    val guideId: Int,
    val environment: Environment,
    var unit: TemperatureUnit
)
