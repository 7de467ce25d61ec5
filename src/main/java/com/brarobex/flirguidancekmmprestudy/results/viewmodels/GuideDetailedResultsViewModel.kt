/*
 * Exposes the negative-case detailed title, message and advice of a guide result, plus the next
 * item's title, as observable state, and forwards its three button presses to GuideNavigation. The
 * state is built once in the constructor from the Results passed in. Every ViewModelState member
 * delegates to one ViewModelStateImpl, so reads and updates all go through that holder.
 */
package com.brarobex.flirguidancekmmprestudy.results.viewmodels

import com.brarobex.flirguidancekmmprestudy.Constants
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.models.Results
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl
import kotlinx.coroutines.flow.StateFlow

class GuideDetailedResultsViewModel(private val navigation: GuideNavigation, result: Results): ViewModelState<GuideDetailedResultsViewModel.State> {

    val id = Constants.guideResultReadMoreViewId
    data class State(
        val title: String?,
        val description: String?,
        val shortDesc: String?,
        val nextItemTitle: String?
    )

    /**
     * State field names do not match their sources: shortDesc takes detailed_advise, and
     * description takes detailed_message.
     */
    private val stateHolder = ViewModelStateImpl(
        State(
            result.negative.detailed_title,
            result.negative.detailed_message,
            result.negative.detailed_advise,
            result.next_item_title
        )
    )

    fun backPressed() {
        navigation.navigateBack()
    }

    fun exitGuidePressed() {
        navigation.exitGuide()
    }

    fun nextItemPressed() {
        navigation.nextItemToBeInspectedPressed()
    }

    override val currentState: State
        get() = stateHolder.currentState
    override val state: StateFlow<State>
        get() = stateHolder.state
    override val wrappedState: CFlow<State>
        get() = stateHolder.wrappedState

    override fun updateState(state: (State) -> State) { stateHolder.updateState(state) }
}
