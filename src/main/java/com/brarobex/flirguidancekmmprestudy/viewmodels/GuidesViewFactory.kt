/*
 * Maps a view model to the GuidesView subclass that wraps it, judged by its runtime type. The
 * returned screen holds the same view model instance that was passed in, so the screen and its
 * state stay tied together.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideDetailsViewModel
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideHelperViewModel
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuidePreparationViewModel
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepTemperatureInputViewModel
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepViewModel
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideTemperatureResultViewModel
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideDetailedResultsViewModel
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuidePhotoComparisonViewModel
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideResultViewModel
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideReviewViewModel
import com.brarobex.flirguidancekmmprestudy.surveys.SurveyQuestionViewModel
import com.brarobex.flirguidancekmmprestudy.surveys.SurveysInfoViewModel

/**
 * Holds no state, so create needs no setup before it is called.
 */
object GuidesViewFactory {
    /**
     * Branches are tried top to bottom and the first matching type wins. Order matters only if one
     * of these view model types extends another. A view model whose type is not listed reaches the
     * else branch. When a GuidesView subclass is added, its view model type needs a branch here as
     * well.
     */
    fun create(viewModel: ViewModelState<*>): GuidesView = when (viewModel) {
        is GuidesListViewModel -> {
            TODO()
        }

        is GuideDetailsViewModel -> GuidesView.GuideDetails(viewModel)
        is GuideHelperViewModel -> GuidesView.GuideHelper(viewModel)
        is GuidePreparationViewModel -> GuidesView.GuidePreparation(viewModel)
        is GuideStepTemperatureInputViewModel -> GuidesView.GuideTemperature(viewModel)
        is GuideTemperatureResultViewModel -> GuidesView.GuideTemperatureResult(viewModel)
        is GuideStepViewModel -> GuidesView.GuideStep(viewModel)
        is GuidePhotoComparisonViewModel -> GuidesView.GuidePhotoComparison(viewModel)
        is GuideResultViewModel -> GuidesView.GuideResultView(viewModel)
        is GuideDetailedResultsViewModel -> GuidesView.GuideDetailedResultsView(viewModel)
        is GuideReviewViewModel -> GuidesView.GuideReviewView(viewModel)
        is SurveysInfoViewModel -> GuidesView.GuideSurveyInfoView(viewModel)
        is SurveyQuestionViewModel -> GuidesView.GuidesSurveyQuestionView(viewModel)
        else -> TODO("no need to handle any more cases until we add another GuidesView")
    }
}
