/*
 * Shows a dialog where the user picks a temperature unit and a distance unit with two switch
 * buttons, and reports every change to the caller. The constructor's init seeds both buttons from
 * the given UnitOptionsEvent, refreshes the label, and then wires the listeners. Each switch click
 * comes back through onClick, which refreshes the label and passes a UnitOptionsEvent built from
 * both buttons to saveUnitOptionsCallback. The content slides in from the right and out to the
 * right.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiSwitchButton
import com.zentetor.uilib.component.fui.models.FlirDistanceUnit
import com.zentetor.uilib.component.fui.models.FlirTempUnit
import com.zentetor.uilib.component.fui.utils.animations.SlideView
import com.zentetor.uilib.databinding.FlirUiUnitsViewBinding

class FlirUiUnitsDialog(
    context: Context,
    unitOptionsEvent: UnitOptionsEvent,
    private val saveUnitOptionsCallback: (UnitOptionsEvent) -> Unit = {}
) :
    FlirUiBaseAnimationDialog(context),
    FlirUiButtonActionListener {

    private val binding = FlirUiUnitsViewBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.fuswbTemperature.setViews(unitOptionsEvent.temperature)
        binding.fuswbDistances.setViews(unitOptionsEvent.distance)
        // Both calls write the same label, so after init it shows the distance unit, because that
        // call runs second.
        updateUnitLabel(binding.fuswbTemperature)
        updateUnitLabel(binding.fuswbDistances)
        setClickListeners()
    }

    // Maps the clicked button's current unit to its string resource and writes it into the single
    // unit label. A unit that matches no branch leaves the label unchanged.
    private fun updateUnitLabel(view: View) {
        val tvTemperatureUnit = binding.tvTemperatureUnit
        // The view must be a FlirUiSwitchButton, or this cast throws ClassCastException.
        val unitOption = (view as FlirUiSwitchButton).unitOptions
        when {
            unitOption == FlirTempUnit.CELSIUS -> {
                tvTemperatureUnit.text = tvTemperatureUnit.context.resources.getString(R.string.fui_celsius)
            }
            unitOption == FlirTempUnit.FAHRENHEIT -> {
                tvTemperatureUnit.text = tvTemperatureUnit.context.resources.getString(R.string.fui_fahrenheit)
            }
            unitOption == FlirTempUnit.KELVIN -> {
                tvTemperatureUnit.text = tvTemperatureUnit.context.resources.getString(R.string.fui_kelvin)
            }
            unitOption == FlirDistanceUnit.METERS -> {
                tvTemperatureUnit.text = tvTemperatureUnit.context.resources.getString(R.string.fui_meters)
            }
            unitOption == FlirDistanceUnit.FEET -> {
                tvTemperatureUnit.text = tvTemperatureUnit.context.resources.getString(R.string.fui_feet)
            }
        }
    }
    override fun onClick(view: View, extra: Any?) {
        updateUnitLabel(view)

        // Reads both buttons rather than just the clicked one, so the callback always gets a
        // complete pair. The casts assume each button holds a unit of the matching type.
        val unitOptionsEvent = UnitOptionsEvent(
            binding.fuswbTemperature.unitOptions as FlirTempUnit,
            binding.fuswbDistances.unitOptions as FlirDistanceUnit
        )
        // Fires on every switch click, not only when the dialog closes. The default callback does
        // nothing.
        saveUnitOptionsCallback(unitOptionsEvent)
    }

    override fun setClickListeners() {
        binding.ivBackButton.setOnClickListener {
            dismiss()
        }
        binding.fuswbTemperature.setButtonActionListener(this)
        binding.fuswbDistances.setButtonActionListener(this)
    }

    override fun showEnterAnimation() {
        SlideView.inFromTheRight(context, binding.llAnimateTranslation)
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        SlideView.outToTheRight(context, binding.llAnimateTranslation, exitAction)
    }

    data class UnitOptionsEvent(val temperature: FlirTempUnit, val distance: FlirDistanceUnit)
}
