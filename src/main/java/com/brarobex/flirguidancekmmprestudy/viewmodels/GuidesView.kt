/*
 * Pairs each screen of the guide flow with its view model, giving every screen an Int id and a
 * shared ViewModelState reference. Every subclass except ListOfGuides takes one typed view model
 * and passes it on twice: as its own viewModel field and as baseViewModel. GuidesViewFactory picks
 * the subclass from the view model's runtime type. Because the class is sealed, a when over
 * GuidesView can be exhaustive, so a new subclass makes any such when without an else stop
 * compiling until it is handled.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

import com.brarobex.flirguidancekmmprestudy.Constants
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
 * Most subclasses take id from the wrapped view model. ListOfGuides and GuidePreparation use a
 * fixed value from Constants instead, so two instances of either share one id.
 */
sealed class GuidesView(
    val id: Int,
    val baseViewModel: ViewModelState<*>
) {

    /**
     * Keeps the guides it is given but builds a fresh GuidesListViewModel as baseViewModel on each
     * construction. The guides passed in are not handed to that view model here.
     */
    class ListOfGuides(
        val guides: GuidesList
    ) : GuidesView(
        id = Constants.listOfGuidesId,
        baseViewModel = GuidesListViewModel()
    )

    class GuideDetails(
        val viewModel: GuideDetailsViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )

    class GuideHelper(
        val viewModel: GuideHelperViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )

    class GuidesSurveyQuestionView(
        val viewModel: SurveyQuestionViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )

    /**
     * Id is Constants.preparationId, not viewModel.id, so id alone cannot tell two preparation
     * screens apart.
     */
    class GuidePreparation(
        val viewModel: GuidePreparationViewModel
    ) : GuidesView(
        id = Constants.preparationId,
        baseViewModel = viewModel
    )

    class GuideTemperature(
        val viewModel: GuideStepTemperatureInputViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )

    class GuideTemperatureResult(
        val viewModel: GuideTemperatureResultViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )

    class GuideStep(
        val viewModel: GuideStepViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )

    class GuidePhotoComparison(
        val viewModel: GuidePhotoComparisonViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )

    class GuideResultView(
        val viewModel: GuideResultViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )

    class GuideDetailedResultsView(
        val viewModel: GuideDetailedResultsViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel,
    )

    class GuideReviewView(
        val viewModel: GuideReviewViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )

    class GuideSurveyInfoView(
        val viewModel: SurveysInfoViewModel
    ) : GuidesView(
        id = viewModel.id,
        baseViewModel = viewModel
    )
}
