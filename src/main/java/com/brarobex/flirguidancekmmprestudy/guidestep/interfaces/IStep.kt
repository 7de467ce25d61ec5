/*
 * Callbacks that step view models use to report a chosen temperature, a unit change, or the next
 * step id.
 */
package com.brarobex.flirguidancekmmprestudy.guidestep.interfaces

import com.brarobex.flirguidancekmmprestudy.TemperatureUnit
import com.brarobex.flirguidancekmmprestudy.models.Environment

interface IStep {
    fun temperatureSelected(value: Int, environment: Environment)
    fun questionAnswered(nextStepId: Int)
    fun temperatureUnitChanged(value: TemperatureUnit)
}
