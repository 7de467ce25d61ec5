package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * All local parameters that define how a MeasurementShape is affected by the image it is part of.
 */
@SuppressWarnings("unused")
public class LocalThermalParameters {
    /**
     * Get the local measurement emissivity enabled parameter
     *
     * @return true if the local measurement emissivity value is in use
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #getObjectEmissivity()
     */
    public boolean getObjectEmissivityEnabled() throws MeasurementException {
        // checkValid must run before the native call. After invalidate, mMeasurementType is null,
        // and ordinal() would throw NullPointerException instead of the intended
        // MeasurementException. Every accessor below follows this same order.
        checkValid();
        return getObjectEmissivityEnabledNative(mParentGuid, mMeasurementType.ordinal());
    }
    /**
     * Set the local measurement emissivity enabled parameter
     *
     * @param emissivityEnabled if the local measurement emissivity value should be in use
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #setObjectEmissivity(double)
     */
    public void setObjectEmissivityEnabled(boolean emissivityEnabled) throws MeasurementException {
        checkValid();
        setObjectEmissivityEnabledNative(emissivityEnabled, mParentGuid, mMeasurementType.ordinal());
    }
    /**
     * Get the local emissivity value
     *
     * @return The local emissivity value
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #setObjectEmissivity(double)
     * @see #getObjectEmissivityEnabled()
     */
    public double getObjectEmissivity() throws MeasurementException {
        checkValid();
        return getObjectEmissivityNative(mParentGuid, mMeasurementType.ordinal());
    }
    /**
     * Set the measurement emissivity temperature level to use localy only
     *
     * This is for this Measurement object ONLY. This means that only Measurement.getTemperature()
     * calculations are affected.
     *
     * @param value the new emissivity value
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #getObjectEmissivity()
     * @see #getObjectEmissivityEnabled()
     * @see #setObjectEmissivityEnabled(boolean)
     */
    public void setObjectEmissivity(double value) throws MeasurementException {
        checkValid();
        setObjectEmissivityNative(value, mParentGuid, mMeasurementType.ordinal());
    }

    /**
     * Get the local measurement reflected temperature enabled parameter
     *
     * @return true if the local measurement reflected temperature enabled is in use
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #getObjectReflectedTemperature()
     */
    public boolean getObjectReflectedTemperatureEnabled() throws MeasurementException {
        checkValid();
        return getObjectReflectedTemperatureEnabledNative(mParentGuid, mMeasurementType.ordinal());
    }
    /**
     * Set the local measurement reflected temperature enabled parameter
     *
     * When enabled the Measurement object uses the reflected temperature parameter from this value.
     *
     * @param value if the local measurement reflected temperature should be in use
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #getObjectReflectedTemperatureEnabled()
     */
    public void setObjectReflectedTemperatureEnabled(boolean value) throws MeasurementException {
        checkValid();
        setObjectReflectedTemperatureEnabledNative(value, mParentGuid, mMeasurementType.ordinal());
    }
    /**
     * Get the measurement reflected temperature
     *
     * @return The reflected temperature
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #getObjectReflectedTemperatureEnabled()
     */
    public ThermalValue getObjectReflectedTemperature() throws MeasurementException {
        checkValid();
        return getObjectReflectedTemperatureNative(mParentGuid, mMeasurementType.ordinal());
    }
    /**
     * Set the measurement reflected temperature to use localy only
     *
     * This is for this Measurement object ONLY. This means that only Measurement.getTemperature()
     * calculations are affected.
     *
     * @param value new reflected temperature value
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #setObjectReflectedTemperatureEnabled(boolean)
     */
    public void setObjectReflectedTemperature(ThermalValue value) throws MeasurementException {
        checkValid();
        setObjectReflectedTemperatureNative(value, mParentGuid, mMeasurementType.ordinal());
    }

