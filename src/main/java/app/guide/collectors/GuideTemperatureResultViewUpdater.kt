/*
 * A flow collector that forwards each GuideTemperatureResultViewModel.State to the fragment's
 * updateView as it arrives. Values reach the fragment in emission order, on the collecting
 * coroutine.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureResultFragment
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideTemperatureResultViewModel
import kotlinx.coroutines.flow.FlowCollector

class GuideTemperatureResultViewUpdater(
    private val fragment: GuideTemperatureResultFragment,
) : FlowCollector<GuideTemperatureResultViewModel.State> {
    override suspend fun emit(value: GuideTemperatureResultViewModel.State) {
        fragment.updateView(value)
    }
}
