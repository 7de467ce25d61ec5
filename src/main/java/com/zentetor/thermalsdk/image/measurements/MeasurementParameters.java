/*
 * Keeps distance, emissivity, reflected temperature and a custom-parameters flag in Java fields,
 * and mirrors each change to native code once a parent GUID is present. Every setter stores the
 * field first, then calls its native counterpart only when attached. Getters read the fields alone
 * and make no native call.
 */
package com.zentetor.thermalsdk.image.measurements;

/**
 * Measurement parameters
 */
public class MeasurementParameters {
    /**
     * Null means detached, so setters change only the local fields.
     */
    private Guid mParentGuid;

    private boolean mUseCustomObjectParameters;
    private double mDistance;
    private double mEmissivity;
    private double mReflectedTemperature;

    @SuppressWarnings("unused")
    private int jniParentId;

    private native void setEmissivityNative(Guid parentGuid, double emissivity);
    private native void setUseCustomObjectParametersNative(Guid parentGuid, boolean enable);
    private native void setReflectedTemperatureNative(Guid parentGuid, double reflectedTemperature);
    private native void setDistanceNative(Guid parentGuid, double distance);

    private boolean isAttached(){
        return !(mParentGuid==null);
    }

    public boolean areCustomObjectParametersEnabled() {
        return this.mUseCustomObjectParameters;
    }

    public void enableCustomObjectParameters(boolean enable) {
        this.mUseCustomObjectParameters = enable;
        if(isAttached())
            setUseCustomObjectParametersNative(mParentGuid, enable);
    }

    /**
     * Returns the stored field without asking native code.
     */
    public double getDistance() {
        return this.mDistance;
    }

    public double getEmissivity() {
        return this.mEmissivity;
    }

    public double getReflectedTemperature() {
        return this.mReflectedTemperature;
    }

    /**
     * The field is updated even when detached, so the value is kept locally although nothing is
     * sent to native code.
     */
    public void setDistance(double distance) {
        this.mDistance = distance;
        if(isAttached())
            setDistanceNative(mParentGuid, distance);
    }

    public void setEmissivity(double emissivity) {
        this.mEmissivity = emissivity;
        if(isAttached())
            setEmissivityNative(mParentGuid, emissivity);
    }

    public void setReflectedTemperature(double reflectedTemperature) {
       this.mReflectedTemperature = reflectedTemperature;
        if(isAttached())
            setReflectedTemperatureNative(mParentGuid, reflectedTemperature);
    }
}
