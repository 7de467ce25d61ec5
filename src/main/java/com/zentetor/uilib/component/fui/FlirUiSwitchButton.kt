/*
 * Shows up to three toggle buttons that let the user pick a temperature or distance unit, where
 * the checked toggle encodes the chosen unit according to subType. initComponent reads subType
 * from XML attributes. Assigning buttonText finds and wires the toggles in the inflated view,
 * sizes or removes the third one, and fills default labels. setViews checks and locks the toggle
 * for a given unit, and unitOptions reads the choice back from whichever toggle is checked.
 * updateTextColors recolours the labels from the current checked states, so it has to be called
 * again after the states change.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ToggleButton
import switchbutton.SwitchButtonSubType
import switchbutton.UnitCheckedListener
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.models.FlirDistanceUnit
import com.zentetor.uilib.component.fui.models.FlirTempUnit
import com.zentetor.uilib.component.fui.models.UnitsOption
import com.zentetor.uilib.component.fui.utils.remove
import kotlin.reflect.KClass

class FlirUiSwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractFlirUiButton(context, attrs, defStyleAttr) {
    override val enabledView: Int
        get() = R.layout.flir_ui_switch_button
    override val disabledView: Int
        get() = 0

    /**
     * Null until the buttonText setter looks the toggles up in the inflated view; most uses go
     * through safe calls, so a missing toggle is skipped.
     */
    @JvmField
    var primaryButton: ToggleButton? = null
    @JvmField
    var secondaryButton: ToggleButton? = null
    @JvmField
    var tertiaryButton: ToggleButton? = null

    /**
     * Set in initComponent; null when the attribute holds an integer with no matching entry, in
     * which case setViews and the default labels do nothing and unitOptions throws.
     */
    @JvmField
    var subType: SwitchButtonSubType? = null

    private val temperatureUnit: UnitsOption
        get() {
            // The first checked toggle wins, in primary, secondary, tertiary order; with none
            // checked the result falls back to FAHRENHEIT, e.g. a fresh widget with no selection
            // reports FAHRENHEIT.
            return when {
                primaryButton?.isChecked == true -> FlirTempUnit.CELSIUS
                secondaryButton?.isChecked == true -> FlirTempUnit.FAHRENHEIT
                tertiaryButton?.isChecked == true -> FlirTempUnit.KELVIN
                else -> FlirTempUnit.FAHRENHEIT
            }
        }

    private val distanceUnit: UnitsOption
        get() = if (primaryButton?.isChecked == true) {
            FlirDistanceUnit.METERS
        } else {
            FlirDistanceUnit.FEET
        }

    val unitOptions: UnitsOption
        get() = when (subType!!) {
            SwitchButtonSubType.TEMPERATURE -> temperatureUnit
            SwitchButtonSubType.DISTANCE -> distanceUnit
        }

    private fun setDistanceView(unit: UnitsOption) {
        // A unit of another kind matches no branch and changes nothing; only the target toggle is
        // touched here, and disabling it right after checking keeps the selected unit from being
        // unchecked by tapping it again.
        when (unit) {
            FlirDistanceUnit.METERS -> {
                primaryButton?.isChecked = true
                primaryButton?.isEnabled = !primaryButton!!.isChecked
            }

            FlirDistanceUnit.FEET -> {
                secondaryButton?.isChecked = true
                secondaryButton?.isEnabled = !secondaryButton!!.isChecked
            }
        }
    }

    private fun setTemperatureView(unit: UnitsOption) {
        // Celsius, Fahrenheit and Kelvin map to the first, second and third toggle, the same order
        // temperatureUnit reads them back.
        when (unit) {
            FlirTempUnit.CELSIUS -> {
                primaryButton?.isChecked = true
                primaryButton?.isEnabled = !primaryButton!!.isChecked
            }

            FlirTempUnit.FAHRENHEIT -> {
                secondaryButton?.isChecked = true
                secondaryButton?.isEnabled = !secondaryButton!!.isChecked
            }

            FlirTempUnit.KELVIN -> {
                tertiaryButton?.isChecked = true
                tertiaryButton?.isEnabled = !tertiaryButton!!.isChecked
            }
        }
    }

    /**
     * With a null subType no toggle is checked, but the text colours are still refreshed.
     */
    fun setViews(unit: UnitsOption) {
        when (subType) {
            SwitchButtonSubType.TEMPERATURE -> {
                setTemperatureView(unit)
            }

            SwitchButtonSubType.DISTANCE -> {
                setDistanceView(unit)
            }

            else -> {}
        }
        updateTextColors()
    }

    /**
     * Each toggle is coloured from its own checked state alone, so every checked toggle gets the
     * primary colour and every other toggle gets the secondary one.
     */
    fun updateTextColors() {
        if (primaryButton?.isChecked == true) {
            primaryButton?.setTextColor(
                context.resources.getColor(
                    R.color.fui_light_dark_item_text_primary, null
                )
            )
        } else {
            primaryButton?.setTextColor(
                context.resources.getColor(
                    R.color.fui_light_dark_item_text_secondary, null
                )
            )
        }
        if (secondaryButton?.isChecked == true) {
            secondaryButton?.setTextColor(
                context.resources.getColor(
                    R.color.fui_light_dark_item_text_primary, null
                )
            )
        } else {
            secondaryButton?.setTextColor(
                context.resources.getColor(
                    R.color.fui_light_dark_item_text_secondary, null
                )
            )
        }
        if (tertiaryButton?.isChecked == true) {
            tertiaryButton?.setTextColor(
                context.resources.getColor(
                    R.color.fui_light_dark_item_text_primary, null
                )
            )
        } else {
            tertiaryButton?.setTextColor(
                context.resources.getColor(
                    R.color.fui_light_dark_item_text_secondary, null
                )
            )
        }
    }

    override fun initComponent(attrs: AttributeSet?) {
        val index = R.styleable.FlirUiSwitchButtonButton_fuiSwitchButtonSubType
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.FlirUiSwitchButtonButton, 0, 0
        )
        // read the sub type attribute as an integer, if present
        val value: Any? = try {
            if (typedArray.hasValue(index)) {
                // The requested type is fixed to Int, so the subtype is read through getInt with 0
                // as its default.
                val requestedType: KClass<*> = Int::class
                when (requestedType) {
                    Boolean::class -> typedArray.getBoolean(index, false)
                    String::class -> typedArray.getString(index)
                    Int::class -> typedArray.getInt(index, 0)
                    Float::class -> typedArray.getFloat(index, 0.0f)
                    Typeface::class -> typedArray.getFont(index)
                    Color::class -> typedArray.getColor(index, Color.BLACK)
                    else -> throw RuntimeException(
                        "You need to add support for requested dataType " + Int::class
                    )
                }
            } else {
                // A missing attribute yields null, which typeToEnum turns into TEMPERATURE.
                null
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading throws.
            typedArray.recycle()
        }
        // The value here is an Int or null, so the cast to Int? holds.
        subType = SwitchButtonSubTypeCompanion.typeToEnum(value as Int?)
    }

    override val isButtonDisabled: Boolean
        get() = false

    /**
     * The getter always returns an empty string and the setter ignores the value passed in; the
     * assignment is what triggers the toggle setup, colouring and labelling below.
     */
    override var buttonText: String?
        get() = ""
        set(buttonText) { // initialize  switches
        // Setup runs again on every assignment while any reference is still null, e.g. when the
        // layout lacks one of the three ids; otherwise only colours and labels are refreshed.
        if (primaryButton == null || secondaryButton == null || tertiaryButton == null) {
            primaryButton = view?.findViewById(R.id.tbtn_primary)
            // The listener receives this widget and the toggle's index, 0, 1 or 2, the same order
            // the unit getters use.
            primaryButton?.setOnCheckedChangeListener(UnitCheckedListener(this, 0))
            // A toggle already checked in the layout is disabled at once, the same way setViews
            // locks the selected unit.
            if (primaryButton?.isChecked == true) {
                primaryButton?.isEnabled = !primaryButton!!.isChecked
            }

            secondaryButton = view?.findViewById(R.id.tbtn_secondary)
            secondaryButton?.setOnCheckedChangeListener(UnitCheckedListener(this, 1))
            if (secondaryButton?.isChecked == true) {
                secondaryButton?.isEnabled = !secondaryButton!!.isChecked
            }

            tertiaryButton = view?.findViewById(R.id.tbtn_tertiary)
            tertiaryButton?.setOnCheckedChangeListener(UnitCheckedListener(this, 2))
            if (tertiaryButton?.isChecked == true) {
                tertiaryButton?.isEnabled = !tertiaryButton!!.isChecked
            }

            when (subType) {
                SwitchButtonSubType.TEMPERATURE -> {
                    // Temperature uses all three toggles, each given the same width; getDimension
                    // returns pixels as a float, and toInt truncates it.
                    primaryButton?.layoutParams?.width = context.resources.getDimension(
                        R.dimen.fui_settings_unit_button_temperature_width
                    ).toInt()
                    secondaryButton?.layoutParams?.width = context.resources.getDimension(
                        R.dimen.fui_settings_unit_button_temperature_width
                    ).toInt()
                    tertiaryButton?.layoutParams?.width = context.resources.getDimension(
                        R.dimen.fui_settings_unit_button_temperature_width
                    ).toInt()
                }

                SwitchButtonSubType.DISTANCE -> {
                    // Distance has only two units, so the third toggle is taken out through the
                    // remove extension.
                    tertiaryButton?.remove()
                }

                else -> {}
            }
        }

        updateTextColors()

        // update button texts if they havent been set yet
        if (primaryButton?.text == "") {
            // Labels are filled only when all three toggles have empty text, so labels set in the
            // layout or by an earlier call are kept; a missing toggle gives null, which is not
            // equal to an empty string, so the defaults are skipped.
            if (secondaryButton?.text == "") {
                if (tertiaryButton?.text == "") {
                    when (subType) {
                        SwitchButtonSubType.TEMPERATURE -> {
                            val celsius = context.resources.getString(R.string.fui_unit_celsius_degrees)
                            val fahrenheit = context.resources.getString(R.string.fui_unit_fahrenheit_degrees)
                            val kelvin = context.resources.getString(R.string.fui_unit_kelvin_degrees)

                            // text, textOff and textOn are all set, so the label stays the same
                            // whether the toggle is checked or not.
                            primaryButton?.text = celsius
                            primaryButton?.textOff = celsius
                            primaryButton?.textOn = celsius
                            secondaryButton?.text = fahrenheit
                            secondaryButton?.textOff = fahrenheit
                            secondaryButton?.textOn = fahrenheit
                            tertiaryButton?.text = kelvin
                            tertiaryButton?.textOff = kelvin
                            tertiaryButton?.textOn = kelvin
                        }

                        SwitchButtonSubType.DISTANCE -> {
                            val meter = context.resources.getString(R.string.fui_meters)
                            val feet = context.resources.getString(R.string.fui_feet)

                            primaryButton?.text = meter
                            primaryButton?.textOff = meter
                            primaryButton?.textOn = meter
                            secondaryButton?.text = feet
                            secondaryButton?.textOff = feet
                            secondaryButton?.textOn = feet
                            // The third toggle gets empty labels because distance has only two
                            // units.
                            tertiaryButton?.text = ""
                            tertiaryButton?.textOff = ""
                            tertiaryButton?.textOn = ""
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
