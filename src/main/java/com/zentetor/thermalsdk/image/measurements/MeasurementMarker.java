/*
 * Declares the shared area, min, max and average calculation switches, value readouts and cold and
 * hot spot marker controls. MeasurementLine and MeasurementRectangle implement it by forwarding
 * each call to native code keyed by the shape's identity.
 */
package com.zentetor.thermalsdk.image.measurements;

import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalValue;

interface MeasurementMarker {

    /**
     * Declares no MeasurementException, and both implementations skip checkValid here.
     */
    void setAreaCalc(boolean on);

    boolean getAreaCalc();

    AreaDimensions getAreaDimensions();

    void setMinMarker(boolean show) throws MeasurementException;

    Point getMinMarkerPosition();

    boolean getMinMarker();

    void setMaxMarker(boolean show) throws MeasurementException;

    Point getMaxMarkerPosition();

    boolean getMaxMarker();

    void setMinCalc(boolean on) throws MeasurementException;

    boolean getMinCalc();

    ThermalValue getMinValue();

    void setMaxCalc(boolean on) throws MeasurementException;

    boolean getMaxCalc();

    ThermalValue getMaxValue();

    ThermalValue getAvgValue();

    void setAvgCalc(boolean on) throws MeasurementException;

    boolean getAvgCalc();

}
