package com.brarobex.flirguidancekmmprestudy.viewmodels

import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.stateflow.wrap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class ViewModelStateImpl<T : Any>(
    initialState: T,
) : ViewModelState<T> {
    private val mutableState = MutableStateFlow(initialState)
    private val stateFlow: StateFlow<T> = mutableState
    /**
     * state reads stateFlow, so that field must stay declared above this one. The wrapper is
     * built once and shared by every caller.
     */
    override val wrappedState: CFlow<T> = state.wrap()

    /**
     * The transform gets the current value. StateFlow emits nothing when the
     * result equals the old value.
     */
    override fun updateState(state: (T) -> T) {
        mutableState.value = state(mutableState.value)
    }

    override val currentState: T
        get() = state.value

    override val state: StateFlow<T>
        get() = stateFlow
}
