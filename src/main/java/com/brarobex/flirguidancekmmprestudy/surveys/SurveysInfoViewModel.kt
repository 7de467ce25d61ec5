/*
 * Holds the state for a survey's start and end screens. When a Survey is passed in, state is
 * filled from it at once and marked as the end page. Otherwise init fetches the survey by surveyId
 * and later fills in either its fields or an error message. Screen actions forward to
 * GuideNavigation, and startSurvey passes on whichever survey is in state.
 */
package com.brarobex.flirguidancekmmprestudy.surveys

import com.brarobex.flirguidancekmmprestudy.Constants
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.models.Survey
import com.brarobex.flirguidancekmmprestudy.network.GuideApi
import com.brarobex.flirguidancekmmprestudy.network.GuideApiImpl
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SurveysInfoViewModel(private val api: GuideApi = GuideApiImpl(), private val surveyId: Int, private val navigation: GuideNavigation, survey: Survey?) : ViewModelState<SurveysInfoViewModel.State> {

    data class State(
        val isLoading: Boolean = false,
        val error: String? = null,
        val title: String = "",
        val description: String = "",
        val startImage: String = "",
        val endImage: String = "",
        val endTitle: String = "",
        val survey: Survey? = null,
        val isEndPage: Boolean = false
    )

    /**
     * Missing optional fields become empty strings. isEndPage is true exactly when a survey was
     * supplied, and isLoading starts false even when a fetch follows.
     */
    private val stateHolder = ViewModelStateImpl(State(survey = survey, title = survey?.startTitle ?: "", description = survey?.startText ?: "", startImage = survey?.startImage ?: "", endImage = survey?.endImage ?: "", endTitle = survey?.endTitle ?: "", isEndPage = survey != null))

    val id = Constants.surveyViewId

    override val currentState: State
        get() = stateHolder.currentState

    override val state: StateFlow<State>
        get() = stateHolder.state

    override val wrappedState: CFlow<State>
        get() = stateHolder.wrappedState

    init {
        // The fetch runs only without a supplied survey, and it runs on GlobalScope, so its
        // lifetime is not tied to this view model.
        if (survey == null) {
            GlobalScope.launch {
                try {
                    val result = api.getSurvey(surveyId)
                    // A non-success result or a thrown exception sets error.
                    if (result is GuideApi.GetResult.Success) {
                        emitSuccess(result)
                    } else {
                        // Any non-Success result is cast to Error to read its message, and
                        // isLoading is cleared.
                        updateState { it.copy(isLoading = false, error = (result as GuideApi.GetResult.Error<Survey>).message) }
                    }
                } catch (e: Exception) {
                    updateState {
                        it.copy(
                            isLoading = false,
                            error = e.message
                        )
                    }
                }
            }
        }
    }

    /**
     * A fetched survey is shown as the start page, so isEndPage is set false.
     */
    private fun emitSuccess(success: GuideApi.GetResult.Success<Survey>) {
        val loadedSurvey = success.item
        updateState { it.copy(
            title = loadedSurvey.startTitle,
            description = loadedSurvey.startText,
            startImage = loadedSurvey.startImage ?: "",
            endImage = loadedSurvey.endImage ?: "",
            endTitle = loadedSurvey.endTitle,
            isLoading = false,
            survey = loadedSurvey,
            isEndPage = false
        ) }
    }

    override fun updateState(state: (State) -> State) = stateHolder.updateState(state)

    fun endSurvey() {
        navigation.exitGuide(true)
    }

    fun navigateBack() {
        navigation.navigateBack()
    }

    fun skipSurvey() {
        navigation.exitGuide(true)
    }

    /**
     * Does nothing while no survey is in state, for example while the fetch is pending or after it
     * failed.
     */
    fun startSurvey() {
        currentState.survey?.let { navigation.startSurvey(it) }
    }
}
