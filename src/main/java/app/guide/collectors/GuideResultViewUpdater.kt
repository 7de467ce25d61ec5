/*
 * A flow collector that hands each GuideResultViewModel.State to the fragment's updateView, in the
 * order the states are emitted, on the collecting coroutine.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultFragment
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideResultViewModel
import kotlinx.coroutines.flow.FlowCollector

class GuideResultViewUpdater(
    private val fragment: GuideResultFragment,
) : FlowCollector<GuideResultViewModel.State> {
    override suspend fun emit(value: GuideResultViewModel.State) {
        fragment.updateView(value)
    }
}
