package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.ThermalDelta;

import org.jetbrains.annotations.NotNull;

/**
 * MeasurementDelta measures the thermal difference between two measurement shapes.
 *
 * <p>
 * This makes it possible to create a delta from two different
 * classes inheriting from MeasurementShape. This is useful for comparisons like
 * Max(box1)-Max(cursor2)
 *
 * @see #getDeltaValue()
 */
public class MeasurementDelta extends MeasurementShape {
    /**
     * Each call asks native code again for the delta; no result is kept in Java.
     */
    public ThermalDelta getDeltaValue() {
        return getDeltaValueNative(mIdentity);
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.DELTA;
    }

    /**
     * Set the first area of a MeasurementDelta
     *
     * @param measurement The first input to the MeasurementDelta
     * @param valueType The value type to be calculated
     * @see #getMember1()
     * @see #setMember2(MeasurementShape, DeltaMemberValueType)
     */
    public void setMember1(MeasurementShape measurement, DeltaMemberValueType valueType){
        // The member is sent to native code as its identity and type ordinal. A null measurement
        // fails with NullPointerException before native code is reached.
        setMember1Native(measurement.mIdentity, measurement.getType().ordinal(), valueType);
    }
    /**
     * Get the first area of a MeasurementDelta
     *
     * @see #setMember1(MeasurementShape, DeltaMemberValueType)
     */
    public MeasurementShape getMember1() {
        // The shape comes back from native code, keyed only by this delta's identity.
        return getMember1Native(mIdentity);
    }
    /**
     * Get the first area value type of a MeasurementDelta
     *
     * @see #setMember1(MeasurementShape, DeltaMemberValueType)
     */
    public DeltaMemberValueType getMember1ValueType() {
        return getMember1ValueTypeNative(mIdentity);
    }

    /**
     * Set the second area of a MeasurementDelta
     *
     * @param measurement The second input to the MeasurementDelta
     * @param valueType The value type to be calculated
     * @see #getMember2()
     * @see #setMember1(MeasurementShape, DeltaMemberValueType)
     */
    public void setMember2(MeasurementShape measurement, DeltaMemberValueType valueType){
        // Same encoding as setMember1: identity plus type ordinal. Member order sets which shape
        // is subtracted from which, as in Max(box1)-Max(cursor2).
        setMember2Native(measurement.mIdentity, measurement.getType().ordinal(), valueType);
    }

    /**
     * Get the second area of a MeasurementDelta
     *
     * @see #setMember2(MeasurementShape, DeltaMemberValueType)
     */
    public MeasurementShape getMember2() {
        return getMember2Native(mIdentity);
    }

    /**
     * Get the second area value type of a MeasurementDelta
     *
     * @see #setMember2(MeasurementShape, DeltaMemberValueType)
     */
    public DeltaMemberValueType getMember2ValueType() {
        return getMember2ValueTypeNative(mIdentity);
    }

    @Override
    public @NotNull String toString() {
        // Printing a delta triggers the native delta calculation through getDeltaValue.
        return "MeasurementDelta [ref=" + super.toString() + ", Value=" + getDeltaValue() + "]";
    }

    private native ThermalDelta getDeltaValueNative(Guid identity);
    private native MeasurementShape getMember1Native(Guid identity);
    private native MeasurementShape getMember2Native(Guid identity);
    private native DeltaMemberValueType getMember1ValueTypeNative(Guid identity);
    private native DeltaMemberValueType getMember2ValueTypeNative(Guid identity);
    private native void setMember1Native(Guid identity, int type, DeltaMemberValueType valueType);
    private native void setMember2Native(Guid identity, int type, DeltaMemberValueType valueType);
}
