package com.brarobex.flirguidancekmmprestudy.surveys

import com.brarobex.flirguidancekmmprestudy.network.GuideApi

// Shows the loading state, fetches the view model's survey and publishes the result or the error.
suspend fun loadSurvey(viewModel: SurveysInfoViewModel) {
    // Loading is published before the suspending fetch, so it stays visible until Success or Error
    // replaces it.
    viewModel.updateState { SurveyInfoState.Loading }
    when (val getSurveyResult = viewModel.api.getSurvey(viewModel.surveyId)) {
        is GuideApi.GetResult.Success -> viewModel.emitSuccess(getSurveyResult)
        is GuideApi.GetResult.Error -> viewModel.updateState { SurveyInfoState.Error(getSurveyResult) }
    }
}
