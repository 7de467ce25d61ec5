/*
 * Holds the screen state for a guide step where the user picks a temperature, seeded from a
 * Temperature model's unit and environment. State lives in a ViewModelStateImpl that the
 * overridden members delegate to. Each user action rewrites that state first and then notifies the
 * IStep callback. Construction itself reports the starting default temperature, so the step has a
 * value even if the user changes nothing. Navigation actions go straight to GuideNavigation.
 */
package com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels

import com.brarobex.flirguidancekmmprestudy.Configuration
import com.brarobex.flirguidancekmmprestudy.Strings
import com.brarobex.flirguidancekmmprestudy.TemperatureUnit
import com.brarobex.flirguidancekmmprestudy.guidestep.interfaces.IStep
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.models.Environment
import com.brarobex.flirguidancekmmprestudy.models.Temperature
import com.brarobex.flirguidancekmmprestudy.models.Translations
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl

import kotlinx.coroutines.flow.StateFlow

class GuideStepTemperatureInputViewModel(
    private val navigation: GuideNavigation,
    private val step: IStep,
    private val temperature: Temperature,
    stepNumber: Int,
    maxStepNumber: Int,
    val strings: Translations,
    val title: String,
    val description: String
) : ViewModelState<GuideStepTemperatureInputViewModel.State> {

    /**
     * Starts from the configured default for the model's unit, not from any value stored in the
     * Temperature. It also fills the stepNumber template with the current and maximum step
     * numbers.
     */
    private val viewModelState: ViewModelStateImpl<State> =
        ViewModelStateImpl(State(
                        title = title,
                        description = description,
                        temperature = Configuration.defaultTemperature(temperature.unit),
                        unit = temperature.unit,
                        environment = temperature.environment,
                        stepNumber = Strings.stringWithVariables(strings.stepNumber, stepNumber, maxStepNumber)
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

    val id = temperature.id
    val guideId = temperature.guideId
    /**
     * Mutable copy of the unit kept alongside State.unit; temperatureUnitChanged updates both, and
     * nextPressed reads this one for indoor steps.
     */
    var unit = temperature.unit


    /**
     * Runs after viewModelState is initialised because it is declared earlier, so currentState
     * already holds the default temperature reported here.
     */
    init {
        step.temperatureSelected(viewModelState.currentState.temperature, viewModelState.currentState.environment)
    }

    /**
     * Switching unit discards any value the user picked, replacing it with the new unit's
     * configured default.
     */
    fun temperatureUnitChanged(temperatureUnit: TemperatureUnit)  {
        updateState({ currentState ->
            currentState.copy(unit = temperatureUnit, temperature = Configuration.defaultTemperature(temperatureUnit))
        })
        step.temperatureUnitChanged(temperatureUnit)
        // The step receives the new unit first, then that unit's default as the selected
        // temperature. State.temperature is set to that same default.
        step.temperatureSelected(Configuration.defaultTemperature(temperatureUnit), temperature.environment)
        unit = temperatureUnit
    }

    /**
     * Only the number in State changes. The environment passed on comes from the Temperature
     * model, not from State.
     */
    fun temperatureSelected(temperatureValue: Int) {
        updateState({ currentState ->
            currentState.copy(temperature = temperatureValue)
        })
        step.temperatureSelected(temperatureValue, temperature.environment)
    }

    fun nextPressed() {
        if (temperature.environment == Environment.INDOOR) {
            // Report the current unit before moving on
            step.temperatureUnitChanged(unit)
        }
        navigation.nextPressed()
    }

    fun navigateBackPressed() {
        navigation.navigateBack()
    }

    fun navigateToGuideDetails() {
        navigation.navigateToGuideDetails()
    }

    data class State(
        val isLoading: Boolean = false,
        val error: String? = null,
        val title: String,
        val description: String,
        val unit: TemperatureUnit,
        val environment: Environment,
        val temperature: Int,
        val stepNumber: String
    ){

        /**
         * Indoor steps hide the exit button; every other environment shows it.
         */
        val shouldShowExitButton: Boolean
            get() = environment != Environment.INDOOR
    }
}
