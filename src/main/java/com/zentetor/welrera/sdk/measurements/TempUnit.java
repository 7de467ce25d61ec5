/*
 * Temperature units, each with a display symbol. valueOf converts a kelvin value into the unit,
 * and convert takes a value in a unit back to kelvin. KELVIN and SIGNAL pass values through
 * unchanged in both directions.
 */
package com.zentetor.welrera.sdk.measurements;

import com.zentetor.supportlib.thermalsdk.Constants;

public enum TempUnit {
	CELSIUS("°C"),
	FAHRENHEIT("°F"),
	KELVIN("°K"),
    SIGNAL("");

	TempUnit(String symbol) {
		mPostFix = symbol;
	}

	public final String mPostFix;

	public static double convert(TempUnit srcUnit, double value) {
        switch(srcUnit) {
            case CELSIUS:
                // Celsius to kelvin adds the offset constant.
                return value + Constants.CELSIUS_KELVIN_CONSTANT;
            case FAHRENHEIT:
                // Fahrenheit is first taken to Celsius: 212 gives (212-32)*5/9 = 100, then the
                // offset is added.
                return (value - 32)*5/9 + Constants.CELSIUS_KELVIN_CONSTANT;
        }

        return value;
    }

	public String getSymbol() {
		return mPostFix;
	}

	public double valueOf(double kelvin) {
		switch (this) {
			// default shares the KELVIN branch, so SIGNAL returns its input unchanged.
			default:
			case KELVIN:
				return kelvin;

			case CELSIUS:
				return kelvin - Constants.CELSIUS_KELVIN_CONSTANT;

			case FAHRENHEIT:
				// This uses a separate Fahrenheit offset constant instead of going through
				// Celsius.
				return kelvin * 9 / 5 - Constants.FAHRENHEIT_KELVIN_CONST;
		}
	}
}
