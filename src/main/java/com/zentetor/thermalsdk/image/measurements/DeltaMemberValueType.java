package com.zentetor.thermalsdk.image.measurements;

/**
 * Selector for which member of a delta
 *
 * @see MeasurementDelta#setMember2(MeasurementShape, DeltaMemberValueType)
 * @see MeasurementDelta#setMember1(MeasurementShape, DeltaMemberValueType)
 * @see MeasurementDelta#getMember1ValueType()
 * @see MeasurementDelta#getMember2ValueType()
 */
public enum DeltaMemberValueType {
    /** The min value for the area selection **/
    MIN,
    /** The max value for the area selection **/
    MAX,
    /** The avg value for the area selection **/
    AVG,
    /** The value value for the area selection **/
    VALUE;
}
