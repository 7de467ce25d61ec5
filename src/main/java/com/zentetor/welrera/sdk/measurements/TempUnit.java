package com.zentetor.welrera.sdk.measurements;

public enum TempUnit {
	CELSIUS("°C"),
	FAHRENHEIT("°F"),
	KELVIN("°K"),
    SIGNAL("");

	TempUnit(String s) {
		mPostFix = s;
	}

	public final String mPostFix;

	/**
	 * Converts to kelvin, so 212 °F gives 373.15. KELVIN and SIGNAL values pass through unchanged.
	 */
	public static double convert(TempUnit srcUnit, double value) {
        switch(srcUnit) {
            case CELSIUS:
                return value + 273.15;
            case FAHRENHEIT:
                return (value - 32)*5/9 + 273.15;
        }

        return value;
    }

	public String getSymbol() {
		return mPostFix;
	}

	public double valueOf(double kelvin) {
		switch (this) {
			// SIGNAL takes this branch and returns its input unchanged.
			default:
			case KELVIN:
				return kelvin;

			case CELSIUS:
				return kelvin - 273.15;

			case FAHRENHEIT:
				return kelvin * 9 / 5 - 459.67;
		}
	}
}
