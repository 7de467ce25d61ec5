/*
 * Passes each preparation state to the preparation details fragment's updateView unchanged.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuidePreparationViewModel
import com.brarobex.flirguidancekmmprestudy.guidefragments.PreparationDetailsFragment
import kotlinx.coroutines.flow.FlowCollector

class PreparationDetailsStateCollector(
    private val fragment: PreparationDetailsFragment
) : FlowCollector<GuidePreparationViewModel.State> {
    /**
     * Collection pauses until updateView returns, so states are rendered one at a time and in
     * emission order.
     */
    override suspend fun emit(value: GuidePreparationViewModel.State) {
        fragment.updateView(value)
    }
}
