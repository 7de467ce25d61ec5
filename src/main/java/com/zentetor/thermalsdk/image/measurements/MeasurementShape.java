package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.ThermalImage;

public abstract class MeasurementShape {

    /**
     * Null once the shape has been removed or invalidated; checkValid relies on that.
     */
    Guid mIdentity;
    ThermalImage mThermalImage;

    /**
     * Ways of denoting measurement item on image.
     */
    public enum MeasurementType {
        SPOT, RECTANGLE, ELLIPSE, LINE, DELTA, REFERENCE
    }

    /**
     * @return Identification guid of item.
     */
    public Guid getIdentity() {
        return mIdentity;
    }

    /** @return Type of shape */
    public abstract MeasurementType getType();

    /**
     * Invalidate this proxy object and its local thermal parameters.
     */
    public void invalidate() {
        // Local parameters are invalidated first because getLocalThermalParameters needs mIdentity
        // still set. Its MeasurementException is swallowed, so calling invalidate twice does
        // nothing more.
        LocalThermalParameters localThermalParameters = null;
        try {
            localThermalParameters = getLocalThermalParameters();
        } catch (MeasurementException ignore) {}
        if (localThermalParameters != null) {
            localThermalParameters.invalidate();
        }
        mIdentity = null;
    }

    /**
     * @return proxy object used to set local, thermal parameters in thermal image,
     *         or null for reference and delta shapes.
     * @throws MeasurementException If the measurement was removed from the collection.
     */
    public LocalThermalParameters getLocalThermalParameters() throws MeasurementException {
        checkValid();

        MeasurementType type = getType();
        // Each call makes a new proxy. Reference and delta shapes have no local parameters and get
        // null.
        if (type != MeasurementType.REFERENCE && type != MeasurementType.DELTA) {
            return new LocalThermalParameters(mThermalImage, mIdentity, type);
        }
        else {
            return null;
        }
    }

    /**
     * @throws MeasurementException If the measurement was removed from the collection.
     */
    public void checkValid() throws MeasurementException {
        if (mIdentity == null) {
            throw new MeasurementException("Measurement was removed from the collection! Can't change it anymore.");
        }
    }

}
