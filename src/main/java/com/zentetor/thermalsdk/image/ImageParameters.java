/*
 * Holds the eight values that temperature calculation uses for one thermal image. Every getter and
 * setter is a native method, so the values live on the native side and are read fresh on each
 * call. The private constructor means no code outside this class can create an instance with new.
 * equals, hashCode and toString are built only from those eight getters, so two instances compare
 * equal when their current native values match.
 */
package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * Parameters of a thermal image used for temperature calculation: distance, reflected temperature, emissivity,
 * relative humidity, atmospheric temperature, transmission, external optics temperature and external optics
 * transmission.
 */
public final class ImageParameters {

    private ThermalImage mThermalImage;

    private ImageParameters() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so instanceof here admits only ImageParameters itself.
        if (!(o instanceof ImageParameters)) return false;
        ImageParameters that = (ImageParameters) o;
        // Doubles go through Double.compare, so two NaN values count as equal and 0.0 differs from
        // -0.0; the three ThermalValue results use their own equals.
        return that.getAtmosphericTemperature().equals(getAtmosphericTemperature()) &&
                Double.compare(that.getDistance(), getDistance()) == 0 &&
                Double.compare(that.getEmissivity(), getEmissivity()) == 0 &&
                that.getExternalOpticsTemperature().equals(getExternalOpticsTemperature()) &&
                Double.compare(that.getExternalOpticsTransmission(), getExternalOpticsTransmission()) == 0 &&
                that.getReflectedTemperature().equals(getReflectedTemperature()) &&
                Double.compare(that.getRelativeHumidity(), getRelativeHumidity()) == 0 &&
                Double.compare(that.getTransmission(), getTransmission()) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight getter results that equals compares; the five doubles box to
        // Double, whose hash agrees with Double.compare, and the ThermalValue parts rely on
        // ThermalValue's own hashCode.
        return Objects.hash(getAtmosphericTemperature(), getDistance(), getEmissivity(), getExternalOpticsTemperature(), getExternalOpticsTransmission(), getReflectedTemperature(), getRelativeHumidity(), getTransmission());
    }

    @Override
    public String toString() {
        // Each getter runs once, so the text shows the native values at the moment of the call.
        return "ImageParameters [mAtmosphericTemperature=" + getAtmosphericTemperature() + ", mDistance="
                + getDistance() + ", mEmissivity=" + getEmissivity()
                + ", mExternalOpticsTemperature=" + getExternalOpticsTemperature()
                + ", mExternalOpticsTransmission=" + getExternalOpticsTransmission() + ", mReflectedTemperature="
                + getReflectedTemperature() + ", mRelativeHumidity=" + getRelativeHumidity() + ", mTransmission="
                + getTransmission() + "]";
    }

    public native double getDistance();

    public native ThermalValue getReflectedTemperature();

    public native double getEmissivity();

    public native double getRelativeHumidity();

    public native ThermalValue getAtmosphericTemperature();

    public native double getTransmission();

    public native double getExternalOpticsTransmission();

    public native ThermalValue getExternalOpticsTemperature();

    /**
     * Setters write straight to native state with no Java-side range check, and a later equals or
     * hashCode sees the new value.
     */
    public native void setDistance(double distance);

    public native void setReflectedTemperature(ThermalValue reflectedTemperature);

    public native void setEmissivity(double emissivity);

    public native void setRelativeHumidity(double relativeHumidity);

    public native void setAtmosphericTemperature(ThermalValue atmosphericTemperature);

    public native void setTransmission(double transmission);

    public native void setExternalOpticsTransmission(double transmission);

    public native void setExternalOpticsTemperature(ThermalValue temperatureInKelvin);
}
