/*
 * Holds the display state for a guide helper screen (preparations, hints or example faults) and
 * forwards its button presses to an IGuideDetails. The constructor arguments seed one State inside
 * a ViewModelStateImpl, and currentState, state, wrappedState and updateState all read or change
 * that single instance. The State works out whether the tab bar shows and which title to use from
 * its helpers, type, index and next-button flag. The navigation methods keep no state of their own
 * and only call the matching method on details.
 */
package com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels

import com.brarobex.flirguidancekmmprestudy.Strings
import com.brarobex.flirguidancekmmprestudy.guidedetails.interfaces.IGuideDetails
import com.brarobex.flirguidancekmmprestudy.models.HelperBase
import com.brarobex.flirguidancekmmprestudy.models.Translations
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.viewmodels.HelperType
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl
import kotlinx.coroutines.flow.StateFlow

class GuideHelperViewModel(
    val guideId: Int,
    val id: Int,
    private val details: IGuideDetails,
    private val helpers: List<HelperBase>,
    val type: HelperType,
    shouldShowNextBtn: Boolean = false,
    stepNumber: Int,
    maxStepNumber: Int,
    val currentHelperIndex: Int = 0,
    val shouldShowExitButton: Boolean = false,
    val strings: Translations
) : ViewModelState<GuideHelperViewModel.State> {
    /**
     * The description starts empty, and the step label is formatted only once, here, from the
     * strings.stepNumber template. The stepNumber and maxStepNumber arguments are not stored, so
     * changing the label later has to go through updateState.
     */
    private val stateImpl = ViewModelStateImpl(
        State(
            description = "",
            type = type,
            shouldShowNextBtn = shouldShowNextBtn,
            helpers = helpers,
            stepNumber = Strings.stringWithVariables(strings.stepNumber, stepNumber , maxStepNumber),
            currentHelperIndex = currentHelperIndex,
            shouldShowExitButton = shouldShowExitButton,
            strings = strings
        )
    )

    override val currentState: State
        get() = stateImpl.currentState

    override val state: StateFlow<State>
        get() = stateImpl.state

    override val wrappedState: CFlow<State>
        get() = stateImpl.wrappedState

    /**
     * The lambda gets the current State and returns its replacement, so callers change fields with
     * copy() instead of building a new State.
     */
    override fun updateState(state: (State) -> State) {
        stateImpl.updateState(state)
    }

    fun exitPressed() {
        details.exitGuide()
    }

    fun navigateBackPressed() {
        details.navigateBack()
    }

    fun navigateToGuideDetails() {
        details.navigateToGuideDetails()
    }

    fun nextPressed() {
        details.nextPressed()
    }

    data class State(
        val description: String,
        val type: HelperType,
        val shouldShowNextBtn: Boolean,
        val helpers: List<HelperBase>,
        val stepNumber: String,
        val currentHelperIndex: Int,
        val shouldShowExitButton: Boolean,
        val strings: Translations
    ) {
        /**
         * This is true only for two or more helpers, so an empty list or a single helper hides the
         * tab bar.
         */
        val shouldShowTabBar: Boolean
            get() = helpers.size > 1

        val title: String
            get() {
                return when {
                    // Each type gets its plural title when the next button is hidden or there is
                    // at most one helper. For example, three hints with the next button hidden
                    // give guideTipsTitle and no number.
                    !shouldShowNextBtn || helpers.size <= 1 -> {
                        // single title
                        when (type) {
                            HelperType.Preparation -> strings.guidePreparationsTitle
                            HelperType.Hint -> strings.guideTipsTitle
                            HelperType.ExampleFaults -> strings.guideTypicalFaultsTitle
                        }
                    }
                    else -> {
                        // This turns the zero-based index into a one-based one, so
                        // currentHelperIndex 0 on the Hint type gives guideTipTitle followed by "
                        // 1". Preparation keeps its plural title even in this branch.
                        val helperNumber = currentHelperIndex + 1
                        when (type) {
                            HelperType.Preparation -> strings.guidePreparationsTitle
                            HelperType.Hint -> strings.guideTipTitle + " $helperNumber"
                            HelperType.ExampleFaults -> "${strings.guideTypicalFaultTitle} $helperNumber"
                        }
                    }
                }
            }
    }
}
