/*
 * Holds the display state for a guide step that shows text, optional media and answerable
 * questions, built from a Step model; the class never calls updateState itself. The overridden
 * state members delegate to ViewModelStateImpl. Answers are forwarded to IStep with the chosen
 * next step id, and button presses go directly to GuideNavigation.
 */
package com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels

import com.brarobex.flirguidancekmmprestudy.Constants
import com.brarobex.flirguidancekmmprestudy.Strings
import com.brarobex.flirguidancekmmprestudy.guidestep.interfaces.IStep
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.models.Translations
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.viewmodels.Question
import com.brarobex.flirguidancekmmprestudy.viewmodels.Step
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl

import kotlinx.coroutines.flow.StateFlow

class GuideStepViewModel(
        private val navigation: GuideNavigation,
        private val stepInterface: IStep,
        step: Step,
        stepNumber: Int,
        maxStepNumber: Int,
        val strings: Translations,
        shouldShowExitButton: Boolean
) : ViewModelState<GuideStepViewModel.State> {

    /**
     * The exit button shows when the caller asks for it or on any step after the first. For
     * example, stepNumber 1 with false hides it, while stepNumber 2 shows it regardless of the
     * flag.
     */
    private val viewModelState: ViewModelStateImpl<State> =
        ViewModelStateImpl(State(title = step.title,
            description = step.description,
            shortDesc = step.shortDesc,
            animation = step.animation,
            loopAnimation = step.loop,
            imageUrl = step.imageUrl,
            questions = step.questions,
            stepNumber = Strings.stringWithVariables(strings.stepNumber, stepNumber, maxStepNumber),
            shouldShowExitButton = shouldShowExitButton || stepNumber > 1
        ))

    override val state: StateFlow<State>
        get() = viewModelState.state

    override val currentState: State
        get() = viewModelState.currentState

    override fun updateState(state: (State) -> State) {
        viewModelState.updateState(state)
    }

    override val wrappedState: CFlow<State>
        get() = viewModelState.wrappedState

    val id = step.id
    val guideId = step.guideId


    /**
     * Only forwards the id; this view model changes neither its State nor navigation here.
     */
    fun questionAnswered(nextStepId: Int) {
        stepInterface.questionAnswered(nextStepId)
    }

    fun nextPressed() {
        navigation.nextPressed()
    }

    fun navigateBackPressed() {
        navigation.navigateBack()
    }

    fun navigateToGuideDetails() {
        navigation.navigateToGuideDetails()
    }

    fun exitPressed() {
        navigation.exitGuide()
    }

    fun isLastStepBeforeThermalViewId(): Boolean {
        // Compares against the fixed id that GuidesViewModel gives the inspection step it builds
        // after the last example fault.
        return id == Constants.lastStepBeforeThermalViewId
    }

    /**
     * Fields without defaults must come from the Step. loopAnimation defaults to true, but the
     * constructor always passes step.loop.
     */
    data class State(
        val title: String,
        val description: String,
        val shortDesc: String? = null,
        val animation: String? = null,
        val loopAnimation : Boolean = true,
        val imageUrl: String? = null,
        val questions: List<Question>,
        val stepNumber: String,
        val shouldShowExitButton: Boolean
    )
}
