/*
 * Passes each detailed-results state to the result details fragment's updateView unchanged.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultDetailsFragment
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideDetailedResultsViewModel
import kotlinx.coroutines.flow.FlowCollector

class ResultDetailsStateCollector(
    private val fragment: GuideResultDetailsFragment
) : FlowCollector<GuideDetailedResultsViewModel.State> {
    /**
     * Collection pauses until updateView returns, so states are rendered one at a time and in
     * emission order.
     */
    override suspend fun emit(value: GuideDetailedResultsViewModel.State) {
        fragment.updateView(value)
    }
}
