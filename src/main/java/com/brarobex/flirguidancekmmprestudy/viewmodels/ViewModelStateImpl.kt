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
     * getState() reads stateFlow, so that field must stay declared above this one. The wrapper is
     * built once and shared by every caller.
     */
    private val wrappedState: CFlow<T> = getState().wrap()

    /**
     * The transform runs with the current value as receiver. StateFlow emits nothing when the
     * result equals the old value.
     */
    override fun updateState(state: T.() -> T) {
        mutableState.value = mutableState.value.state()
    }

    override fun getCurrentState(): T {
        return getState().value
    }

    override fun getState() = stateFlow

    override fun getWrappedState() = wrappedState
}
