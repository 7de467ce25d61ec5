/*
 * Declares the navigation actions a guide screen can trigger; GuideTemperatureResultViewModel
 * forwards its button presses here.
 */
package com.brarobex.flirguidancekmmprestudy.interfaces

import com.brarobex.flirguidancekmmprestudy.models.Survey

interface GuideNavigation {
  val isInGuidanceDashboard: Boolean
  fun navigateToGuideDetails()
  fun nextPressed()
  fun navigateBack()
  fun exitGuide(isFromSurvey: Boolean = false)
  fun nextItemToBeInspectedPressed()
  fun finalizeInspection()
  fun guidesResultsReadMorePressed()
  fun presentQuickReport(completion: (Boolean) -> Unit)
  fun startSurvey(survey: Survey)
  fun endSurvey(survey: Survey)
}
