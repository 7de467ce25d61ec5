/*
 * Builds the screen state for a guide step that shows an inside and an outside temperature reading
 * and judges whether the gap between them is large enough. The initial state formats both readings
 * with the unit sign and fills in the step counter. The init block then computes the gap and
 * replaces the empty title, description and short text. Button handlers pass straight through to
 * the injected GuideNavigation.
 */
package com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels

import com.brarobex.flirguidancekmmprestudy.Strings
import com.brarobex.flirguidancekmmprestudy.TemperatureUnit
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.models.TemperatureResult
import com.brarobex.flirguidancekmmprestudy.models.Translations
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl

import kotlin.math.abs

class GuideTemperatureResultViewModel(
  private val navigation: GuideNavigation,
  temperatureResult: TemperatureResult,
  stepNumber: Int,
  maxStepNumber: Int,
  val strings: Translations
) : ViewModelState<GuideTemperatureResultViewModel.State> by ViewModelStateImpl(
  initialState = GuideTemperatureResultViewModel.State(
    insideTemperature = "${temperatureResult.insideTemp}${temperatureResult.unit.sign}",
    outsideTemperature = "${temperatureResult.outsideTemp}${temperatureResult.unit.sign}",
    stepNumber = Strings.stringWithVariables(strings.stepNumber, stepNumber, maxStepNumber),
    title = "",
    description = "",
    shortDesc = ""
  )
) {

  data class State(
    val title: String,
    val description: String,
    val shortDesc: String? = null,
    val insideTemperature: String,
    val outsideTemperature: String,
    val stepNumber: String,
  )

  init {

    /**
     * abs makes the gap independent of order: inside 20 with outside 5 gives 15, and so does
     * inside 5 with outside 20.
     */
    val temperatureDifference = abs(temperatureResult.outsideTemp - temperatureResult.insideTemp)
    // Minimum difference between inside and outside: 10 degrees Celsius or 18 degrees Fahrenheit
    val goodTemperatureDifference = if (temperatureResult.unit == TemperatureUnit.CELSIUS) {
      temperatureDifference >= 10
    } else {
      // Every unit other than CELSIUS takes this branch; for example, a 12 degree Fahrenheit gap
      // is below 18, so the result is not optimal.
      temperatureDifference >= 18
    }
    val temperatureSign = temperatureResult.unit.sign
    val title = if (goodTemperatureDifference) strings.goodTemperatureDifferenceTitle
    else strings.notOptimalTemperatureDifferenceTitle
    val maxTemperature = when (temperatureResult.unit) {
      TemperatureUnit.CELSIUS -> "10 - 15$temperatureSign."
      TemperatureUnit.FAHRENHEIT -> "18 - 27$temperatureSign."
    }
    /**
     * Only the not-optimal text gets variables: Celsius inside 8 and outside 2 fills in 6 plus the
     * sign, and the suggested range "10 - 15" plus the sign and a period.
     */
    val description =
      if (goodTemperatureDifference) strings.goodTempDifference
      else Strings.stringWithVariables(
        strings.notOptimalTemperatureDifference,
        "$temperatureDifference$temperatureSign",
        maxTemperature
      )
    /**
     * Good results get an empty string rather than null, so shortDesc is never null after init.
     */
    val shortDesc =
      if (goodTemperatureDifference) ""
      else strings.notOptimalTemperatureShortDesc

    /**
     * This runs after the delegate was built with empty placeholders and replaces all three texts
     * in one copy.
     */
    updateState { state ->
      state.copy(
        title = title,
        description = description,
        shortDesc = shortDesc
      )
    }
  }

  val guideId = temperatureResult.guideId
  val id = temperatureResult.id

  fun navigateToGuideDetails() { navigation.navigateToGuideDetails() }
  fun nextPressed() { navigation.nextPressed() }
  /**
   * exitGuide is called with its default isFromSurvey of false.
   */
  fun exitPressed() {
    navigation.exitGuide()
  }

  fun navigateBackPressed() { navigation.navigateBack() }
}
