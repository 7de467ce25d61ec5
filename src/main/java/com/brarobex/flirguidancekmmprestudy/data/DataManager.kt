package com.brarobex.flirguidancekmmprestudy.data

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Values a guide run collects (temperature readings and their unit), kept by key.
 */
class DataManager {
    object Key {
        const val TEMPERATURE_UNIT = "temperature_unit"
    }

    data class State(
        val hashmap: Map<String, Any> = emptyMap()
    )

    private val stateFlow: MutableStateFlow<State> = MutableStateFlow(State())

    val stateValue: State
        get() = stateFlow.value

    fun save(key: String, value: Any) {
        stateFlow.value = stateValue.copy(hashmap = stateValue.hashmap + (key to value))
    }
}
