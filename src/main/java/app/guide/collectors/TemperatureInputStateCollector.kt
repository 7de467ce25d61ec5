/*
 * Passes each temperature-input step state to the temperature input fragment's updateView
 * unchanged.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureInputFragment
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepTemperatureInputViewModel
import kotlinx.coroutines.flow.FlowCollector

class TemperatureInputStateCollector(
    private val fragment: GuideTemperatureInputFragment
) : FlowCollector<GuideStepTemperatureInputViewModel.State> {
    /**
     * Collection pauses until updateView returns, so each state is fully applied before the next
     * one arrives.
     */
    override suspend fun emit(value: GuideStepTemperatureInputViewModel.State) {
        fragment.updateView(value)
    }
}
