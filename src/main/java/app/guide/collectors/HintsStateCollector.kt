/*
 * Passes each guide-helper state to the hints fragment's updateView unchanged.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideHelperViewModel
import com.brarobex.flirguidancekmmprestudy.guidefragments.HintsAndExampleFaultsFragment
import kotlinx.coroutines.flow.FlowCollector

class HintsStateCollector(
    private val fragment: HintsAndExampleFaultsFragment
) : FlowCollector<GuideHelperViewModel.State> {
    /**
     * Collection pauses until updateView returns, so one state is drawn at a time, in emission
     * order.
     */
    override suspend fun emit(value: GuideHelperViewModel.State) {
        fragment.updateView(value)
    }
}
