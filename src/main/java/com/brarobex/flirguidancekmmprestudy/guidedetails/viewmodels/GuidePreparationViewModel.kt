/*
 * Holds the display state for the preparations screen and sends back and guide-details navigation
 * to an IGuideDetails. The constructor builds one State, with the translated preparations title,
 * the preparation list and the exit-button flag, and keeps it in a ViewModelStateImpl that the
 * overridden properties and updateState delegate to.
 */
package com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels

import com.brarobex.flirguidancekmmprestudy.guidedetails.interfaces.IGuideDetails
import com.brarobex.flirguidancekmmprestudy.models.Preparation
import com.brarobex.flirguidancekmmprestudy.models.Translations
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl
import kotlinx.coroutines.flow.StateFlow

class GuidePreparationViewModel(
    private val detailsInterface: IGuideDetails,
    private val preparations: List<Preparation>,
    val shouldShowExitButton: Boolean = false,
    val strings: Translations
) : ViewModelState<GuidePreparationViewModel.State> {
    /**
     * The title is read from the translations once, at construction. A later change to strings
     * only reaches the State through updateState.
     */
    private val stateImpl = ViewModelStateImpl(
        State(
            title = strings.guidePreparationsTitle,
            preparations = preparations,
            shouldShowExitButton = shouldShowExitButton
        )
    )

    override val currentState: State
        get() = stateImpl.currentState

    override val state: StateFlow<State>
        get() = stateImpl.state

    override val wrappedState: CFlow<State>
        get() = stateImpl.wrappedState

    override fun updateState(state: (State) -> State) {
        stateImpl.updateState(state)
    }

    fun navigateBackPressed() {
        detailsInterface.navigateBack()
    }

    fun navigateToGuideDetails() {
        detailsInterface.navigateToGuideDetails()
    }

    /**
     * The tab bar shows only when there are two or more preparations, so an empty list or a single
     * entry hides it.
     */
    data class State(val title: String, val preparations: List<Preparation>, val shouldShowExitButton: Boolean) {
        val shouldShowTabBar: Boolean
            get() = preparations.size > 1
    }
}
