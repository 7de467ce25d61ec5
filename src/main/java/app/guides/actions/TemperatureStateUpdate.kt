/*
 * Copies a guides state with a fixed temperature start index, end index and unit, leaving every
 * other state field as it was.
 */
package app.guides.actions

import com.brarobex.flirguidancekmmprestudy.TemperatureUnit
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class TemperatureStateUpdate(
    val startIndex: Int,
    val endIndex: Int,
    val unit: TemperatureUnit,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return (p1 as GuidesViewModel.State).copy(
            temperatureStartIndex = startIndex,
            temperatureEndIndex = endIndex,
            temperatureUnit = unit,
        )
    }

}