    /**
     * Get the local measurement distance enabled parameter
     *
     * @return true if the the local measurement distance value is in use
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #getObjectDistance()
     */
    public boolean getObjectDistanceEnabled() throws MeasurementException {
        checkValid();
        return getObjectDistanceEnabledNative(mParentGuid, mMeasurementType.ordinal());
    }
    /**
     * Set the local measurement distance enabled parameter
     *
     * @param value if the local measurement distance should be in use
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #getObjectDistance()
     */
    public void setObjectDistanceEnabled(boolean value) throws MeasurementException {
        checkValid();
        setObjectDistanceEnabledNative(value, mParentGuid, mMeasurementType.ordinal());
    }
    /**
     * Get the measurement distance value
     *
     * @return the measurement distance
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #getObjectDistanceEnabled()
     */
    public double getObjectDistance() throws MeasurementException {
        checkValid();
        return getObjectDistanceNative(mParentGuid, mMeasurementType.ordinal());
    }
    /**
     * Set the measurement distance to use localy only
     *
     * This is for this Measurement object ONLY. This means that only Measurement.getTemperature()
     * is affected.
     *
     * @param value new distance
     * @throws MeasurementException When removing the parent measurement
     *
     * @see #setObjectDistanceEnabled(boolean)
     */
    public void setObjectDistance(double value) throws MeasurementException {
        checkValid();
        setObjectDistanceNative(value, mParentGuid, mMeasurementType.ordinal());
    }

    /**
     * None of the arguments is checked here. If any of them is null, every accessor throws
     * MeasurementException on its first use.
     */
    public LocalThermalParameters(ThermalImage thermalImage, Guid parentGuid, MeasurementShape.MeasurementType measurementType) {
        mThermalImage = thermalImage;
        mParentGuid = parentGuid;
        mMeasurementType = measurementType;
    }

    /**
     * This cannot be undone, since nothing sets these fields again. Once called, every accessor
     * throws MeasurementException. A second call changes nothing.
     */
    public void invalidate() {
        mThermalImage = null;
        mParentGuid = null;
        mMeasurementType = null;
    }

    private void checkValid() throws MeasurementException {
        // Any single null field is enough to reject the call. All three are cleared together by
        // invalidate.
        if (mThermalImage == null || mParentGuid == null || mMeasurementType == null) {
            throw new MeasurementException("LocalThermalParameters is invalid. Measurement was removed from the collection! Can't change it anymore.");
        }
    }

    /**
     * The measurement type reaches native code as its enum ordinal. Reordering the MeasurementType
     * constants therefore changes the number each call sends.
     */
    private native boolean getObjectReflectedTemperatureEnabledNative(Guid parentGuid, int measurementType);
    private native void setObjectReflectedTemperatureEnabledNative(boolean value, Guid parentGuid, int measurementType);

    private native boolean getObjectDistanceEnabledNative(Guid parentGuid, int measurementType);
    private native void setObjectDistanceEnabledNative(boolean value, Guid parentGuid, int measurementType);

    private native boolean getObjectEmissivityEnabledNative(Guid parentGuid, int measurementType);
    private native void setObjectEmissivityEnabledNative(boolean value, Guid parentGuid, int measurementType);


    private native ThermalValue getObjectReflectedTemperatureNative(Guid parentGuid, int measurementType);
    private native void setObjectReflectedTemperatureNative(ThermalValue value, Guid parentGuid, int measurementType);

    private native double getObjectDistanceNative(Guid parentGuid, int measurementType);
    private native void setObjectDistanceNative(double value, Guid parentGuid, int measurementType);

    private native double getObjectEmissivityNative(Guid parentGuid, int measurementType);
    private native void setObjectEmissivityNative(double value, Guid parentGuid, int measurementType);

    /**
     * These fields are not final so that invalidate can clear them.
     */
    private ThermalImage mThermalImage;
    private Guid mParentGuid;
    private MeasurementShape.MeasurementType mMeasurementType;
}
