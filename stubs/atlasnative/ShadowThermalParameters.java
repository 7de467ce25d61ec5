/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.ThermalParameters (see NativeCore, ImageShadows and SimulatedImage).
 */
package atlasnative;

import com.zentetor.thermalsdk.image.DistanceUnit;
import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalParameters;
import com.zentetor.thermalsdk.image.ThermalValue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.image.ThermalParameters", isInAndroidSdk = false)
public class ShadowThermalParameters {
    @RealObject
    private ThermalParameters realParameters;

    private SimulatedImage image() {
        return ImageShadows.of((ThermalImage) NativeCore.getField(realParameters, "mThermalImage"));
    }

    private static double kelvin(ThermalValue value) {
        return value.asKelvin().value;
    }

    @Implementation
    protected ThermalValue getAtmosphericTemperature() {
        return ImageShadows.value(image(), image().atmosphericKelvin);
    }

    @Implementation
    protected void setAtmosphericTemperature(ThermalValue temperature) {
        image().atmosphericKelvin = kelvin(temperature);
    }

    private static final double METRES_PER_FOOT = 0.3048;

    /** The distance in the image's distance unit (the image keeps it in metres). */
    @Implementation
    protected double getObjectDistance() {
        SimulatedImage image = image();
        return image.distanceUnit == DistanceUnit.FEET ? image.distance / METRES_PER_FOOT : image.distance;
    }

    @Implementation
    protected void setObjectDistance(double distance) {
        SimulatedImage image = image();
        image.distance = image.distanceUnit == DistanceUnit.FEET ? distance * METRES_PER_FOOT : distance;
    }

    @Implementation
    protected double getObjectEmissivity() {
        return image().emissivity;
    }

    @Implementation
    protected void setObjectEmissivity(double emissivity) {
        image().emissivity = emissivity;
    }

    @Implementation
    protected ThermalValue getExternalOpticsTemperature() {
        return ImageShadows.value(image(), image().opticsKelvin);
    }

    @Implementation
    protected void setExternalOpticsTemperature(ThermalValue temperature) {
        image().opticsKelvin = kelvin(temperature);
    }

    @Implementation
    protected double getExternalOpticsTransmission() {
        return image().opticsTransmission;
    }

    @Implementation
    protected void setExternalOpticsTransmission(double transmission) {
        image().opticsTransmission = transmission;
    }

    @Implementation
    protected ThermalValue getObjectReflectedTemperature() {
        return ImageShadows.value(image(), image().reflectedKelvin);
    }

    @Implementation
    protected void setObjectReflectedTemperature(ThermalValue temperature) {
        image().reflectedKelvin = kelvin(temperature);
    }

    @Implementation
    protected double getRelativeHumidity() {
        return image().relativeHumidity;
    }

    @Implementation
    protected void setRelativeHumidity(double relativeHumidity) {
        image().relativeHumidity = relativeHumidity;
    }

    @Implementation
    protected double getAtmosphericTransmission() {
        return image().atmosphericTransmission;
    }

    @Implementation
    protected void setAtmosphericTransmission(double transmission) {
        image().atmosphericTransmission = transmission;
    }
}
