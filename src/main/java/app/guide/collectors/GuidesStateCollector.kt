/*
 * Sends each guides-list state from the view model's flow to the list fragment's updateView, one
 * call per emission, in order.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import kotlinx.coroutines.flow.FlowCollector

class GuidesStateCollector(
    private val fragment: GuidesListFragment
) : FlowCollector<GuidesViewModel.State> {
    override suspend fun emit(value: GuidesViewModel.State) { fragment.updateView(value) }
}
