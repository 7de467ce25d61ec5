package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * Holder of change in temperature in degrees, plus the unit the value is represented in.
 * <p>
 * This is a read-only data holder. A new holder can be created for calculation of other units.
 * <p>
 * See {@link #toString()} for text representation of the value.
 */
@SuppressWarnings("unused")
public class ThermalDelta
{
    //<editor-fold desc="------ Constants ------">
    /**
     * The change in temperature in degrees represented by this ThermalDelta.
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
     * Create {@link ThermalDelta} for the specific combination of value / unit.
     *
     * @param value the temperature denoted by unit.
     * @param unit  what unit does the value represent
     */
    public ThermalDelta(final double value, final TemperatureUnit unit)
    {
        // The public constructor always gives state OK. Other states reach this class only through
        // the private constructor.
        this(value, unit, ThermalValueState.OK);
    }

    /**
     * Create {@link ThermalDelta} for the specific combination of value / unit / state.
     *
     * @param value the temperature denoted by unit.
     * @param unit  what unit does the value represent
     * @param state the state of the value represented by this ThermalDelta.
     */
    private ThermalDelta(final double value, final TemperatureUnit unit, final ThermalValueState state)
    {
        // Value and unit are stored without checks. A null unit is accepted here.
        this.value = value;
        this.unit = unit;
        this.state = state;
    }
    //</editor-fold>

    //<editor-fold desc="------ Methods on ThermalDelta ------">

    /**
     * Returns a string from the {@code ThermalDelta} value and unit.
     *
     * @return a string of ThermalDelta value and unit.
     * @see TemperatureUnit for unit label details.
     */
    @Override
    public String toString()
    {
        // The text is produced by native code, so unit labels and number formatting are not
        // controlled here.
        return formatValue();
    }

    /**
     * Creates a string from the {@code ThermalDelta} value and unit.
     *
     * @return a string of ThermalDelta value and unit.
     * @see TemperatureUnit for unit label details.
     */
    private native String formatValue();
    //</editor-fold>

    //<editor-fold desc="------ Methods on TemperatureUnit ------">

    /**
     * Get a new ThermalDelta with a different temperature unit value.
     *
     * @return a new ThermalDelta value in the new unit.
     */
    public native ThermalDelta asKelvin();

    /**
     * Get a new ThermalDelta with a different temperature unit value.
     *
     * @return a new ThermalDelta value in the new unit.
     */
    public native ThermalDelta asCelsius();

    /**
     * Get a new ThermalDelta with a different temperature unit value.
     *
     * @return a new ThermalDelta value in the new unit.
     */
    public native ThermalDelta asFahrenheit();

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
        ThermalDelta that = (ThermalDelta) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // how Objects.hash hashes a Double. Values are compared in their own unit, so a delta of
        // 1.0 Celsius does not equal 1.8 Fahrenheit.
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
