package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.ThermalValue;

import org.jetbrains.annotations.NotNull;

/**
 * Measurement handle for reference temperature
 * used in delta measurements.
 */
public class MeasurementReference extends MeasurementShape {

    /**
     * @return Type of this item.
     */
    @Override
    public MeasurementType getType() {
        // Reference shapes get null from getLocalThermalParameters.
        return MeasurementType.REFERENCE;
    }

    /** @return Value set */
    public ThermalValue getValue() {
        return getValueNative(mIdentity);
    }

    /**
     * Set a reference temperature to compare to.
     * @param referenceValue Reference to compare to.
     */
    public void setValue(ThermalValue referenceValue) {
        setValueNative(mIdentity, referenceValue);
    }

    @NotNull
    @Override
    public String toString() {
        // MeasurementShape does not override toString, so super.toString is Object's version and
        // prints the class name and hash code.
        return "MeasurementReference [ref=" + super.toString() + ", Value=" + getValue() + "]";
    }

    private native void setValueNative(Guid id, ThermalValue thermalValue);

    private native ThermalValue getValueNative(Guid id);
}
