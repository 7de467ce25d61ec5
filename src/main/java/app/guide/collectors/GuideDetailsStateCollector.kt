/*
 * Passes each GuideDetailsViewModel state from a flow to the fragment's updateView, in emission
 * order, on the collecting coroutine.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideDetailsViewModel
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment

import kotlinx.coroutines.flow.FlowCollector

class GuideDetailsStateCollector(val fragment: GuideDetailsFragment) : FlowCollector<GuideDetailsViewModel.State> {
    override suspend fun emit(value: GuideDetailsViewModel.State) {
        fragment.updateView(value)
    }
}
