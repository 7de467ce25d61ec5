/*
 * Lets callers read, observe and transform a view model's state, either as a StateFlow or as a
 * wrapped CFlow.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import kotlinx.coroutines.flow.StateFlow

interface ViewModelState<T> {

    fun updateState(state: (T) -> T)

    val currentState: T

    val state: StateFlow<T>

    val wrappedState: CFlow<T>

}
