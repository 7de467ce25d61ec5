package com.brarobex.flirguidancekmmprestudy.surveys

import com.brarobex.flirguidancekmmprestudy.Constants
import com.brarobex.flirguidancekmmprestudy.analytics.FlirAnalyticsName
import com.brarobex.flirguidancekmmprestudy.analytics.FlirAnalyticsParameter
import com.brarobex.flirguidancekmmprestudy.analytics.GuidesAnalyticsInterface
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.models.Survey
import com.brarobex.flirguidancekmmprestudy.models.SurveyAnswer
import com.brarobex.flirguidancekmmprestudy.models.SurveyQuestion
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl
import kotlinx.coroutines.flow.StateFlow
import kotlinx.uuid.UUID
import kotlinx.uuid.generateUUID

class SurveyQuestionViewModel(private val survey: Survey, private val navigation: GuideNavigation, private val analytics: GuidesAnalyticsInterface) : ViewModelState<SurveyQuestionViewModel.State> {

    data class State(
        val surveysQuestions: List<SurveyQuestion> = listOf(),
        val currentSurveyQuestion: SurveyQuestion? = null
    )

    private val stateHolder = ViewModelStateImpl(State(survey.questions, survey.questions.firstOrNull()))

    val id = Constants.surveyQuestionViewId

    // Questions shown before the current one, in the order the user visited them.
    private val previousQuestions = mutableListOf<SurveyQuestion>()

    override val currentState: State
        get() = stateHolder.currentState

    override val state: StateFlow<State>
        get() = stateHolder.state

    override val wrappedState: CFlow<State>
        get() = stateHolder.wrappedState

    /// <summary>
    /// Shows the previous question, or navigates back from the first one.
    /// </summary>
    fun navigateBack() {
        // With no question visited before this one, prevQuestion is null and the user leaves
        // the screen.
        val prevQuestion = previousQuestions.removeLastOrNull()?.let { previous -> currentState.surveysQuestions.firstOrNull { it.id == previous.id } }
        if (prevQuestion == null) {
            navigation.navigateBack()
        } else {
            updateState {
                it.copy(currentSurveyQuestion = prevQuestion)
            }
        }
    }

    /// <summary>
    /// Called when the "Next" button was pressed.
    /// </summary>
    fun nextPressed(answerText: String?) {
        val question = currentState.currentSurveyQuestion ?: return

        // Saves the answer text to the shown question before validating, so typed text survives a
        // blocked "Next". The list keeps the answered question too, so the answers tracked at the
        // end of the survey and the question shown on the way back are the answered ones.
        val updatedQuestion = question.copy(answerText = answerText)
        updateState {
            it.copy(
                surveysQuestions = it.surveysQuestions.map { q -> if (q.id == updatedQuestion.id) updatedQuestion else q },
                currentSurveyQuestion = currentState.currentSurveyQuestion?.copy(answerText = answerText)
            )
        }
        val selectedAnswers = updatedQuestion.answers.filter { it.isSelected }

        // Choice questions need at least one selected answer and free text needs a non-empty
        // answer; otherwise the user stays on this question.
        if ((selectedAnswers.isEmpty() && (updatedQuestion.isSingleChoice || updatedQuestion.isMultipleChoice)) || (answerText.isNullOrEmpty() && updatedQuestion.isFreeText)) {
            // Users can't continue without an answer
            return
        }

        var nextQuestionId: Int? = null
        // Multiple choice and free text branch per question; single choice branches per answer,
        // using the first selected one.
        if (updatedQuestion.isMultipleChoice || updatedQuestion.isFreeText) {
            nextQuestionId = updatedQuestion.nextQuestionId
        } else {
            nextQuestionId = selectedAnswers.firstOrNull()?.nextQuestionId
        }

        // A null next id, or one with no matching question, ends the survey.
        val nextSurveyQuestion = currentState.surveysQuestions.firstOrNull { nextQuestionId != null && it.id == nextQuestionId }

        if (nextSurveyQuestion == null) {
            // One id per finished survey, so every answer event below can be grouped together.
            val surveyId = UUID.generateUUID()
            // end of the survey. Track all answers to analytics.
            currentState.surveysQuestions.forEach { surveyQuestion ->
                if (surveyQuestion.isFreeText) {
                    // Free text is tracked even when empty, sent as "".
                    analytics.trackEvent(FlirAnalyticsName.Survey,
                        mapOf(FlirAnalyticsParameter.SurveyID to surveyId.toString(),
                            FlirAnalyticsParameter.Question to surveyQuestion.title,
                            FlirAnalyticsParameter.FreeText to (surveyQuestion.answerText ?: "")))
                } else {
                    // One event per selected answer, so a multiple-choice question may send
                    // several.
                    surveyQuestion.answers.filter { it.isSelected }.forEach {
                        analytics.trackEvent(FlirAnalyticsName.Survey,
                            mapOf(FlirAnalyticsParameter.SurveyID to surveyId.toString(),
                            FlirAnalyticsParameter.Question to surveyQuestion.title,
                            FlirAnalyticsParameter.Answer to it.text))
                    }
                }
            }
            navigation.endSurvey(survey)
        } else {
            previousQuestions.add(updatedQuestion)
            updateState {
                it.copy(
                    currentSurveyQuestion = nextSurveyQuestion
                )
            }
        }
    }

    /// <summary>
    /// Called when one of the Survey checkmarks was pressed.
    /// </summary>
    /// <param name="answerId">The Id of the answer that was selected.</param>
    fun questionSelected(answerId: Int) {
        // Toggles the tapped answer; for single choice every other answer is cleared, so at most
        // one stays selected. Call only while a question is shown.
        val answers = currentState.currentSurveyQuestion?.answers?.map { answer ->
            if (answerId == answer.id)
            // Free text questions will not have multiple answers, so SingleChoice condition does not need to be checked.
                answer.copy(isSelected = !answer.isSelected)
            else if (currentState.currentSurveyQuestion!!.isSingleChoice)
                answer.copy(isSelected = false)
            else answer
        } ?: emptyList()
        updateState {
            it.copy(
                currentSurveyQuestion = currentState.currentSurveyQuestion!!.copy(answers = answers)
            )
        }
    }

    /// <summary>
    /// Cancels the survey by exiting the guide.
    /// </summary>
    fun skipSurvey() {
        navigation.exitGuide(true)
    }

    override fun updateState(state: (State) -> State) = stateHolder.updateState(state)
}
