/*
 * Passes each SurveysInfoViewModel state from a flow to the fragment's updateView, in emission
 * order, on the collecting coroutine.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyInfoFragment
import com.brarobex.flirguidancekmmprestudy.surveys.SurveysInfoViewModel

import kotlinx.coroutines.flow.FlowCollector

class SurveyInfoStateCollector(val fragment: GuideSurveyInfoFragment) : FlowCollector<SurveysInfoViewModel.State> {
    override suspend fun emit(value: SurveysInfoViewModel.State) {
        fragment.updateView(value)
    }
}
