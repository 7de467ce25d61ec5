package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * ThermalParameters holds parameters which might adjust the scaling and accuracy of the thermal representation of an
 * image.
 * <p>
 * The ThermalParameters also reference the ThermalImage.
 *
 * @see com.zentetor.thermalsdk.image.ThermalImage#getThermalParameters()
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ThermalParameters
{
    private ThermalImage mThermalImage;


    /**
     * Create from native code
     */
    private ThermalParameters()
    {
    }

    /**
     * Get the atmospheric temperature used by the image.
     *
     * @return the temperature of the atmosphere when image has been taken
     */
    public native ThermalValue getAtmosphericTemperature();

    /**
     * Set the atmospheric temperature value used by the image.
     *
     * @param temperature temperature value used for atmosphere.
     */
    public native void setAtmosphericTemperature(final ThermalValue temperature);

    /**
     * Get the value of the object distance.
     *
     * @return distance to object
     */
    public native double getObjectDistance();

    /**
     * Set the distance of the object measured.
     *
     * @param distance Defines the distance to correct for
     */
    public native void setObjectDistance(final double distance);

    /**
     * Get the emissivity value used by the image
     *
     * @return the emissivity value
     */
    public native double getObjectEmissivity();

    /**
     * Set a factor defining the spectral emission in an object compared to a blackbody.
     *
     * @param emissivity the emissivity factor
     */
    public native void setObjectEmissivity(final double emissivity);

    /**
     * Get the external optics temperature value.
     *
     * @return the temperature value of external optics as an ThermalValue.
     */
    public native ThermalValue getExternalOpticsTemperature();

    /**
     * Set external optics temperature.
     *
     * @param externalTemperature external optics temperature.
     */
    public native void setExternalOpticsTemperature(final ThermalValue externalTemperature);

    /**
     * Get the external optics transmission factor.
     *
     * @return external optics transmission
     */
    public native double getExternalOpticsTransmission();

    /**
     * Set an external optics transmission value, which signify the degree which the external optics
     * transmit thermal energy.
     *
     * @param externalOpticsTransmission a factor descirbing the external optics transmission.
     */
    public native void setExternalOpticsTransmission(final double externalOpticsTransmission);

    /**
     * Get the reflected temperature.
     *
     * @return an object of ThermalValue containing the temperature value of the Reflected Temperature.
     */
    public native ThermalValue getObjectReflectedTemperature();

    /**
     * Set temperature used to describe the environmental reflected temperature value to be compensated for.
     *
     * @param objectReflectedTemperature reflected temperature.
     */
    public native void setObjectReflectedTemperature(final ThermalValue objectReflectedTemperature);

    /**
     * Get the relative humidity used to calculate the image
     *
     * @return value of the relative humidity
     */
    public native double getRelativeHumidity();

    /**
     * Set/change the relative humidity to be used for the image
     *
     * @param relativeHumidity the relative humidity
     * @see #getRelativeHumidity()
     */
    public native void setRelativeHumidity(final double relativeHumidity);

    /**
     * Get the atmospheric transmission settings for the image.
     *
     * @return the transmission value of the atmosphere
     */
    public native double getAtmosphericTransmission();


    /**
     * Set the atmospheric transmission for the image.
     *
     * @param transmission set a new value for transmission
     */
    public native void setAtmosphericTransmission(final double transmission);

    @Override
    public String toString()
    {
        // Each entry is read live from native code, so the text reflects the image's parameters at
        // the time of the call.
        return "ThermalParameters [" +
                "mAtmosphericTemperature=" + getAtmosphericTemperature() +
                ", mDistance=" + getObjectDistance() +
                ", mEmissivity=" + getObjectEmissivity() +
                ", mExternalOpticsTemperature=" + getExternalOpticsTemperature() +
                ", mExternalOpticsTransmission=" + getExternalOpticsTransmission() +
                ", mReflectedTemperature=" + getObjectReflectedTemperature() +
                ", mRelativeHumidity=" + getRelativeHumidity() +
                ", mTransmission=" + getAtmosphericTransmission() +
                "]";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // instanceof behaves like a class comparison here because ThermalParameters is final.
        if (!(o instanceof ThermalParameters)) return false;
        ThermalParameters that = (ThermalParameters) o;
        // This compares live native values, not stored fields, so the result can change after any
        // setter runs. ThermalValue equality includes the unit: 20 Celsius does not equal 68
        // Fahrenheit. A null from any temperature getter makes this throw NullPointerException.
        return that.getAtmosphericTemperature().equals(getAtmosphericTemperature()) &&
                Double.compare(that.getObjectDistance(), getObjectDistance()) == 0 &&
                Double.compare(that.getObjectEmissivity(), getObjectEmissivity()) == 0 &&
                that.getExternalOpticsTemperature().equals(getExternalOpticsTemperature()) &&
                Double.compare(that.getExternalOpticsTransmission(), getExternalOpticsTransmission()) == 0 &&
                that.getObjectReflectedTemperature().equals(getObjectReflectedTemperature()) &&
                Double.compare(that.getRelativeHumidity(), getRelativeHumidity()) == 0 &&
                Double.compare(that.getAtmosphericTransmission(), getAtmosphericTransmission()) == 0;
    }

    @Override
    public int hashCode()
    {
        // The hash comes from the same live values as equals. After a setter changes the
        // parameters, an instance already used as a hash key no longer matches its bucket.
        return Objects.hash(getAtmosphericTemperature(), getObjectDistance(), getObjectEmissivity(), getExternalOpticsTemperature(), getExternalOpticsTransmission(), getObjectReflectedTemperature(), getRelativeHumidity(), getAtmosphericTransmission());
    }
}
