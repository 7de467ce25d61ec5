/*
 * Sends each review state from the view model's flow to the review fragment's updateView, in
 * order, so the view is redrawn from every state.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideReviewFragment
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideReviewViewModel
import kotlinx.coroutines.flow.FlowCollector

class GuideReviewStateCollector(
    private val fragment: GuideReviewFragment
) : FlowCollector<GuideReviewViewModel.State> {
    override suspend fun emit(value: GuideReviewViewModel.State) { fragment.updateView(value) }
}
