/*
 * Stand-in for the native unit conversion and formatting of
 * com.zentetor.thermalsdk.image.ThermalValue (see NativeCore). A converted value keeps its state.
 */
package atlasnative;

import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.image.ThermalValueState;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.image.ThermalValue", isInAndroidSdk = false)
public class ShadowThermalValue {

    @RealObject
    private ThermalValue realValue;

    private double kelvin() {
        switch (realValue.unit) {
            case CELSIUS:
                return realValue.value + 273.15;
            case FAHRENHEIT:
                return (realValue.value - 32.0) * 5.0 / 9.0 + 273.15;
            default:
                return realValue.value;
        }
    }

    private ThermalValue in(TemperatureUnit unit, double value) {
        return NativeCore.construct(ThermalValue.class,
                new Class<?>[]{double.class, TemperatureUnit.class, ThermalValueState.class}, value, unit, realValue.state);
    }

    @Implementation
    protected ThermalValue asKelvin() {
        return in(TemperatureUnit.KELVIN, kelvin());
    }

    @Implementation
    protected ThermalValue asCelsius() {
        return in(TemperatureUnit.CELSIUS, kelvin() - 273.15);
    }

    @Implementation
    protected ThermalValue asFahrenheit() {
        return in(TemperatureUnit.FAHRENHEIT, (kelvin() - 273.15) * 9.0 / 5.0 + 32.0);
    }

    @Implementation
    protected String formatValue() {
        String label = realValue.unit == TemperatureUnit.CELSIUS ? "°C"
                : realValue.unit == TemperatureUnit.FAHRENHEIT ? "°F" : "K";
        return String.format(Locale.US, "%.1f %s", realValue.value, label);
    }
}
