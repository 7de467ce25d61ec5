/*
 * Feeds each view model state to the fragment's updateView, and invoke suspends while the flow
 * keeps emitting.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyQuestionFragment

internal class SurveyQuestionStateCollector(private val fragment: GuideSurveyQuestionFragment) {
  suspend operator fun invoke() {
    fragment.viewModel.state.collect(fragment::updateView)
  }
}
