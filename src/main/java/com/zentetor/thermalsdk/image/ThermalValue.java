package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * Holder of a temperature value and the unit the value is represented in.
 * <p>
 * This is a read-only data holder, i.e. a new one can be created for calculation of other units.
 * <p>
 * See {@link #toString()} for text representation of the value.
 */

@SuppressWarnings("unused")
public class ThermalValue
{
    //<editor-fold desc="------ Constants ------">
    /**
     * The temperature value represented by this ThermalValue in <code>unit</code>
     */
    public final double value;
    /**
     * The unit the value is represented in
     *
     * @see TemperatureUnit
     */
    public final TemperatureUnit unit;
    /**
     * State of value, if it makes sense to use it. See {@link ThermalValueState}.
     */
    public final ThermalValueState state;


    //</editor-fold>

    //<editor-fold desc="------ Construction ------">

    /**
     * Create {@link ThermalValue} for the specific combination of value / unit.
     *
     * @param value       the temperature denoted by unit.
     * @param unit        what unit does the value represent
     */
    public ThermalValue(final double value, final TemperatureUnit unit)
    {
        // The public constructor always gives state OK. Other states reach this class only through
        // the private constructor.
        this(value, unit, ThermalValueState.OK);
    }

    /**
     * Create {@link ThermalValue} for the specific combination of value / unit / state.
     *
     * @param value         the temperature denoted by unit.
     * @param unit          what unit does the value represent
     * @param state         the state of the value represented by this ThermalValue.
     */
    private ThermalValue(final double value, final TemperatureUnit unit, final ThermalValueState state)
    {
        // Value and unit are stored without checks.
        this.value = value;
        this.unit = unit;
        this.state = state;
    }

    //</editor-fold>


    //<editor-fold desc="------ Methods on ThermalValue ------">

    /**
     * @return a string representation of the ThermalValue value and unit.
     * @see TemperatureUnit for unit label details.
     */
    @Override
    public String toString()
    {
        // The text is produced by native code, so unit labels and rounding are not controlled
        // here.
        return formatValue();
    }

    /**
     * @return a string representation of the ThermalValue value and unit.
     * @see TemperatureUnit for unit label details.
     */
    private native String formatValue();

    //</editor-fold>

    //<editor-fold desc="------ Methods on TemperatureUnit ------">

    /**
     * Get a new ThermalValue with a different temperature unit value.
     *
     * @return a new ThermalValue value in the new unit.
     */
    public native ThermalValue asKelvin();

    /**
     * Get a new ThermalValue with a different temperature unit value.
     *
     * @return a new ThermalValue value in the new unit.
     */
    public native ThermalValue asCelsius();

    /**
     * Get a new ThermalValue with a different temperature unit value.
     *
     * @return a new ThermalValue value in the new unit.
     */
    public native ThermalValue asFahrenheit();
    //</editor-fold>


    //<editor-fold desc="------ Equals and hashCode -------">

    /**
     * See {@link Object}
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ThermalValue that = (ThermalValue) o;
        // Values are compared in their own units, so 0 Celsius and 32 Fahrenheit are not equal;
        // convert with asCelsius first. Double.compare makes NaN equal to NaN and 0.0 differ from
        // -0.0, which matches Objects.hash.
        return Double.compare(that.value, value) == 0 &&
                unit == that.unit &&
                state == that.state;
    }

    /**
     * See {@link Object}
     */
    @Override
    public int hashCode()
    {
        // This must hash the same three fields that equals compares.
        return Objects.hash(value, unit, state);
    }
    //</editor-fold>
}
